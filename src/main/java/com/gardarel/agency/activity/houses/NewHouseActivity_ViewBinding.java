/*
 * Binds two tab radio views from a layout to a NewHouseActivity using ButterKnife helpers and
 * sends their clicks to the activity's onClick, then undoes that in unbind. The constructor finds
 * each view by id under the source view, casts it to TabRadioView into the activity field, keeps
 * the raw view so its listener can be removed later, and attaches a debouncing click listener.
 * unbind may run only once; it clears the fields, listeners and the target.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.TabRadioView;

public class NewHouseActivity_ViewBinding implements Unbinder {
  private NewHouseActivity target;

  private View view7f0a0422;

  private View view7f0a0421;

  /**
   * Uses the window's decor view as the root, so both ids are searched across the whole activity
   * layout.
   */
  public NewHouseActivity_ViewBinding(NewHouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewHouseActivity_ViewBinding(final NewHouseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the id is not in the
    // layout.
    view = Utils.findRequiredView(source, R.id.main_radio_houses, "field 'radioHouses' and method 'onClick'");
    target.radioHouses = Utils.castView(view, R.id.main_radio_houses, "field 'radioHouses'", TabRadioView.class);
    view7f0a0422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_radio_customer, "field 'radioCustomer' and method 'onClick'");
    target.radioCustomer = Utils.castView(view, R.id.main_radio_customer, "field 'radioCustomer'", TabRadioView.class);
    view7f0a0421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewHouseActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioHouses = null;
    target.radioCustomer = null;

    view7f0a0422.setOnClickListener(null);
    view7f0a0422 = null;
    view7f0a0421.setOnClickListener(null);
    view7f0a0421 = null;
  }
}

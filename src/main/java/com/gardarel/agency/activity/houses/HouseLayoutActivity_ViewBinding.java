/*
 * Connects HouseLayoutActivity to its layout. It looks up the carousel and the text view by id
 * into the activity's fields and sends back-button clicks to the activity's onClick. unbind clears
 * all of these and throws if called a second time.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.LayoutCarouselView;

public class HouseLayoutActivity_ViewBinding implements Unbinder {
  private HouseLayoutActivity target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View houseTypeBack;

  public HouseLayoutActivity_ViewBinding(HouseLayoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HouseLayoutActivity_ViewBinding(final HouseLayoutActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, naming the field.
    target.houseLayoutViewpage = Utils.findRequiredViewAsType(source, R.id.house_layout_viewpage, "field 'houseLayoutViewpage'", LayoutCarouselView.class);
    target.houseLayoutPageTv = Utils.findRequiredViewAsType(source, R.id.house_layout_page_tv, "field 'houseLayoutPageTv'", TextView.class);
    houseTypeBack = Utils.findRequiredView(source, R.id.house_type_back, "method 'onClick'");
    // Debouncing keeps a quick double tap from reaching onClick twice.
    houseTypeBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HouseLayoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.houseLayoutViewpage = null;
    target.houseLayoutPageTv = null;

    houseTypeBack.setOnClickListener(null);
    houseTypeBack = null;
  }
}

/*
 * Binds MyCollectionActivity's annotated fields and click handlers to views found under a root
 * view, and undoes that binding on request. The constructor looks up each id, assigns the typed
 * view to the activity's field, and for the four clickable ids installs a
 * DebouncingOnClickListener that forwards to the activity's onClick. Those four views are also
 * kept here so unbind can detach their listeners after nulling the activity's fields; unbind may
 * run only once.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  private View collectHouseMoreBound;
  private View collectFormMoreBound;
  private View collectHouseRlBound;
  private View collectFormRlBound;

  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type throws, and the quoted
    // description names the field or method in that error.
    target.collectHouseNum = Utils.findRequiredViewAsType(source, R.id.collect_house_num, "field 'collectHouseNum'", TextView.class);
    target.collectHouseShow = Utils.findRequiredViewAsType(source, R.id.collect_house_show, "field 'collectHouseShow'", ImageView.class);
    // Views that are both a field and a click target are found once, then cast, then kept in a
    // Bound field for unbind.
    view = Utils.findRequiredView(source, R.id.collect_house_more, "field 'collectHouseMore' and method 'onClick'");
    target.collectHouseMore = Utils.castView(view, R.id.collect_house_more, "field 'collectHouseMore'", ImageView.class);
    collectHouseMoreBound = view;
    // The debouncing listener drops clicks that arrive too close together before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.collectHouseLv = Utils.findRequiredViewAsType(source, R.id.collect_house_lv, "field 'collectHouseLv'", ListView.class);
    target.collectFormNum = Utils.findRequiredViewAsType(source, R.id.collect_form_num, "field 'collectFormNum'", TextView.class);
    target.collectFormShow = Utils.findRequiredViewAsType(source, R.id.collect_form_show, "field 'collectFormShow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.collect_form_more, "field 'collectFormMore' and method 'onClick'");
    target.collectFormMore = Utils.castView(view, R.id.collect_form_more, "field 'collectFormMore'", ImageView.class);
    collectFormMoreBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.collectFormLv = Utils.findRequiredViewAsType(source, R.id.collect_form_lv, "field 'collectFormLv'", ListView.class);
    target.collectHouseTop = Utils.findRequiredView(source, R.id.collect_house_top, "field 'collectHouseTop'");
    // The header rows have no field in the activity; they are looked up only to receive the click
    // handler.
    view = Utils.findRequiredView(source, R.id.collect_house_rl, "method 'onClick'");
    collectHouseRlBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_form_rl, "method 'onClick'");
    collectFormRlBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCollectionActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectHouseNum = null;
    target.collectHouseShow = null;
    target.collectHouseMore = null;
    target.collectHouseLv = null;
    target.collectFormNum = null;
    target.collectFormShow = null;
    target.collectFormMore = null;
    target.collectFormLv = null;
    target.collectHouseTop = null;

    // Removing the listeners releases the anonymous handlers, each of which holds the activity.
    collectHouseMoreBound.setOnClickListener(null);
    collectHouseMoreBound = null;
    collectFormMoreBound.setOnClickListener(null);
    collectFormMoreBound = null;
    collectHouseRlBound.setOnClickListener(null);
    collectHouseRlBound = null;
    collectFormRlBound.setOnClickListener(null);
    collectFormRlBound = null;
  }
}

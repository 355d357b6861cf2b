/*
 * Binds HouseSearchActivity's two @BindView fields by looking up each id in the given root view,
 * or in the window's decor view when none is given, and fails if a view is missing or has the
 * wrong type. unbind clears both fields and the stored target, so calling it a second time throws
 * IllegalStateException.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.AutoSizeListView;

public class HouseSearchActivity_ViewBinding implements Unbinder {
  private HouseSearchActivity target;

  public HouseSearchActivity_ViewBinding(HouseSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HouseSearchActivity_ViewBinding(HouseSearchActivity target, View source) {
    this.target = target;

    target.houseSearchLv = Utils.findRequiredViewAsType(source, R.id.house_search_lv, "field 'houseSearchLv'", AutoSizeListView.class);
    target.houseSearchTotal = Utils.findRequiredViewAsType(source, R.id.house_search_total, "field 'houseSearchTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    HouseSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.houseSearchLv = null;
    target.houseSearchTotal = null;
  }
}

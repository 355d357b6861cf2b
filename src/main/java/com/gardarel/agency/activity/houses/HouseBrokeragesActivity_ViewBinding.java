/*
 * Connects HouseBrokeragesActivity's RecyclerView field to the view with id
 * house_detail_brokerage_lv and sets that field back to null on unbind.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class HouseBrokeragesActivity_ViewBinding implements Unbinder {
  private HouseBrokeragesActivity target;

  public HouseBrokeragesActivity_ViewBinding(HouseBrokeragesActivity target) {
    // Uses the window's decor view as the root to search for the view.
    this(target, target.getWindow().getDecorView());
  }

  public HouseBrokeragesActivity_ViewBinding(HouseBrokeragesActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source or if it is not a RecyclerView.
    target.houseDetailBrokerageLv = Utils.findRequiredViewAsType(source, R.id.house_detail_brokerage_lv, "field 'houseDetailBrokerageLv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HouseBrokeragesActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.houseDetailBrokerageLv = null;
  }
}

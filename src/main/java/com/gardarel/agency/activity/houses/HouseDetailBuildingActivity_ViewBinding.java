/*
 * Connects HouseDetailBuildingActivity's container field to the view with id container and sets
 * that field back to null on unbind.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class HouseDetailBuildingActivity_ViewBinding implements Unbinder {
  private HouseDetailBuildingActivity target;

  public HouseDetailBuildingActivity_ViewBinding(HouseDetailBuildingActivity target) {
    // Searches the whole window, with the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public HouseDetailBuildingActivity_ViewBinding(HouseDetailBuildingActivity target, View source) {
    this.target = target;

    // Throws if the id is missing under source or the view is not a LinearLayout.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HouseDetailBuildingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
  }
}

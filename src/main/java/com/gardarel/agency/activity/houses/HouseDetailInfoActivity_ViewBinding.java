/*
 * Binds the activity's container view to its linearLayout field and releases that reference on
 * unbind.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class HouseDetailInfoActivity_ViewBinding implements Unbinder {
  private HouseDetailInfoActivity target;

  public HouseDetailInfoActivity_ViewBinding(HouseDetailInfoActivity target) {
    // Uses the window's decor view as the root that is searched for the container id.
    this(target, target.getWindow().getDecorView());
  }

  public HouseDetailInfoActivity_ViewBinding(HouseDetailInfoActivity target, View source) {
    this.target = target;

    // ButterKnife throws if no view has this id or if it is not a LinearLayout.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HouseDetailInfoActivity target = this.target;
    // Unbinding a second time throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
  }
}

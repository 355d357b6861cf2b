/*
 * Links the fragment's annotated view fields to views in its inflated layout and later clears
 * them. The constructor looks up each id under the given root view; the lookup fails, naming the
 * field, when the view is missing or of another type. unbind nulls every field and throws if it is
 * called a second time.
 */
package com.gardarel.agency.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.AutoSizeGridView;

public class NewFilterMoreFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; becoming null marks the bindings as cleared.
   */
  private NewFilterMoreFragment target;

  public NewFilterMoreFragment_ViewBinding(NewFilterMoreFragment target, View source) {
    this.target = target;

    // Ids and fields do not always share names, for example gvTenement fills mGvPropertyType and
    // gvArea fills mGvHouseType; each pair must match the fragment's BindView annotations.
    target.mGvPropertyType = Utils.findRequiredViewAsType(source, R.id.gvTenement, "field 'mGvPropertyType'", AutoSizeGridView.class);
    target.mGvHouseType = Utils.findRequiredViewAsType(source, R.id.gvArea, "field 'mGvHouseType'", AutoSizeGridView.class);
    target.mGvOwnerType = Utils.findRequiredViewAsType(source, R.id.gvOwnerType, "field 'mGvOwnerType'", AutoSizeGridView.class);
    target.mGvDecoration = Utils.findRequiredViewAsType(source, R.id.gvDecoration, "field 'mGvDecoration'", AutoSizeGridView.class);
    target.mGvDistance = Utils.findRequiredViewAsType(source, R.id.gvDistance, "field 'mGvDistance'", AutoSizeGridView.class);
    target.mGvOrientation = Utils.findRequiredViewAsType(source, R.id.gvOrientation, "field 'mGvOrientation'", AutoSizeGridView.class);
    target.mGvSpecial = Utils.findRequiredViewAsType(source, R.id.gvSpecial, "field 'mGvSpecial'", AutoSizeGridView.class);
    target.mGvActivityLabel = Utils.findRequiredViewAsType(source, R.id.gvActivityLabel, "field 'mGvActivityLabel'", AutoSizeGridView.class);
    target.mLlHouseType = Utils.findRequiredViewAsType(source, R.id.ll_house_type, "field 'mLlHouseType'", LinearLayout.class);
    target.mLlOwner = Utils.findRequiredViewAsType(source, R.id.ll_owner, "field 'mLlOwner'", LinearLayout.class);
    target.mLlDecoration = Utils.findRequiredViewAsType(source, R.id.ll_decoration, "field 'mLlDecoration'", LinearLayout.class);
    target.mLlDistance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'mLlDistance'", LinearLayout.class);
    target.mLlOrientation = Utils.findRequiredViewAsType(source, R.id.ll_orientation, "field 'mLlOrientation'", LinearLayout.class);
    target.mLlActivityLabel = Utils.findRequiredViewAsType(source, R.id.ll_activity_label, "field 'mLlActivityLabel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewFilterMoreFragment target = this.target;
    // A second unbind fails fast rather than nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old views so they can be released
    // after its view is torn down.
    target.mGvPropertyType = null;
    target.mGvHouseType = null;
    target.mGvOwnerType = null;
    target.mGvDecoration = null;
    target.mGvDistance = null;
    target.mGvOrientation = null;
    target.mGvSpecial = null;
    target.mGvActivityLabel = null;
    target.mLlHouseType = null;
    target.mLlOwner = null;
    target.mLlDecoration = null;
    target.mLlDistance = null;
    target.mLlOrientation = null;
    target.mLlActivityLabel = null;
  }
}

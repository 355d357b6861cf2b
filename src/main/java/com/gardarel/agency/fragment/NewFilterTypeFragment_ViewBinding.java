/*
 * Binds NewFilterTypeFragment's house type grid from the layout by id, throwing if it is missing
 * or of another type; unbind clears the field and throws if called twice.
 */
package com.gardarel.agency.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.AutoSizeGridView;

public class NewFilterTypeFragment_ViewBinding implements Unbinder {
  private NewFilterTypeFragment target;

  public NewFilterTypeFragment_ViewBinding(NewFilterTypeFragment target, View source) {
    this.target = target;

    target.mGvHouseType = Utils.findRequiredViewAsType(source, R.id.gvSell, "field 'mGvHouseType'", AutoSizeGridView.class);
  }

  @Override
  public void unbind() {
    NewFilterTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvHouseType = null;
  }
}

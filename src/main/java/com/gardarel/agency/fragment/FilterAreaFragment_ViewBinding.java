/*
 * Binds FilterAreaFragment's grid field to the gvArea view in its layout and clears it again in
 * unbind, which may run only once; a missing or mistyped view fails at construction with a message
 * naming the field.
 */
package com.gardarel.agency.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class FilterAreaFragment_ViewBinding implements Unbinder {
  private FilterAreaFragment target;

  public FilterAreaFragment_ViewBinding(FilterAreaFragment target, View source) {
    this.target = target;

    target.mGvArea = Utils.findRequiredViewAsType(source, R.id.gvArea, "field 'mGvArea'", GridView.class);
  }

  @Override
  public void unbind() {
    FilterAreaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvArea = null;
  }
}

/*
 * Binds FilterHighFilterFragment's mGvDistance to the gvDistance view as an AutoSizeGridView and
 * nulls it in unbind. A missing view, or one of another type, fails in the constructor with a
 * message naming the field, and a second unbind throws IllegalStateException.
 */
package com.gardarel.agency.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.AutoSizeGridView;

public class FilterHighFilterFragment_ViewBinding implements Unbinder {
  private FilterHighFilterFragment target;

  public FilterHighFilterFragment_ViewBinding(FilterHighFilterFragment target, View source) {
    this.target = target;

    target.mGvDistance = Utils.findRequiredViewAsType(source, R.id.gvDistance, "field 'mGvDistance'", AutoSizeGridView.class);
  }

  @Override
  public void unbind() {
    FilterHighFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvDistance = null;
  }
}

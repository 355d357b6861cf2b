/*
 * Binds OperationItemFragment's mRecycleView to the view with id mXRecycleView found under the
 * source view, and unbind sets the field back to null. The constructor fails if that view is
 * missing. unbind clears the stored target first, so a second call throws IllegalStateException.
 */
package com.gardarel.agency.fragment.operation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.recycleview.XRecycleView;

public class OperationItemFragment_ViewBinding implements Unbinder {
  private OperationItemFragment target;

  public OperationItemFragment_ViewBinding(OperationItemFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mXRecycleView, "field 'mRecycleView'", XRecycleView.class);
  }

  @Override
  public void unbind() {
    OperationItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}

/*
 * Sets the fragment's mRecycleView to the view with id mXRecycleView inside the given root, and
 * fails if that view is missing or of another type. unbind sets the field back to null and clears
 * the target reference, so a second unbind throws IllegalStateException.
 */
package com.gardarel.agency.fragment.settlement;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.recycleview.XRecycleView;

public class SettlementPaidFragment_ViewBinding implements Unbinder {
  private SettlementPaidFragment target;

  public SettlementPaidFragment_ViewBinding(SettlementPaidFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mXRecycleView, "field 'mRecycleView'", XRecycleView.class);
  }

  @Override
  public void unbind() {
    SettlementPaidFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}

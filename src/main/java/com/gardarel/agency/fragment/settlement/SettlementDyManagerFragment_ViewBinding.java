/*
 * Assigns the deprecated settlement fragment's mRecycleView to the layout view with id
 * mXRecycleView, throwing if it is absent or not an XRecycleView. unbind clears the field and
 * refuses a second call with IllegalStateException.
 */
package com.gardarel.agency.fragment.settlement;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.recycleview.XRecycleView;

public class SettlementDyManagerFragment_ViewBinding implements Unbinder {
  private SettlementDyManagerFragment target;

  public SettlementDyManagerFragment_ViewBinding(SettlementDyManagerFragment target,
      View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mXRecycleView, "field 'mRecycleView'", XRecycleView.class);
  }

  @Override
  public void unbind() {
    SettlementDyManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}

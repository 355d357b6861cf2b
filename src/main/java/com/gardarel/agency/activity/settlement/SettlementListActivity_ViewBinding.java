/*
 * Binds SettlementListActivity's list and search box to their layout views, which fail if missing
 * or of the wrong type, and clears them again on unbind. The one-argument constructor searches the
 * activity's whole window.
 */
package com.gardarel.agency.activity.settlement;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.widget.ClearEditText;

public class SettlementListActivity_ViewBinding implements Unbinder {
  private SettlementListActivity target;

  public SettlementListActivity_ViewBinding(SettlementListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettlementListActivity_ViewBinding(SettlementListActivity target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.list_xRecycleView, "field 'mRecycleView'", XRecycleView.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.head_search_tv, "field 'mEditSearch'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    SettlementListActivity target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mEditSearch = null;
  }
}

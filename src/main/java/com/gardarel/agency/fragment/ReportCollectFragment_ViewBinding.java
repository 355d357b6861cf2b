/*
 * Links ReportCollectFragment's mPtrlvSelectHouse field to the ptrlvSelectHouse view in the given
 * layout and sets the field back to null on unbind.
 */
package com.gardarel.agency.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshListView;

public class ReportCollectFragment_ViewBinding implements Unbinder {
  private ReportCollectFragment target;

  public ReportCollectFragment_ViewBinding(ReportCollectFragment target, View source) {
    this.target = target;

    // Fails with an error naming the field if the view is missing or has a different type.
    target.mPtrlvSelectHouse = Utils.findRequiredViewAsType(source, R.id.ptrlvSelectHouse, "field 'mPtrlvSelectHouse'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    ReportCollectFragment target = this.target;
    // Unbinding works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrlvSelectHouse = null;
  }
}

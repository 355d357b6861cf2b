/*
 * Binds the reported customers screen's search box, cancel button, pull-to-refresh list, loading
 * layout and project name view to a ReportedCusActivity. The cancel button gets a debouncing
 * listener that forwards to the activity's onClick. That view is also kept here so unbind can
 * detach the listener, while unbind clears the activity's fields and throws if it is called a
 * second time.
 */
package com.gardarel.agency.activity.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.UnionLoadingLayout;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshListView;
import com.gardarel.agencylib.widget.ClearEditText;

public class ReportedCusActivity_ViewBinding implements Unbinder {
  private ReportedCusActivity target;

  private View tvSearchCancelView;

  /**
   * Uses the decor view, so the content view must already be set or the required lookups throw.
   */
  public ReportedCusActivity_ViewBinding(ReportedCusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong class throws an IllegalStateException naming the field in
   * its message.
   */
  public ReportedCusActivity_ViewBinding(final ReportedCusActivity target, View source) {
    this.target = target;

    View view;
    target.mCetSearch = Utils.findRequiredViewAsType(source, R.id.cetSearch, "field 'mCetSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tvSearchCancel, "field 'mTvSearchCancel' and method 'onClick'");
    target.mTvSearchCancel = Utils.castView(view, R.id.tvSearchCancel, "field 'mTvSearchCancel'", TextView.class);
    tvSearchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPtrlvRecord = Utils.findRequiredViewAsType(source, R.id.ptrlvRecord, "field 'mPtrlvRecord'", PullToRefreshListView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", UnionLoadingLayout.class);
    target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tvHouseName, "field 'mTvHouseName'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportedCusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCetSearch = null;
    target.mTvSearchCancel = null;
    target.mPtrlvRecord = null;
    target.mLoadingLayout = null;
    target.mTvHouseName = null;

    tvSearchCancelView.setOnClickListener(null);
    tvSearchCancelView = null;
  }
}

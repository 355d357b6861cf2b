/*
 * Binds the header count, the pull-to-refresh list, the status container, the search box, the
 * cancel text and the title of AllRecordActivity to its fields. Clicks on the container, cancel
 * text, back and filter views go through debouncing listeners to the activity's single onClick,
 * which switches on the view id. unbind nulls those fields, removes the four listeners and refuses
 * a second call.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshListView;
import com.gardarel.agencylib.widget.ClearEditText;

public class AllRecordActivity_ViewBinding implements Unbinder {
  private AllRecordActivity target;

  /**
   * The four clickable views are kept here because back and filter have no field on the activity;
   * unbind can only reach their listeners through these.
   */
  private View llAllContainerView;

  private View tvSearchCancelView;

  private View ivBackView;

  private View ivFilterView;

  /**
   * Uses the window decor view, so the content layout must already be set or the required lookups
   * throw.
   */
  public AllRecordActivity_ViewBinding(AllRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllRecordActivity_ViewBinding(final AllRecordActivity target, View source) {
    this.target = target;

    target.mTvRecordNum = Utils.findRequiredViewAsType(source, R.id.tvRecordNum, "field 'mTvRecordNum'", TextView.class);
    target.mPtrlvRecord = Utils.findRequiredViewAsType(source, R.id.ptrlvRecord, "field 'mPtrlvRecord'", PullToRefreshListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llAllContainer, "field 'mLlAllContainer' and method 'onClick'");
    target.mLlAllContainer = Utils.castView(view, R.id.llAllContainer, "field 'mLlAllContainer'", LinearLayout.class);
    llAllContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.mTvTitleRecord = Utils.findRequiredViewAsType(source, R.id.tvTitleRecord, "field 'mTvTitleRecord'", TextView.class);
    // Back and filter are looked up only for their click handling, so the failure text names just
    // the method.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFilter, "method 'onClick'");
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllRecordActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRecordNum = null;
    target.mPtrlvRecord = null;
    target.mLlAllContainer = null;
    target.mCetSearch = null;
    target.mTvSearchCancel = null;
    target.mTvTitleRecord = null;

    // Each listener is removed before the stored view is dropped, so those views no longer call
    // into the unbound activity.
    llAllContainerView.setOnClickListener(null);
    llAllContainerView = null;
    tvSearchCancelView.setOnClickListener(null);
    tvSearchCancelView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
  }
}

/*
 * Connects CustomerFragment's annotated fields to the views in its layout and wires the cancel
 * button's click to the fragment's onClick. The constructor looks up each required view by id and
 * fails with a message naming the field if one is missing or of the wrong type. unbind reverses
 * this once, clearing every field and the click listener.
 */
package com.gardarel.agency.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.SideBar;

public class CustomerFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private CustomerFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after the fragment's field has
   * been cleared.
   */
  private View mTvSearchCancelView;

  public CustomerFragment_ViewBinding(final CustomerFragment target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mLvCustomer = Utils.findRequiredViewAsType(source, R.id.lvCustomer, "field 'mLvCustomer'", ListView.class);
    target.mTvSideBarBg = Utils.findRequiredViewAsType(source, R.id.tvSideBarBg, "field 'mTvSideBarBg'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", SideBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSearchCancel, "field 'mTvSearchCancel' and method 'onClick'");
    target.mTvSearchCancel = Utils.castView(view, R.id.tvSearchCancel, "field 'mTvSearchCancel'", TextView.class);
    mTvSearchCancelView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the view's
    // queue runs, then forwards each accepted click to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCetSearch = Utils.findRequiredViewAsType(source, R.id.cetSearch, "field 'mCetSearch'", ClearEditText.class);
    target.mLlEmptyContainer = Utils.findRequiredViewAsType(source, R.id.llEmptyContainer, "field 'mLlEmptyContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomerFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mLvCustomer = null;
    target.mTvSideBarBg = null;
    target.mSideBar = null;
    target.mTvSearchCancel = null;
    target.mCetSearch = null;
    target.mLlEmptyContainer = null;

    mTvSearchCancelView.setOnClickListener(null);
    mTvSearchCancelView = null;
  }
}

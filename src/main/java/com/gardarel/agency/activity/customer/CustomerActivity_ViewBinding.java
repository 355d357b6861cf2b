/*
 * Connects CustomerActivity's annotated fields and its cancel click handler to views found in the
 * layout, and undoes that in unbind. The one-argument constructor searches the activity's decor
 * view. Every lookup is required, so a missing or wrongly typed view fails at bind time rather
 * than later.
 */
package com.gardarel.agency.activity.customer;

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

public class CustomerActivity_ViewBinding implements Unbinder {
  private CustomerActivity target;

  /**
   * Held so unbind can remove the click listener set on it.
   */
  private View viewTvSearchCancel;

  public CustomerActivity_ViewBinding(CustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerActivity_ViewBinding(final CustomerActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mLvCustomer = Utils.findRequiredViewAsType(source, R.id.lvCustomer, "field 'mLvCustomer'", ListView.class);
    target.mTvSideBarBg = Utils.findRequiredViewAsType(source, R.id.tvSideBarBg, "field 'mTvSideBarBg'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.tvSearchCancel, "field 'mTvSearchCancel' and method 'onClick'");
    target.mTvSearchCancel = Utils.castView(view, R.id.tvSearchCancel, "field 'mTvSearchCancel'", TextView.class);
    viewTvSearchCancel = view;
    // Clicks are forwarded to CustomerActivity.onClick through a debouncing listener, which drops
    // rapid repeat clicks.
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
    CustomerActivity target = this.target;
    // A second call finds target already null and throws, so bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mLvCustomer = null;
    target.mTvSideBarBg = null;
    target.mSideBar = null;
    target.mTvSearchCancel = null;
    target.mCetSearch = null;
    target.mLlEmptyContainer = null;

    // Removing the listener drops the reference to the activity that the view held through the
    // anonymous listener.
    viewTvSearchCancel.setOnClickListener(null);
    viewTvSearchCancel = null;
  }
}

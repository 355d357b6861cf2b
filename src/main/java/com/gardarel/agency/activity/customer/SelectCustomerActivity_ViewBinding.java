/*
 * Connects SelectCustomerActivity to its layout. The constructor finds each required view by id,
 * assigns it to the activity's fields, and wires the cancel text to the activity's onClick. unbind
 * clears those fields and the cancel listener, and may run only once.
 */
package com.gardarel.agency.activity.customer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.UnionLoadingLayout;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.SideBar;

public class SelectCustomerActivity_ViewBinding implements Unbinder {
  private SelectCustomerActivity target;

  private View viewTvSearchCancel;

  public SelectCustomerActivity_ViewBinding(SelectCustomerActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectCustomerActivity_ViewBinding(final SelectCustomerActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mCetSearch = Utils.findRequiredViewAsType(source, R.id.cetSearch, "field 'mCetSearch'", ClearEditText.class);
    // The cancel text is both a field and a click target, so it is found once and then cast, and
    // the message names both uses.
    view = Utils.findRequiredView(source, R.id.tvSearchCancel, "field 'mTvSearchCancel' and method 'onClick'");
    target.mTvSearchCancel = Utils.castView(view, R.id.tvSearchCancel, "field 'mTvSearchCancel'", TextView.class);
    viewTvSearchCancel = view;
    // Repeated taps are debounced before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLvCustomer = Utils.findRequiredViewAsType(source, R.id.lvCustomer, "field 'mLvCustomer'", ListView.class);
    target.mTvSideBarBg = Utils.findRequiredViewAsType(source, R.id.tvSideBarBg, "field 'mTvSideBarBg'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", SideBar.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", UnionLoadingLayout.class);
  }

  @Override
  public void unbind() {
    SelectCustomerActivity target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCetSearch = null;
    target.mTvSearchCancel = null;
    target.mLvCustomer = null;
    target.mTvSideBarBg = null;
    target.mSideBar = null;
    target.mLoadingLayout = null;

    viewTvSearchCancel.setOnClickListener(null);
    viewTvSearchCancel = null;
  }
}

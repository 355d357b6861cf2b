/*
 * Connects CustomerDetailActivity's layout to its fields and click handlers. The constructor looks
 * up nine views into the activity's fields. It also attaches a debounced listener to five
 * clickable views, and every one of them forwards to target.onClick. Each clickable view is kept
 * in a field of this class so that unbind can detach its listener. unbind clears the activity's
 * view fields, removes the listeners and nulls the target, so it works only once. The one-argument
 * constructor searches from the window's decor view, so it must run after the activity's content
 * view has been set.
 */
package com.gardarel.agency.activity.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshScrollView;
import com.gardarel.agencylib.widget.CircleImageView;

public class CustomerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private CustomerDetailActivity target;

  /**
   * The clickable views are held here only so that unbind can remove their listeners; the activity
   * does not keep them in fields.
   */
  private View view2131362062;

  private View view2131362068;

  private View view2131362077;

  private View view2131362078;

  private View view2131362344;

  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is searched under source; the findRequired calls throw if an id is missing or has
   * the wrong type, and the quoted text names the field or method in that error.
   */
  public CustomerDetailActivity_ViewBinding(final CustomerDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRlTopContainer = Utils.findRequiredViewAsType(source, R.id.flTopContainer, "field 'mRlTopContainer'", RelativeLayout.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'mLlContainer'", LinearLayout.class);
    target.mLvReportDetail = Utils.findRequiredViewAsType(source, R.id.lvReportDetail, "field 'mLvReportDetail'", ListView.class);
    target.mPtrSv = Utils.findRequiredViewAsType(source, R.id.ptrSv, "field 'mPtrSv'", PullToRefreshScrollView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tvCustomerName, "field 'mTvCustomerName'", TextView.class);
    target.mTvCustomerNum = Utils.findRequiredViewAsType(source, R.id.tvCustomerNum, "field 'mTvCustomerNum'", TextView.class);
    target.mCivHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'mCivHead'", CircleImageView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", LinearLayout.class);
    // Only a listener is needed for this view, so it is looked up without a type cast and is not
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view2131362062 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEdit, "method 'onClick'");
    view2131362068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMsg, "method 'onClick'");
    view2131362078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPhone, "method 'onClick'");
    view2131362077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llIntroduce, "method 'onClick'");
    view2131362344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerDetailActivity target = this.target;
    // A second unbind fails here rather than calling setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTopContainer = null;
    target.mLlContainer = null;
    target.mLvReportDetail = null;
    target.mPtrSv = null;
    target.mTvTitle = null;
    target.mTvCustomerName = null;
    target.mTvCustomerNum = null;
    target.mCivHead = null;
    target.mLlEmpty = null;

    // Removing each listener drops the anonymous class's reference to the activity; after that,
    // the view field is nulled.
    view2131362062.setOnClickListener(null);
    view2131362062 = null;
    view2131362068.setOnClickListener(null);
    view2131362068 = null;
    view2131362078.setOnClickListener(null);
    view2131362078 = null;
    view2131362077.setOnClickListener(null);
    view2131362077 = null;
    view2131362344.setOnClickListener(null);
    view2131362344 = null;
  }
}

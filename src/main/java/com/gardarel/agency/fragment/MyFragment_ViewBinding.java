// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.CircleImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the views of MyFragment's layout to its fields and routes clicks on twenty-one views to
 * the fragment's single onClick(View), which has to tell them apart by the clicked view. The
 * constructor does every lookup and sets every listener in one pass over the inflated source view.
 * unbind undoes that work: it nulls the fragment's fields, detaches each listener and drops the
 * held views. Each clickable view is kept in its own field here, so unbind can reach it even when
 * the fragment has no field for it.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null once unbind has run, which is how a second unbind is detected.
   */
  private MyFragment target;

  /**
   * Clicked views held for unbind, one per listener set in the constructor; the binding assigns
   * fragment fields for only some of them.
   */
  private View view7f090392;

  private View view7f090393;

  private View view7f090394;

  private View view7f090389;

  private View view7f090399;

  private View view7f09039a;

  private View view7f0a045e;

  private View view7f0a045f;

  private View view7f09039b;

  private View view7f090395;

  private View view7f09038a;

  private View view7f090398;

  private View view7f090396;

  private View view7f090397;

  private View view7f09038b;

  private View view7f09038c;

  private View view7f09038d;

  private View view7f09038e;

  private View view7f09038f;

  private View view7f090391;

  private View view7f090390;

  /**
   * Runs on the UI thread over an already inflated source. Every lookup is required, so a missing
   * id or a view of another type throws IllegalStateException with the quoted field or method name
   * in its message. Fields assigned before that point stay set.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the found view is cast into a fragment field when there is
    // one, stored in its own field here, then given a listener.
    View view;
    // The statistic and header text views get fields only; clicks on the statistic rows are taken
    // by their ll_ containers further down.
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'mTvMsg'", TextView.class);
    target.mMyVisitRate = Utils.findRequiredViewAsType(source, R.id.my_visit_rate, "field 'mMyVisitRate'", TextView.class);
    target.mMyTurnoverRate = Utils.findRequiredViewAsType(source, R.id.my_turnover_rate, "field 'mMyTurnoverRate'", TextView.class);
    target.mMyReportNum = Utils.findRequiredViewAsType(source, R.id.my_report_num, "field 'mMyReportNum'", TextView.class);
    target.mMySeeNum = Utils.findRequiredViewAsType(source, R.id.my_see_num, "field 'mMySeeNum'", TextView.class);
    target.mMySubscribeNum = Utils.findRequiredViewAsType(source, R.id.my_subscribe_num, "field 'mMySubscribeNum'", TextView.class);
    target.mMySignNum1 = Utils.findRequiredViewAsType(source, R.id.my_sign_num1, "field 'mMySignNum1'", TextView.class);
    target.mMySignNum2 = Utils.findRequiredViewAsType(source, R.id.my_sign_num2, "field 'mMySignNum2'", TextView.class);
    target.myHeadImg = Utils.findRequiredViewAsType(source, R.id.my_head_img, "field 'myHeadImg'", CircleImageView.class);
    target.myRoleType = Utils.findRequiredViewAsType(source, R.id.my_role_type, "field 'myRoleType'", TextView.class);
    target.myHeadStore = Utils.findRequiredViewAsType(source, R.id.my_head_store, "field 'myHeadStore'", TextView.class);
    target.myHeadBound = Utils.findRequiredViewAsType(source, R.id.my_head_bound, "field 'myHeadBound'", TextView.class);
    target.myHeadName = Utils.findRequiredViewAsType(source, R.id.my_head_name, "field 'myHeadName'", TextView.class);
    target.myHeadRl = Utils.findRequiredViewAsType(source, R.id.my_head_rl, "field 'myHeadRl'", RelativeLayout.class);
    // Settlement, paid-settlement and agency manager rows are both fields and click targets, so
    // the view is found untyped first and cast once, keeping the listener on the same instance the
    // fragment holds.
    view = Utils.findRequiredView(source, R.id.my_settlement_manager_rl, "field 'mySettlementManagerRl' and method 'onClick'");
    target.mySettlementManagerRl = Utils.castView(view, R.id.my_settlement_manager_rl, "field 'mySettlementManagerRl'", RelativeLayout.class);
    view7f090392 = view;
    // DebouncingOnClickListener drops a click that comes right after another one on any debounced
    // view, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, so the view keeps the fragment reachable until
        // unbind removes the listener.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_paid_settlement_manager_rl, "field 'myPaidSettlementManagerRl' and method 'onClick'");
    target.myPaidSettlementManagerRl = Utils.castView(view, R.id.my_paid_settlement_manager_rl, "field 'myPaidSettlementManagerRl'", RelativeLayout.class);
    view7f090393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agency_manager_rl, "field 'agencyManagerRl' and method 'onClick'");
    target.agencyManagerRl = Utils.castView(view, R.id.agency_manager_rl, "field 'agencyManagerRl'", RelativeLayout.class);
    view7f090394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", XScrollView.class);
    // From here on the views are click targets only, with no fragment field; the quoted text names
    // just the method in a lookup error.
    view = Utils.findRequiredView(source, R.id.img_go_info, "method 'onClick'");
    view7f090389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_zskf_rl, "method 'onClick'");
    view7f090399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting_rl, "method 'onClick'");
    view7f09039a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // my_head_bound was already bound to myHeadBound above; this second lookup returns the same
    // view and only adds the click listener.
    view = Utils.findRequiredView(source, R.id.my_head_bound, "method 'onClick'");
    view7f0a045e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same for my_head_img, already held in myHeadImg, so a tap on the avatar also goes to
    // onClick.
    view = Utils.findRequiredView(source, R.id.my_head_img, "method 'onClick'");
    view7f0a045f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_about_rl, "method 'onClick'");
    view7f09039b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_datastatistics_rl, "method 'onClick'");
    view7f090395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_all_records, "method 'onClick'");
    view7f09038a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_comment_rl, "method 'onClick'");
    view7f090398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_news_rl, "method 'onClick'");
    view7f090396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_post_rl, "method 'onClick'");
    view7f090397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ll_ rows from here to the end wrap the count and rate text views bound above, so a tap
    // anywhere on the row counts, not only on the number.
    view = Utils.findRequiredView(source, R.id.ll_my_report_num, "method 'onClick'");
    view7f09038b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_see_num, "method 'onClick'");
    view7f09038c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_subscribe_num, "method 'onClick'");
    view7f09038d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_sign_num1, "method 'onClick'");
    view7f09038e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_sign_num2, "method 'onClick'");
    view7f09038f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_turnover_rate, "method 'onClick'");
    view7f090391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last click target; every view field declared above is now set, which unbind relies on when
    // it calls setOnClickListener on each one without a null check.
    view = Utils.findRequiredView(source, R.id.ll_my_visit_rate, "method 'onClick'");
    view7f090390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Throws on a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so none of the steps below can be repeated by calling unbind again.
    this.target = null;

    // Nulls every field the constructor assigned, so the fragment no longer holds the old view
    // tree; the fragment must not use these views after unbind.
    target.mTvMsg = null;
    target.mMyVisitRate = null;
    target.mMyTurnoverRate = null;
    target.mMyReportNum = null;
    target.mMySeeNum = null;
    target.mMySubscribeNum = null;
    target.mMySignNum1 = null;
    target.mMySignNum2 = null;
    target.myHeadImg = null;
    target.myRoleType = null;
    target.myHeadStore = null;
    target.myHeadBound = null;
    target.myHeadName = null;
    target.myHeadRl = null;
    target.mySettlementManagerRl = null;
    target.myPaidSettlementManagerRl = null;
    target.agencyManagerRl = null;
    target.xRefreshView = null;
    target.scrollView = null;

    // Removing each listener drops its reference to target; the held view is then forgotten so
    // this binding no longer pins the view tree.
    view7f090392.setOnClickListener(null);
    view7f090392 = null;
    view7f090393.setOnClickListener(null);
    view7f090393 = null;
    view7f090394.setOnClickListener(null);
    view7f090394 = null;
    view7f090389.setOnClickListener(null);
    view7f090389 = null;
    view7f090399.setOnClickListener(null);
    view7f090399 = null;
    view7f09039a.setOnClickListener(null);
    view7f09039a = null;
    view7f0a045e.setOnClickListener(null);
    view7f0a045e = null;
    view7f0a045f.setOnClickListener(null);
    view7f0a045f = null;
    view7f09039b.setOnClickListener(null);
    view7f09039b = null;
    view7f090395.setOnClickListener(null);
    view7f090395 = null;
    view7f09038a.setOnClickListener(null);
    view7f09038a = null;
    view7f090398.setOnClickListener(null);
    view7f090398 = null;
    view7f090396.setOnClickListener(null);
    view7f090396 = null;
    view7f090397.setOnClickListener(null);
    view7f090397 = null;
    view7f09038b.setOnClickListener(null);
    view7f09038b = null;
    view7f09038c.setOnClickListener(null);
    view7f09038c = null;
    view7f09038d.setOnClickListener(null);
    view7f09038d = null;
    view7f09038e.setOnClickListener(null);
    view7f09038e = null;
    view7f09038f.setOnClickListener(null);
    view7f09038f = null;
    view7f090391.setOnClickListener(null);
    view7f090391 = null;
    view7f090390.setOnClickListener(null);
    // After this the binding holds nothing; a new binding is the only way to bind the fragment
    // again.
    view7f090390 = null;
  }
}

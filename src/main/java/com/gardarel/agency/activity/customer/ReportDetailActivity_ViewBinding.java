// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import com.gardarel.agency.widget.CusStatusView;
import com.gardarel.agencylib.widget.AutoSizeListView;
import com.gardarel.agencylib.widget.CircleImageView;
import com.gardarel.agencylib.widget.ListenedScrollView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a ReportDetailActivity to the views of its layout and routes their clicks back to it.
 * The constructor looks up 20 views by id, stores each in a field of the activity, and attaches a
 * click listener to ten views, all of which call the activity's onClick with the clicked view. The
 * ten clickable views are also kept in this object's own fields, so unbind can clear the
 * activity's fields and then detach every listener. The constructor must run once the layout is in
 * place, and unbind can succeed only once per binding.
 */
public class ReportDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private ReportDetailActivity target;

  /**
   * Each of the ten View fields holds one view that got a click listener, so unbind can remove
   * that listener later.
   */
  private View view7f09029b;

  private View view7f09029e;

  private View view7f09029f;

  private View view7f09010f;

  private View view7f090178;

  private View view7f0902a2;

  private View view7f0902a3;

  private View view7f0902a4;

  private View view7f090177;

  private View view7f090176;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups find nothing and throw.
   */
  @UiThread
  public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks views up under source and writes them into target; any lookup that fails stops binding
   * part-way with an exception.
   */
  @UiThread
  public ReportDetailActivity_ViewBinding(final ReportDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is not under source or the
    // view is not of the given class; the quoted field name is used in that error message.
    target.mRlTopContainer = Utils.findRequiredViewAsType(source, R.id.rlTopContainer, "field 'mRlTopContainer'", RelativeLayout.class);
    target.mCivHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'mCivHead'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvReportHouse = Utils.findRequiredViewAsType(source, R.id.tvReportHouse, "field 'mTvReportHouse'", TextView.class);
    target.mIvIntentLevel = Utils.findRequiredViewAsType(source, R.id.ivIntentLevel, "field 'mIvIntentLevel'", ImageView.class);
    target.mTvReportResult = Utils.findRequiredViewAsType(source, R.id.tvReportResult, "field 'mTvReportResult'", TextView.class);
    target.mCsvStatus = Utils.findRequiredViewAsType(source, R.id.csvStatus, "field 'mCsvStatus'", CusStatusView.class);
    target.mPtrSv = Utils.findRequiredViewAsType(source, R.id.ptrSv, "field 'mPtrSv'", ListenedScrollView.class);
    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.ivTopBg, "field 'mIvTopBg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mLvReportDetail = Utils.findRequiredViewAsType(source, R.id.lvReportDetail, "field 'mLvReportDetail'", AutoSizeListView.class);
    // The local view is reused for every clickable view; findRequiredView gives an untyped View,
    // which castView then checks against LinearLayout before it is stored in the field.
    view = Utils.findRequiredView(source, R.id.llExpandContainer, "field 'mLlExpandContainer' and method 'onClick'");
    target.mLlExpandContainer = Utils.castView(view, R.id.llExpandContainer, "field 'mLlExpandContainer'", LinearLayout.class);
    // Keeping the view here means unbind can still reach it after the activity's field has been
    // cleared.
    view7f09029b = view;
    // The debouncing listener drops a repeated click that arrives before it re-enables itself, so
    // a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same onClick gets every click, so the activity tells buttons apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    target.mIvExpandIcon = Utils.findRequiredViewAsType(source, R.id.ivExpandIcon, "field 'mIvExpandIcon'", ImageView.class);
    target.mTvExpand = Utils.findRequiredViewAsType(source, R.id.tvExpand, "field 'mTvExpand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTakeLookBtn1, "field 'mLlTakeLookBtn1' and method 'onClick'");
    target.mLlTakeLookBtn1 = Utils.castView(view, R.id.llTakeLookBtn1, "field 'mLlTakeLookBtn1'", LinearLayout.class);
    view7f09029e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTakeLookBtn2, "field 'mLlTakeLookBtn2' and method 'onClick'");
    target.mLlTakeLookBtn2 = Utils.castView(view, R.id.llTakeLookBtn2, "field 'mLlTakeLookBtn2'", LinearLayout.class);
    view7f09029f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTakeLook1 = Utils.findRequiredViewAsType(source, R.id.tvTakeLook1, "field 'mTvTakeLook1'", TextView.class);
    target.mTvTakeLook2 = Utils.findRequiredViewAsType(source, R.id.tvTakeLook2, "field 'mTvTakeLook2'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'mLlContainer'", LinearLayout.class);
    // ivBack, ivEdit, ivShare, llCounSelorContainer, llMsgContainer, ivMsg and ivPhone get only a
    // listener and no activity field, so the private field below is the only reference this
    // binding keeps to each.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view7f09010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEdit, "method 'onClick'");
    view7f090178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onClick'");
    view7f0902a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCounSelorContainer, "method 'onClick'");
    view7f0902a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMsgContainer, "method 'onClick'");
    view7f0902a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMsg, "method 'onClick'");
    view7f090177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPhone, "method 'onClick'");
    view7f090176 = view;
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
    // The field is read into a local and then cleared before any other work, so a second call hits
    // the null check and throws instead of clearing twice.
    ReportDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be released even while the activity
    // itself is still referenced.
    target.mRlTopContainer = null;
    target.mCivHead = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvReportHouse = null;
    target.mIvIntentLevel = null;
    target.mTvReportResult = null;
    target.mCsvStatus = null;
    target.mPtrSv = null;
    target.mIvTopBg = null;
    target.mTvTitle = null;
    target.mLvReportDetail = null;
    target.mLlExpandContainer = null;
    target.mIvExpandIcon = null;
    target.mTvExpand = null;
    target.mLlTakeLookBtn1 = null;
    target.mLlTakeLookBtn2 = null;
    target.mTvTakeLook1 = null;
    target.mTvTakeLook2 = null;
    target.mLlContainer = null;

    // Each listener is removed before its reference is dropped, so a view that is still attached
    // no longer calls into the old activity.
    view7f09029b.setOnClickListener(null);
    view7f09029b = null;
    view7f09029e.setOnClickListener(null);
    view7f09029e = null;
    view7f09029f.setOnClickListener(null);
    view7f09029f = null;
    view7f09010f.setOnClickListener(null);
    view7f09010f = null;
    view7f090178.setOnClickListener(null);
    view7f090178 = null;
    view7f0902a2.setOnClickListener(null);
    view7f0902a2 = null;
    view7f0902a3.setOnClickListener(null);
    view7f0902a3 = null;
    view7f0902a4.setOnClickListener(null);
    view7f0902a4 = null;
    view7f090177.setOnClickListener(null);
    view7f090177 = null;
    view7f090176.setOnClickListener(null);
    view7f090176 = null;
  }
}

/*
 * Wires the report details screen's views to a ReportDetailsActivity and tears that wiring down
 * again. The constructor looks up each required view by id in a source view and stores it in the
 * activity's fields. It also gives twelve of those views a debouncing click listener. Every
 * listener forwards to the activity's single onClick(View), which has to tell the views apart by
 * id. The clickable views are also kept in this object's own fields so that unbind can later clear
 * the activity's fields, remove each listener and forget the views.
 */
package com.gardarel.agency.activity.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.CusStatus2View;
import com.gardarel.agencylib.widget.AutoSizeListView;
import com.gardarel.agencylib.widget.CircleImageView;
import com.gardarel.agencylib.widget.ListenedScrollView;

public class ReportDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ReportDetailsActivity target;

  /**
   * Each of these View fields holds a clickable view only so unbind can remove its listener; the
   * last three (back, message, phone) have no matching field on the activity at all.
   */
  private View tvReportDetailView;

  private View tvOrderDetailView;

  private View llExpandContainerView;

  private View llTakeLookBtn1View;

  private View llTakeLookBtn2View;

  private View ivShareView;

  private View ivEditView;

  private View llMsgContainerView;

  private View llCounSelorContainerView;

  private View ivBackView;

  private View ivMsgView;

  private View ivPhoneView;

  /**
   * Binds against the window's decor view, so it has to run after the activity's content view is
   * set; before that the required lookups find nothing and throw.
   */
  public ReportDetailsActivity_ViewBinding(ReportDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If an id below is missing from source, or its view has the wrong class, the ButterKnife lookup
   * throws an IllegalStateException whose message includes the quoted description, and binding
   * stops partway with the earlier fields already assigned.
   */
  public ReportDetailsActivity_ViewBinding(final ReportDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'mLlContainer'", LinearLayout.class);
    // A view that both fills a field and takes a click is found once untyped, then cast for the
    // field, and also kept as tvReportDetailView for unbind.
    view = Utils.findRequiredView(source, R.id.tvReportDetail, "field 'mTvReportDetail' and method 'onClick'");
    target.mTvReportDetail = Utils.castView(view, R.id.tvReportDetail, "field 'mTvReportDetail'", TextView.class);
    tvReportDetailView = view;
    // The debouncing listener drops further clicks that arrive before the main thread has reset
    // its guard, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrderDetail, "field 'mTvOrderDetail' and method 'onClick'");
    target.mTvOrderDetail = Utils.castView(view, R.id.tvOrderDetail, "field 'mTvOrderDetail'", TextView.class);
    tvOrderDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only for display get no listener and no field in this class, so unbind just
    // nulls them on the activity.
    target.mCsvStatus2 = Utils.findRequiredViewAsType(source, R.id.csvStatus2, "field 'mCsvStatus2'", CusStatus2View.class);
    target.mLvReportDetail = Utils.findRequiredViewAsType(source, R.id.lvReportDetail, "field 'mLvReportDetail'", AutoSizeListView.class);
    target.mLlFilingDetail = Utils.findRequiredViewAsType(source, R.id.llFilingDetail, "field 'mLlFilingDetail'", LinearLayout.class);
    target.mLvOrderDetail = Utils.findRequiredViewAsType(source, R.id.lvOrderDetail, "field 'mLvOrderDetail'", AutoSizeListView.class);
    target.mPtrSv = Utils.findRequiredViewAsType(source, R.id.ptrSv, "field 'mPtrSv'", ListenedScrollView.class);
    target.mRlTopContainer = Utils.findRequiredViewAsType(source, R.id.rlTopContainer, "field 'mRlTopContainer'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llExpandContainer, "field 'mLlExpandContainer' and method 'onClick'");
    target.mLlExpandContainer = Utils.castView(view, R.id.llExpandContainer, "field 'mLlExpandContainer'", LinearLayout.class);
    llExpandContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mCivHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'mCivHead'", CircleImageView.class);
    target.mTvReportHouse = Utils.findRequiredViewAsType(source, R.id.tvReportHouse, "field 'mTvReportHouse'", TextView.class);
    target.mIvIntentLevel = Utils.findRequiredViewAsType(source, R.id.ivIntentLevel, "field 'mIvIntentLevel'", ImageView.class);
    target.mTvExpand = Utils.findRequiredViewAsType(source, R.id.tvExpand, "field 'mTvExpand'", TextView.class);
    target.mIvExpandIcon = Utils.findRequiredViewAsType(source, R.id.ivExpandIcon, "field 'mIvExpandIcon'", ImageView.class);
    target.mTvTakeLook1 = Utils.findRequiredViewAsType(source, R.id.tvTakeLook1, "field 'mTvTakeLook1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTakeLookBtn1, "field 'mLlTakeLookBtn1' and method 'onClick'");
    target.mLlTakeLookBtn1 = Utils.castView(view, R.id.llTakeLookBtn1, "field 'mLlTakeLookBtn1'", LinearLayout.class);
    llTakeLookBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTakeLook2 = Utils.findRequiredViewAsType(source, R.id.tvTakeLook2, "field 'mTvTakeLook2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTakeLookBtn2, "field 'mLlTakeLookBtn2' and method 'onClick'");
    target.mLlTakeLookBtn2 = Utils.castView(view, R.id.llTakeLookBtn2, "field 'mLlTakeLookBtn2'", LinearLayout.class);
    llTakeLookBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'imgShare' and method 'onClick'");
    target.imgShare = Utils.castView(view, R.id.ivShare, "field 'imgShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEdit, "field 'imgEdit' and method 'onClick'");
    target.imgEdit = Utils.castView(view, R.id.ivEdit, "field 'imgEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMsgContainer, "field 'llMsgContainer' and method 'onClick'");
    target.llMsgContainer = Utils.castView(view, R.id.llMsgContainer, "field 'llMsgContainer'", LinearLayout.class);
    llMsgContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCounSelorContainer, "field 'llCounSelorContainer' and method 'onClick'");
    target.llCounSelorContainer = Utils.castView(view, R.id.llCounSelorContainer, "field 'llCounSelorContainer'", LinearLayout.class);
    llCounSelorContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back, message and phone are looked up only to attach the click listener; the description
    // names no field because the activity keeps none for them.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMsg, "method 'onClick'");
    ivMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPhone, "method 'onClick'");
    ivPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local first so the activity's fields can still be cleared after
    // this.target is nulled; a second call finds null and throws here.
    ReportDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views of a layout that is going away.
    target.mLlContainer = null;
    target.mTvReportDetail = null;
    target.mTvOrderDetail = null;
    target.mCsvStatus2 = null;
    target.mLvReportDetail = null;
    target.mLlFilingDetail = null;
    target.mLvOrderDetail = null;
    target.mPtrSv = null;
    target.mRlTopContainer = null;
    target.mTvTitle = null;
    target.mLlExpandContainer = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mCivHead = null;
    target.mTvReportHouse = null;
    target.mIvIntentLevel = null;
    target.mTvExpand = null;
    target.mIvExpandIcon = null;
    target.mTvTakeLook1 = null;
    target.mLlTakeLookBtn1 = null;
    target.mTvTakeLook2 = null;
    target.mLlTakeLookBtn2 = null;
    target.imgShare = null;
    target.imgEdit = null;
    target.llMsgContainer = null;
    target.llCounSelorContainer = null;

    // Removing each listener drops the anonymous callback, which holds the activity, from a view
    // that may outlive this binding; the kept view reference is then cleared too.
    tvReportDetailView.setOnClickListener(null);
    tvReportDetailView = null;
    tvOrderDetailView.setOnClickListener(null);
    tvOrderDetailView = null;
    llExpandContainerView.setOnClickListener(null);
    llExpandContainerView = null;
    llTakeLookBtn1View.setOnClickListener(null);
    llTakeLookBtn1View = null;
    llTakeLookBtn2View.setOnClickListener(null);
    llTakeLookBtn2View = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    llMsgContainerView.setOnClickListener(null);
    llMsgContainerView = null;
    llCounSelorContainerView.setOnClickListener(null);
    llCounSelorContainerView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    ivPhoneView.setOnClickListener(null);
    ivPhoneView = null;
  }
}

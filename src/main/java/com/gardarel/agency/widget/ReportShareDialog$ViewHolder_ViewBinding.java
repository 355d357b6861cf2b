/*
 * Binds the fields of ReportShareDialog.ViewHolder to views found by id under a root view, and
 * clears them again on unbind. The constructor fills every field in one pass, and unbind() drops
 * the holder and nulls the same fields in the same order, so the two lists must be kept in step
 * when a view is added or removed. The instance keeps no other state.
 */
package com.gardarel.agency.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

/**
 * Implements ButterKnife's Unbinder, so a caller that kept this object can release the holder's
 * view references through unbind().
 */
public class ReportShareDialog$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is non-null from construction until the first unbind(), and
   * unbind() uses that to detect a repeated call.
   */
  private ReportShareDialog.ViewHolder target;

  /**
   * Each lookup is required: ButterKnife's findRequiredViewAsType throws when the source has no
   * view with that id or the view is not of the given class. The quoted field name is used only in
   * that error message, so a layout missing any of these ids fails here.
   */
  public ReportShareDialog$ViewHolder_ViewBinding(ReportShareDialog.ViewHolder target, View source) {
    this.target = target;

    target.mIvCancel = Utils.findRequiredViewAsType(source, R.id.ivCancel, "field 'mIvCancel'", ImageView.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tvProjectName, "field 'mTvProjectName'", TextView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'mTvStoreName'", TextView.class);
    target.mTvAgencyName = Utils.findRequiredViewAsType(source, R.id.tvAgencyName, "field 'mTvAgencyName'", TextView.class);
    target.mTvAgencyMobile = Utils.findRequiredViewAsType(source, R.id.tvAgencyMobile, "field 'mTvAgencyMobile'", TextView.class);
    target.mTvCName = Utils.findRequiredViewAsType(source, R.id.tvCName, "field 'mTvCName'", TextView.class);
    target.mTvProjectSaleName = Utils.findRequiredViewAsType(source, R.id.tvProjectSaleName, "field 'mTvProjectSaleName'", TextView.class);
    // The LinearLayout fields are the rows that wrap the optional TextViews. The dialog toggles
    // their visibility rather than the text views themselves.
    target.mLlProjectSaleName = Utils.findRequiredViewAsType(source, R.id.llProjectSaleName, "field 'mLlProjectSaleName'", LinearLayout.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'mTvRemark'", TextView.class);
    target.mLlRemark = Utils.findRequiredViewAsType(source, R.id.llRemark, "field 'mLlRemark'", LinearLayout.class);
    target.mLlShareWechat = Utils.findRequiredViewAsType(source, R.id.llShareWechat, "field 'mLlShareWechat'", LinearLayout.class);
    target.mLlShareMsg = Utils.findRequiredViewAsType(source, R.id.llShareMsg, "field 'mLlShareMsg'", LinearLayout.class);
    target.mTvCMobile = Utils.findRequiredViewAsType(source, R.id.tvCMobile, "field 'mTvCMobile'", TextView.class);
    target.mTvReportTime = Utils.findRequiredViewAsType(source, R.id.tvReportTime, "field 'mTvReportTime'", TextView.class);
    target.mTvAppointPerson = Utils.findRequiredViewAsType(source, R.id.tvAppointPerson, "field 'mTvAppointPerson'", TextView.class);
    target.mTvAppointPhone = Utils.findRequiredViewAsType(source, R.id.tvAppointPhone, "field 'mTvAppointPhone'", TextView.class);
    target.mTvAppointDate = Utils.findRequiredViewAsType(source, R.id.tvAppointDate, "field 'mTvAppointDate'", TextView.class);
    target.mTvBdSpecialist = Utils.findRequiredViewAsType(source, R.id.tvBdSpecialist, "field 'mTvBdSpecialist'", TextView.class);
    target.mLlBdSpecialist = Utils.findRequiredViewAsType(source, R.id.llBdSpecialist, "field 'mLlBdSpecialist'", LinearLayout.class);
    target.mLlAppointPerson = Utils.findRequiredViewAsType(source, R.id.llAppointPerson, "field 'mLlAppointPerson'", LinearLayout.class);
    target.mLlAppointPhone = Utils.findRequiredViewAsType(source, R.id.llAppointPhone, "field 'mLlAppointPhone'", LinearLayout.class);
    target.mLlAppointData = Utils.findRequiredViewAsType(source, R.id.llAppointData, "field 'mLlAppointData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportShareDialog.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so from this point any further
    // unbind() call fails at the check above.
    this.target = null;

    target.mIvCancel = null;
    target.mTvProjectName = null;
    target.mTvStoreName = null;
    target.mTvAgencyName = null;
    target.mTvAgencyMobile = null;
    target.mTvCName = null;
    target.mTvProjectSaleName = null;
    target.mLlProjectSaleName = null;
    target.mTvRemark = null;
    target.mLlRemark = null;
    target.mLlShareWechat = null;
    target.mLlShareMsg = null;
    target.mTvCMobile = null;
    target.mTvReportTime = null;
    target.mTvAppointPerson = null;
    target.mTvAppointPhone = null;
    target.mTvAppointDate = null;
    target.mTvBdSpecialist = null;
    target.mLlBdSpecialist = null;
    target.mLlAppointPerson = null;
    target.mLlAppointPhone = null;
    target.mLlAppointData = null;
  }
}

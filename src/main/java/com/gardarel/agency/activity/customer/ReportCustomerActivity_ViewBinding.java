/*
 * Connects ReportCustomerActivity's view fields to its layout with ButterKnife, looking each id up
 * under one root view and casting it to the field's type. Five clickable views get debounced
 * listeners that all forward to the activity's single onClick, which tells them apart by id.
 * unbind reverses this: it nulls every bound field, detaches each listener and drops the stored
 * views. The constructor must run after the activity's content is set, and unbind may run only
 * once.
 */
package com.gardarel.agency.activity.customer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.MyEditText;
import com.gardarel.agency.widget.TitleView;

public class ReportCustomerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ReportCustomerActivity target;

  /**
   * These views are kept only so unbind can detach their listeners; btnLoadContacts and btnReport
   * have no field on the activity at all.
   */
  private View btnHideReportView;
  private View btnAddHouseView;
  private View txtComeTimeView;
  private View btnLoadContactsView;
  private View btnReportView;

  public ReportCustomerActivity_ViewBinding(ReportCustomerActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout; a lookup fails if the content view is not set yet.
    this(target, target.getWindow().getDecorView());
  }

  public ReportCustomerActivity_ViewBinding(final ReportCustomerActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mLvIntentHouse = Utils.findRequiredViewAsType(source, R.id.lvIntentHouse, "field 'mLvIntentHouse'", ListView.class);
    // The description string is used in the error raised when the id is missing from the layout,
    // naming both the field and the handler.
    view = Utils.findRequiredView(source, R.id.btnHideReport, "field 'mBtnHideReport' and method 'onClick'");
    target.mBtnHideReport = Utils.castView(view, R.id.btnHideReport, "field 'mBtnHideReport'", Button.class);
    btnHideReportView = view;
    // Debouncing drops a click that arrives right after another one, so a quick double tap does
    // not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);
    target.mEtFirstPhone = Utils.findRequiredViewAsType(source, R.id.etFirstPhone, "field 'mEtFirstPhone'", MyEditText.class);
    target.mEtSecondPhone = Utils.findRequiredViewAsType(source, R.id.etSecondPhone, "field 'mEtSecondPhone'", MyEditText.class);
    target.mEtThirdPhone = Utils.findRequiredViewAsType(source, R.id.etThirdPhone, "field 'mEtThirdPhone'", MyEditText.class);
    target.mEtReportMessage = Utils.findRequiredViewAsType(source, R.id.etReportMessage, "field 'mEtReportMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnAddHouse, "field 'mBtnAddHouse' and method 'onClick'");
    target.mBtnAddHouse = Utils.castView(view, R.id.btnAddHouse, "field 'mBtnAddHouse'", Button.class);
    btnAddHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, so no cast is done.
    target.mViewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'mViewLine'");
    view = Utils.findRequiredView(source, R.id.txtComeTime, "field 'mTxtComeTime' and method 'onClick'");
    target.mTxtComeTime = Utils.castView(view, R.id.txtComeTime, "field 'mTxtComeTime'", TextView.class);
    txtComeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtAppointPerson = Utils.findRequiredViewAsType(source, R.id.etAppointPerson, "field 'mEtAppointPerson'", EditText.class);
    target.mEtAppointPhone = Utils.findRequiredViewAsType(source, R.id.etAppointPhone, "field 'mEtAppointPhone'", EditText.class);
    target.mLlProjectTip =Utils.findRequiredViewAsType(source,R.id.mLlProjectTip,"field 'mLlProjectTip'",LinearLayout.class);
    target.mTvProjectTips=Utils.findRequiredViewAsType(source,R.id.mTvProjectTips,"field 'mTvProjectTips'",TextView.class);
    // Bound for its click handler only, so the view is stored here and not on the activity.
    view = Utils.findRequiredView(source, R.id.btnLoadContacts, "method 'onClick'");
    btnLoadContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReport, "method 'onClick'");
    btnReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportCustomerActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity keeps no references to views after unbinding.
    target.mTitleBar = null;
    target.mLvIntentHouse = null;
    target.mBtnHideReport = null;
    target.mEtName = null;
    target.mEtFirstPhone = null;
    target.mEtSecondPhone = null;
    target.mEtThirdPhone = null;
    target.mEtReportMessage = null;
    target.mBtnAddHouse = null;
    target.mViewLine = null;
    target.mTxtComeTime = null;
    target.mEtAppointPerson = null;
    target.mEtAppointPhone = null;
    target.mLlProjectTip=null;
    target.mTvProjectTips=null;

    // Detaching each listener stops these views from reaching the activity through the anonymous
    // listener classes.
    btnHideReportView.setOnClickListener(null);
    btnHideReportView = null;
    btnAddHouseView.setOnClickListener(null);
    btnAddHouseView = null;
    txtComeTimeView.setOnClickListener(null);
    txtComeTimeView = null;
    btnLoadContactsView.setOnClickListener(null);
    btnLoadContactsView = null;
    btnReportView.setOnClickListener(null);
    btnReportView = null;
  }
}

/*
 * Connects ResetPwdAcitivity's view fields to the views in its layout and routes taps on the
 * get-code and confirm buttons to the activity's onClick(View). The constructor looks up each view
 * by id and fails if one is missing or has the wrong type. It keeps the two button views so unbind
 * can detach their listeners. unbind may run only once: it nulls the activity's fields and the
 * button listeners so the views no longer hold the activity.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.widget.ClearEditText;

public class ResetPwdAcitivity_ViewBinding implements Unbinder {
  private ResetPwdAcitivity target;

  /**
   * Kept only so unbind can remove the click listener set on this button.
   */
  private View btnGetVerifyCodeView;

  private View btnConfirmView;

  public ResetPwdAcitivity_ViewBinding(ResetPwdAcitivity target) {
    // Uses the window's decor view as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPwdAcitivity_ViewBinding(final ResetPwdAcitivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mCtPhoneNum = Utils.findRequiredViewAsType(source, R.id.ctPhoneNum, "field 'mCtPhoneNum'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnGetVerifyCode, "field 'mBtnGetVerifyCode' and method 'onClick'");
    target.mBtnGetVerifyCode = Utils.castView(view, R.id.btnGetVerifyCode, "field 'mBtnGetVerifyCode'", Button.class);
    btnGetVerifyCodeView = view;
    // The debouncing listener ignores a tap that follows an accepted one too closely, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'mEtVerifyCode'", EditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.etNewPwd, "field 'mEtNewPwd'", EditText.class);
    target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.etConfirmPwd, "field 'mEtConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'mBtnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdAcitivity target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCtPhoneNum = null;
    target.mBtnGetVerifyCode = null;
    target.mEtVerifyCode = null;
    target.mEtNewPwd = null;
    target.mEtConfirmPwd = null;
    target.mBtnConfirm = null;

    btnGetVerifyCodeView.setOnClickListener(null);
    btnGetVerifyCodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}

/*
 * Connects a RegisterActivity to its layout. Each field is looked up by id in the source view and
 * assigned. The six clickable views get listeners that forward to the activity's single onClick,
 * which switches on the view id. References to those six views are kept so unbind can detach the
 * listeners. Unbind clears the activity's fields first and then removes the listeners, and a
 * second unbind throws because the target is already null.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.widget.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as cleared.
   */
  private RegisterActivity target;

  /**
   * These six references exist only so unbind can remove each view's listener.
   */
  private View btnGetVerifyCodeView;
  private View ivPwdVisibleView;
  private View ivChooseProtocolView;
  private View tvProtocolView;
  private View tvPersonProtocolView;
  private View btnGoNextView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the window's decor view, so every id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mCtPhoneNum = Utils.findRequiredViewAsType(source, R.id.ctPhoneNum, "field 'mCtPhoneNum'", ClearEditText.class);
    // findRequiredView then castView gives the same view twice: typed for the field, and as a
    // plain View for the listener. A missing id or wrong type throws with the given description.
    View view = Utils.findRequiredView(source, R.id.btnGetVerifyCode, "field 'mBtnGetVerifyCode' and method 'onClick'");
    target.mBtnGetVerifyCode = Utils.castView(view, R.id.btnGetVerifyCode, "field 'mBtnGetVerifyCode'", Button.class);
    btnGetVerifyCodeView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the first has
    // been handled, then passes the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Input fields have no click method and are only assigned.
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'mEtVerifyCode'", EditText.class);
    target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.etRealName, "field 'mEtRealName'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivPwdVisible, "field 'mIvPwdVisible' and method 'onClick'");
    target.mIvPwdVisible = Utils.castView(view, R.id.ivPwdVisible, "field 'mIvPwdVisible'", ImageView.class);
    ivPwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivChooseProtocol, "field 'mIvChooseProtocol' and method 'onClick'");
    target.mIvChooseProtocol = Utils.castView(view, R.id.ivChooseProtocol, "field 'mIvChooseProtocol'", ImageView.class);
    ivChooseProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProtocol, "field 'mTvProtocol' and method 'onClick'");
    target.mTvProtocol = Utils.castView(view, R.id.tvProtocol, "field 'mTvProtocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPersonProtocol, "field 'tvPersonProtocol' and method 'onClick'");
    target.tvPersonProtocol = Utils.castView(view, R.id.tvPersonProtocol, "field 'tvPersonProtocol'", TextView.class);
    tvPersonProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoNext, "field 'mBtnGoNext' and method 'onClick'");
    target.mBtnGoNext = Utils.castView(view, R.id.btnGoNext, "field 'mBtnGoNext'", Button.class);
    btnGoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here rather than on the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCtPhoneNum = null;
    target.mBtnGetVerifyCode = null;
    target.mEtVerifyCode = null;
    target.mEtRealName = null;
    target.mEtPwd = null;
    target.mIvPwdVisible = null;
    target.mIvChooseProtocol = null;
    target.mTvProtocol = null;
    target.tvPersonProtocol = null;
    target.mBtnGoNext = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners, which capture target.
    btnGetVerifyCodeView.setOnClickListener(null);
    btnGetVerifyCodeView = null;
    ivPwdVisibleView.setOnClickListener(null);
    ivPwdVisibleView = null;
    ivChooseProtocolView.setOnClickListener(null);
    ivChooseProtocolView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    tvPersonProtocolView.setOnClickListener(null);
    tvPersonProtocolView = null;
    btnGoNextView.setOnClickListener(null);
    btnGoNextView = null;
  }
}

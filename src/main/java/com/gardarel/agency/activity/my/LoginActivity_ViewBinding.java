/*
 * Connects LoginActivity to its layout. The constructor looks up each required view by id, stores
 * it in the matching activity field, and gives clickable views a listener that forwards to
 * LoginActivity.onClick. Those clickable views are also kept here so unbind can detach their
 * listeners. unbind clears fields and listeners once, and a second call throws.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * This field and the others of its kind hold the clickable views only so unbind can remove their
   * listeners; each pairs with one findRequiredView call in the constructor.
   */
  private View view2131363709;

  private View view2131363608;

  private View view2131361945;

  private View view2131363823;

  private View view2131363557;

  private View view2131363840;

  private View view2131362994;

  private View view2131363220;

  private View view2131362600;

  private View view2131363443;

  private View view2131363435;

  /**
   * Binds against the activity window's decor view, so the content view must already be set when
   * this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and castView fails when the
    // view has another type; the description string names the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btnLogin, "field 'mBtnLogin'", Button.class);
    view2131361945 = view;
    // The debouncing listener collapses rapid repeated clicks, then passes the clicked view to
    // target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two input fields are found and typed in one step and get no listener.
    target.etUsernum = Utils.findRequiredViewAsType(source, R.id.et_usernum, "field 'etUsernum'", ClearEditText.class);
    target.etUserpwd = Utils.findRequiredViewAsType(source, R.id.et_userpwd, "field 'etUserpwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onClick'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    view2131363709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    view2131363608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cooperation, "field 'tvCooperation' and method 'onClick'");
    target.tvCooperation = Utils.castView(view, R.id.tv_cooperation, "field 'tvCooperation'", TextView.class);
    view2131363557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_code_tv, "field 'verifyCodeTv' and method 'onClick'");
    target.verifyCodeTv = Utils.castView(view, R.id.verify_code_tv, "field 'verifyCodeTv'", TextView.class);
    view2131363840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_tv, "field 'passwordTv' and method 'onClick'");
    target.passwordTv = Utils.castView(view, R.id.password_tv, "field 'passwordTv'", TextView.class);
    view2131362994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_verify_code_tv, "field 'sendVerifyCodeTv' and method 'onClick'");
    target.sendVerifyCodeTv = Utils.castView(view, R.id.send_verify_code_tv, "field 'sendVerifyCodeTv'", TextView.class);
    view2131363220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivChooseProtocol, "field 'mIvChooseProtocol' and method 'onClick'");
    target.mIvChooseProtocol = Utils.castView(view, R.id.ivChooseProtocol, "field 'mIvChooseProtocol'", ImageView.class);
    view2131362600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProtocol, "field 'mTvProtocol' and method 'onClick'");
    target.mTvProtocol = Utils.castView(view, R.id.tvProtocol, "field 'mTvProtocol'", TextView.class);
    view2131363443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPersonProtocol, "field 'tvPersonProtocol' and method 'onClick'");
    target.tvPersonProtocol = Utils.castView(view, R.id.tvPersonProtocol, "field 'tvPersonProtocol'", TextView.class);
    view2131363435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // v_cancel has no field in the activity, only a click handler, so this binding keeps the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.v_cancel, "method 'onClick'");
    view2131363823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer reference the layout.
    target.mBtnLogin = null;
    target.etUsernum = null;
    target.etUserpwd = null;
    target.tvRegist = null;
    target.tvForget = null;
    target.tvCooperation = null;
    target.verifyCodeTv = null;
    target.passwordTv = null;
    target.sendVerifyCodeTv = null;
    target.mIvChooseProtocol = null;
    target.mTvProtocol = null;
    target.tvPersonProtocol = null;

    // Removes each click listener, which captures the activity, then drops the stored view.
    view2131363709.setOnClickListener(null);
    view2131363709 = null;
    view2131363608.setOnClickListener(null);
    view2131363608 = null;
    view2131361945.setOnClickListener(null);
    view2131361945 = null;
    view2131363823.setOnClickListener(null);
    view2131363823 = null;
    view2131363557.setOnClickListener(null);
    view2131363557 = null;
    view2131363840.setOnClickListener(null);
    view2131363840 = null;
    view2131362994.setOnClickListener(null);
    view2131362994 = null;
    view2131363220.setOnClickListener(null);
    view2131363220 = null;
    view2131362600.setOnClickListener(null);
    view2131362600 = null;
    view2131363443.setOnClickListener(null);
    view2131363443 = null;
    view2131363435.setOnClickListener(null);
    view2131363435 = null;
  }
}

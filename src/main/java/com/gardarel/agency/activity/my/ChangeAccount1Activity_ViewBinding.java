// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a ChangeAccount1Activity to its phone and verification-code inputs, two buttons and two
 * text labels, and routes clicks on both buttons to onViewClicked with the clicked view. Each
 * button is stored both on the activity and in a private field, so unbind can clear the activity's
 * fields and still detach both listeners. The constructor needs the layout in place, and unbind
 * can run only once.
 */
public class ChangeAccount1Activity_ViewBinding implements Unbinder {
  private ChangeAccount1Activity target;

  private View view7f09012e;

  private View view7f09012f;

  @UiThread
  public ChangeAccount1Activity_ViewBinding(ChangeAccount1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAccount1Activity_ViewBinding(final ChangeAccount1Activity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    // bt_verify is stored and made clickable; castView throws if it is not a Button.
    view = Utils.findRequiredView(source, R.id.bt_verify, "field 'btVerify' and method 'onViewClicked'");
    target.btVerify = Utils.castView(view, R.id.bt_verify, "field 'btVerify'", Button.class);
    view7f09012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share onViewClicked, so the activity must tell them apart by the view it is
        // given.
        target.onViewClicked(p0);
      }
    });
    // btn_done follows the same lookup, cast and listener steps as bt_verify.
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onViewClicked'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
    view7f09012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_hint and tv_warning are display-only and get no listener.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeAccount1Activity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVerifyCode = null;
    target.btVerify = null;
    target.btnDone = null;
    target.tvHint = null;
    target.tvWarning = null;

    // Both listeners are removed before their references are dropped.
    view7f09012e.setOnClickListener(null);
    view7f09012e = null;
    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
  }
}

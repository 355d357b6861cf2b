// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.ClearEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a ChangeAccount2Activity to its phone, code and password inputs and the verify button, and
 * routes clicks on bt_verify and btn_done to onViewClicked with the clicked view. The constructor
 * needs the layout in place; unbind clears four activity fields and two listeners and may run only
 * once.
 */
public class ChangeAccount2Activity_ViewBinding implements Unbinder {
  private ChangeAccount2Activity target;

  private View view7f09012e;

  private View view7f09012f;

  @UiThread
  public ChangeAccount2Activity_ViewBinding(ChangeAccount2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAccount2Activity_ViewBinding(final ChangeAccount2Activity target, View source) {
    this.target = target;

    View view;
    // et_phone must be a ClearEditText; a plain EditText under that id makes the lookup throw
    // IllegalStateException.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_verify, "field 'btVerify' and method 'onViewClicked'");
    target.btVerify = Utils.castView(view, R.id.bt_verify, "field 'btVerify'", Button.class);
    view7f09012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_done gets only a listener here; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onViewClicked'");
    view7f09012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeAccount2Activity target = this.target;
    // Clearing target first makes a repeated unbind throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVerifyCode = null;
    target.etPwd = null;
    target.btVerify = null;

    // Detaching both listeners stops the buttons from calling the unbound activity.
    view7f09012e.setOnClickListener(null);
    view7f09012e = null;
    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
  }
}

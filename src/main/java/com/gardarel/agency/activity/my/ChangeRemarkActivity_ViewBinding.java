// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a ChangeRemarkActivity to its remark input and sends clicks on btnSave to the activity's
 * no-argument onClick. unbind clears the input field and the listener and throws if it is called a
 * second time.
 */
public class ChangeRemarkActivity_ViewBinding implements Unbinder {
  private ChangeRemarkActivity target;

  private View view7f090109;

  @UiThread
  public ChangeRemarkActivity_ViewBinding(ChangeRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeRemarkActivity_ViewBinding(final ChangeRemarkActivity target, View source) {
    this.target = target;

    View view;
    target.changeRemarkEdit = Utils.findRequiredViewAsType(source, R.id.change_remark_edit, "field 'changeRemarkEdit'", EditText.class);
    // btnSave is not stored on the activity, so this private field is its only reference.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    view7f090109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeRemarkActivity target = this.target;
    // The null check rejects a second unbind, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeRemarkEdit = null;

    view7f090109.setOnClickListener(null);
    view7f090109 = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds MsgDetailActivity's three text views for a message's title, date and content; no listeners
 * are set.
 */
public class MsgDetailActivity_ViewBinding implements Unbinder {
  private MsgDetailActivity target;

  @UiThread
  public MsgDetailActivity_ViewBinding(MsgDetailActivity target) {
    // Looks views up from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDetailActivity_ViewBinding(MsgDetailActivity target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if the id is missing or the view is not a
    // TextView.
    target.txtMsgTitle = Utils.findRequiredViewAsType(source, R.id.txtMsgTitle, "field 'txtMsgTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'txtContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDetailActivity target = this.target;
    // Fails on a second unbind, since target is set to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMsgTitle = null;
    target.txtDate = null;
    target.txtContent = null;
  }
}

/*
 * Binds a ProtocolActivity's title bar and protocol text view to its fields, and clears them on
 * unbind. The one-argument constructor searches the window's decor view. Unbind may run only once,
 * because it nulls the target and a second call throws.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.TitleView;

public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity target;

  public ProtocolActivity_ViewBinding(ProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProtocolActivity_ViewBinding(ProtocolActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'mTvProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    ProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvProtocol = null;
  }
}

/*
 * Binds activity_protocol's title bar and text view into PersonProtocolActivity's fields. unbind
 * throws if called twice and otherwise nulls both fields; no listeners are involved.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.TitleView;

/**
 * Binds activity_protocol (shared with ProtocolActivity) to PersonProtocolActivity.
 */
public class PersonProtocolActivity_ViewBinding implements Unbinder {
  private PersonProtocolActivity target;

  /**
   * Uses the window's decor view, so the content view must be set before binding.
   */
  public PersonProtocolActivity_ViewBinding(PersonProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonProtocolActivity_ViewBinding(PersonProtocolActivity target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if titleBar is missing or is not a
    // TitleView.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'mTvProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonProtocolActivity target = this.target;
    // A second unbind fails because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvProtocol = null;
  }
}

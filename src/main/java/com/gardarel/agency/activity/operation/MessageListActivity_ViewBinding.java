/*
 * Looks up MessageListActivity's views under a root view and stores each typed view in the
 * activity's fields; unbind sets those fields back to null. The one-argument constructor uses the
 * window's decor view as that root, so the layout must already be set when it runs.
 */
package com.gardarel.agency.activity.operation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.recycleview.XRecycleView;

/**
 * Binds the title bar and the list of MessageListActivity.
 */
public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  public MessageListActivity_ViewBinding(MessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    // Throws if the id is not in the layout or the view is of another class, with the quoted field
    // name in the message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecycleView.class);
  }

  @Override
  public void unbind() {
    MessageListActivity target = this.target;
    // The target is released only once: a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
  }
}

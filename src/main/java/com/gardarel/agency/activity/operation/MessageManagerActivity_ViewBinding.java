/*
 * Fills MessageManagerActivity's two view fields from a root view and sets them to null in unbind.
 * init and initListener dereference these fields, so binding must happen before either runs.
 */
package com.gardarel.agency.activity.operation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.recycleview.XRecycleView;

/**
 * Binds the title bar and the list of MessageManagerActivity.
 */
public class MessageManagerActivity_ViewBinding implements Unbinder {
  private MessageManagerActivity target;

  public MessageManagerActivity_ViewBinding(MessageManagerActivity target) {
    // The decor view is the root for the lookups, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MessageManagerActivity_ViewBinding(MessageManagerActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecycleView.class);
  }

  @Override
  public void unbind() {
    MessageManagerActivity target = this.target;
    // A second unbind is refused here, because the target was cleared before the fields were.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
  }
}

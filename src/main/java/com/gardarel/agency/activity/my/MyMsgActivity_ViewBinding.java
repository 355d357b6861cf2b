/*
 * Binds the pull-to-refresh message list from the layout into the activity's mPtrlvMsg field and
 * clears it again on unbind().
 */
package com.gardarel.agency.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshListView;

public class MyMsgActivity_ViewBinding implements Unbinder {
  private MyMsgActivity target;

  public MyMsgActivity_ViewBinding(MyMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMsgActivity_ViewBinding(MyMsgActivity target, View source) {
    this.target = target;

    // The lookup is required, so a layout without ptrlvMsg, or one where it has another type,
    // throws here.
    target.mPtrlvMsg = Utils.findRequiredViewAsType(source, R.id.ptrlvMsg, "field 'mPtrlvMsg'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    MyMsgActivity target = this.target;
    // A second unbind() throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrlvMsg = null;
  }
}

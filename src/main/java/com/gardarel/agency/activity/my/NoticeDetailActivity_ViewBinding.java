/*
 * Binds six views of the notice detail layout into the activity's fields and connects the
 * relDetailHouse view's click to the activity's no-argument onClick(). Every lookup is required,
 * so a missing id or a wrong view type throws. unbind() clears the fields, removes the listener
 * and can run only once.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  /**
   * Keeps the clickable view so unbind() can remove its listener.
   */
  private View view7f0a0521;

  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.txtNoticeDetailTitle = Utils.findRequiredViewAsType(source, R.id.txtNoticeDetailTitle, "field 'txtNoticeDetailTitle'", TextView.class);
    target.txtNoticeDetailTime = Utils.findRequiredViewAsType(source, R.id.txtNoticeDetailTime, "field 'txtNoticeDetailTime'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.txtDetailHousePrice = Utils.findRequiredViewAsType(source, R.id.txtDetailHousePrice, "field 'txtDetailHousePrice'", TextView.class);
    target.txtDetailHouseTitle = Utils.findRequiredViewAsType(source, R.id.txtDetailHouseTitle, "field 'txtDetailHouseTitle'", TextView.class);
    target.frameDynamicHouse = Utils.findRequiredViewAsType(source, R.id.frameDynamicHouse, "field 'frameDynamicHouse'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.relDetailHouse, "method 'onClick'");
    view7f0a0521 = view;
    // Uses the debouncing listener, so a repeat tap arriving while an earlier one is still being
    // handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click view itself is not passed on, because the activity's handler takes no
        // arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // After the first unbind() the target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNoticeDetailTitle = null;
    target.txtNoticeDetailTime = null;
    target.webView = null;
    target.txtDetailHousePrice = null;
    target.txtDetailHouseTitle = null;
    target.frameDynamicHouse = null;

    // Detaching the listener releases the binding's hold on the activity through the anonymous
    // listener.
    view7f0a0521.setOnClickListener(null);
    view7f0a0521 = null;
  }
}

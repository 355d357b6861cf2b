// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.uuniversity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import com.gardarel.agency.widget.ArticleWebView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills ArticleDetailActivity's web view, bottom bar, apply button and two text views from the
 * root view. Clicks on tv_apply and on one more view forward to target.onClick; unbind clears the
 * fields and removes both listeners.
 */
public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  /**
   * Holds tv_apply's view only so unbind can remove its listener.
   */
  private View view7f090117;

  /**
   * Holds the second clicked view, which has no field, for the same removal in unbind.
   */
  private View view7f0a01e7;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.articleWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'articleWebView'", ArticleWebView.class);
    // bottomLayout is looked up by the fl_apply id and must be a LinearLayout, or the lookup
    // throws.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.fl_apply, "field 'bottomLayout'", LinearLayout.class);
    // Found as a plain View first, so it can be cast into tvApply and also receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The id here is a numeric literal, not an R.id constant; the view gets no field and only
    // forwards clicks to onClick.
    view = Utils.findRequiredView(source, 2131362279, "method 'onClick'");
    view7f0a01e7 = view;
    // The debouncing listener ignores a click that comes right after another one, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleWebView = null;
    target.bottomLayout = null;
    target.tvApply = null;
    target.tvState = null;
    target.tvTime = null;

    // With the listeners removed, the views no longer call into the released activity.
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
    view7f0a01e7.setOnClickListener(null);
    view7f0a01e7 = null;
  }
}

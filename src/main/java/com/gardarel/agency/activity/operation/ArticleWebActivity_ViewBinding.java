// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.operation;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ArticleWebActivity's web view, progress bar and frame layout; no listeners are set.
 */
public class ArticleWebActivity_ViewBinding implements Unbinder {
  private ArticleWebActivity target;

  @UiThread
  public ArticleWebActivity_ViewBinding(ArticleWebActivity target) {
    // Looks the views up from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleWebActivity_ViewBinding(ArticleWebActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is missing or the
    // type differs.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleWebActivity target = this.target;
    // Throws on a repeated unbind; target is cleared just after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the WebView reference here only clears the field; any teardown of the WebView
    // itself is left to the activity.
    target.mWebView = null;
    target.mProgressBar = null;
    target.mFrameLayout = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.fragment.operation;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import com.gardarel.agencylib.recycleview.XRecycleView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ArticleCollectionFragment's list and its delete-all text to fields and sends clicks on
 * that text to the fragment's onClick. unbind nulls both fields and removes the listener.
 */
public class ArticleCollectionFragment_ViewBinding implements Unbinder {
  private ArticleCollectionFragment target;

  /**
   * Kept so unbind can remove the listener even after the fragment's tvDeleteAll has been nulled.
   */
  private View view7f09045d;

  @UiThread
  public ArticleCollectionFragment_ViewBinding(final ArticleCollectionFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mXRecycleView, "field 'mRecycleView'", XRecycleView.class);
    // Looked up once and then cast, so the field and the listener refer to the same view; a
    // missing or non-TextView tv_delete_all throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.tv_delete_all, "field 'tvDeleteAll' and method 'onClick'");
    target.tvDeleteAll = Utils.castView(view, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
    view7f09045d = view;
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
    ArticleCollectionFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.tvDeleteAll = null;

    view7f09045d.setOnClickListener(null);
    view7f09045d = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.operation;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.ClearEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills SearchInfoActivity's search container, search field and list from the root view. img_back
 * and tv_confirm have no fields; they only forward their clicks to target.onClick.
 */
public class SearchInfoActivity_ViewBinding implements Unbinder {
  private SearchInfoActivity target;

  /**
   * This field and the next one hold the two clicked views only so unbind can remove their
   * listeners.
   */
  private View view7f0901e6;

  private View view7f09010a;

  @UiThread
  public SearchInfoActivity_ViewBinding(SearchInfoActivity target) {
    // The window's decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchInfoActivity_ViewBinding(final SearchInfoActivity target, View source) {
    this.target = target;

    View view;
    target.rlSearchContainer = Utils.findRequiredViewAsType(source, R.id.rl_search_container, "field 'rlSearchContainer'", RelativeLayout.class);
    target.headSearchTv = Utils.findRequiredViewAsType(source, R.id.head_search_tv, "field 'headSearchTv'", ClearEditText.class);
    // Typed as RecyclerView, so the layout's recyclerView must be one or a subclass, or the lookup
    // throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view7f0901e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both listeners call the same onClick, which must separate back and confirm by the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view7f09010a = view;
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
    SearchInfoActivity target = this.target;
    // Unbinding twice throws here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSearchContainer = null;
    target.headSearchTv = null;
    target.recyclerView = null;

    // The listeners are removed after the fields are cleared, so no later click reaches the
    // activity.
    view7f0901e6.setOnClickListener(null);
    view7f0901e6 = null;
    view7f09010a.setOnClickListener(null);
    view7f09010a = null;
  }
}

/*
 * Connects SearchArticleActivity's annotated fields and click handler to views found under a root
 * view, and undoes that in unbind. The constructor assigns the three view fields and installs
 * debouncing listeners on the confirm and back views that forward to onClick; it keeps those two
 * views so unbind can remove the listeners.
 */
package com.gardarel.agency.activity.operation;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.widget.ClearEditText;

public class SearchArticleActivity_ViewBinding implements Unbinder {
  private SearchArticleActivity target;

  private View tvConfirmView;
  private View imgBackView;

  public SearchArticleActivity_ViewBinding(SearchArticleActivity target) {
    // Uses the window's decor view as the root in which the bound ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public SearchArticleActivity_ViewBinding(final SearchArticleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecycleView.class);
    target.rlSearchContainer = Utils.findRequiredViewAsType(source, R.id.rl_search_container, "field 'rlSearchContainer'", RelativeLayout.class);
    target.headSearchTv = Utils.findRequiredViewAsType(source, R.id.head_search_tv, "field 'headSearchTv'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchArticleActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.rlSearchContainer = null;
    target.headSearchTv = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}

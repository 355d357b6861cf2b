/*
 * Binds StoreStatisticsActivity's edit box, cancel text and list fields by view id from a source
 * view. It also routes clicks on the cancel text to the activity's onClick. The cancel view is
 * kept so unbind can remove its listener. The one-argument constructor uses the window's decor
 * view as the source.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.widget.ClearEditText;

public class StoreStatisticsActivity_ViewBinding implements Unbinder {
  private StoreStatisticsActivity target;

  private View tvSearchCancelView;

  public StoreStatisticsActivity_ViewBinding(StoreStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreStatisticsActivity_ViewBinding(final StoreStatisticsActivity target, View source) {
    this.target = target;

    target.editInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'editInput'", ClearEditText.class);
    // The description string is used in the error thrown if the id is absent from the layout.
    View view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onClick'");
    target.tvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    tvSearchCancelView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycleView'", XRecycleView.class);
  }

  @Override
  public void unbind() {
    StoreStatisticsActivity target = this.target;
    // Unbinding a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editInput = null;
    target.tvSearchCancel = null;
    target.recycleView = null;

    tvSearchCancelView.setOnClickListener(null);
    tvSearchCancelView = null;
  }
}

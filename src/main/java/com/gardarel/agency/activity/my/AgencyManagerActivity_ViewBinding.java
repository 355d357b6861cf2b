/*
 * Binds the search box, the cancel text and the recycler list of an AgencyManagerActivity to its
 * fields, and sends clicks on the cancel text to the activity's onClick through a debouncing
 * listener; unbind later clears those fields and takes the listener off again.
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

public class AgencyManagerActivity_ViewBinding implements Unbinder {
  private AgencyManagerActivity target;

  private View tvSearchCancelView;

  /**
   * Binds against the activity's window decor view, so the content layout must already be set when
   * this runs, or the required lookups throw.
   */
  public AgencyManagerActivity_ViewBinding(AgencyManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgencyManagerActivity_ViewBinding(final AgencyManagerActivity target, View source) {
    this.target = target;

    target.mCetSearch = Utils.findRequiredViewAsType(source, R.id.cetSearch, "field 'mCetSearch'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSearchCancel, "field 'mTvSearchCancel' and method 'onClick'");
    target.mTvSearchCancel = Utils.castView(view, R.id.tvSearchCancel, "field 'mTvSearchCancel'", TextView.class);
    // The raw view is kept so that unbind can still remove its listener after the activity's field
    // has been nulled.
    tvSearchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mXRecycleView, "field 'mRecycleView'", XRecycleView.class);
  }

  @Override
  public void unbind() {
    AgencyManagerActivity target = this.target;
    // Because target is cleared on the first call, a second unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCetSearch = null;
    target.mTvSearchCancel = null;
    target.mRecycleView = null;

    tvSearchCancelView.setOnClickListener(null);
    tvSearchCancelView = null;
  }
}

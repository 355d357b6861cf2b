/*
 * Assigns the fragment's mRecycleView to the layout view with id mXRecycleView, throwing if it is
 * missing or not an XRecycleView. unbind nulls the field again and may run only once.
 */
package com.gardarel.agency.fragment.orders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.recycleview.XRecycleView;

public class SongTaOrdersFragment_ViewBinding implements Unbinder {
  private SongTaOrdersFragment target;

  public SongTaOrdersFragment_ViewBinding(SongTaOrdersFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mXRecycleView, "field 'mRecycleView'", XRecycleView.class);
  }

  @Override
  public void unbind() {
    SongTaOrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}

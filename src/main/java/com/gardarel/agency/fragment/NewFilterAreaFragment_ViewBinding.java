/*
 * Binds the fragment's two tab labels and four grids from the inflated layout by id and expected
 * type, and unbind() clears those same fields.
 */
package com.gardarel.agency.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class NewFilterAreaFragment_ViewBinding implements Unbinder {
  private NewFilterAreaFragment target;

  /**
   * findRequiredViewAsType fails if a view id is missing or has the wrong type, naming the field
   * in its message.
   */
  public NewFilterAreaFragment_ViewBinding(NewFilterAreaFragment target, View source) {
    this.target = target;

    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mTvMetro = Utils.findRequiredViewAsType(source, R.id.tv_merto, "field 'mTvMetro'", TextView.class);
    target.mGvArea = Utils.findRequiredViewAsType(source, R.id.gvAreaOne, "field 'mGvArea'", GridView.class);
    target.mGvRegion = Utils.findRequiredViewAsType(source, R.id.gvAreaTwo, "field 'mGvRegion'", GridView.class);
    target.mGvSubwayLine = Utils.findRequiredViewAsType(source, R.id.gvMetroOne, "field 'mGvSubwayLine'", GridView.class);
    target.mGvSubwayStation = Utils.findRequiredViewAsType(source, R.id.gvMetroTwo, "field 'mGvSubwayStation'", GridView.class);
  }

  @Override
  public void unbind() {
    NewFilterAreaFragment target = this.target;
    // Calling unbind() a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvArea = null;
    target.mTvMetro = null;
    target.mGvArea = null;
    target.mGvRegion = null;
    target.mGvSubwayLine = null;
    target.mGvSubwayStation = null;
  }
}

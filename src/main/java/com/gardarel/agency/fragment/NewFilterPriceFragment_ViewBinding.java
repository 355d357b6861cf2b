/*
 * Connects NewFilterPriceFragment to its layout: the constructor looks up the two tab titles and
 * the two grids by id and stores them in the fragment's fields, and unbind clears those fields
 * again. Each lookup throws if the view is missing or of another type, and a second unbind throws
 * because target is already null.
 */
package com.gardarel.agency.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class NewFilterPriceFragment_ViewBinding implements Unbinder {
  private NewFilterPriceFragment target;

  public NewFilterPriceFragment_ViewBinding(NewFilterPriceFragment target, View source) {
    this.target = target;

    target.mTvAverage = Utils.findRequiredViewAsType(source, R.id.tv_average_price, "field 'mTvAverage'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotal'", TextView.class);
    target.mGvAverage = Utils.findRequiredViewAsType(source, R.id.gvAverage, "field 'mGvAverage'", GridView.class);
    target.mGvTotal = Utils.findRequiredViewAsType(source, R.id.gvTotal, "field 'mGvTotal'", GridView.class);
  }

  @Override
  public void unbind() {
    NewFilterPriceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAverage = null;
    target.mTvTotal = null;
    target.mGvAverage = null;
    target.mGvTotal = null;
  }
}

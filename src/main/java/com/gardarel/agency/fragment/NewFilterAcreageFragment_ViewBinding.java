/*
 * Finds the grid in the inflated source view and assigns it to the fragment's field on
 * construction; unbind clears that field again.
 */
package com.gardarel.agency.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.AutoSizeGridView;

/**
 * Butter Knife binding for the acreage grid (gvSell of fragment_filter_type_new).
 */
public class NewFilterAcreageFragment_ViewBinding implements Unbinder {
  private NewFilterAcreageFragment target;

  public NewFilterAcreageFragment_ViewBinding(NewFilterAcreageFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming mGvAcreage if gvSell is missing or is not an
    // AutoSizeGridView.
    target.mGvAcreage = Utils.findRequiredViewAsType(source, R.id.gvSell, "field 'mGvAcreage'", AutoSizeGridView.class);
  }

  @Override
  public void unbind() {
    NewFilterAcreageFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvAcreage = null;
  }
}

/*
 * Binds the two price grids of FilterPriceFragment from an inflated layout and clears them again.
 * The constructor looks up each view by id and fails if it is missing or of another type; unbind
 * nulls both fields and throws if called a second time.
 */
package com.gardarel.agency.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.AutoSizeGridView;

public class FilterPriceFragment_ViewBinding implements Unbinder {
    private FilterPriceFragment target;

    public FilterPriceFragment_ViewBinding(FilterPriceFragment target, View source) {
        this.target = target;

        target.mGvAverage = Utils.findRequiredViewAsType(source, R.id.gvAverage, "field 'mGvAverage'", AutoSizeGridView.class);
        target.mGvTotal = Utils.findRequiredViewAsType(source, R.id.gvTotal, "field 'mGvTotal'", AutoSizeGridView.class);
    }

    @Override
    public void unbind() {
        FilterPriceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGvAverage = null;
        target.mGvTotal = null;
    }
}

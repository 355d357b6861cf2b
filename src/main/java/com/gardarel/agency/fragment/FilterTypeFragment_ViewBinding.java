/*
 * Binds the property-type and house-type grids of FilterTypeFragment from an inflated layout and
 * clears them again. The constructor looks up each view by id and fails if it is missing or of
 * another type; unbind nulls both fields and throws if it is called a second time.
 */
package com.gardarel.agency.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.AutoSizeGridView;

public class FilterTypeFragment_ViewBinding implements Unbinder {
    private FilterTypeFragment target;

    public FilterTypeFragment_ViewBinding(FilterTypeFragment target, View source) {
        this.target = target;

        target.mGvPropertyType = Utils.findRequiredViewAsType(source, R.id.gvTenement, "field 'mGvPropertyType'", AutoSizeGridView.class);
        target.mGvHouseType = Utils.findRequiredViewAsType(source, R.id.gvSell, "field 'mGvHouseType'", AutoSizeGridView.class);
    }

    @Override
    public void unbind() {
        FilterTypeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGvPropertyType = null;
        target.mGvHouseType = null;
    }
}

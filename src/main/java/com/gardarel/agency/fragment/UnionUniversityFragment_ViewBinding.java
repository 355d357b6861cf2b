/*
 * Binds the fragment's smoothListView field to the view with id listView on construction, failing
 * when it is missing; unbind clears that field and drops the target, so a second unbind throws.
 */
package com.gardarel.agency.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.SmoothListView.SmoothListView;

public class UnionUniversityFragment_ViewBinding implements Unbinder {
    private UnionUniversityFragment target;

    public UnionUniversityFragment_ViewBinding(UnionUniversityFragment target, View source) {
        this.target = target;

        target.smoothListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'smoothListView'", SmoothListView.class);

    }

    @Override
    public void unbind() {
        UnionUniversityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smoothListView = null;

    }
}

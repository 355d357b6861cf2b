/*
 * Connects the layout to StoreFragment in ButterKnife's binding form: the constructor finds the
 * five views in the source view and stores them in the fragment's package-private fields, and puts
 * a debounced click listener on the search row that calls StoreFragment.onClick. unbind clears the
 * fields and that listener, and throws if it is called a second time.
 */
package com.gardarel.agency.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.smoothlistview.StoreFilterView;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.SmoothListView.SmoothListView;

public class StoreFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so null means the bindings are gone.
     */
    private StoreFragment target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View headSearchRlView;

    public StoreFragment_ViewBinding(final StoreFragment target, View source) {
        this.target = target;

        target.smoothListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'smoothListView'", SmoothListView.class);
        target.rlSearchContainer = Utils.findRequiredViewAsType(source, R.id.rl_search_container, "field 'rlSearchContainer'", RelativeLayout.class);
        // One lookup serves both the field and the click method, and the error text names both.
        View view = Utils.findRequiredView(source, R.id.head_search_rl, "field 'rlHeadSearch' and method 'onClick'");
        target.rlHeadSearch = Utils.castView(view, R.id.head_search_rl, "field 'rlHeadSearch'", RelativeLayout.class);
        headSearchRlView = view;
        // Repeated clicks in quick succession are dropped before reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.headSearchTv = Utils.findRequiredViewAsType(source, R.id.head_search_tv, "field 'headSearchTv'", ClearEditText.class);
        target.tabListFilter = Utils.findRequiredViewAsType(source, R.id.tab_list_filter, "field 'tabListFilter'", StoreFilterView.class);
    }

    @Override
    public void unbind() {
        StoreFragment target = this.target;
        // A second unbind fails instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smoothListView = null;
        target.rlSearchContainer = null;
        target.rlHeadSearch = null;
        target.headSearchTv = null;
        target.tabListFilter = null;

        headSearchRlView.setOnClickListener(null);
        headSearchRlView = null;
    }
}

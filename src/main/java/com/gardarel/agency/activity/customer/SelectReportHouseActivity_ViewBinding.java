/*
 * Connects SelectReportHouseActivity to its layout. The constructor finds each required view,
 * stores it in the activity's fields and gives five of them a debouncing click listener that calls
 * the activity's onClick. The views carrying listeners are kept here so that unbind can detach
 * them again. unbind clears the activity's view fields and those listeners, and throws if it is
 * called twice.
 */
package com.gardarel.agency.activity.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshListView;
import com.gardarel.agencylib.widget.ClearEditText;

public class SelectReportHouseActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which is how a repeat unbind is
     * detected.
     */
    private SelectReportHouseActivity target;

    /**
     * Views that hold a click listener, kept only so unbind can remove it.
     */
    private View tvLocationView;
    private View llSelectAreaView;
    private View rlCollectContainerView;
    private View tvSearchCancelView;
    private View llConfirmView;

    public SelectReportHouseActivity_ViewBinding(SelectReportHouseActivity target) {
        // Searches the whole window, so the layout must already be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    public SelectReportHouseActivity_ViewBinding(final SelectReportHouseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the description string names the field in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
        target.mIvStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'mIvStart'", ImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tvLocation, "field 'mTvLocation' and method 'onClick'");
        target.mTvLocation = Utils.castView(view, R.id.tvLocation, "field 'mTvLocation'", TextView.class);
        tvLocationView = view;
        // DebouncingOnClickListener drops a second tap that comes before the next frame, so a
        // quick double tap on these views calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mTvAllArea = Utils.findRequiredViewAsType(source, R.id.tvAllArea, "field 'mTvAllArea'", TextView.class);

        view = Utils.findRequiredView(source, R.id.llSelectArea, "field 'mLlSelectArea' and method 'onClick'");
        target.mLlSelectArea = Utils.castView(view, R.id.llSelectArea, "field 'mLlSelectArea'", LinearLayout.class);
        llSelectAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rlCollectContainer, "field 'mRlCollectContainer' and method 'onClick'");
        target.mRlCollectContainer = Utils.castView(view, R.id.rlCollectContainer, "field 'mRlCollectContainer'", RelativeLayout.class);
        rlCollectContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mPtrlvSelectHouse = Utils.findRequiredViewAsType(source, R.id.ptrlvSelectHouse, "field 'mPtrlvSelectHouse'", PullToRefreshListView.class);
        target.mTvReportHouseNum = Utils.findRequiredViewAsType(source, R.id.tvReportHouseNum, "field 'mTvReportHouseNum'", TextView.class);
        target.mCetSearch = Utils.findRequiredViewAsType(source, R.id.cetSearch, "field 'mCetSearch'", ClearEditText.class);

        view = Utils.findRequiredView(source, R.id.tvSearchCancel, "field 'mTvSearchCancel' and method 'onClick'");
        target.mTvSearchCancel = Utils.castView(view, R.id.tvSearchCancel, "field 'mTvSearchCancel'", TextView.class);
        tvSearchCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mLlEmptyContainer = Utils.findRequiredViewAsType(source, R.id.llEmptyContainer, "field 'mLlEmptyContainer'", LinearLayout.class);

        // llConfirm has no field in the activity; it is looked up only to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.llConfirm, "method 'onClick'");
        llConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectReportHouseActivity target = this.target;
        // A second unbind fails here instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views.
        target.mTitleBar = null;
        target.mIvStart = null;
        target.mTvLocation = null;
        target.mTvAllArea = null;
        target.mLlSelectArea = null;
        target.mRlCollectContainer = null;
        target.mPtrlvSelectHouse = null;
        target.mTvReportHouseNum = null;
        target.mCetSearch = null;
        target.mTvSearchCancel = null;
        target.mLlEmptyContainer = null;

        // Detaching the listeners removes each view's link back to the activity.
        tvLocationView.setOnClickListener(null);
        tvLocationView = null;
        llSelectAreaView.setOnClickListener(null);
        llSelectAreaView = null;
        rlCollectContainerView.setOnClickListener(null);
        rlCollectContainerView = null;
        tvSearchCancelView.setOnClickListener(null);
        tvSearchCancelView = null;
        llConfirmView.setOnClickListener(null);
        llConfirmView = null;
    }
}

/*
 * Binds HouseMapActivity's three annotated view fields and wires the seven category views to its
 * onClick, then undoes all of this in unbind. The one-argument constructor uses the window's decor
 * view as the root, so it must run after the content view is set, or the required lookups throw.
 * Each listener is a ButterKnife debouncing listener, so rapid repeat taps are dropped before they
 * reach the activity. unbind can run only once.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.gardarel.agency.R;

public class HouseMapActivity_ViewBinding implements Unbinder {
    private HouseMapActivity target;

    /**
     * Each field keeps one category view so unbind can detach its listener; the pairing is set in
     * the constructor, e.g. the bus view is stored in view2131363088.
     */
    private View view2131363090;
    private View view2131363092;
    private View view2131363093;
    private View view2131363089;
    private View view2131363091;
    private View view2131363088;
    private View view2131363094;

    public HouseMapActivity_ViewBinding(HouseMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HouseMapActivity_ViewBinding(final HouseMapActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class, naming the quoted field in the message.
        target.houseMapMapview = Utils.findRequiredViewAsType(source, R.id.house_map_mapview, "field 'houseMapMapview'", MapView.class);
        target.mapTitleBack = Utils.findRequiredViewAsType(source, R.id.map_title_back, "field 'mapTitleBack'", ImageView.class);
        target.mapTitleNavi = Utils.findRequiredViewAsType(source, R.id.map_title_navi, "field 'mapTitleNavi'", TextView.class);
        // The local view is reused for every lookup; the copy saved in the matching field is what
        // unbind later clears.
        view = Utils.findRequiredView(source, R.id.radioBDBus, "method 'onClick'");
        view2131363088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radioBDMetro, "method 'onClick'");
        view2131363090 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radioBDSchool, "method 'onClick'");
        view2131363093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radioBDBuild, "method 'onClick'");
        view2131363089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radioBDHospital, "method 'onClick'");
        view2131363092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radioBDBank, "method 'onClick'");
        view2131363091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radioBDShopping, "method 'onClick'");
        view2131363094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HouseMapActivity target = this.target;
        // A second call throws instead of proceeding on references that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.houseMapMapview = null;
        target.mapTitleBack = null;
        target.mapTitleNavi = null;

        // Listeners are detached before each reference is dropped, since once nulled the view can
        // no longer be reached from here.
        view2131363088.setOnClickListener(null);
        view2131363088 = null;
        view2131363090.setOnClickListener(null);
        view2131363090 = null;
        view2131363093.setOnClickListener(null);
        view2131363093 = null;
        view2131363089.setOnClickListener(null);
        view2131363089 = null;
        view2131363092.setOnClickListener(null);
        view2131363092 = null;
        view2131363091.setOnClickListener(null);
        view2131363091 = null;
        view2131363094.setOnClickListener(null);
        view2131363094 = null;
    }
}

/*
 * Connects HouseFormActivity's annotated fields to the views found under a root view, and routes
 * clicks on six of those views to the activity's single onClick through debouncing listeners. The
 * one-argument constructor takes the window's decor view as that root. unbind clears every field
 * it set, detaches the six listeners, and throws if called a second time.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.AutoSizeListView;
import com.gardarel.agencylib.widget.ZoomScrollView;

/**
 * Holds the target activity plus the six clickable views, because unbind needs those views to
 * detach their listeners after the activity's fields are cleared.
 */
public class HouseFormActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private HouseFormActivity target;

    /**
     * One reference per clickable view, kept only so unbind can remove its click listener.
     */
    private View view7f0a01f6;
    private View view7f0a01f7;
    private View view7f0a01f8;
    private View view7f0a01ef;
    private View view7f0a01f0;
    private View view7f0a025a;

    public HouseFormActivity_ViewBinding(HouseFormActivity target) {
        // Uses the whole window content as the search root, so every bound id must appear
        // somewhere in the activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public HouseFormActivity_ViewBinding(final HouseFormActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has a different type;
        // the description string names the field in that error.
        target.hosueFormTitleRl = Utils.findRequiredViewAsType(source, R.id.hosue_form_title_rl, "field 'hosueFormTitleRl'", RelativeLayout.class);
        target.houseFormLv = Utils.findRequiredViewAsType(source, R.id.house_form_lv, "field 'houseFormLv'", AutoSizeListView.class);
        target.houseFormSv = Utils.findRequiredViewAsType(source, R.id.house_form_sv, "field 'houseFormSv'", ZoomScrollView.class);
        target.houseFormTitle = Utils.findRequiredViewAsType(source, R.id.form_title_tv, "field 'houseFormTitle'", TextView.class);
        target.houseFormTitleImg = Utils.findRequiredViewAsType(source, R.id.house_form_title_img, "field 'houseFormTitleImg'", ImageView.class);
        target.houseFormTitleTv = Utils.findRequiredViewAsType(source, R.id.house_form_title_tv, "field 'houseFormTitleTv'", TextView.class);
        // For clickable views the lookup and the cast are separate steps, and the description
        // names both the field and the onClick method that depend on the view.
        view = Utils.findRequiredView(source, R.id.form_title_back, "field 'formTitleBack' and method 'onClick'");
        target.formTitleBack = Utils.castView(view, R.id.form_title_back, "field 'formTitleBack'", ImageView.class);
        view7f0a01f6 = view;
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // reset, so a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same onClick, which tells the views apart by id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.form_title_edit, "field 'formTitleEdit' and method 'onClick'");
        target.formTitleEdit = Utils.castView(view, R.id.form_title_edit, "field 'formTitleEdit'", ImageView.class);
        view7f0a01f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.form_title_share, "field 'formTitleShare' and method 'onClick'");
        target.formTitleShare = Utils.castView(view, R.id.form_title_share, "field 'formTitleShare'", ImageView.class);
        view7f0a01f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound without a listener: the count label only shows text.
        target.formHousesAll = Utils.findRequiredViewAsType(source, R.id.form_houses_all_tv, "field 'formHousesAll'", TextView.class);
        view = Utils.findRequiredView(source, R.id.form_houses_edit, "field 'formHousesEdit' and method 'onClick'");
        target.formHousesEdit = Utils.castView(view, R.id.form_houses_edit, "field 'formHousesEdit'", TextView.class);
        view7f0a01ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.form_houses_select, "field 'formHousesSelect' and method 'onClick'");
        target.formHousesSelect = Utils.castView(view, R.id.form_houses_select, "field 'formHousesSelect'", ImageView.class);
        view7f0a01f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hosue_form_delete, "field 'hosueFormDelete' and method 'onClick'");
        target.hosueFormDelete = Utils.castView(view, R.id.hosue_form_delete, "field 'hosueFormDelete'", TextView.class);
        view7f0a025a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.hosueFormDeleteRl = Utils.findRequiredViewAsType(source, R.id.hosue_form_delete_rl, "field 'hosueFormDeleteRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HouseFormActivity target = this.target;
        // A second unbind is an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.hosueFormTitleRl = null;
        target.houseFormLv = null;
        target.houseFormSv = null;
        target.houseFormTitle = null;
        target.houseFormTitleImg = null;
        target.houseFormTitleTv = null;
        target.formTitleBack = null;
        target.formTitleEdit = null;
        target.formTitleShare = null;
        target.formHousesAll = null;
        target.formHousesEdit = null;
        target.formHousesSelect = null;
        target.hosueFormDelete = null;
        target.hosueFormDeleteRl = null;

        // Each listener is removed before its reference is dropped, since the listener holds the
        // target activity.
        view7f0a01f6.setOnClickListener(null);
        view7f0a01f6 = null;
        view7f0a01f7.setOnClickListener(null);
        view7f0a01f7 = null;
        view7f0a01f8.setOnClickListener(null);
        view7f0a01f8 = null;
        view7f0a01ef.setOnClickListener(null);
        view7f0a01ef = null;
        view7f0a01f0.setOnClickListener(null);
        view7f0a01f0 = null;
        view7f0a025a.setOnClickListener(null);
        view7f0a025a = null;
    }
}

/*
 * Points SettlementDetailActivity's bound fields at views in its layout and routes clicks on the
 * refuse, advance-refuse and affirm views to its onClick. Views are looked up under the decor view
 * or a given root. unbind clears the fields and listeners and may run only once.
 */
package com.gardarel.agency.activity.settlement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.recycleview.XRecycleView;

public class SettlementDetailActivity_ViewBinding implements Unbinder {
    private SettlementDetailActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on; the two
     * fields below serve the same purpose.
     */
    private View view7f0a03ef;

    private View view7f0a03f0;

    private View view7f0a06a0;

    public SettlementDetailActivity_ViewBinding(SettlementDetailActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public SettlementDetailActivity_ViewBinding(final SettlementDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in the message.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.xRecycleView, "field 'mRecycleView'", XRecycleView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_refuse, "field 'llRefuse' and method 'onClick'");
        target.llRefuse = Utils.castView(view, R.id.ll_refuse, "field 'llRefuse'", LinearLayout.class);
        view7f0a03ef = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
        // dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_refuse_dy, "field 'llRefuseDy' and method 'onClick'");
        target.llRefuseDy = Utils.castView(view, R.id.ll_refuse_dy, "field 'llRefuseDy'", LinearLayout.class);
        view7f0a03f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_affirm, "field 'tvAffirm' and method 'onClick'");
        target.tvAffirm = Utils.castView(view, R.id.tv_affirm, "field 'tvAffirm'", TextView.class);
        view7f0a06a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettlementDetailActivity target = this.target;
        // A second call throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
        target.llBottom = null;
        target.llRefuse = null;
        target.llRefuseDy = null;
        target.tvAffirm = null;

        view7f0a03ef.setOnClickListener(null);
        view7f0a03ef = null;
        view7f0a03f0.setOnClickListener(null);
        view7f0a03f0 = null;
        view7f0a06a0.setOnClickListener(null);
        view7f0a06a0 = null;
    }
}

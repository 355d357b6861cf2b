/*
 * Connects AboutActivity to its layout: the constructor looks up the required views, stores them
 * in the activity's fields and routes taps on five views to AboutActivity.onClick. unbind() undoes
 * this once, clearing the activity fields and detaching every click listener so the views no
 * longer reference the activity. The one-argument constructor uses the window's decor view as the
 * lookup root, so the content view must already be set.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind and serves as the guard against unbinding twice.
     */
    private AboutActivity target;

    /**
     * Clickable views are kept so unbind can remove their listeners; of these, only tvTel also
     * fills an activity field.
     */
    private View viewTel;
    private View viewBtnUpdate;
    private View viewRlGoHtml;
    private View viewRlProtocol;
    private View viewRlPersonProtocol;

    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name if the id is missing or has
        // another type, so the layout must contain every one of these views.
        target.mTvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tvCurrentVersion, "field 'mTvCurrentVersion'", TextView.class);
        target.mLlUpdateContainer = Utils.findRequiredViewAsType(source, R.id.llUpdateContainer, "field 'mLlUpdateContainer'", LinearLayout.class);
        target.mTvAboutDesc = Utils.findRequiredViewAsType(source, R.id.tvAboutDesc, "field 'mTvAboutDesc'", TextView.class);
        // tvTel is both a bound field and a click target, so it is looked up once and then cast.
        View view = Utils.findRequiredView(source, R.id.tvTel, "field 'mTvTel' and method 'onClick'");
        target.mTvTel = Utils.castView(view, R.id.tvTel, "field 'mTvTel'", TextView.class);
        viewTel = view;
        // Debouncing listeners drop rapid repeated taps before forwarding to onClick, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'mTvProtocol'", TextView.class);
        target.mTvPersonProtocol = Utils.findRequiredViewAsType(source, R.id.tvPersonProtocol, "field 'mTvPersonProtocol'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btnUpdate, "method 'onClick'");
        viewBtnUpdate = view;
        viewBtnUpdate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlGoHtml, "method 'onClick'");
        viewRlGoHtml = view;
        viewRlGoHtml.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlProtocol, "method 'onClick'");
        viewRlProtocol = view;
        viewRlProtocol.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlPersonProtocol, "method 'onClick'");
        viewRlPersonProtocol = view;
        viewRlPersonProtocol.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mTvCurrentVersion = null;
        target.mLlUpdateContainer = null;
        target.mTvAboutDesc = null;
        target.mTvTel = null;
        target.mTvProtocol = null;
        target.mTvPersonProtocol = null;

        viewTel.setOnClickListener(null);
        viewTel = null;
        viewBtnUpdate.setOnClickListener(null);
        viewBtnUpdate = null;
        viewRlGoHtml.setOnClickListener(null);
        viewRlGoHtml = null;
        viewRlProtocol.setOnClickListener(null);
        viewRlProtocol = null;
        viewRlPersonProtocol.setOnClickListener(null);
        viewRlPersonProtocol = null;
    }
}

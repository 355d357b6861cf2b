/*
 * Binds the logout button of a LogoutActivity to its onClick method and can undo that binding. The
 * constructor finds the required button in the given root view and attaches a debouncing click
 * listener; unbind drops the target and button references and may run only once.
 */
package com.gardarel.agency.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class LogoutActivity_ViewBinding implements Unbinder {

    private LogoutActivity target;

    private View btnLogoutView;


    public LogoutActivity_ViewBinding(LogoutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LogoutActivity_ViewBinding(final LogoutActivity target, View contentView) {
        this.target = target;

        btnLogoutView = Utils.findRequiredView(contentView, R.id.btnLogout, "method 'onClick'");
        btnLogoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }


    @Override
    public void unbind() {
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        btnLogoutView.setOnClickListener(null);
        btnLogoutView = null;
    }
}

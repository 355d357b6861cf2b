/*
 * Wires the two option rows of ChangeAccountActivity to its onViewClicked handler, and unbind
 * later removes that wiring. The constructor looks up both rows in the given view tree and
 * attaches debouncing click listeners that forward the clicked view. The rows are kept so unbind
 * can detach their listeners.
 */
package com.gardarel.agency.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class ChangeAccountActivity_ViewBinding implements Unbinder {
    private ChangeAccountActivity target;

    private View llOldAccountView;
    private View llNewAccountView;

    /**
     * With no root view given, the activity's window decor view is searched, which covers the
     * whole content layout.
     */
    public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangeAccountActivity_ViewBinding(final ChangeAccountActivity target, View source) {
        this.target = target;

        // Fails with an error naming the handler method if the layout lacks this id, rather than
        // leaving a null view.
        llOldAccountView = Utils.findRequiredView(source, R.id.ll_old_account, "method 'onViewClicked'");
        llOldAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        llNewAccountView = Utils.findRequiredView(source, R.id.ll_new_account, "method 'onViewClicked'");
        llNewAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        llOldAccountView.setOnClickListener(null);
        llOldAccountView = null;
        llNewAccountView.setOnClickListener(null);
        llNewAccountView = null;
    }
}

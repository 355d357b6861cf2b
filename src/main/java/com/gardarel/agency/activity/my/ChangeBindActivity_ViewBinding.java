/*
 * Binds ChangeBindActivity's two text views and its edit box to their layout views, and routes the
 * save button to onClick. unbind nulls those fields on the activity and detaches the listener.
 * Each lookup checks the view type, so a layout with the wrong widget under an id fails right
 * away.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class ChangeBindActivity_ViewBinding implements Unbinder {
    private ChangeBindActivity target;

    private View btnSaveView;

    /**
     * Uses the window decor view as the search root when no source view is given.
     */
    public ChangeBindActivity_ViewBinding(ChangeBindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangeBindActivity_ViewBinding(final ChangeBindActivity target, View source) {
        this.target = target;

        target.etRightDesc = Utils.findRequiredViewAsType(source, R.id.etRightDesc, "field 'etRightDesc'", EditText.class);
        target.changeBindStoreName = Utils.findRequiredViewAsType(source, R.id.change_bind_store_name, "field 'changeBindStoreName'", TextView.class);
        target.changeBindStoreCode = Utils.findRequiredViewAsType(source, R.id.change_bind_store_code, "field 'changeBindStoreCode'", TextView.class);
        btnSaveView = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
        // The debouncing listener forwards the clicked view, which onClick uses to pick its switch
        // branch.
        btnSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken because this.target is cleared before the activity's fields are
        // nulled through it.
        ChangeBindActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulling these fields releases the views from the activity after unbinding.
        target.etRightDesc = null;
        target.changeBindStoreName = null;
        target.changeBindStoreCode = null;

        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}

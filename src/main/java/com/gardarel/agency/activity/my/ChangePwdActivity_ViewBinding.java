/*
 * Binds the three password boxes of ChangePwdActivity and routes the save button to its onClick.
 * unbind reverses this by nulling the fields and removing the listener. Every lookup is required,
 * so a missing id fails while binding rather than on the first click. The button view is kept in a
 * field only so unbind can detach its listener.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
    private ChangePwdActivity target;

    private View btnSaveView;

    /**
     * Searches from the window decor view when no root is supplied.
     */
    public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
        this.target = target;

        target.changePwdOld = Utils.findRequiredViewAsType(source, R.id.change_pwd_old, "field 'changePwdOld'", EditText.class);
        target.changePwdNew = Utils.findRequiredViewAsType(source, R.id.change_pwd_new, "field 'changePwdNew'", EditText.class);
        target.changePwdTrue = Utils.findRequiredViewAsType(source, R.id.change_pwd_true, "field 'changePwdTrue'", EditText.class);
        btnSaveView = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
        btnSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no argument, so the clicked view is dropped here.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the activity's fields be cleared after this.target is set to null.
        ChangePwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.changePwdOld = null;
        target.changePwdNew = null;
        target.changePwdTrue = null;

        // Removing the listener stops later clicks from reaching an activity that has been
        // unbound.
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}

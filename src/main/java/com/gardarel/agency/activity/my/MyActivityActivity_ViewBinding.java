/*
 * Finds the required recycler view in the given root, which defaults to the window's decor view,
 * and assigns it to the activity's mRecycleView field. unbind clears that field and may run only
 * once; a second call throws IllegalStateException.
 */
package com.gardarel.agency.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.recycleview.XRecycleView;

public class MyActivityActivity_ViewBinding implements Unbinder {

    private MyActivityActivity target;

    public MyActivityActivity_ViewBinding(MyActivityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyActivityActivity_ViewBinding(MyActivityActivity target, View contentView) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(contentView, R.id.recyclerView, "field 'mRecycleView'", XRecycleView.class);
    }


    @Override
    public void unbind() {
        MyActivityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
    }
}

/*
 * Connects SongTaOrdersDetailActivity's eight annotated view fields to its layout. The constructor
 * looks up each id under the given root, requires it to exist and casts it to the field's type.
 * unbind sets every field back to null. No click handlers are bound, and unbind may be called only
 * once.
 */
package com.gardarel.agency.activity.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class SongTaOrdersDetailActivity_ViewBinding implements Unbinder {
    private SongTaOrdersDetailActivity target;

    public SongTaOrdersDetailActivity_ViewBinding(SongTaOrdersDetailActivity target) {
        // Uses the window's decor view as the search root, so the content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public SongTaOrdersDetailActivity_ViewBinding(SongTaOrdersDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field if the id is absent or the
        // view has another type.
        target.tvPayState = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_state, "field 'tvPayState'", TextView.class);
        target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_order_total_num, "field 'tvTotalNum'", TextView.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_total_amount, "field 'tvTotalAmount'", TextView.class);
        target.tvTotalCommission = Utils.findRequiredViewAsType(source, R.id.tv_order_total_commission, "field 'tvTotalCommission'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
        target.payIcon = Utils.findRequiredViewAsType(source, R.id.img_icon_order_pay, "field 'payIcon'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SongTaOrdersDetailActivity target = this.target;
        // A repeated unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPayState = null;
        target.tvTotalNum = null;
        target.tvTotalAmount = null;
        target.tvTotalCommission = null;
        target.tvOrderTime = null;
        target.tvOrderCode = null;
        target.payIcon = null;
        target.mRecyclerView = null;
    }
}

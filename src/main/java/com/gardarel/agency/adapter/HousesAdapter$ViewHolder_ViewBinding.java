/*
 * Ties every view field of a HousesAdapter.ViewHolder to the matching child of an inflated house
 * row, then lets those references be released. The constructor looks up each id inside the source
 * view, checks its type and stores it in the holder. unbind nulls the same fields and its own
 * target link, and it may be called once only.
 */
package com.gardarel.agency.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class HousesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HousesAdapter.ViewHolder target;

    /**
     * Reached through ButterKnife.bind in the holder's constructor. The source must be the root of
     * a row holding every id listed here, because each lookup is required and fails at the first
     * view that is absent or of another type. The quoted field name goes into that failure
     * message.
     */
    public HousesAdapter$ViewHolder_ViewBinding(HousesAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both root containers are bound so that getView can hide blank padding rows without
        // touching their children.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'rootView'", LinearLayout.class);
        target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlView'", RelativeLayout.class);
        target.houseImg = Utils.findRequiredViewAsType(source, R.id.houses_house_img, "field 'houseImg'", ImageView.class);
        target.houseCollect = Utils.findRequiredViewAsType(source, R.id.houses_house_collect, "field 'houseCollect'", ImageView.class);
        target.houseTips1 = Utils.findRequiredViewAsType(source, R.id.houses_tips_tv1, "field 'houseTips1'", TextView.class);
        target.houseTips2 = Utils.findRequiredViewAsType(source, R.id.houses_tips_tv2, "field 'houseTips2'", TextView.class);
        target.houseTips3 = Utils.findRequiredViewAsType(source, R.id.houses_tips_tv3, "field 'houseTips3'", TextView.class);
        target.houseTips4 = Utils.findRequiredViewAsType(source, R.id.houses_tips_tv4, "field 'houseTips4'", TextView.class);
        target.houseName = Utils.findRequiredViewAsType(source, R.id.houses_house_project_name, "field 'houseName'", TextView.class);
        target.houseType = Utils.findRequiredViewAsType(source, R.id.houses_house_type, "field 'houseType'", TextView.class);
        target.houseAddr = Utils.findRequiredViewAsType(source, R.id.houses_house_addr, "field 'houseAddr'", TextView.class);
        target.housePrice = Utils.findRequiredViewAsType(source, R.id.houses_house_price, "field 'housePrice'", TextView.class);
        target.houseNewsLl = Utils.findRequiredViewAsType(source, R.id.houses_house_news_ll, "field 'houseNewsLl'", LinearLayout.class);
        target.houseNews = Utils.findRequiredViewAsType(source, R.id.houses_house_news, "field 'houseNews'", TextView.class);
        target.houseRange = Utils.findRequiredViewAsType(source, R.id.houses_house_range, "field 'houseRange'", TextView.class);
        target.houseBrokerageLl = Utils.findRequiredViewAsType(source, R.id.houses_house_brokerage_ll, "field 'houseBrokerageLl'", LinearLayout.class);
        target.houseBrokeRage = Utils.findRequiredViewAsType(source, R.id.houses_house_brokerage, "field 'houseBrokeRage'", TextView.class);
        target.houseFiling = Utils.findRequiredViewAsType(source, R.id.houses_house_filing, "field 'houseFiling'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before any clearing, so a second
        // unbind call reaches the exception instead of running again.
        HousesAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each view reference lets the row's views be collected even while the holder
        // object is still referenced.
        target.rootView = null;
        target.rlView = null;
        target.houseImg = null;
        target.houseCollect = null;
        target.houseTips1 = null;
        target.houseTips2 = null;
        target.houseTips3 = null;
        target.houseTips4 = null;
        target.houseName = null;
        target.houseType = null;
        target.houseAddr = null;
        target.housePrice = null;
        target.houseNewsLl = null;
        target.houseNews = null;
        target.houseRange = null;
        target.houseBrokerageLl = null;
        target.houseBrokeRage = null;
        target.houseFiling = null;
    }
}

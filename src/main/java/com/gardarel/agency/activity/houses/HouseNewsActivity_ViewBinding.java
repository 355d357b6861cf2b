/*
 * Binds HouseNewsActivity's single news list view and clears it again in unbind. The one-argument
 * form searches the window's decor view, so the content view must already be set. A second unbind
 * throws IllegalStateException because target is cleared the first time.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class HouseNewsActivity_ViewBinding implements Unbinder {
    private HouseNewsActivity target;

    public HouseNewsActivity_ViewBinding(HouseNewsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HouseNewsActivity_ViewBinding(HouseNewsActivity target, View source) {
        this.target = target;

        target.houseDetailNewsLv = Utils.findRequiredViewAsType(source, R.id.house_detail_news_lv, "field 'houseDetailNewsLv'", ListView.class);
    }

    @Override
    public void unbind() {
        HouseNewsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.houseDetailNewsLv = null;
    }
}

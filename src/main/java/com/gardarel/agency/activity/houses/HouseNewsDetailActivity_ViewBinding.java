/*
 * Looks up HouseNewsDetailActivity's four text views as required views and assigns them to its
 * fields, then nulls them in unbind. The one-argument constructor takes the window's decor view as
 * the root, so it must run after the content view is set. unbind throws IllegalStateException on a
 * second call, since target is cleared the first time.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class HouseNewsDetailActivity_ViewBinding implements Unbinder {
    private HouseNewsDetailActivity target;

    public HouseNewsDetailActivity_ViewBinding(HouseNewsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HouseNewsDetailActivity_ViewBinding(HouseNewsDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view found there is not a
        // TextView.
        target.houseNewsTitle = Utils.findRequiredViewAsType(source, R.id.house_news_title, "field 'houseNewsTitle'", TextView.class);
        target.houseNewsProject = Utils.findRequiredViewAsType(source, R.id.house_news_project, "field 'houseNewsProject'", TextView.class);
        target.houseNewsDate = Utils.findRequiredViewAsType(source, R.id.house_news_date, "field 'houseNewsDate'", TextView.class);
        target.houseNewsContent = Utils.findRequiredViewAsType(source, R.id.house_news_content, "field 'houseNewsContent'", TextView.class);
    }

    @Override
    public void unbind() {
        HouseNewsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.houseNewsTitle = null;
        target.houseNewsProject = null;
        target.houseNewsDate = null;
        target.houseNewsContent = null;
    }
}

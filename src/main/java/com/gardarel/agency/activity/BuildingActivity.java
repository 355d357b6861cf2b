/*
 * Placeholder screen that shows a title taken from the launch intent above the empty state of the
 * loading layout, with retry hidden. toActivity starts it with that title.
 */
package com.gardarel.agency.activity;

import android.content.Context;
import android.content.Intent;

import com.gardarel.agency.R;

public class BuildingActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "extra_title";


    public static void toActivity(Context context, String title) {
        Intent intent = new Intent(context, BuildingActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {

    }


    @Override
    protected void init() {
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_TITLE)) {
            // Without the extra, the title bar keeps whatever text the layout gives it.
            mTitleView.setmCenterDesc(intent.getStringExtra(EXTRA_TITLE));
        }
        hiddenRetry();
        showEmpty();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_building;
    }

    @Override
    protected void getData() {

    }

}

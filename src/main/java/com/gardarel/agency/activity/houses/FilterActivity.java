/*
 * Shows a full-screen filter panel with four swipeable tabs: area, price, type and advanced
 * filters. A half-transparent black backdrop fades in when the panel opens. Tapping the backdrop,
 * the close icon or Back finishes the activity with the same exit animation.
 */
package com.gardarel.agency.activity.houses;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.fragment.FilterAreaFragment;
import com.gardarel.agency.fragment.FilterHighFilterFragment;
import com.gardarel.agency.fragment.FilterPriceFragment;
import com.gardarel.agency.fragment.FilterTypeFragment;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class FilterActivity extends BaseActivity {

    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.llBottonContainer)
    LinearLayout mLlBottonContainer;
    @BindView(R.id.viewBg)
    View mViewBg;
    /**
     * Held so onDestroy can cancel the fade.
     */
    private ValueAnimator mAnimator;

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_filter;
    }

    /**
     * Replaces the default status-bar handling by passing this activity, 0 and the tab strip to
     * StatusBarUtil.setColorForImageView.
     */
    @Override
    protected void setStatusBar(View statusBar) {
        StatusBarUtil.setColorForImageView(this, 0, mTabs);
    }

    @Override
    protected void init() {
        mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // With four pages, a limit of 3 keeps every filter fragment alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(3);
        mTabs.setViewPager(mViewPager);
        // The tab strip takes a pixel size here, so the dimension is resolved to pixels first.
        mTabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.txt28));
        mTabs.setTextColorResource(R.color.black2);
        doInAnim();
    }

    @OnClick({R.id.viewBg, R.id.close_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_img:
            case R.id.viewBg:
                // Finishes first, then overrides the transition so the exit plays
                // R.anim.activity_out with no enter animation.
                finish();
                overridePendingTransition(0, R.anim.activity_out);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public void doInAnim() {
        // Sets the backdrop to 50% black (alpha 0x7f), then animates the view's own alpha from 0
        // to 1 over 800 ms, so the dim fades in rather than appearing at once.
        mViewBg.setBackgroundColor(Color.parseColor("#7f000000"));
        mAnimator = new ValueAnimator();
        mAnimator.setDuration(800);
        mAnimator.setObjectValues(0f, 1f);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mViewBg.setAlpha(value);
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the fade so its update listener no longer writes to the backdrop view after the
        // activity is gone.
        if (null != mAnimator) mAnimator.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same close-with-animation path as the close icon, then still passes the
        // key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            overridePendingTransition(0, R.anim.activity_out);
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The four titles fix the page count and order. Each fragment is created lazily the first time
     * its position is requested and is then returned from its field on later calls.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        String[] title = new String[]{getString(R.string.filter_title_area), getString(R.string.filter_title_price),
                getString(R.string.filter_title_type), getString(R.string.filter_title_highfilter)};
        FilterAreaFragment areaFg;
        FilterHighFilterFragment highFg;
        FilterPriceFragment priceFg;
        FilterTypeFragment typeFg;

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 3:
                    if (null == highFg)
                        highFg = new FilterHighFilterFragment();
                    return highFg;
                case 2:
                    if (null == typeFg)
                        typeFg = new FilterTypeFragment();
                    return typeFg;
                case 1:
                    if (null == priceFg)
                        priceFg = new FilterPriceFragment();
                    return priceFg;
                case 0:
                    if (null == areaFg)
                        areaFg = new FilterAreaFragment();
                    return areaFg;
            }
            // Reached only for a position outside 0–3, which getCount never produces.
            return null;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }


    }

}

/*
 * Hosts four order-list tabs in a ViewPager. init takes the first four titles from the
 * orders_state string array and creates one SongTaOrdersFragment per tab with indexes 0 to 3. It
 * hands both lists to the adapter, which pairs them by position, then binds the TabLayout to the
 * pager and sets its indicator.
 */
package com.gardarel.agency.activity.orders;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.orders.SongTaOrdersFragmentAdapter;
import com.gardarel.agency.fragment.orders.SongTaOrdersFragment;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.utils.TabLayoutUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 送他-订单
 * PackageName:com.gardarel.agency.activity.orders
 */
public class SongTaOrdersActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private SongTaOrdersFragmentAdapter mAdapter;
    private List<String> mTitles;
    private List<Fragment> mFragments;


    public static void toActivity(Context context) {
        Intent intent = new Intent(context, SongTaOrdersActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void getData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void init() {
        String[] temp = getResources().getStringArray(R.array.orders_state);
        mTitles = new ArrayList<>();
        // The array must have at least four entries; any extra entries are ignored, so the title
        // count matches the four fragments.
        for (int i = 0; i < 4; i++) {
            mTitles.add(temp[i]);
        }
        mFragments = new ArrayList<>();
        // The index passed to newInstance matches the position of its title in mTitles.
        mFragments.add(SongTaOrdersFragment.newInstance(0));
        mFragments.add(SongTaOrdersFragment.newInstance(1));
        mFragments.add(SongTaOrdersFragment.newInstance(2));
        mFragments.add(SongTaOrdersFragment.newInstance(3));
        mAdapter = new SongTaOrdersFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so setAdapter has to come
        // first.
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs after the tabs exist; both size arguments come from 32 converted with
        // DensityUtils.px2dp.
        TabLayoutUtils.setIndicator(mTabLayout, DensityUtils.px2dp(this, 32), DensityUtils.px2dp(this, 32));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_songta_orders;
    }
}

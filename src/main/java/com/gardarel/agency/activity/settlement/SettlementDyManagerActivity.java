/*
 * A deprecated screen with three tabs, each a SettlementDyManagerFragment built from a status
 * string and titled from the settlement_dy_state array, shown through a ViewPager linked to a
 * TabLayout. It has no presenter or data load of its own, so all setup happens in init.
 */
package com.gardarel.agency.activity.settlement;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.settlement.SettlementManagerFragmentAdapter;
import com.gardarel.agency.fragment.settlement.SettlementDyManagerFragment;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.utils.TabLayoutUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SettlementDyManagerActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private SettlementManagerFragmentAdapter mAdapter;
    private List<String> mTitles;
    private List<Fragment> mFragments;

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, SettlementDyManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_settlement_dy_manager;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void init() {
        String[] strings = getResources().getStringArray(R.array.settlement_dy_state);
        mTitles = new ArrayList<>();
        // Only the first three titles are used, so the array needs at least three entries or this
        // throws. Titles pair with fragments by position.
        for (int i = 0; i < 3; i++) {
            mTitles.add(strings[i]);
        }
        mFragments = new ArrayList<>();
        // The three fragments get "0", "1" and "3" in tab order; "2" is not passed.
        mFragments.add(SettlementDyManagerFragment.newInstance("0"));
        mFragments.add(SettlementDyManagerFragment.newInstance("1"));
        mFragments.add(SettlementDyManagerFragment.newInstance("3"));
        mAdapter = new SettlementManagerFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager creates the tabs from the adapter's page titles, so the adapter must
        // be set first.
        mTabLayout.setupWithViewPager(mViewPager);
        // Both indicator arguments are 45 px converted to dp for this screen's density.
        TabLayoutUtils.setIndicator(mTabLayout, DensityUtils.px2dp(this, 45), DensityUtils.px2dp(this, 45));
    }
}

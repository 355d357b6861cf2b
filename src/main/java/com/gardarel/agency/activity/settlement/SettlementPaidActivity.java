/*
 * Shows paid settlements as three tabs of SettlementPaidFragment in a ViewPager linked to a
 * TabLayout. Each tab is created with its own string argument, and the titles come from a resource
 * array. The activity loads nothing itself and leaves fetching to the fragments.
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
import com.gardarel.agency.fragment.settlement.SettlementPaidFragment;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.utils.TabLayoutUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SettlementPaidActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private List<String> mTitles;
    private List<Fragment> mFragments;
    private SettlementManagerFragmentAdapter mAdapter;

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, SettlementPaidActivity.class));
    }

    @Override
    protected void init() {
        // Only the first three titles are used, one per fragment. A resource array with fewer than
        // three entries would throw here.
        String[] titles = getResources().getStringArray(R.array.settlement_paid_state);
        mTitles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            mTitles.add(titles[i]);
        }
        mFragments = new ArrayList<>();
        // The arguments "", "0" and "1" line up by position with the three titles.
        mFragments.add(SettlementPaidFragment.newInstance(""));
        mFragments.add(SettlementPaidFragment.newInstance("0"));
        mFragments.add(SettlementPaidFragment.newInstance("1"));
        mAdapter = new SettlementManagerFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // The same converted value is passed for both indicator parameters.
        TabLayoutUtils.setIndicator(mTabLayout, DensityUtils.px2dp(this, 45.0F), DensityUtils.px2dp(this, 45.0F));
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_settlement_paid;
    }

    @Override
    protected void getData() {

    }

    @Override
    public void initPresenter() {

    }
}

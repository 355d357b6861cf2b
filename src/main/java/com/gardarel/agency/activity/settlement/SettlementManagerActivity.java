/*
 * Hosts the settlement-management tabs, with one SettlementManagerFragment per tab, in a ViewPager
 * linked to a TabLayout. The starting tab comes from the INDEX intent extra. When
 * SettlementDetailActivity returns a result, the extras choose a tab, and that tab's fragment is
 * told to reload.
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
import com.gardarel.agency.fragment.settlement.SettlementManagerFragment;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.utils.TabLayoutUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettlementManagerActivity extends BaseActivity {

    /**
     * Intent extra key for the tab opened first. It defaults to 0, the first tab.
     */
    public static final String INDEX = "index";
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private List<String> mTitles;
    private List<Fragment> mFragments;
    private SettlementManagerFragmentAdapter mAdapter;
    private int index;

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, SettlementManagerActivity.class));
    }

    @Override
    protected void init() {
        index = getIntent().getIntExtra(INDEX, 0);
        // Titles come from a resource array and are paired by position with the fragments below,
        // so their order and count must match.
        mTitles = Arrays.asList(getResources().getStringArray(R.array.settlement_state));
        mFragments = new ArrayList<>();
        // Each page is created with a distinct integer argument, in tab order from 0 to 4; toPage
        // indexes this list directly.
        mFragments.add(SettlementManagerFragment.newInstance(1));
        mFragments.add(SettlementManagerFragment.newInstance(4));
        mFragments.add(SettlementManagerFragment.newInstance(7));
        mFragments.add(SettlementManagerFragment.newInstance(6));
        mFragments.add(SettlementManagerFragment.newInstance(3));
        mAdapter = new SettlementManagerFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        TabLayoutUtils.setIndicator(mTabLayout, DensityUtils.px2dp(this, 32.0F), DensityUtils.px2dp(this, 32.0F));
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the detail request code is handled, and data is read without a
        // null check. With "isDy" true it always goes to tab 2; otherwise "had_upload" picks tab 3
        // when true and tab 1 when false.
        if (resultCode == RESULT_OK && requestCode == SettlementDetailActivity.REQUEST_CODE) {
            if (data.getBooleanExtra("isDy", false)) {
                boolean hadUpload = data.getBooleanExtra("had_upload", false);
                if (hadUpload) {
                    toPage(2);
                } else {
                    toPage(2);
                }
            } else {
                boolean hadUpload = data.getBooleanExtra("had_upload", false);
                if (hadUpload) {
                    toPage(3);
                } else {
                    toPage(1);
                }
            }
        }
    }

    public void toPage(int index) {
        mViewPager.setCurrentItem(index);
        // Switches tabs, then forces that tab's fragment to reload. The index must be between 0
        // and 4, and the cast holds because every page in mFragments is a
        // SettlementManagerFragment.
        SettlementManagerFragment fragment = (SettlementManagerFragment) mFragments.get(index);
        fragment.onRetryClick();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_settlement_manager;
    }

    @Override
    protected void getData() {

    }

    @Override
    public void initPresenter() {

    }
}

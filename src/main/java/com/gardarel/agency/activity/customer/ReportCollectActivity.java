/*
 * Hosts a two-tab picker for report listings: a tab strip over a ViewPager whose pages are a
 * collect-list fragment and a create-house fragment. On start it seeds the shared
 * ReportCollectUtils store with the count and the already selected listings passed in the
 * launching intent. It then keeps a count label in step by listening on the Rx bus for
 * ReportHouseNumEvent. Confirming returns the store's list and count to the caller, and onDestroy
 * empties the store so the next launch starts only from its own extras.
 */
package com.gardarel.agency.activity.customer;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.customer.SelectReportHouseBean;
import com.gardarel.agency.event.ReportHouseNumEvent;
import com.gardarel.agency.fragment.ReportCollectFragment;
import com.gardarel.agency.fragment.ReportCreateHouseFragment;
import com.gardarel.agency.utils.ReportCollectUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ReportCollectActivity extends BaseActivity {

    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tvReportHouseNum)
    TextView mTvReportHouseNum;
    /**
     * Kept so onDestroy can unsubscribe; otherwise the bus would keep calling into this destroyed
     * activity's label.
     */
    private Subscription mSub;
    //选择好的推荐房源数组
    private List<SelectReportHouseBean> mSelectHouseList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_report_collect;
    }

    @Override
    protected void init() {
        mViewPager.setAdapter(new ReportCollectFragAdapter(getSupportFragmentManager()));
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs never
        // rebuilds either one.
        mViewPager.setOffscreenPageLimit(2);
        mTabs.setViewPager(mViewPager);
        mTabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.txt26));
        mTabs.setTextColorResource(R.color.black2);

        // Falls back to 0 when the caller passed no count. The store is set before the label so
        // that the label and the event handler both read the same source.
        int reportNum = getIntent().getIntExtra("reportNum", 0);
        ReportCollectUtils.setReportNum(reportNum);
        String selectNum = String.format(getString(R.string.select_report_house_select_num), reportNum);
        mTvReportHouseNum.setText(selectNum);

        // Unchecked cast; this is null when the caller put no "selectHouse" extra.
        mSelectHouseList = (List<SelectReportHouseBean>) getIntent().getSerializableExtra("selectHouse");
        ReportCollectUtils.addListAll(mSelectHouseList);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The event's own fields are never read. The label is rebuilt from
        // ReportCollectUtils.getReportNum(), so whoever posts the event must update the store's
        // count first.
        mSub = RxBusUtils.getDefault().toObserverable(ReportHouseNumEvent.class).subscribe(new Action1<ReportHouseNumEvent>() {
            @Override
            public void call(ReportHouseNumEvent event) {
                String selectNum = String.format(getString(R.string.select_report_house_select_num), ReportCollectUtils.getReportNum());
                mTvReportHouseNum.setText(selectNum);
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getData() {

    }

    @OnClick(R.id.llConfirm)
    public void onClick(View v) {
        if (v.getId() == R.id.llConfirm) {
            Intent intent = new Intent();
            // The cast assumes the store's list type is Serializable. The caller reads
            // "resultList" and "reportNum" in its activity result.
            intent.putExtra("resultList", (Serializable) ReportCollectUtils.getList());
            intent.putExtra("reportNum", ReportCollectUtils.getReportNum());
            setResult(RESULT_OK, intent);
            finish();
        }
        // Runs on every click, after finish() when confirming, so each tap is still tracked for
        // analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSub != null && !mSub.isUnsubscribed())
            mSub.unsubscribe();
        // The store outlives this activity, so the count and the list are reset here to stop them
        // leaking into the next launch.
        ReportCollectUtils.setReportNum(0);
        ReportCollectUtils. deleteAllList();
    }

    /**
     * Caches one instance per page; FragmentPagerAdapter asks getItem only when the fragment
     * manager holds no fragment for that position.
     */
    public class ReportCollectFragAdapter extends FragmentPagerAdapter {
        ReportCollectFragment collectFg;
        ReportCreateHouseFragment createFg;
        /**
         * The array's length of 2 sets getCount, and its order must match the positions in
         * getItem's switch.
         */
        String[] title = {getString(R.string.select_report_house_collect_title),
                getString(R.string.select_report_house_create_title)};


        public ReportCollectFragAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 would return null, but getCount keeps the pager to
            // those two.
            Fragment fragment = null;
            switch (position) {
                case 0:

                    if (collectFg == null) {
                        collectFg = new ReportCollectFragment();

                    }

                    fragment = collectFg;
                    break;
                case 1:
                    if (createFg == null) {
                        createFg = new ReportCreateHouseFragment();
                    }
                    fragment = createFg;

                    break;
            }
            return fragment;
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

/*
 * Hosts the article tabs: a ViewPager of four OperationItemFragment pages with a tab strip beneath
 * a search box. A search, started by the keyboard's search action or by the confirm button, sends
 * the trimmed text to every page through IListener.search. Because of that, each entry in
 * mFragments must implement that interface. The white header and light status bar are set in init
 * and set again whenever the fragment is shown after being hidden.
 */
package com.gardarel.agency.fragment.operation;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.adapter.operation.ViewPagerFragmentAdapter;
import com.gardarel.agency.fragment.BaseFragment;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.utils.TabLayoutUtils;
import com.gardarel.agencylib.widget.ClearEditText;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运营推广tab页
 */
public class OperationFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.head_search_tv)
    ClearEditText clearEditText;

    @BindView(R.id.rl_search_container)
    RelativeLayout rlSearchContainer;

    private ViewPagerFragmentAdapter mAdapter;
    private List<Fragment> mFragments;
    private List<String> mTitles;

    @Override
    protected void getData() {
    }

    @Override
    protected void init() {
        rlSearchContainer.setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarUtil.setColorForImageViewInFragment(mActivity, getResources().getColor(R.color.white), rlSearchContainer);
        StatusBarUtil.setLightStatusBar(mActivity, true);
        String[] titles= getResources().getStringArray(R.array.article_type);
        // Only the first four titles of the article_type array are used, so the array must hold at
        // least four entries or subList throws.
        mTitles = new ArrayList<>();
        //注意:仅取前4个类型
        mTitles.addAll(Arrays.asList(titles).subList(0,4));

        mFragments = new ArrayList<>();
        // The four type ids pair with the four titles by position, so their order here must match
        // the order of the title array.
        mFragments.add(OperationItemFragment.newInstance(7933));
        mFragments.add(OperationItemFragment.newInstance(7935));
        mFragments.add(OperationItemFragment.newInstance(7936));
        mFragments.add(OperationItemFragment.newInstance(7934));

        mAdapter = new ViewPagerFragmentAdapter(getActivity().getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        TabLayoutUtils.setIndicator(mTabLayout, DensityUtils.px2dp(getActivity(), 20), DensityUtils.px2dp(getActivity(), 20));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Status-bar styling is reapplied only when the fragment becomes visible; hiding it
        // changes nothing.
        if (!hidden) {
            //当fragment重新定位显示时重新设置状态栏
            rlSearchContainer.setBackgroundColor(getResources().getColor(R.color.white));
            StatusBarUtil.setColorForImageViewInFragment(mActivity, getResources().getColor(R.color.white), rlSearchContainer);
            StatusBarUtil.setLightStatusBar(mActivity, true);
        }
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initListener() {
        super.initListener();
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true to consume the search action; any other editor action returns false
                // and keeps its default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //执行搜索事件
                    for(Fragment fragment : mFragments) {
                        // Each page is cast to IListener, so a page that does not implement it
                        // fails here with a ClassCastException.
                        IListener itemFragment = (IListener) fragment;
                        itemFragment.search(clearEditText.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    //搜索回调
    public interface IListener {
        /**
         * Receives the trimmed text from the search box, which can be an empty string when the box
         * is blank.
         */
        void search(String keyWord);
    }

    @OnClick({R.id.tv_confirm})
    public void onClick(View view) {
        // The confirm button runs the same broadcast as the keyboard search action.
        if(view.getId()==R.id.tv_confirm) {
            for(Fragment fragment :mFragments) {
                IListener listener = (IListener)fragment;
                listener.search(clearEditText.getText().toString().trim());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_operation;
    }
}

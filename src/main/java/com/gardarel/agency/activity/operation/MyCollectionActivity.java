/*
 * Shows the user's collections as tabbed pages with one shared edit toggle. init builds a single
 * title from the first entry of the collection_type array and a single HouseCollectionFragment,
 * gives both lists to the pager adapter and links the tab strip to the pager. Tapping the edit
 * text flips isEdit, pushes the new state into every fragment and swaps the label. The presenter
 * is attached in initPresenter and detached in onDestroy.
 */
package com.gardarel.agency.activity.operation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.operation.ViewPagerFragmentAdapter;
import com.gardarel.agency.fragment.operation.HouseCollectionFragment;
import com.gardarel.agency.presenter.cooperation.MyCollectionPresenter;
import com.gardarel.agency.view.operation.ICollectionEditListener;
import com.gardarel.agency.view.operation.MyCollectionView;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.utils.TabLayoutUtils;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements MyCollectionView{
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;

    private MyCollectionPresenter mPresenter;
    /**
     * Every fragment in this list must implement ICollectionEditListener, because the edit toggle
     * casts each one to it.
     */
    private List<Fragment> mFragments;
    private List<String> mTitles;
    private ViewPagerFragmentAdapter mAdapter;
    /**
     * Starts false, so the first tap on the edit text enters edit mode and shows the over_tip
     * label.
     */
    private boolean isEdit;

    public static void toActivity(Context context){
        context.startActivity(new Intent(context,MyCollectionActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void getData() {

    }

    @Override
    public void initPresenter() {
        mPresenter=new MyCollectionPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        rlTitleContainer.setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarUtil.setColorForImageViewInFragment(this, getResources().getColor(R.color.white), rlTitleContainer);
        StatusBarUtil.setLightStatusBar(this, true);
        String collectionArray[] = getResources().getStringArray(R.array.collection_type);
        mTitles=new ArrayList<>();
        // subList(0,1) keeps only the first title, so the title list and the one-fragment list
        // stay the same length; an empty string array would make this throw
        // IndexOutOfBoundsException.
        mTitles.addAll(Arrays.asList(collectionArray).subList(0,1));
        mFragments=new ArrayList<>();
        mFragments.add(HouseCollectionFragment.newInstance());
        mAdapter=new ViewPagerFragmentAdapter(getSupportFragmentManager(),mFragments,mTitles);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Both indicator arguments are the same 120 px value converted to dp for the current
        // screen density.
        TabLayoutUtils.setIndicator(mTabLayout, DensityUtils.px2dp(this,120.0F),DensityUtils.px2dp(this,120.0F));
    }

    @OnClick({R.id.img_back,R.id.tv_edit})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_edit:
                // The flag flips before the loop, so fragments receive the new state; for example
                // false becomes true, each fragment gets changeState(true), and the label shows
                // over_tip.
                isEdit = !isEdit;
                for (Fragment fragment:mFragments){
                    ICollectionEditListener listener = (ICollectionEditListener) fragment;
                    listener.changeState(isEdit);
                }
                if(isEdit){
                    tvEdit.setText(getString(R.string.over_tip));
                }else {
                    tvEdit.setText(getString(R.string.edit_tip));
                }
                break;
        }
        // Runs after the switch, so both back and edit taps are reported to the analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}

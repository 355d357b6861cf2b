/*
 * Shows the user's feedback records in a paged list. On init it reads two code-to-label tables
 * from FlexValueDao and hands them to FeedbackRecordAdapter for display. getData and the list's
 * loading listener ask FeedbackRecordPresenter for a first page or the next one, and the presenter
 * answers through getFeedbackRecordSuccess or getFeedbackRecordError. The presenter is attached in
 * initPresenter and detached in onDestroy.
 */
package com.gardarel.agency.activity.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.my.FeedbackRecordAdapter;
import com.gardarel.agency.bean.FlexValue;
import com.gardarel.agency.bean.my.FeedbackRecordBean;
import com.gardarel.agency.dao.FlexValueDao;
import com.gardarel.agency.module.Constant;
import com.gardarel.agency.presenter.my.FeedbackRecordPresenter;
import com.gardarel.agency.view.my.FeedbackRecordView;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 反馈记录
 */
public class FeedbackRecordActivity extends BaseActivity implements FeedbackRecordView {
    @BindView(R.id.recyclerView)
    XRecycleView recyclerView;
    private FeedbackRecordAdapter mAdapter;
    private FeedbackRecordPresenter mPresenter;
    private Map<String, String> typeMaps;//反馈类型
    private Map<String, String> resultMaps;//反馈结果

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, FeedbackRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        mPresenter = new FeedbackRecordPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        StatusBarUtil.setColorForImageViewInFragment(this, getResources().getColor(R.color.white), mTitleView);
        StatusBarUtil.setLightStatusBar(this, true);
        FlexValueDao flexValueDao = new FlexValueDao(getHelper());
        List<FlexValue> types =  flexValueDao.queryByColumn ("flexValueSetName",Constant.FEED_BACK_TYPE);
        List<FlexValue> types2 =  flexValueDao.queryByColumn ("flexValueSetName",Constant.RESULT_TYPE);
        typeMaps = new HashMap<>();
        resultMaps = new HashMap<>();
        // Rows that are null or whose meaning is empty are skipped. If two rows share a flexValue,
        // the later row overwrites the earlier one in the map.
        for (int i = 0;i<types.size();i++ ){
            if (types.get (i)!=null && !TextUtils.isEmpty( types.get (i).getFlexValueMeaning ())){
                typeMaps.put (types.get (i).getFlexValue (),types.get (i).getFlexValueMeaning ());
            }
        }
        for (int i = 0;i<types2.size();i++ ){
            if (types2.get (i)!=null && !TextUtils.isEmpty( types2.get (i).getFlexValueMeaning ())){
                resultMaps.put (types2.get (i).getFlexValue (),types2.get (i).getFlexValueMeaning ());
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new FeedbackRecordAdapter(this, 1,typeMaps,resultMaps);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is turned off, so records arrive from getData and from loading more at
        // the list's end.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, Object data, int position) {
                FeedbackRecordBean bean = (FeedbackRecordBean)data;
                // Only records whose feedbackStatus is the string "1" open the detail screen; taps
                // on other records do nothing.
                if ("1".equals(bean.getFeedbackStatus())) {
                    FeedbackDetailActivity.toActivity(FeedbackRecordActivity.this, bean.getFeedbackId());
                }
            }
        });
        recyclerView.setLoadingListener (new XRecycleView.LoadingListener () {
            @Override
            public void onRefresh() {
                showLayoutLoading();
                mPresenter.getFeedbackRecord(false);
            }

            @Override
            public void onLoadMore() {
                // Passing true makes the success callback append the results instead of replacing
                // the list.
                mPresenter.getFeedbackRecord (true);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback_record;
    }

    @Override
    protected void getData() {
        // The loading layout stays until a success or error callback replaces it.
        showLayoutLoading();
        mPresenter.getFeedbackRecord (false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void getFeedbackRecordSuccess(List<FeedbackRecordBean> records,int total, boolean isLoadMore) {
        if (!isLoadMore){
            mAdapter.setDatas(records);
            recyclerView.refreshComplete ();
            if (records.size () == 0){
                showEmpty ();
                return;
            }
        }else {
            mAdapter.addAll (records);
            recyclerView.loadMoreComplete ();
        }
        showContent ();
        if (mAdapter.getDatas ().size () >= total){
            recyclerView.setLoadingMoreEnabled (false);
        }else {
            recyclerView.setLoadingMoreEnabled (true);
        }
        mAdapter.notifyDataSetChanged ();
    }

    @Override
    public void getFeedbackRecordError(String message) {
        // A toast is shown, the loading layout is hidden and the list's refresh and load-more
        // states are completed.
        ToastUtil.showToast(this, message);
        showContent ();
        recyclerView.refreshComplete ();
        recyclerView.loadMoreComplete ();
    }
}

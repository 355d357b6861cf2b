/*
 * Lists agents with paging, a phone search and a confirmed unbind action, acting as the view for
 * AgencyManagerPresenter. Every load goes through selectAgentList(loadMore, phone). Results come
 * back through selectAgentListSuccess, which replaces or appends the adapter's data and switches
 * paging on or off using the server total. The phone field holds the submitted search term shared
 * by refresh, load-more, retry, search-cancel and post-unbind reloads, so text typed but not
 * submitted never affects results.
 */
package com.gardarel.agency.activity.my;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.my.AgencyManagerAdapter;
import com.gardarel.agency.bean.my.AgencyBean;
import com.gardarel.agency.presenter.my.AgencyManagerPresenter;
import com.gardarel.agency.view.my.AgencyManagerView;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class AgencyManagerActivity extends BaseActivity implements AgencyManagerView {

  @BindView(R.id.cetSearch)
  ClearEditText mCetSearch;
  @BindView(R.id.tvSearchCancel)
  TextView mTvSearchCancel;
  @BindView(R.id.mXRecycleView)
  XRecycleView mRecycleView;

  private AgencyManagerAdapter mAdapter;
  private AgencyManagerPresenter mPresenter;

  /**
   * Empty means no filter; it changes only on the IME search action or through the cancel button.
   */
  private String phone = "";

  public static void toActivity(Context context) {
    Intent intent = new Intent(context, AgencyManagerActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void initPresenter() {
    mPresenter = new AgencyManagerPresenter();
    mPresenter.attachView(this);
  }

  @Override
  protected void init() {
    // setFilters replaces any filters already on the field, such as a length limit from the
    // layout, with this single one.
    mCetSearch.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
    mAdapter = new AgencyManagerAdapter(this, 1,
        new AgencyManagerAdapter.IListener() {
          @Override
          public void onClick(AgencyBean data) {

            CommonDialog dialog = new CommonDialog();
            // Only the confirm branch calls unbindBroker with the row's user id;
            // unbindBrokerSuccess then reloads the list.
            dialog.init(AgencyManagerActivity.this, null, "确认解绑经纪人？该经纪人原来报备的客户可在数据统计模块内查询到。",
                "取消", "确定", true);
            dialog.show(v -> {
              mPresenter.unbindBroker(data.getUserId());
              dialog.dismiss();
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }, v -> {
              dialog.dismiss();
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
          }
        });
    LinearLayoutManager manager = new LinearLayoutManager(this);
    mRecycleView.setLayoutManager(manager);
    mRecycleView.setAdapter(mAdapter);
    mRecycleView.setLoadingMoreEnabled(true);
    mRecycleView.setLoadingListener(new XRecycleView.LoadingListener() {
      @Override
      public void onRefresh() {
        // Refresh reloads the first page and load-more asks for the next one, both with the
        // current search term.
        mPresenter.selectAgentList(false, phone);
      }

      @Override
      public void onLoadMore() {
        mPresenter.selectAgentList(true, phone);
      }
    });
  }

  @Override
  public void initListener() {
    super.initListener();
    mCetSearch.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Shows the cancel button on any touch; returning false lets the edit text still handle
        // the touch for focus and cursor.
        mTvSearchCancel.setVisibility(View.VISIBLE);
        return false;
      }
    });
    mCetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //判断是否是“搜索”键
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          // The trimmed text becomes the submitted filter and the list restarts from the first
          // page.
          phone = mCetSearch.getText().toString().trim();
          mPresenter.selectAgentList(false, phone);
        }
        // Returning false keeps the default IME action handling.
        return false;
      }
    });
  }

  @Override
  protected void getData() {
    mPresenter.selectAgentList(false, phone);
  }

  @Override
  public void onRetryClick() {
    mPresenter.selectAgentList(false, phone);
  }

  @OnClick({R.id.tvSearchCancel})
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.tvSearchCancel:
        // Clears the search UI and the filter together so the following reload shows the
        // unfiltered list.
        mCetSearch.setText("");
        mTvSearchCancel.setVisibility(View.GONE);
        CommonUtils.hideKeyboard(this);
        phone = "";
        mPresenter.selectAgentList(false, phone);
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void selectAgentListSuccess(List<AgencyBean> data, int total, boolean loadMore) {
    // A load-more result is appended; any other result replaces the data. An empty or null first
    // page shows the empty state and returns before the paging toggle.
    if (loadMore) {
      mAdapter.addAll(data);
      mRecycleView.loadMoreComplete();
    } else {
      mAdapter.setDatas(data);
      mRecycleView.refreshComplete();
      if (data == null || data.size() == 0) {
        showEmpty();
        return;
      }
      showContent();
    }
    // Paging stays on while the adapter holds fewer items than the server total: with a total of
    // 25, holding 20 keeps load-more on and holding 25 turns it off.
    if (mAdapter.getDatas().size() >= total) {
      mRecycleView.setLoadingMoreEnabled(false);
    } else {
      mRecycleView.setLoadingMoreEnabled(true);
    }
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void unbindBrokerSuccess() {
    ToastUtil.showToast(this, "解绑成功");
    // Reloads from the first page with the same filter so the removed agent drops out of the list.
    mPresenter.selectAgentList(false, phone);

  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_agency_manager;
  }


}

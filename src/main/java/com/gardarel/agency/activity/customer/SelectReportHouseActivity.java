/*
 * Lets the user pick houses for a report from a paged list of the current city, filtered by area
 * and keyword, and keeps the picks in the shared ReportSelectUtils store. init seeds that store
 * from the caller's "SelectItemList". getData then asks the presenter for the houses, the picked
 * count and the city's areas, and the presenter answers through the SelectReportHouseView
 * callbacks below. Pull-up paging, search, the area popup, city changes and the collect screen all
 * query the presenter again, with the page counter reset or advanced. Confirm hands the picks on
 * or back depending on "source"; leaving any other way wipes the store in onDestroy.
 */
package com.gardarel.agency.activity.customer;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.activity.houses.CityActivity;
import com.gardarel.agency.adapter.AreaAdapter;
import com.gardarel.agency.adapter.ReportHouseAdapter;
import com.gardarel.agency.bean.customer.AreaBean;
import com.gardarel.agency.bean.customer.SelectReportHouseBean;
import com.gardarel.agency.event.ReportHouseNumEvent;
import com.gardarel.agency.module.Constant;
import com.gardarel.agency.presenter.customer.SelectReportHousePtr;
import com.gardarel.agency.utils.ReportSelectUtils;
import com.gardarel.agency.view.customer.SelectReportHouseView;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshBase;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshListView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 选择带看房源界面
 */
public class SelectReportHouseActivity extends BaseActivity implements SelectReportHouseView {


    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.ivStart)
    ImageView mIvStart;
    @BindView(R.id.tvLocation)
    TextView mTvLocation;
    @BindView(R.id.tvAllArea)
    TextView mTvAllArea;
    @BindView(R.id.llSelectArea)
    LinearLayout mLlSelectArea;
    @BindView(R.id.ptrlvSelectHouse)
    PullToRefreshListView mPtrlvSelectHouse;
    @BindView(R.id.tvReportHouseNum)
    TextView mTvReportHouseNum;
    @BindView(R.id.rlCollectContainer)
    RelativeLayout mRlCollectContainer;
    @BindView(R.id.cetSearch)
    ClearEditText mCetSearch;
    @BindView(R.id.tvSearchCancel)
    TextView mTvSearchCancel;
    @BindView(R.id.llEmptyContainer)
    LinearLayout mLlEmptyContainer;

    /**
     * Built by showCityArea and null until the area list arrives, which is why a keyboard search
     * is ignored while it is null.
     */
    private AreaAdapter mAreaAdapter;
    /**
     * Created anew by every showHosueList; refresh, load-more and row selection all work on this
     * instance.
     */
    private ReportHouseAdapter mReportHouseAdapter;
    /**
     * Area dropdown built in showCityArea and opened from llSelectArea.
     */
    private PopupWindow mPopupWindow;
    private SelectReportHousePtr mPresenter;
    private String mCMobile;
    /**
     * Who opened the screen: on confirm, 1 or 4 forward to ReportCustomerActivity, 0 returns a
     * result, and any other value just finishes; it defaults to 0.
     */
    private int source;
    /**
     * 当前城市
     */
    private String mCity;
    /**
     * Read from the intent only when source is 1 or 4, the same cases that pass it on.
     */
    private String cName;
    /**
     * Set only by confirm; it stops onDestroy from wiping the picks that were just handed on.
     */
    private boolean isConfirm = false;
    /**
     * Read from the intent with a default of 9 and passed straight to the presenter.
     */
    private int collideCustMode;


    @Override
    public void initPresenter() {
        // The presenter gets this activity and getHelper(); attachView routes its results to the
        // SelectReportHouseView methods, and onDestroy detaches it again.
        mPresenter = new SelectReportHousePtr(this, getHelper());
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        mCMobile = getIntent().getStringExtra("cMobile");
        source = getIntent().getIntExtra("source", 0);
        collideCustMode = getIntent().getIntExtra("collideCustMode", 9);
        mPresenter.setCollideCustMode(collideCustMode);
        if (source == 1 || source == 4) {
            cName = getIntent().getStringExtra("cName");
        }
        //获取上一页已选房源列表
        List<SelectReportHouseBean> mList = (List<SelectReportHouseBean>) getIntent().getSerializableExtra("SelectItemList");
        // The shared store is emptied in both branches, so picks from an earlier visit never leak
        // in. When the caller passed a list, it becomes the store's contents and the count becomes
        // its size; for example, 3 passed houses give a count of 3.
        if (CommonUtils.isNotEmpty(mList)) {
            ReportSelectUtils.deleteAllList();
            ReportSelectUtils.addListAll(mList);
            ReportSelectUtils.setReportNum(mList.size());
        } else {
            ReportSelectUtils.deleteAllList();
        }
        //限制搜索框EditText不可输入表情
        mCetSearch.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
        //获取缓存城市
        mCity = SPUtils.getStringValue("global_city_name", "深圳市");
        mTvLocation.setText(mCity);

    }

    @Override
    public void initListener() {
        super.initListener();
        // Starts in load-more mode; showHosueList and showRefresh switch to pull-down only when a
        // result has fewer than 10 rows.
        mPtrlvSelectHouse.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPtrlvSelectHouse.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The pull-down header shows the time of this refresh.
                String label = getString(R.string.pull_to_refresh_last_update_time) + CommonUtils.get16SFormatDate(new Date());
                mPtrlvSelectHouse.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                //刷新接口
                mPresenter.getReportHouseNum(mCMobile);
                // A pull-down reloads the first page with the current keyword, area adapter and
                // city, and fetches the picked count again. It also resets the page counter, so
                // the next pull-up asks for page 2.
                mPresenter.refreshData(mAreaAdapter, mCetSearch.getText().toString(), mCity);
                page = 1;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多接口
                page += 1;
                // The counter is advanced before the request. showError and an empty showLoadMore
                // give the page back, so if page 3 fails, the next pull-up asks for page 3 again.
                mPresenter.loadMoreData(page, mAreaAdapter, mCetSearch.getText().toString().trim(), mCity);
            }
        });
        //列表item点击事件
        mPtrlvSelectHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the tapped row is left to the presenter, which works on the current
                // adapter.
                mPresenter.setSelectData(mReportHouseAdapter, position);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        //搜索框获取焦点监听
        mCetSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTvSearchCancel.setVisibility(View.VISIBLE);
                // Returning false lets the edit text still handle the touch, so focus and the
                // cursor behave as usual; this listener only makes the cancel button visible.
                return false;
            }
        });
        //搜索软键盘点击事件
        mCetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //调用搜索接口
                    page = 1;
                    // A search needs the area list for its filter, so it is ignored until
                    // showCityArea has built the adapter; by then the page counter has already
                    // been reset.
                    if (mAreaAdapter == null) {
                        return false;
                    }
                    mPresenter.getSearchResult(mAreaAdapter.getData(), mCetSearch.getText().toString().trim(), mCity);
                    CommonUtils.hideKeyboard(SelectReportHouseActivity.this);
                    // Marks the request as a search, so an empty answer shows the inline empty
                    // view instead of the loading layout's empty state.
                    isSearch = true;
                }
                // Returning false for every action leaves the default IME handling in place.
                return false;
            }
        });

    }

    @Override
    protected void getData() {
        // Shows the loading state, then sends three separate requests: the house list for the
        // city, the picked count for the customer's mobile, and the city's areas for the popup.
        mLoadingLayout.showLoading();
        mPresenter.getHouseList(mCity);
        mPresenter.getReportHouseNum(mCMobile);
        mPresenter.getArea(mCity);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_selectreporthouse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through
        // SelectReportHouseActivity_ViewBinding, using the window's decor view.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.llConfirm, R.id.tvLocation, R.id.tvSearchCancel, R.id.llSelectArea, R.id.rlCollectContainer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLocation:
                // Request code 0 is matched in onActivityResult to read the chosen city.
                startActivityForResult(new Intent(this, CityActivity.class), 0);
                break;
            case R.id.rlCollectContainer: {
                Intent intent = new Intent(this, ReportCollectActivity.class);
                // The collect screen gets the current store contents and count, and returns its
                // edited list under REQUESTCODE_SELECT_REPORT_COLLECT.
                intent.putExtra("reportNum", ReportSelectUtils.getReportNum());
                intent.putExtra("selectHouse", (Serializable) ReportSelectUtils.getList());
                startActivityForResult(intent, Constant.REQUESTCODE_SELECT_REPORT_COLLECT);
                break;
            }
            case R.id.tvSearchCancel:
                // Clearing the keyword and reloading the unfiltered first page for the city ends
                // the search.
                mCetSearch.setText("");
                mTvSearchCancel.setVisibility(View.GONE);
                CommonUtils.hideKeyboard(SelectReportHouseActivity.this);
                page = 1;
                //重新显示带看房源列表
                mPresenter.getHouseList(mCity);
                break;
            case R.id.llSelectArea:
                // mPopupWindow stays null until showCityArea runs, so the dropdown opens only
                // after the areas have loaded. The arrow flips up here, and the dismiss listener
                // flips it back.
                if (CommonUtils.isNotEmpty(mPopupWindow)) {
                    mPopupWindow.showAsDropDown(mLlSelectArea);
                    Drawable drawable = getResources().getDrawable(R.drawable.select_report_icon_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvAllArea.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            case R.id.llConfirm:
                List<SelectReportHouseBean> resultList = ReportSelectUtils.getList();
                // Set before finish so that onDestroy keeps the store. For source 1 or 4 the next
                // screen receives the list; for 0 it goes back as the result.
                isConfirm = true;
                switch (source) {
                    case 1:
                    case 4:
                        //创建客户
                        Intent intent1 = new Intent(this, ReportCustomerActivity.class);
                        intent1.putExtra("cName", cName);
                        intent1.putExtra("cMobile", mCMobile);
                        intent1.putExtra("source", source);
                        intent1.putExtra("SelectItemList", (Serializable) resultList);
                        startActivity(intent1);
                        break;
                    case 0:
                        Intent intent = new Intent();
                        intent.putExtra("SelectItemList", (Serializable) resultList);
                        setResult(RESULT_OK, intent);
                        break;
                }
                // Every confirm ends this screen, even for a source value with no branch, which
                // then returns no result.
                finish();
                break;

        }
        // Every click, including confirm after finish, is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Page number of the last list request; 1 means the first page.
     */
    private int page = 1;//加载更多请求页码
    /**
     * Subscription to ReportHouseNumEvent, released in onDestroy.
     */
    private Subscription mSub;
    /**
     * True only between a keyboard search and its answer.
     */
    private boolean isSearch = false;

    @Override
    public void initEvent() {
        super.initEvent();
        //监听Event事件，修改带看房源数
        mSub = RxBusUtils.getDefault().toObserverable(ReportHouseNumEvent.class)
                .subscribe(new Action1<ReportHouseNumEvent>() {
                    @Override
                    public void call(ReportHouseNumEvent s) {
                        // The event carries nothing used here; the count is read again from
                        // ReportSelectUtils, so whoever posts the event only has to update the
                        // store first.
                        String mReportNum = String.format(getString(R.string.select_report_house_select_num), ReportSelectUtils.getReportNum());
                        mTvReportHouseNum.setText(mReportNum);
                    }
                });
    }

    @Override
    public void showHosueList(List<SelectReportHouseBean> list) {
        // A fresh list resets the screen: the loading layout shows its content, the inline empty
        // view is hidden, the search flag is cleared, and a new adapter replaces the old one.
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.showContent();
        mLlEmptyContainer.setVisibility(View.GONE);
        isSearch = false;
        mReportHouseAdapter = new ReportHouseAdapter(this, list);
        mPtrlvSelectHouse.setAdapter(mReportHouseAdapter);
        // Fewer than 10 rows turns pull-up off. For example, 7 rows give PULL_FROM_START and 10
        // rows give PULL_FROM_END.
        if (list.size() < 10) {
            mPtrlvSelectHouse.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mPtrlvSelectHouse.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }

    @Override
    public void showError(String errorMessage) {
        showToast(errorMessage);
        // A failed load-more gives back its page, so the next pull-up asks for it again.
        if (page > 1) {
            page -= 1;
        }
        mLoadingLayout.showContent();
        // Ends the pull header whether the failed request was a refresh or a load-more.
        mPtrlvSelectHouse.onRefreshComplete();
    }

    @Override
    public void showLoadMore(List<SelectReportHouseBean> list) {
        // An empty page sends the counter back, for example from 4 to 3, so a later pull-up asks
        // for page 4 again instead of skipping it.
        if (CommonUtils.isNotEmpty(list)) {
            mReportHouseAdapter.addAll(list);
            mReportHouseAdapter.notifyDataSetChanged();
        } else {
            page -= 1;
            showToast(R.string.common_no_more);
        }
        mPtrlvSelectHouse.onRefreshComplete();
    }

    @Override
    public void showRefresh(List<SelectReportHouseBean> list) {
        // Applies the same 10-row rule as showHosueList before the adapter's rows are replaced
        // with the new first page.
        if (list.size() < 10) {
            mPtrlvSelectHouse.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mPtrlvSelectHouse.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        mReportHouseAdapter.clear();
        mReportHouseAdapter.addAll(list);
        mReportHouseAdapter.notifyDataSetChanged();
        mPtrlvSelectHouse.onRefreshComplete();
    }

    @Override
    public void showEmpty() {
        // isSearch is one-shot: it is cleared here or when a list arrives, so later empty results
        // use the loading layout again.
        if (isSearch) {
            // A search that finds nothing uses the inline empty container; other empty results use
            // the loading layout's own empty state.
            mLoadingLayout.setVisibility(View.GONE);
            mLlEmptyContainer.setVisibility(View.VISIBLE);
            isSearch = false;
        } else {
            mLoadingLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.showEmpty();
            mLlEmptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showReportHouseNum(int reportHouseNum) {
        // Fills the select_report_house_select_num format with the count from the presenter; the
        // event path fills the same text from the local store.
        String mReportNum = String.format(getString(R.string.select_report_house_select_num), reportHouseNum);
        mTvReportHouseNum.setText(mReportNum);
    }

    @Override
    public void showCityArea(List<AreaBean> list) {
        // Each call builds a new full-screen popup and area adapter, so a city change replaces the
        // old area list and resets the label to all areas.
        mPopupWindow = new PopupWindow(this);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View popView = View.inflate(this,R.layout.item_pop_area,null);
        ListView listView = (ListView) popView.findViewById(R.id.lvArea);
        mAreaAdapter = new AreaAdapter(this, list);
        listView.setAdapter(mAreaAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mLoadingLayout.showLoading();
                // The presenter records the tapped area and returns it; the house list is then
                // reloaded from page 1, filtered by the adapter's area data.
                AreaBean bean = mPresenter.popItemClick(mAreaAdapter, position);
                page = 1;
                //重新更新带看房源列表
                mPresenter.getHouseList(mCity, mAreaAdapter.getData());
                // An area with an empty name is shown with the all-areas label.
                if (bean.getAddressName().equals("")) {
                    mTvAllArea.setText(getString(R.string.select_report_house_all_area));
                } else {
                    mTvAllArea.setText(bean.getAddressName());
                }
                mPopupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mPopupWindow.setContentView(popView);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复区域图标
                Drawable drawable = getResources().getDrawable(R.drawable.select_report_icon_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvAllArea.setCompoundDrawables(null, null, drawable, null);
            }
        });

        mTvAllArea.setText(getString(R.string.select_report_house_all_area));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled city pick or collect screen leaves
        // everything as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    //获取返回城市
                    if (CommonUtils.isNotEmpty(data)) {
                        // A new city reloads its areas, which rebuilds the popup, and loads the
                        // first page of its houses.
                        mCity = data.getStringExtra("city");
                        mTvLocation.setText(mCity);
                        page = 1;
                        mPresenter.getArea(mCity);
                        mPresenter.getHouseList(mCity);
                    }
                    break;
                case Constant.REQUESTCODE_SELECT_REPORT_COLLECT:
                    if (CommonUtils.isNotEmpty(data)) {
                        List<SelectReportHouseBean> collectList = (List<SelectReportHouseBean>) data.getSerializableExtra("resultList");
                        int sizeReportNum = data.getIntExtra("reportNum", 0);
                        //刷新列表
                        mPresenter.updateData(mReportHouseAdapter, collectList, sizeReportNum);
                        RxBusUtils.getDefault().post(new ReportHouseNumEvent());
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消P数据传递
        mPresenter.detachView();
        //取消订阅
        if (mSub != null && !mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
        // Leaving without confirming discards the picks and sets the count to zero, so the shared
        // store starts empty for the next caller.
        if (!isConfirm) {
            ReportSelectUtils.setReportNum(0);
            ReportSelectUtils.deleteAllList();
        }
    }
}

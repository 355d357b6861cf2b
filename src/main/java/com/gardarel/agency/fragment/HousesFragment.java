/*
 * Shows a paged list of houses for the city stored in preferences, with tabs that switch house
 * type and business mode, a filter dialog, a search box and a back-to-top button. Every request
 * goes through HousesPresenter, which answers through the HousesView callbacks showHouseList,
 * showHouseListError and collectProjectItem. All requests share the fields page, houseType,
 * saleType, isSBX, curCity, cityId and searchBean. Each tab change, refresh or city change sets
 * page to 1 and shows a loading row before asking again, while load-more only advances page.
 * initEvent, initListener and onDestroy use housesAdapter and the subscriptions without null
 * checks, so init and initEvent must run first.
 */
package com.gardarel.agency.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.houses.HouseSearchActivity;
import com.gardarel.agency.activity.houses.RNHouseDetailActivity;
import com.gardarel.agency.adapter.HousesAdapter;
import com.gardarel.agency.bean.house.HouseBean;
import com.gardarel.agency.bean.house.SearchResultBean;
import com.gardarel.agency.dao.CityAddressDao;
import com.gardarel.agency.event.CollectEvent;
import com.gardarel.agency.presenter.houses.HousesPresenter;
import com.gardarel.agency.utils.UserActionManager;
import com.gardarel.agency.view.houses.HousesView;
import com.gardarel.agency.widget.FilterDialog;
import com.gardarel.agency.widget.smoothlistview.BusinessFilterView;
import com.gardarel.agency.widget.smoothlistview.BusinessTabView;
import com.gardarel.agency.widget.smoothlistview.FilterView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.utils.NoDoubleClickUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.SmoothListView.SmoothListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Describle:   首页-房源列表页面
 */

public class HousesFragment extends BaseFragment implements HousesView,
        SmoothListView.ISmoothListViewListener {

    //已绑定且未切换过客户模式时才显示此切换
    @BindView(R.id.houses_customer_type)
    TextView housesCustomerType;

    /**
     * The list's header views come before the adapter rows, so adapter positions are offset by the
     * header count.
     */
    @BindView(R.id.listView)
    SmoothListView smoothListView;

    /**
     * Holds the house rows or a single loading, no-data or error entity.
     */
    private HousesAdapter housesAdapter;

    /**
     * Created and attached in initPresenter, and detached in onDestroy.
     */
    private HousesPresenter housesPresenter;

    //过滤排序悬停item位置
    private int filterViewPosition = 4;

    /**
     * mSubscription receives collect-state changes and mNotifySub receives city changes, and both
     * are released in onDestroy.
     */
    private Subscription mSubscription,mNotifySub;

    @BindView(R.id.rl_search_container)
    RelativeLayout rlSearchContainer;
    @BindView(R.id.head_choose_rl)
    RelativeLayout headChooseRl;
    @BindView(R.id.houses_back_top)
    ImageView housesBackTop;
    //切换房源
    @BindView(R.id.tab_list_filter)
    FilterView tabListFilter;
    //切换经营条件
    @BindView(R.id.tab_list_business_filter)
    BusinessFilterView tabListBusinessFilter;
    //切换在售/租，在售
    @BindView(R.id.tab_list_business)
    BusinessTabView tabListBusiness;

    //切换房源
    @BindView(R.id.ll_business_tab)
    LinearLayout llBusinessTab;

    /**
     * This is the city name read from preferences, not an id, and it is also sent to the search
     * screen as "cityCd".
     */
    private String curCity = "";    //当前城市
    private int houseType = 0;  //房源类型
    /**
     * This is 1-based: 1 replaces the adapter data in showHouseList and any higher value appends.
     */
    private int page = 1;       //请求页数
    @BindView(R.id.head_search_tv)
    ClearEditText headSearchTv;

    /**
     * Filter-dialog criteria sent with every request, replaced by the dialog result and reset when
     * the business filter changes.
     */
    private SearchResultBean searchBean = new SearchResultBean();
    /**
     * Created lazily on the first loadDataByCity call.
     */
    private CityAddressDao cityAddressDao;
    /**
     * Looked up from curCity in loadDataByCity and sent with every request.
     */
    private String cityId = "";

    //经营条件不是默认项时为true
    private boolean isSBX;
    //当前选中的经营条件
    private int saleType;
    @Override
    public int getContentViewId() {
        return R.layout.fragment_houses;
    }

    @Override
    public void initPresenter() {
        housesPresenter = new HousesPresenter();
        housesPresenter.attachView(this);
    }

    @Override
    protected void init() {
        StatusBarUtil.setFragmentStatusBarTrans(mActivity);
        StatusBarUtil.setTransparentForImageViewInFragment(mActivity, rlSearchContainer);
        rlSearchContainer.setBackgroundColor(getResources().getColor(R.color.white));

        StatusBarUtil.setColorForImageViewInFragment(mActivity, getResources().getColor(R.color.white), null);
        StatusBarUtil.setLightStatusBar(mActivity, true);

        // The switch shows only while the customer-mode preference is unset and the current user
        // is bound, and onHiddenChanged repeats this check.
        housesCustomerType.setVisibility(
                !SPUtils.getBooleanValue("setting_mode_customer", false)
                        && UserActionManager.getInstance().isBind(BaseApplication.userBean)
                        ? View.VISIBLE : View.GONE);
        // The adapter starts with a loading entity so the list isn't blank before the first
        // response arrives.
        housesAdapter = new HousesAdapter(getActivity(), DensityUtils
                .getWindowHeight(mActivity), HousesAdapter.getLoadingEntity());
        smoothListView.setAdapter(housesAdapter);
        //获取handView数量
        int headerViewCount = smoothListView.getHeaderViewsCount();
        // Assuming the filter header is the last header, this is its position, and onItemClick
        // subtracts it plus one to get an adapter index.
        filterViewPosition = headerViewCount - 1;
    }

    @Override
    public void initEvent() {
        //注册房源收藏状态改变事件
        mSubscription = RxBusUtils.getDefault().toObserverable(CollectEvent.class)
                .subscribe(new Action1<CollectEvent>() {
                    @Override
                    public void call(CollectEvent collectEvent) {
                        // Only event code 1 is handled, and any other code is ignored.
                        if (collectEvent.getEvent() == 1) {
                            long projectId = collectEvent.getProjectId();
                            int isCollectProject = collectEvent.getIsCollectProject();
                            List<HouseBean> data = housesAdapter.getData();
                            for (HouseBean houseBean : data) {
                                // Only the first row with the same project id and a different
                                // collect flag is changed, and the loop then stops, so an event
                                // that matches the current state causes no redraw.
                                if (projectId == houseBean.getProjectId() && isCollectProject != houseBean.getIsCollectProject()) {
                                    houseBean.setIsCollectProject(isCollectProject);
                                    housesAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                });
        //切换城市
        mNotifySub = RxBusUtils.getDefault().toObserverable(NotifyEvent.class)
                .subscribe(new Action1<NotifyEvent>() {
                    @Override
                    public void call(NotifyEvent changeCityEvent) {
                        // Load-more is turned off until showHouseList finds more items to fetch.
                        smoothListView.setLoadMoreEnable(false);
                        housesAdapter.setData(HousesAdapter.getLoadingEntity());
                        // page must be 1 before loadDataByCity, because loadDataByCity sends page
                        // but doesn't reset it.
                        page = 1;
                        loadDataByCity();
                    }
                });
    }

    @Override
    protected void getData() {
        loadDataByCity();
    }

    private void loadDataByCity() {
        // Falls back to the default city name when no city has been saved yet.
        curCity = SPUtils.getStringValue("global_city_name", "深圳市");
        if (cityAddressDao == null) {
            cityAddressDao = new CityAddressDao(getHelper());
        }
        cityId = cityAddressDao.queryOrCityByAddressId(curCity);


        //经营条件和房源类型都重置到默认
        saleType = 0;
        houseType = 0;
        isSBX = false;
        // searchBean is not cleared here, so any dialog criteria stay in effect after a city
        // change.
        housesPresenter.getHousesList(
                getContext(),
                houseType,
                page,
                curCity,
                cityId,
                isSBX,
                saleType,
                searchBean);
        // When the city name contains the city_sz_string resource, the business tab row is shown
        // and the plain filter is hidden, and otherwise the reverse.
        llBusinessTab.setVisibility(curCity.contains(getString(R.string.city_sz_string)) ? View.VISIBLE : View.GONE);
        tabListFilter.setVisibility(curCity.contains(getString(R.string.city_sz_string)) ? View.GONE : View.VISIBLE);
        // Both business widgets go back to their first option to match saleType and houseType
        // being reset to 0 above.
        tabListBusinessFilter.reset();
        tabListBusiness.reset();
    }

    @Override
    public void showHouseList(List<HouseBean> houseBeans, int totalItems) {
        smoothListView.stopRefresh();
        // A total of zero replaces the list with the no-data entity, whatever the page.
        if (totalItems == 0) {
            smoothListView.setLoadMoreEnable(false);
            housesAdapter.setData(HousesAdapter.getNoDataEntity());
            return;
        }
        // Page 1 replaces the rows, which also removes the loading entity, and later pages are
        // appended.
        if (page == 1) {
            //将新数据放入list里面
            housesAdapter.setData(houseBeans);
        } else {
            //将新数据放入list里面
            housesAdapter.addALL(houseBeans);
        }
        // Load-more stays on while fewer rows are shown than the server total, for example with 45
        // in total it stays on at 20 and 40 rows and turns off at 45.
        boolean isVisaible = housesAdapter.getCount() < totalItems;
        smoothListView.setLoadMoreEnable(isVisaible);
    }

    @Override
    public void collectProjectItem(int position, int isCollectProject) {
        // A flag of 1 means the house was added to favourites and any other value means it was
        // removed.
        if (isCollectProject == 1) {
            showToast(R.string.house_collect_add);
        } else {
            showToast(R.string.house_collect_cancle);
        }
        //调整收藏状态
        HouseBean item = housesAdapter.getItem(position);
        item.setIsCollectProject(isCollectProject);
        housesAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHouseListError() {
        smoothListView.stopRefresh();
        // The error entity replaces all rows, including pages that were already loaded.
        smoothListView.setRefreshTime("刚刚");
        smoothListView.setLoadMoreEnable(false);
        housesAdapter.setData(HousesAdapter.getErrorEntity());
    }

    /**
     * Pull-to-refresh reuses the current filters and restarts from page 1, and the filter dialog
     * also calls this after it sets searchBean.
     */
    @Override
    public void onRefresh() {
        smoothListView.setLoadMoreEnable(false);
        housesAdapter.setData(HousesAdapter.getLoadingEntity());
        page = 1;
        housesPresenter.getHousesList(
                getContext(),
                houseType,
                page,
                curCity,
                cityId,
                isSBX,
                saleType,
                searchBean);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the next showHouseList call appends its
        // rows.
        page++;
        housesPresenter.getHousesList(
                getContext(),
                houseType,
                page,
                curCity,
                cityId,
                isSBX,
                saleType,
                searchBean);
    }

    @OnClick({R.id.houses_customer_type,
            R.id.houses_back_top,
            R.id.head_choose_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            //切换房源
            case R.id.houses_customer_type:
                // Storing the preference keeps the switch hidden the next time init or
                // onHiddenChanged checks it.
                SPUtils.setBooleanValue("setting_mode_customer", true);
                housesCustomerType.setVisibility(View.GONE);
                // Rows are redrawn so they can reflect the new customer mode.
                housesAdapter.notifyDataSetChanged();
                break;
            //弹出筛选
            case R.id.head_choose_rl:
                // The "city_area" list in preferences must be present before the dialog can be
                // built, and a toast is shown instead while it is empty.
                if (CommonUtils.isEmpty((List) SPUtils.getObjectValue("city_area"))) {
                    //筛选条件尚未加载
                    showToast(R.string.common_loading);
                } else {
                    FilterDialog mFilter;
                    // In business mode a saleType of 1 opens the rent dialog and any other
                    // non-zero saleType opens the sell dialog, while non-business mode opens the
                    // normal dialog.
                    if (isSBX) {
                        mFilter = FilterDialog.newInstance(saleType==1?FilterDialog.TYPE_RENT:FilterDialog.TYPE_SELL);
                    } else {
                        mFilter = FilterDialog.newInstance(FilterDialog.TYPE_NORMAL);
                    }
                    mFilter.setOnSearchResultListener(new FilterDialog.OnSearchResultListener() {
                        @Override
                        public void searchResult(SearchResultBean bean) {
                            searchBean = bean;
                            onRefresh();
                        }
                    });
                    // Rapid repeat taps are ignored so the dialog isn't shown twice.
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        mFilter.show(getChildFragmentManager(), "tag");
                    }
                }
                break;
            //回到顶部
            case R.id.houses_back_top:
                smoothListView.smoothScrollToPositionFromTop(0,0);
                break;
            default:
                break;
        }
        // The click is reported to analytics for every id, including ignored ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void initListener() {
        //切换房源/筛选
        tabListFilter.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(int position) {
                // The filter tab position is used directly as the house type.
                houseType = position;
                page = 1;
                smoothListView.setLoadMoreEnable(false);
                housesAdapter.setData(HousesAdapter.getLoadingEntity());
                //加载页面的同时，请求选中房源列表
                housesPresenter.getHousesList(getContext(), houseType, page, curCity, cityId, isSBX, saleType, searchBean);
            }
        });
        //切换出租/在售、出租
        tabListBusinessFilter.setOnItemFilterClickListener(new BusinessFilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(int position) {
                // Changing the business mode drops the saved filter data and the dialog criteria,
                // because the dialog type depends on this mode.
                SPUtils.setObjectValue("filter_data", null);
                searchBean = new SearchResultBean();
                saleType = position;
                page = 1;
                smoothListView.setLoadMoreEnable(false);
                housesAdapter.setData(HousesAdapter.getLoadingEntity());
                //切换在售
                tabListBusiness.reset();
                houseType = 0;
                // Position 0 is the default mode, so any other position turns on business mode.
                isSBX = position != 0;
                housesPresenter.getHousesList(getContext(), houseType, page, curCity, cityId, isSBX, saleType, searchBean);
                // The first tab's label follows the business mode.
                tabListBusiness.setText(position != 0 ? getString(R.string.house_business_hot) : getString(R.string.house_filter_hot));
            }
        });
        //切换在售/租、热卖
        tabListBusiness.setOnItemFilterClickListener(new BusinessTabView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(int position) {
                // Unlike the business filter, this changes only houseType and leaves saleType,
                // isSBX and searchBean as they are.
                houseType = position;
                page = 1;
                smoothListView.setLoadMoreEnable(false);
                housesAdapter.setData(HousesAdapter.getLoadingEntity());
                //加载页面的同时，请求选中房源列表
                housesPresenter.getHousesList(getContext(), houseType, page, curCity, cityId, isSBX, saleType, searchBean);
            }
        });
        //下拉刷新上拉加载
        smoothListView.setRefreshEnable(true);
        // Load-more is turned back off as soon as showHouseList or a loading reset finds no more
        // data.
        smoothListView.setLoadMoreEnable(true);
        smoothListView.setSmoothListViewListener(this);
        //监听
        smoothListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
            @Override
            public void onSmoothScrolling(View view) {
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        //收藏点击
        housesAdapter.setOnCollectListenner(new HousesAdapter.OnCollectListenner() {
            @Override
            public void onCollectClick(int position) {
                HouseBean item = housesAdapter.getItem(position);
                // Rows without a project name are skipped, and onItemClick applies the same check.
                if (CommonUtils.isNotEmpty(item.getProjectName())) {
                    housesPresenter.collectProject(item.getIsCollectProject(), item.getProjectId(), position);
                }
            }
        });
        //Item点击
        smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // This turns the list position into an adapter index, for example with 5 headers
                // filterViewPosition is 4, so position 5 maps to index 0 and header taps give a
                // negative index that is ignored.
                int index = position - filterViewPosition - 1;
                if (index >= 0 && index < housesAdapter.getCount()) {
                    HouseBean item = housesAdapter.getItem(index);
                    if (CommonUtils.isNotEmpty(item.getProjectName())) {
                        Intent intent = new Intent(mContext, RNHouseDetailActivity.class);
                        intent.putExtra("projectId", item.getProjectId());
                        startActivity(intent);
                    }
                }
                // Analytics gets the raw list position, not the adapter index.
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
        //搜索
        headSearchTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Surrounding spaces and every single quote are removed before the text is
                    // sent on.
                    String searchText = v.getText().toString().trim().replace("'", "");
                    if ("".equals(searchText)) {
                        // Returning false leaves the event unconsumed when nothing is left to
                        // search for.
                        return false;
                    }
                    Intent intent = new Intent(mContext, HouseSearchActivity.class);
                    intent.putExtra("searchText", searchText);
                    intent.putExtra("cityCd", curCity);
                    // The current business mode is sent along with the text so the search screen
                    // can use the same mode.
                    intent.putExtra("isSBX", isSBX);
                    intent.putExtra("saleType", saleType);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the status bar styling from init is reapplied and the
        // customer switch is checked again.
        if (!hidden) {
            StatusBarUtil.setFragmentStatusBarTrans(mActivity);
            StatusBarUtil.setTransparentForImageViewInFragment(mActivity, rlSearchContainer);
            rlSearchContainer.setBackgroundColor(getResources().getColor(R.color.white));

            StatusBarUtil.setColorForImageViewInFragment(mActivity, getResources().getColor(R.color.white), null);
            StatusBarUtil.setLightStatusBar(mActivity, true);

            housesCustomerType.setVisibility(
                    !SPUtils.getBooleanValue("setting_mode_customer", false)
                            && UserActionManager.getInstance().isBind(BaseApplication.userBean)
                            ? View.VISIBLE : View.GONE);
            // Rows are redrawn because the customer mode or binding may have changed while the
            // fragment was hidden.
            housesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching first keeps late presenter responses from reaching this destroyed view.
        housesPresenter.detachView();
        // mSubscription is used without a null check, so initEvent must have run before this.
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mNotifySub != null && !mNotifySub.isUnsubscribed()) {
            mNotifySub.unsubscribe();
        }
    }

    /**
     * A marker event with no data, and receiving one on the bus makes this fragment reload its
     * list for the city saved in preferences.
     */
    public static class NotifyEvent {
    }
}

/*
 * Runs the home tab. At start, init adds the header blocks to the list and then sets the adapter;
 * getData makes the stored city (or the default) current, and loadAll then requests the banner
 * ads, the three content channels, the unread count and page 1 of the projects. curCity, cityId
 * and cityCode are shared by every request, so setCity must run before loadAll. Projects come back
 * through the presenter into showHouseList or showHouseListError, and page and isBusiness decide
 * what those do. Refresh, load-more and the hot/business tab all go through onRefresh or
 * onLoadMore, and a new city from CityActivity repeats setCity and loadAll.
 */
package com.gardarel.agency.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.houses.CityActivity;
import com.gardarel.agency.activity.houses.RNHouseDetailActivity;
import com.gardarel.agency.activity.operation.ArticleWebActivity;
import com.gardarel.agency.activity.operation.MessageManagerActivity;
import com.gardarel.agency.activity.operation.SearchInfoActivity;
import com.gardarel.agency.adapter.MainFragmentAdapter;
import com.gardarel.agency.adapter.home.RecommendAdapter;
import com.gardarel.agency.bean.MainListBean;
import com.gardarel.agency.bean.RegionBean;
import com.gardarel.agency.bean.home.BusinessFocusBean;
import com.gardarel.agency.bean.home.HotActivityBean;
import com.gardarel.agency.bean.home.RecommendBean;
import com.gardarel.agency.bean.house.HouseBean;
import com.gardarel.agency.bean.house.SearchResultBean;
import com.gardarel.agency.bean.operation.BannerBean;
import com.gardarel.agency.dao.CityAddressDao;
import com.gardarel.agency.event.CheckToIndexFragment;
import com.gardarel.agency.event.UnReadEvent;
import com.gardarel.agency.presenter.houses.HousesPresenter;
import com.gardarel.agency.utils.UserActionManager;
import com.gardarel.agency.view.houses.HousesView;
import com.gardarel.agency.widget.BusinessFocusView;
import com.gardarel.agency.widget.HotActivityView;
import com.gardarel.agency.widget.HouseHeaderTipView;
import com.gardarel.agency.widget.MainHeaderBannerView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.http.NewListResponse;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.widget.SmoothListView.HeaderViewInterface;
import com.gardarel.agencylib.widget.SmoothListView.SmoothListView;
import com.lzy.okgo.OkGo;
import com.rallevel.rn.weshop.bean.CityInfoBean;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 首页: the city (picked in CityActivity and stored for every other screen), the search box, the
 * message icon with its unread dot, and a list whose headers are the banner with the channel
 * buttons, the hot activities, the business-focus ticker, the recommended activities and the
 * hot / business tab; below them the city's hot projects, or with the business tab its
 * office projects, 20 a page.
 */
public class MainFragment extends BaseFragment implements HousesView,
        SmoothListView.ISmoothListViewListener, MainFragmentAdapter.IClickListener,
        HotActivityView.IListener, BusinessFocusView.IListener, HouseHeaderTipView.IListener {

    @BindView(R.id.listView)
    SmoothListView smoothListView;
    @BindView(R.id.rl_search_container)
    RelativeLayout rlSearchContainer;
    @BindView(R.id.head_location_city)
    TextView locationCityTv;
    @BindView(R.id.houses_back_top)
    ImageView housesBackTop;
    @BindView(R.id.head_search_tv)
    TextView headSearchTv;
    //已绑定且未切换过客户模式时才显示此切换
    @BindView(R.id.houses_customer_type)
    TextView housesCustomerType;
    /**
     * Unread dot on the message icon; both the bus subscription and getUnreadCount show it for a
     * count above zero and hide it otherwise.
     */
    @BindView(R.id.v_point)
    View vPoint;

    /**
     * Request code of the city picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CITY = 0;
    /**
     * Default city before one is picked, as on the houses tab.
     */
    private static final String DEFAULT_CITY = "深圳市";
    /**
     * Site of the app's ads, as SynDataService asks for the splash ad.
     */
    private static final int AD_SITE_ID = 10787;
    /**
     * Content channels of the header blocks. The tree names no channel id for them, so the blocks
     * ask by these keys.
     */
    private static final String CHANNEL_HOT_ACTIVITY = "hot_activity";
    private static final String CHANNEL_BUSINESS_FOCUS = "business_focus";
    private static final String CHANNEL_RECOMMEND = "recommend";

    private HousesPresenter housesPresenter;
    private MainFragmentAdapter mAdapter;
    private CityAddressDao cityAddressDao;

    /**
     * The header blocks are created once in init; the later responses only hand them new lists.
     */
    private MainHeaderBannerView bannerView;
    private HotActivityView hotActivityView;
    private BusinessFocusView businessFocusView;
    private HouseHeaderTipView houseHeaderTipView;
    /**
     * recommendAdapter and recommendContent are assigned inside RecommendHeaderView.getView, not
     * here, so they stay null until init has filled that header; the recommend response handler
     * relies on them.
     */
    private RecommendAdapter recommendAdapter;
    private View recommendContent;

    /**
     * These three are written only by setCity and stay empty until getData runs. An empty cityId
     * skips the district request, and cityCode goes into the banner and content requests.
     */
    private String curCity = "";
    private String cityId = "";
    private String cityCode = "";
    /**
     * Pages start at 1; page 1 replaces the list, higher pages append.
     */
    private int page = 1;
    /**
     * true while the business tab (office projects) is chosen instead of hot projects.
     */
    private boolean isBusiness = false;

    /**
     * Created in initEvent and released in onDestroy.
     */
    private Subscription mUnReadSub;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initPresenter() {
        housesPresenter = new HousesPresenter();
        housesPresenter.attachView(this);
    }

    @Override
    protected void init() {
        setStatusBar();
        showCustomerType();
        cityAddressDao = new CityAddressDao(getHelper());

        // The blocks are filled into the list in this order before the adapter is set, so the
        // project rows come after all of them.
        Activity activity = mActivity;
        bannerView = new MainHeaderBannerView(activity, cityAddressDao, this);
        bannerView.fillView("", smoothListView);
        hotActivityView = new HotActivityView(activity, this);
        hotActivityView.fillView("", smoothListView);
        businessFocusView = new BusinessFocusView(activity, this);
        businessFocusView.fillView("", smoothListView);
        new RecommendHeaderView(activity).fillView("", smoothListView);
        houseHeaderTipView = new HouseHeaderTipView(activity, this);
        houseHeaderTipView.fillView("", smoothListView);

        mAdapter = new MainFragmentAdapter(mActivity, this);
        smoothListView.setAdapter(mAdapter);
    }

    /**
     * Makes the status bar transparent with dark icons over a white search bar. The same calls run
     * again in onHiddenChanged, because other tabs change the bar of the shared activity.
     */
    private void setStatusBar() {
        StatusBarUtil.setFragmentStatusBarTrans(mActivity);
        StatusBarUtil.setTransparentForImageViewInFragment(mActivity, rlSearchContainer);
        rlSearchContainer.setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarUtil.setColorForImageViewInFragment(mActivity, getResources().getColor(R.color.white), null);
        StatusBarUtil.setLightStatusBar(mActivity, true);
    }

    /**
     * The switch shows only while the customer-mode flag is still false and the user is bound.
     * Once the flag is stored as true, it stays hidden even for a bound user.
     */
    private void showCustomerType() {
        housesCustomerType.setVisibility(
                !SPUtils.getBooleanValue("setting_mode_customer", false)
                        && UserActionManager.getInstance().isBind(BaseApplication.userBean)
                        ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        // Load-more starts off; showHouseList turns it on only while fewer rows are shown than the
        // server's total.
        smoothListView.setRefreshEnable(true);
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        smoothListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
            @Override
            public void onSmoothScrolling(View view) {
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Back-to-top shows once the first project row has scrolled past the headers.
                housesBackTop.setVisibility(firstVisibleItem > smoothListView.getHeaderViewsCount() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The unread count comes from the me tab, the message centre and pushes.
        mUnReadSub = RxBusUtils.getDefault().toObserverable(UnReadEvent.class)
                .subscribe(new Action1<UnReadEvent>() {
                    @Override
                    public void call(UnReadEvent unReadEvent) {
                        vPoint.setVisibility(unReadEvent.count > 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    protected void getData() {
        // setCity must come first, because every request in loadAll reads cityCode and the
        // district request reads cityId.
        setCity(SPUtils.getStringValue("global_city_name", DEFAULT_CITY));
        loadAll();
    }

    /**
     * Makes city the current one: its name, code and districts are stored for the other screens
     * (houses tab, filters, search), and the list is reloaded for it.
     */
    private void setCity(String city) {
        curCity = city;
        // Both values are looked up by city name in the local city table, which is filled by the
        // sync service; before a sync they may come back empty.
        cityId = cityAddressDao.queryOrCityByAddressId(city);
        cityCode = cityAddressDao.queryOrCityByCityCode(city);
        SPUtils.setStringValue("global_city_name", city);
        SPUtils.setStringValue("global_city_code", cityCode);
        // The RN pages and H5 bridges read the current city from WeShopSDK.
        CityInfoBean cityInfo = new CityInfoBean();
        cityInfo.setSelectCityCode(cityCode);
        cityInfo.setSelectCityName(city);
        WeShopSDK.get().setCityInfo(cityInfo);
        locationCityTv.setText(city);
        // Only Shenzhen has the business (office) list.
        houseHeaderTipView.setBusinessVisible(city.contains(getString(R.string.city_sz_string)));
        // A new city starts on the hot tab, so the tab header and isBusiness are reset together;
        // the caller then reloads through loadAll.
        houseHeaderTipView.reset();
        isBusiness = false;
        // The district list is cached again for each city change.
        getCityArea();
    }

    /**
     * Sends independent requests whose responses may arrive in any order; each one fills only its
     * own block, so none depends on another having finished.
     */
    private void loadAll() {
        getBanner();
        getContents(CHANNEL_HOT_ACTIVITY);
        getContents(CHANNEL_BUSINESS_FOCUS);
        getContents(CHANNEL_RECOMMEND);
        getUnreadCount();
        onRefresh();
    }

    /**
     * Districts of the city, cached as "city_area" for the filter dialog.
     */
    private void getCityArea() {
        // Without a city id no request is sent, and the previously cached districts stay in place.
        if (CommonUtils.isEmpty(cityId)) {
            return;
        }
        OkGo.<BaseResponse<List<RegionBean>>>post("https://api.agency.example/jike/common/address/selectAreaByCityId")
                .tag(this)
                .params("parentId", cityId)
                .execute(new BeanCallback<BaseResponse<List<RegionBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<RegionBean>> response, Call call, Response okResponse) {
                        if (response.data != null) {
                            // Stored as a fresh list copy under the key the filter dialog reads; a
                            // response without data leaves the old cache.
                            SPUtils.setObjectValue("city_area", new ArrayList<>(response.data));
                        }
                    }
                });
    }

    /**
     * Image ads of the city for the banner.
     */
    private void getBanner() {
        Map<String, Object> params = new HashMap<>();
        params.put("cityCode", cityCode);
        params.put("category", "image");
        params.put("siteId", AD_SITE_ID);
        OkGo.<NewListResponse<BannerBean>>post("https://api.agency.example/trade/advertising/queryAdvertisingList")
                .tag(this)
                .upJson(Convert.toJson(params))
                .execute(new BeanCallback<NewListResponse<BannerBean>>() {
                    @Override
                    public void onSuccess(NewListResponse<BannerBean> response, Call call, Response okResponse) {
                        // A missing row list is passed on as an empty list.
                        bannerView.setBannerList(response.rows == null ? new ArrayList<BannerBean>() : response.rows);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The banner keeps its placeholder picture.
                        bannerView.setBannerList(new ArrayList<BannerBean>());
                    }
                }.setCallBack(Convert.toJson(params)));
    }

    /**
     * First page of a header block's contents in the current city.
     */
    private void getContents(final String channel) {
        // All three channels send the same body (page 1, 10 items, recommend level 0) except for
        // the channel key. The switch only picks the response type and the block that receives it.
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", cityCode);
        map.put("channelIdStr", channel);
        map.put("page", 1);
        map.put("pageSize", 10);
        map.put("recommendLevel", 0);
        switch (channel) {
            case CHANNEL_HOT_ACTIVITY:
                OkGo.<NewListResponse<HotActivityBean>>post("https://api.agency.example/trade/cms/queryContentList").tag(this)
                        .upJson(Convert.toJson(map))
                        .execute(new BeanCallback<NewListResponse<HotActivityBean>>() {
                            @Override
                            public void onSuccess(NewListResponse<HotActivityBean> response, Call call, Response okResponse) {
                                hotActivityView.setList(response.rows == null ? new ArrayList<HotActivityBean>() : response.rows);
                            }
                        }.setCallBack(Convert.toJson(map)));
                break;
            case CHANNEL_BUSINESS_FOCUS:
                OkGo.<NewListResponse<BusinessFocusBean>>post("https://api.agency.example/trade/cms/queryContentList").tag(this)
                        .upJson(Convert.toJson(map))
                        .execute(new BeanCallback<NewListResponse<BusinessFocusBean>>() {
                            @Override
                            public void onSuccess(NewListResponse<BusinessFocusBean> response, Call call, Response okResponse) {
                                businessFocusView.setList(response.rows == null ? new ArrayList<BusinessFocusBean>() : response.rows);
                            }
                        }.setCallBack(Convert.toJson(map)));
                break;
            // Any channel other than the first two is treated as the recommend block.
            default:
                OkGo.<NewListResponse<RecommendBean>>post("https://api.agency.example/trade/cms/queryContentList").tag(this)
                        .upJson(Convert.toJson(map))
                        .execute(new BeanCallback<NewListResponse<RecommendBean>>() {
                            @Override
                            public void onSuccess(NewListResponse<RecommendBean> response, Call call, Response okResponse) {
                                recommendAdapter.setDatas(response.rows);
                                // The recommend header stays hidden while the response has no rows
                                // and shows once rows arrive.
                                recommendContent.setVisibility(CommonUtils.isEmpty(response.rows) ? View.GONE : View.VISIBLE);
                            }
                        }.setCallBack(Convert.toJson(map)));
                break;
        }
    }

    /**
     * Unread messages of the broker, for the dot on the message icon.
     */
    private void getUnreadCount() {
        // With no logged-in user no request is sent, and the dot keeps its last state.
        if (BaseApplication.userBean == null) {
            return;
        }
        OkGo.<BaseResponse<Integer>>post("https://api.agency.example/jike/common/message/getNoReadMessageCount")
                .tag(this)
                .params("userId", BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(BaseResponse<Integer> response, Call call, Response okResponse) {
                        // A missing or zero count hides the dot.
                        vPoint.setVisibility(response.data != null && response.data > 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Hot and business differ only in the two arguments derived from isBusiness: the tab value (2
     * for business, 0 for hot) and the flag. For example, page 2 on the business tab sends 2, 2,
     * curCity, cityId, true.
     */
    private void getHouseList() {
        // Hot tab: hot projects; business tab: every office project (busLineCode sbx).
        housesPresenter.getHousesList(getContext(), isBusiness ? 2 : 0, page, curCity, cityId,
                isBusiness, 0, new SearchResultBean());
    }

    @Override
    public void onRefresh() {
        // Page 1 is reset and load-more turned off before the request, so no load-more can fire
        // while the first page is in flight.
        page = 1;
        smoothListView.setLoadMoreEnable(false);
        getHouseList();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and showHouseList uses it to decide between
        // appending and replacing.
        page++;
        getHouseList();
    }

    @Override
    public void showHouseList(List<HouseBean> houseBeanList, int total) {
        smoothListView.stopRefresh();
        smoothListView.stopLoadMore();
        List<MainListBean> rows = new ArrayList<>();
        for (HouseBean house : houseBeanList) {
            rows.add(toMainListBean(house));
        }
        // Page 1 replaces the old rows; any later page is appended to them.
        if (page == 1) {
            mAdapter.getData().clear();
        }
        mAdapter.addALL(rows);
        houseHeaderTipView.setVisible(true);
        // With a total of 45, load-more stays on at 20 and 40 rows and turns off at 45, because 45
        // < 45 is false.
        smoothListView.setLoadMoreEnable(mAdapter.getCount() < total);
    }

    /**
     * A project as a row of the home list (type 0, the new-house layout).
     */
    private MainListBean toMainListBean(HouseBean house) {
        MainListBean bean = new MainListBean();
        bean.setType(0);
        bean.setProjectId(house.getProjectId());
        bean.setTitle(house.getProjectName());
        bean.setImgUrl(house.getCoverImagePath());
        bean.setNewsTitle(house.getNewsTitle());
        bean.setAddressName(house.getAddressName());
        bean.setAveragePrice(house.getAveragePrice());
        bean.setBrokerageBonus(house.getBrokerageBonus());
        bean.setBrokerageRate(house.getBrokerageRate());
        // The cast keeps only the int part of the bonus.
        bean.setCashBonus((int) house.getCashBonus());
        bean.setAppShowBrokerage(house.getAppShowBrokerage());
        return bean;
    }

    @Override
    public void showHouseListError() {
        smoothListView.stopRefresh();
        smoothListView.stopLoadMore();
        // On failure the rows already shown stay, and paging stops until a pull-to-refresh starts
        // again from page 1.
        smoothListView.setLoadMoreEnable(false);
    }

    @Override
    public void collectProjectItem(int position, int type) {
        // The home rows have no collect button, so this list never collects.
    }

    @OnClick({R.id.head_location_city, R.id.houses_back_top, R.id.head_search_tv,
            R.id.houses_customer_type, R.id.head_msg_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_location_city:
                // The chosen city comes back through onActivityResult.
                startActivityForResult(new Intent(mActivity, CityActivity.class), REQUEST_CITY);
                break;
            case R.id.houses_back_top:
                smoothListView.smoothScrollToPositionFromTop(0, 0);
                break;
            case R.id.head_search_tv:
                SearchInfoActivity.toActivity(mContext);
                break;
            case R.id.houses_customer_type:
                // Stored, so the houses tab hides its switch as well.
                SPUtils.setBooleanValue("setting_mode_customer", true);
                housesCustomerType.setVisibility(View.GONE);
                // Rows are redrawn after the mode change.
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.head_msg_icon:
                MessageManagerActivity.toActivity(mContext);
                break;
            default:
                break;
        }
        // Every click is reported for tracking, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries a non-empty city different from the current one reloads
        // anything; picking the same city again does nothing.
        if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK && data != null) {
            String city = data.getStringExtra("city");
            if (CommonUtils.isNotEmpty(city) && !city.equals(curCity)) {
                // The city is stored before the houses tab is notified, so that tab reads the new
                // city when it reloads.
                setCity(city);
                // The houses tab reloads for the stored city.
                RxBusUtils.getDefault().post(new HousesFragment.NotifyEvent());
                loadAll();
            }
        }
    }

    @Override
    public void onItemClick(MainListBean data) {
        Intent intent = new Intent(mContext, RNHouseDetailActivity.class);
        // The detail screen reads the project id from this extra.
        intent.putExtra("projectId", data.getProjectId());
        startActivity(intent);
    }

    @Override
    public void onShareClick(MainListBean data) {
        // Only product rows (type 1) have a share button; the home list shows projects only.
    }

    @Override
    public void onHotActivityClick(HotActivityBean activityBean) {
        // A null item is ignored, so no empty article screen opens.
        if (activityBean != null) {
            ArticleWebActivity.toActivity(mContext, activityBean.getContentId());
        }
    }

    @Override
    public void onBusinessFocusClick(BusinessFocusBean bean) {
        ArticleWebActivity.toActivity(mContext, bean.getContentId());
    }

    @Override
    public void onHouseMoreClick() {
        // The houses tab of JKMainActivity.
        RxBusUtils.getDefault().post(new CheckToIndexFragment(1));
    }

    @Override
    public void onHotClick() {
        // Switching tabs always restarts at page 1 and replaces the rows.
        isBusiness = false;
        onRefresh();
    }

    @Override
    public void onBusinessClick() {
        isBusiness = true;
        onRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar belongs to the shared activity, so it is set again when this tab shows.
        if (!hidden) {
            setStatusBar();
            showCustomerType();
            getUnreadCount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached so a late response finds no view. The banner and the ticker
        // are released only if init created them.
        housesPresenter.detachView();
        if (bannerView != null) {
            bannerView.onDestroy();
        }
        if (businessFocusView != null) {
            businessFocusView.release();
        }
        if (mUnReadSub != null && !mUnReadSub.isUnsubscribed()) {
            mUnReadSub.unsubscribe();
        }
    }

    /**
     * Header with the recommended activities and courses in a horizontal row; hidden while there
     * are none.
     */
    private class RecommendHeaderView extends HeaderViewInterface<String> {

        /**
         * Builds the recommend header itself rather than using a separate widget, because it has
         * to set this fragment's recommendAdapter and recommendContent.
         */
        RecommendHeaderView(Activity context) {
            super(context);
        }

        @Override
        protected void getView(String s, ListView listView) {
            // Inflated without attaching, because addHeaderView below adds it to the list.
            View view = mInflate.inflate(R.layout.header_main_recommend, listView, false);
            recommendContent = view.findViewById(R.id.rl_content);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recommendAdapter = new RecommendAdapter(mContext, 0);
            recommendAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, RecyclerView.ViewHolder holder, Object data, int position) {
                    // Every item of this adapter is treated as a RecommendBean, and its content id
                    // opens the article.
                    ArticleWebActivity.toActivity(mContext, ((RecommendBean) data).getContentId());
                }
            });
            recyclerView.setAdapter(recommendAdapter);
            // Hidden until a recommend response with rows arrives.
            recommendContent.setVisibility(View.GONE);
            listView.addHeaderView(view);
        }
    }
}

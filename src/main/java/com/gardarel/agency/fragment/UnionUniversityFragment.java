/*
 * Shows a scrolling list of articles for the city saved in preferences, with a banner header and a
 * grid header above the rows, and tints the status bar as the user scrolls. init builds the
 * headers and adapter and resolves cityId. getData, pull-to-refresh, retry and a NotifyEvent
 * posted on the RxBus each ask the presenter for the banner and the first page, while load-more
 * asks for the next page. The presenter answers through showBannerList, onLoadListSuccess and
 * onLoadFaild. The scroll listener records the banner's and the last header's positions in dp, and
 * handleTitleBarColorEvaluate turns them into a status bar color.
 */
package com.gardarel.agency.fragment;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.uuniversity.ArticleDetailActivity;
import com.gardarel.agency.adapter.uuniversity.UnionUniversityFragmentAdapter;
import com.gardarel.agency.bean.NewBannerBean;
import com.gardarel.agency.bean.uuniversity.ArticleBean;
import com.gardarel.agency.dao.CityAddressDao;
import com.gardarel.agency.presenter.uuniversity.UnionUniversityPresenter;
import com.gardarel.agency.view.uuniversity.UnionUniversityView;
import com.gardarel.agency.widget.UUSmoothGrapView;
import com.gardarel.agency.widget.smoothlistview.NewHeaderBannerView;
import com.gardarel.agencylib.utils.ColorUtil;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.widget.SmoothListView.SmoothListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class UnionUniversityFragment extends BaseFragment implements UnionUniversityView {
    @BindView(R.id.listView)
    SmoothListView smoothListView;
    private UUSmoothGrapView grapView;
    /**
     * Banner height in dp; starts at 180 and is replaced by the measured height once the banner
     * row is found while scrolling; it divides the banner offset in handleTitleBarColorEvaluate.
     */
    private int adViewHeight = 180;
    private NewHeaderBannerView headerBannerView;//顶部广告
    private UnionUniversityPresenter mPresenter;
    private UnionUniversityFragmentAdapter mAdapter;
    private Subscription mNotifySub;
    private CityAddressDao cityAddressDao;//城市地址数据获取
    private String cityId; //城市id
    /**
     * Banner top in dp relative to the list top: 0 at rest, negative as the banner scrolls up.
     */
    private int adViewTopSpace;//广告view距离顶部空间
    private View itemHeaderAdView;//header广告条
    /**
     * Set by onScrollStateChanged; together with adViewTopSpace it lets onScroll skip work while
     * the list is idle.
     */
    private boolean isScrollIdle = true;//是否已停止滚动
    private View itemHeaderFilterView;//header筛选条
    /**
     * List index of the last header row, set in init and used to find that row among the visible
     * children.
     */
    private int filterViewPosition = 0;//筛选条
    /**
     * Status bar height in dp, measured only on KitKat and later; it stays 0 on older versions.
     */
    private int titleViewHeight = 0;//标题栏高度
    /**
     * Top of the last header row in dp; once it falls below titleViewHeight the status bar turns
     * solid main color.
     */
    private int filterViewTopSpace = 0;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_union_university;
    }

    @Override
    public void initPresenter() {
        mPresenter = new UnionUniversityPresenter();
        mPresenter.attachView(this);
    }


    @Override
    public void onRetryClick() {
        // Shows the loading layout again before re-requesting; the list callbacks replace it with
        // content, empty or error.
        showLayoutLoading();
        mPresenter.getBanner(cityId);
        mPresenter.getListData(cityId, false);
    }

    @Override
    protected void init() {
        setStatusBar();
        //顶部轮播
        headerBannerView = new NewHeaderBannerView(getActivity(), R.drawable.banner_school_0, true);
        // The banner is attached to the list before the grid, so the grid is the last header
        // counted below.
        headerBannerView.fillView("", smoothListView);
        //顶部九宫格
        grapView = new UUSmoothGrapView(getActivity());
        grapView.fillView("", smoothListView);
        // The adapter starts with no data; rows arrive only through onLoadListSuccess.
        mAdapter = new UnionUniversityFragmentAdapter(getActivity(), R.layout.layout_article_item, null);
        smoothListView.setAdapter(mAdapter);
        // Load-more stays off until a first page reports more items than are loaded.
        smoothListView.setLoadMoreEnable(false);
        // Must run after both headers are attached so it points at the last header row.
        filterViewPosition = smoothListView.getHeaderViewsCount() - 1;
        // cityId is resolved here and reused by every request until a NotifyEvent re-reads it.
        getCity();
        setSmoothListView();
    }

    private void getCity() {
        // Falls back to the city_sz string when no city name is saved.
        String cityShortName = SPUtils.getStringValue("global_city_name", getString(R.string.city_sz));//默认深圳
        cityAddressDao = new CityAddressDao(getHelper());
        cityId = cityAddressDao.queryOrCityByCityId(cityShortName);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        smoothListView.setSmoothListViewListener(new SmoothListView.ISmoothListViewListener() {
            @Override
            public void onRefresh() {
                mPresenter.getBanner(cityId);
                mPresenter.getListData(cityId, false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getListData(cityId, true);
            }
        });

        smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below 3 are header rows and open nothing; from 3 on, position 3 maps
                // to adapter item 0, position 4 to item 1.
                if (position >= 3) {
                    ArticleBean articleBean = mAdapter.getItem(position - 3);
                    ArticleDetailActivity.toActivity(getContext(), articleBean.getId(), true, true);
                }
                // The click is reported to analytics for header rows too.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // Kept so onDestroy can unsubscribe; otherwise the bus would keep calling into this
        // fragment after it is destroyed.
        mNotifySub = RxBusUtils.getDefault().toObserverable(NotifyEvent.class)
                .subscribe(new Action1<NotifyEvent>() {
                    @Override
                    public void call(NotifyEvent changeCityEvent) {
                        // Re-reads the city first so both requests use the newly saved city.
                        getCity();
                        mPresenter.getBanner(cityId);
                        mPresenter.getListData(cityId, false);
                    }
                });
    }

    @Override
    protected void getData() {
        //加载中
        showLayoutLoading();
        mPresenter.getBanner(cityId);
        //第一次加载列表
        mPresenter.getListData(cityId, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into a destroyed view.
        mPresenter.detachView();
        if (mNotifySub != null && !mNotifySub.isUnsubscribed()) {
            mNotifySub.unsubscribe();
        }
    }

    /**
     * Empty marker posted on the RxBus to make this fragment reload for the currently saved city.
     */
    public static class NotifyEvent {
    }

    @Override
    public void showBannerList(List<NewBannerBean> bannerBeanList) {
        headerBannerView.setBannerList(bannerBeanList);
    }

    @Override
    public void onLoadListSuccess(List<ArticleBean> datas, int total, boolean isLoadMore) {

        if (isLoadMore) {
            // Appends the next page to the rows already shown and ends the load-more indicator.
            mAdapter.addAll(datas);
            smoothListView.stopLoadMore();
        } else {
            // An empty first page clears old rows, shows the empty state and disables load-more,
            // then returns before the total check.
            if (datas.size() == 0) {
                mAdapter.clear();
                smoothListView.stopRefresh();
                showEmpty();
                smoothListView.setLoadMoreEnable(false);
                return;
            } else {
                showContent();
                mAdapter.clear();
                mAdapter.addAll(datas);
                smoothListView.stopRefresh();
            }
        }
        // Load-more stays on only while fewer rows are held than total; e.g. total 25 with 20
        // loaded keeps it on, and once the next page brings 25 it turns off.
        if (mAdapter.getData().size() >= total) {
            smoothListView.setLoadMoreEnable(false);
        } else {
            smoothListView.setLoadMoreEnable(true);
        }
    }

    @Override
    public void onLoadFaild(String msg) {
        // A failed request shows the error layout and stops paging; retry starts over from the
        // first page.
        showError();
        smoothListView.setLoadMoreEnable(false);
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            // Re-applies the status bar color for the current scroll position when the fragment
            // becomes visible again.
            handleTitleBarColorEvaluate();
        }
    }

    private void setStatusBar() {
        // Starts with a transparent status bar; handleTitleBarColorEvaluate tints it later as the
        // list scrolls.
        StatusBarUtil.setFragmentStatusBarTrans(mActivity);
        StatusBarUtil.setColorForImageViewInFragment(mActivity, getResources().getColor(R.color.transparent), null);

    }

    /**
     * 设置listview监听 动态隐藏show标题栏
     */
    private void setSmoothListView() {
        smoothListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
            @Override
            public void onSmoothScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Tracked so onScroll can tell an idle list from one in motion.
                isScrollIdle = scrollState == SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skips measuring while the list is idle and the banner is not scrolled up; if it
                // rests scrolled up, the color is still recomputed.
                if (isScrollIdle && adViewTopSpace <= 0) {
                    return;
                }
                //获取广告item，轮播图
                if (itemHeaderAdView == null) {
                    // A child's index is its list position minus firstVisibleItem, so this targets
                    // position 1; getChildAt gives null when that row is off screen, and the
                    // lookup repeats on the next scroll. Once found, the view is kept.
                    itemHeaderAdView = smoothListView.getChildAt(1 - firstVisibleItem);
                }
                //获取广告离顶部距离 ，最大首次为0，最小不断变小为负数
                if (itemHeaderAdView != null) {
                    // Converting to dp keeps the offsets and heights in one unit so
                    // handleTitleBarColorEvaluate can compare them.
                    adViewTopSpace = DensityUtils.px2dp(mContext, itemHeaderAdView.getTop());
                    adViewHeight = DensityUtils.px2dp(mContext, itemHeaderAdView.getHeight());
                    //从开始滑动到完全隐藏，颜色 未在fragment内
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        int statusVal = StatusBarUtil.getStatusBarHeight(mContext);
                        titleViewHeight = DensityUtils.px2dp(mContext, statusVal);
                    }
                }
                //获取筛选条
                if (itemHeaderFilterView == null) {
                    // Same lookup for the last header row, kept once found.
                    itemHeaderFilterView = smoothListView.getChildAt(filterViewPosition - firstVisibleItem);
                }

                if (itemHeaderFilterView != null) {
                    filterViewTopSpace = DensityUtils.px2dp(mContext, itemHeaderFilterView.getTop());
                }
                handleTitleBarColorEvaluate();
            }
        });
    }

    /**
     * 处理状态栏颜色变化
     */
    private void handleTitleBarColorEvaluate() {
        //滑动过程中颜色渐变
        if (filterViewTopSpace < titleViewHeight) {//相对于header广告可以向上滑动的距离小于标题栏真实高度
            // Once the last header's top is above the status bar height, the bar is solid main
            // color whatever the banner ratio.
            StatusBarUtil.setColorForImageViewInFragment(mActivity, ContextCompat.getColor(getActivity(), R.color.main_color_new), null);
        } else {
            // Fraction of the banner scrolled away; e.g. top -90 dp with height 180 gives 0.5, a
            // color halfway between transparent and main; -200 gives 1.1, clamped to 1.
            float adVisibleRatio = Math.abs(adViewTopSpace) * 1.f / adViewHeight;//距离顶部为负数，ratio越来越大，大于1后一直是1
            if (adVisibleRatio < 0) adVisibleRatio = 0;
            if (adVisibleRatio > 1) adVisibleRatio = 1;
            if (adVisibleRatio >= 1) {
                // At full ratio the bar is set non-translucent in the main color instead of
                // blended.
                StatusBarUtil.setColorNoTranslucent(mActivity, mContext.getResources().getColor(R.color.main_color_new));
            } else {
                int newColor = ColorUtil.getNewColorByStartEndColor(mContext, adVisibleRatio, R.color.transparent, R.color.main_color_new);
                StatusBarUtil.setColorForImageViewInFragment(mActivity, newColor, null);
            }
        }
    }
}

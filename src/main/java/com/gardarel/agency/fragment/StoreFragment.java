/*
 * Runs a store screen: a pull-to-refresh list of songta items placed under three list headers
 * (banner, gap, filter tabs), with a search box and a second filter bar that is shown pinned under
 * the title bar. Requests go through StoreFragmentPresenter with the current cityId and search
 * text, and the presenter answers through showBannerList, loadSuccess and onLoadFaild. Scroll
 * callbacks measure header offsets in dp in calculate, which decides whether the pinned filter is
 * shown and fades the title and status bars from transparent to the main colour. Selecting tab 1
 * shows an under-construction page instead of loading. cityId must be set by getCity before any
 * banner request uses it.
 */
package com.gardarel.agency.fragment;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.songta.PopularizeInfoActivity;
import com.gardarel.agency.activity.songta.SharePosterActivity;
import com.gardarel.agency.adapter.songta.SongTaListviewAdapter;
import com.gardarel.agency.bean.NewBannerBean;
import com.gardarel.agency.bean.songta.SongTaBean;
import com.gardarel.agency.dao.CityAddressDao;
import com.gardarel.agency.presenter.store.StoreFragmentPresenter;
import com.gardarel.agency.view.store.StoreFragmentView;
import com.gardarel.agency.widget.ShareDialog;
import com.gardarel.agency.widget.smoothlistview.GapHeadView;
import com.gardarel.agency.widget.smoothlistview.StoreFilterView;
import com.gardarel.agency.widget.smoothlistview.StoreHeaderBannerView;
import com.gardarel.agency.widget.smoothlistview.StoreHeaderFilterView;
import com.gardarel.agencylib.utils.ColorUtil;
import com.gardarel.agencylib.utils.DensityUtils;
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
 * desc   : 门店Fragment
 */

public class StoreFragment extends BaseFragment implements StoreFragmentView, SongTaListviewAdapter.IClickListener {

    @BindView(R.id.listView)
    SmoothListView smoothListView;
    @BindView(R.id.rl_search_container)
    RelativeLayout rlSearchContainer;
    @BindView(R.id.head_search_rl)
    RelativeLayout rlHeadSearch;
    @BindView(R.id.head_search_tv)
    ClearEditText headSearchTv;
    @BindView(R.id.tab_list_filter)
    StoreFilterView tabListFilter;
    /**
     * Kept so onDestroy can unsubscribe from the bus.
     */
    private Subscription mNotifySub;//刷新事件
    private StoreFragmentPresenter mPresenter;
    private View itemHeaderAdView, itemHeaderFilterView;
    private StoreHeaderBannerView headerBannerView;
    private StoreHeaderFilterView headerFilterView;
    private SongTaListviewAdapter mAdapter;
    /**
     * Last submitted search text, or null when there is no search; it is resent on refresh, retry,
     * load more, tab clicks and notify events.
     */
    private String filterTemp = null;
    /**
     * Measured sizes in dp; adViewHeight starts at 180 until the banner is first measured and is
     * the divisor for the title bar fade.
     */
    private int adViewHeight = 180, adViewTopSpace, filterViewTopSpace;
    /**
     * Selected filter tab; 1 is the old-house tab, which shows an empty page and blocks list
     * refreshes.
     */
    private int filterPosition = 0;
    /**
     * List position of the filter header, recomputed in init; onScroll uses it to find the
     * header's child view.
     */
    private int filterViewPosition = 4;
    /**
     * Search bar height plus, from KitKat on, the status bar height, in dp.
     */
    private int titleViewHeight = 0;
    private ShareDialog dialog;
    private boolean isScrollIdle = true;
    private CityAddressDao cityAddressDao;
    private String cityId;

    /**
     * True once the filter header has reached the title bar; set in calculate and cleared in
     * resetHeader. Clicks on the pinned filter are ignored while it is false.
     */
    private boolean isStickyTop = false;
    /**
     * Set by a header tab click so that the next calculate that finds the header pinned copies
     * filterPosition to the pinned filter once.
     */
    private boolean isSmooth = false;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_store;
    }

    @Override
    public void initPresenter() {
        mPresenter = new StoreFragmentPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        StatusBarUtil.setFragmentStatusBarTrans(mActivity);
        StatusBarUtil.setTransparentForImageViewInFragment(mActivity, rlSearchContainer);
        rlSearchContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
        StatusBarUtil.setColorForImageViewInFragment(mActivity, getResources().getColor(R.color.transparent), null);

        headerBannerView = new StoreHeaderBannerView(getActivity(), R.drawable.banner_mall_0, false);
        // Headers are added in order banner, gap, filter, so the filter header ends up last.
        headerBannerView.fillView("", smoothListView);

        GapHeadView gapHeadView = new GapHeadView(getActivity());
        gapHeadView.fillView("", smoothListView);

        headerFilterView = new StoreHeaderFilterView(getActivity());
        headerFilterView.fillView(new Object(), smoothListView);

        // Starts with no data; the first list arrives through loadSuccess.
        mAdapter = new SongTaListviewAdapter(getActivity(), R.layout.layout_songta_item, null, this);
        smoothListView.setAdapter(mAdapter);
        smoothListView.setLoadMoreEnable(false);
        // The filter header is the last header added, so its position is the header count minus
        // one; adding a header after it would make onScroll pick the wrong child.
        filterViewPosition = smoothListView.getHeaderViewsCount()-1;
        // Sets cityId before getData or a retry sends it with the banner request.
        getCity();
    }

    @Override
    protected void getData() {
        showLayoutLoading();
        mPresenter.getBanner(cityId);
        // The first load ignores filterTemp and asks for the unfiltered list.
        mPresenter.getData(false, null);
    }

    @Override
    public void onRetryClick() {
        showLayoutLoading();
        mPresenter.getBanner(cityId);
        mPresenter.getData(false, filterTemp);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        smoothListView.setSmoothListViewListener(new SmoothListView.ISmoothListViewListener() {
            @Override
            public void onRefresh() {
                // On the old-house tab only the banner reloads, so the empty page stays in place.
                if (filterPosition == 1) {
                    mPresenter.getBanner(cityId);
                    //旧房翻新 不刷新列表数据
                    return;
                }
                mPresenter.getBanner(cityId);
                mPresenter.getData(false, filterTemp);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getData(true, filterTemp);
            }
        });

        //刷新事件
        mNotifySub = RxBusUtils.getDefault().toObserverable(NotifyEvent.class).subscribe(new Action1<NotifyEvent>() {
            @Override
            public void call(NotifyEvent changeCityEvent) {
               // Reads the city again first so the banner request uses the new cityId.
               getCity();
                mPresenter.getBanner(cityId);
                mPresenter.getData(false, filterTemp);
            }
        });

        // Installs the scroll listener that drives calculate.
        setSmoothListView();

        headerFilterView.setOnFilterClickListener(new StoreHeaderFilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                filterPosition = position;
                // The pinned filter is not in sync yet; calculate copies the selection once the
                // header pins.
                isSmooth = true;
                if (position == 1) {
                    //旧房翻新 显示空页面
                    clickOldHouse();
                    return;
                }
                showLayoutLoading();
                mPresenter.getData(false, filterTemp);
            }
        });

        tabListFilter.setOnItemFilterClickListener(new StoreFilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(int position) {
                // The pinned bar is only meant to work while visible, so a click while unpinned
                // changes nothing.
                if(isStickyTop) {
                    filterPosition = position;
                    // Keeps the header tabs in step with the pinned bar.
                    headerFilterView.selectTab(position);
                    if (position == 1) {
                        //旧房翻新 显示空页面
                        clickOldHouse();
                        return;
                    }
                    mPresenter.getData(false, filterTemp);
                }
            }
        });

        headSearchTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = v.getText().toString().trim();
                    if (!text.equals(filterTemp)) {//发生变化时搜索
                        showLayoutLoading();
                        // The request uses the new text and filterTemp then stores it, so pressing
                        // search again with the same text sends nothing.
                        mPresenter.getData(false, text);
                        filterTemp = text;
                    }
                    //隐藏键盘
                    hideInputMethod(headSearchTv);
                    // Unpins the filter bar and jumps to the top so the new results are seen from
                    // their start.
                    resetHeader();
                    smoothListView.setSelection(0);
                    return true;
                }
                // Other editor actions keep their default handling.
                return false;
            }
        });

        headSearchTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString().trim();
                // Fires whenever the trimmed text becomes empty, e.g. on clearing the box or
                // typing only spaces, and reloads the unfiltered list.
                if (TextUtils.isEmpty(content)) {
                    showLayoutLoading();
                    mPresenter.getData(false, null);
                    resetHeader();
                    smoothListView.setSelection(0);
                    filterTemp = null;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void hideInputMethod(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void clickOldHouse() {
        StatusBarUtil.setColorForImageViewInFragment(mActivity, getResources().getColor(R.color.transparent), null);
        resetHeader();
        // Empties the list so no songta rows show above the empty page.
        mAdapter.setData(null);
        smoothListView.setLoadMoreEnable(false);
        showEmpty();
        setContent(getString(R.string.union_common_building), ContextCompat.getDrawable(getContext(), R.drawable.img_doing));
        // No retry button, since there is nothing to load for this tab.
        hiddenRetry();
    }


    /**
     * 获取前台城市的cityId
     */
    private void getCity() {
        // The front city name comes from preferences under global_city_name, falling back to the
        // city_sz string.
        String global_city_name = SPUtils.getStringValue("global_city_name",getString(R.string.city_sz));
        // A new DAO is built on each call over the helper's database.
        cityAddressDao = new CityAddressDao(getHelper());
        //根据前台城市名称,获取cityId
        cityId = cityAddressDao.queryOrCityByCityId(global_city_name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // Stops bus events from reaching the fragment after it is destroyed.
        if (mNotifySub != null && !mNotifySub.isUnsubscribed()) {
            mNotifySub.unsubscribe();
        }
    }


    @Override
    public void showBannerList(List<NewBannerBean> bannerBeanList) {
        headerBannerView.setBannerList(bannerBeanList);
        // Ends the pull-to-refresh animation, which a refresh starts along with the list request.
        smoothListView.stopRefresh();
    }

    @Override
    public void loadSuccess(List<SongTaBean> datas, int count, boolean isLoadMore) {
        // Every successful load shows the songta list, so tab 0 is selected in the header and in
        // the pinned filter, and filterPosition follows.
        filterPosition = 0;
        headerFilterView.selectTab(0);
        tabListFilter.selectTab(0);
        if (isLoadMore) {
            mAdapter.addAll(datas);
            smoothListView.stopLoadMore();
        } else {
            // An empty first page shows the nothing page with a retry button and turns load more
            // off.
            if (datas.size() == 0) {
                mAdapter.clear();
                smoothListView.stopRefresh();
                showEmpty();
                setContent(getString(R.string.union_common_nothing), ContextCompat.getDrawable(getContext(), R.drawable.img_nothing));
                showRetry();
                smoothListView.setLoadMoreEnable(false);
                return;
            }

            showContent();
            mAdapter.clear();
            mAdapter.addAll(datas);
            smoothListView.stopRefresh();
        }
        // Load more stays on while the adapter holds fewer rows than count; e.g. count 25 with 20
        // shown enables it, and after 5 more arrive 25 >= 25 turns it off.
        if (mAdapter.getData().size() >= count) {
            smoothListView.setLoadMoreEnable(false);
        } else {
            smoothListView.setLoadMoreEnable(true);
        }
    }

    @Override
    public void onLoadFaild(String msg) {
        // Any failed request, including load more, replaces the list with the error page.
        showError();
        smoothListView.setLoadMoreEnable(false);
    }

    @Override
    public void onShareClick(final SongTaBean bean) {
        // Passes the item id and the fixed string "2" to the poster screen.
        SharePosterActivity.toActivity(getActivity(), bean.getId(), "2");
    }

    @OnClick({R.id.head_search_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_search_rl:
                break;
        }
        // The click is reported to the Sensors Data auto-track helper after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 重新显示时，刷新标题栏颜色
     *
     * @param hidden hidden True if the fragment is now hidden, false if it is not
     *               visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the title bar colour from the last measured offsets, since another screen may
        // have changed the status bar.
        if (!hidden) {
            handleTitleBarColorEvaluate();
        }
    }

    private void setSmoothListView() {
        smoothListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
            @Override
            public void onSmoothScrolling(View view) {
                calculate();
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Tracked so onScroll can skip work once the list rests with the banner scrolled
                // away.
                isScrollIdle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE; //是否空闲

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isScrollIdle && adViewTopSpace <= 0) { //空闲且已经划出，不重置距离
                    return;
                }
                if (itemHeaderAdView == null) {
                    // getChildAt counts from the first visible row, so list position p is child p
                    // - firstVisibleItem; the banner is taken to be at position 1. An index out of
                    // range gives null, so the lookup repeats on later scrolls until the view is
                    // found, then stays cached.
                    itemHeaderAdView = smoothListView.getChildAt(1 - firstVisibleItem);
                }
                if (itemHeaderFilterView == null) {
                    itemHeaderFilterView = smoothListView.getChildAt(filterViewPosition - firstVisibleItem);
                }
                calculate();
            }
        });
    }

    private void calculate() {
        if (itemHeaderAdView != null) {
            // Converted to dp so every offset is compared in the same unit as titleViewHeight.
            adViewTopSpace = DensityUtils.px2dp(mContext, itemHeaderAdView.getTop());//轮播图距离顶部的距离
            adViewHeight = DensityUtils.px2dp(mContext, itemHeaderAdView.getHeight()); //轮播图高度

            titleViewHeight = DensityUtils.px2dp(mContext, rlSearchContainer.getHeight());//搜索栏高度
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // From KitKat on the status bar height is added, so the filter pins below both
                // bars.
                int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);//状态栏高度
                titleViewHeight += DensityUtils.px2dp(mContext,statusBarHeight);
            }

        }
        if (itemHeaderFilterView != null) {
            filterViewTopSpace = DensityUtils.px2dp(mContext, itemHeaderFilterView.getTop());
        }


        if(isSmooth) {
            if(isStickyTop) {
                isSmooth = false;
                // Completes the sync that a header tab click deferred through isSmooth.
                tabListFilter.selectTab(filterPosition);
            }
        }

        if (filterViewTopSpace > titleViewHeight) {//筛选栏距离顶部的高度大于标题栏的高度时，说明还未吸顶
            resetHeader();
            handleTitleBarColorEvaluate();
        } else {
            // E.g. with titleViewHeight 70 dp and the filter header's top at 60 dp, the header has
            // reached the title bar, so the pinned copy is shown over it with a white bar and a
            // solid status bar.
            isStickyTop = true;
            tabListFilter.setVisibility(View.VISIBLE);
            setHeadWhite();
            StatusBarUtil.setColorForImageViewInFragment(mActivity, ContextCompat.getColor(getActivity(), R.color.main_color_new), null);
        }
    }

    private void resetHeader() {
        // Unpins: hides the pinned filter and makes the search bar and status bar transparent
        // again.
        isStickyTop = false;
        tabListFilter.setVisibility(View.GONE);
        rlSearchContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        rlHeadSearch.setBackgroundResource(R.drawable.shape_search_head);
        StatusBarUtil.setColorForImageViewInFragment(mActivity, getResources().getColor(R.color.transparent), null);
    }

    /**
     * 设置标题栏的颜色计算,渐变显示隐藏
     */
    private void handleTitleBarColorEvaluate() {

        // Once the filter header is above the title bar the status bar stays solid and no fade is
        // needed.
        if (filterViewTopSpace < titleViewHeight) {
            StatusBarUtil.setColorForImageViewInFragment(mActivity, ContextCompat.getColor(getActivity(), R.color.main_color_new), null);
            return;
        }

        // Fade progress is the banner's scrolled-off distance over its height, clamped to 0..1;
        // e.g. 90 dp scrolled of 180 gives 0.5.
        float scale = Math.abs(adViewTopSpace) * 1.0f / adViewHeight;
        if (scale < 0) {
            scale = 0;
        }
        if (scale > 1) {
            scale = 1;
        }
        // Banner fully scrolled off: white bar, grey search field and a solid status bar.
        if (scale >= 1) {//刚好需要变色
            setHeadWhite();
            rlHeadSearch.setBackgroundResource(R.drawable.shape_search_grey_bg);
            StatusBarUtil.setColorNoTranslucent(mActivity, mContext.getResources().getColor(R.color.main_color_new));
        } else {
            int newColor = ColorUtil.getNewColorByStartEndColor(mContext, scale, R.color.transparent, R.color.main_color_new);

            StatusBarUtil.setColorForImageViewInFragment(mActivity, newColor, null);
            // The search bar fades 1.5 times faster than the status bar; with 0.5 it reaches 0.75
            // of white, and it is fully white from two thirds of the banner height (120 of 180
            // dp).
            scale = scale * 1.5f;

            if (scale >= 1) {//刚好需要变色
                setHeadWhite();
            } else {
                int newColor2 = ColorUtil.getNewColorByStartEndColor(mContext, scale, R.color.transparent, R.color.white);
                rlSearchContainer.setBackgroundColor(newColor2);
                rlHeadSearch.setBackgroundResource(R.drawable.shape_search_head);
            }
        }
    }

    private void setHeadWhite() {
        // The fully scrolled look shared by the pinned state and the end of the fade.
        rlSearchContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        rlHeadSearch.setBackgroundResource(R.drawable.shape_search_head_grey);
    }

    @Override
    public void onItemClick(SongTaBean bean) {
        PopularizeInfoActivity.toActivity(getActivity(), bean.getId());
    }

    /**
     * Marker type posted on the RxBus; each event re-reads the city and reloads the banner and
     * list.
     */
    public static class NotifyEvent {
    }
}

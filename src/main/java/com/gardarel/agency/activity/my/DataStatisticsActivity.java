/*
 * Shows a statistics screen with three sections: store and agent counts, a trade bar chart with a
 * pie chart for the tapped bar, and a commission line chart with a sortable detail list for the
 * tapped point. Taps on time tabs, type popups, filter dialogs, sort headers and chart edges
 * change three request beans held by the activity and ask the presenter to fetch again. The
 * presenter answers through the DataStatisticsView success callbacks, which redraw the charts and
 * the list. The user's role type decides which sections are shown and which fetches getData
 * starts. Older chart pages are put in front of the current entries by shifting the x positions
 * already on the chart.
 */
package com.gardarel.agency.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.my.CommissionStatisticsAdapter;
import com.gardarel.agency.bean.my.CommissionDetailBean;
import com.gardarel.agency.bean.my.CommissionInfoBean;
import com.gardarel.agency.bean.my.RequestCommissionDataBean;
import com.gardarel.agency.bean.my.RequestCommissionDetailDataBean;
import com.gardarel.agency.bean.my.RequestTradeDataBean;
import com.gardarel.agency.bean.my.StoreCountDataBean;
import com.gardarel.agency.bean.my.TradeInfoBean;
import com.gardarel.agency.presenter.my.DataStatisticsPresenter;
import com.gardarel.agency.utils.chart.ClickHighLineChart;
import com.gardarel.agency.utils.chart.CusBarChart;
import com.gardarel.agency.utils.chart.CusChartGestureListener;
import com.gardarel.agency.utils.chart.CusLineChart;
import com.gardarel.agency.utils.chart.CusPieChart;
import com.gardarel.agency.view.my.DataStatisticsView;
import com.gardarel.agency.widget.CommissionDataStatisticsFilterDialog;
import com.gardarel.agency.widget.DataStatisticsExplainDialog;
import com.gardarel.agency.widget.DataStatisticsPopupWindow;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agency.widget.TradeDataStatisticsFilterDialog;
import com.gardarel.agencylib.recycleview.ScrollViewXRecycleView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据统计
 */

public class DataStatisticsActivity extends BaseActivity implements DataStatisticsView, TradeDataStatisticsFilterDialog.IListener, CommissionDataStatisticsFilterDialog.IListener {
    @BindView(R.id.tv_shop_num_tip)
    TextView tvShopNumTip;
    @BindView(R.id.tv_shop_num)
    TextView tvShopNum;
    @BindView(R.id.tv_agency_num_tip)
    TextView tvAgencyNumTip;
    @BindView(R.id.tv_agency_num)
    TextView tvAgencyNum;
    @BindView(R.id.scroll_layout)
    NestedScrollView scrollView;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    @BindView(R.id.tv_trade_year_code)
    TextView tvTradeYearCode;
    @BindView(R.id.img_choose_trade_type)
    ImageView imgChooseTradeType;
    @BindView(R.id.rl_choose_trade_type)
    RelativeLayout rlChooseTradeType;
    @BindView(R.id.tv_choose_trade_type)
    TextView tvChooseTradeType;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.barChart)
    BarChart barChart;
    @BindView(R.id.tv_trade_day)
    TextView tvTradeDay;
    @BindView(R.id.tv_trade_week)
    TextView tvTradeWeek;
    @BindView(R.id.tv_trade_month)
    TextView tvTradeMonth;
    @BindView(R.id.tv_trade_season)
    TextView tvTradeSeason;
    @BindView(R.id.tv_trade_year)
    TextView tvTradeYear;
    @BindView(R.id.line_trade_day)
    View lineTradeDay;
    @BindView(R.id.line_trade_week)
    View lineTradeWeek;
    @BindView(R.id.line_trade_month)
    View lineTradeMonth;
    @BindView(R.id.line_trade_season)
    View lineTradeSeason;
    @BindView(R.id.ll_pie)
    LinearLayout llPie;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.pieChart)
    PieChart pieChart;
    @BindView(R.id.tv_high_rate)
    TextView tvHighRate;
    @BindView(R.id.tv_mid_rate)
    TextView tvMidRate;
    @BindView(R.id.tv_low_rate)
    TextView tvLowRate;
    @BindView(R.id.tv_no_rate)
    TextView tvNoRate;
    @BindView(R.id.tv_commission_time)
    TextView tvCommissionTime;
    @BindView(R.id.img_choose_commission_type)
    ImageView imgChooseCommissionType;
    @BindView(R.id.rl_choose_commission_type)
    RelativeLayout rlChooseCommissionType;
    @BindView(R.id.tv_choose_commission_type)
    TextView tvChooseCommissionType;
    @BindView(R.id.lineChart)
    ClickHighLineChart lineChart;
    @BindView(R.id.tv_commission_week)
    TextView tvCommissionWeek;
    @BindView(R.id.tv_commission_month)
    TextView tvCommissionMonth;
    @BindView(R.id.tv_commission_season)
    TextView tvCommissionSeason;
    @BindView(R.id.tv_commission_year)
    TextView tvCommissionYear;
    @BindView(R.id.line_commission_week)
    View lineCommissionWeek;
    @BindView(R.id.line_commission_month)
    View lineCommissionMonth;
    @BindView(R.id.line_commission_season)
    View lineCommissionSeason;
    @BindView(R.id.img_deal_num)
    ImageView imgDealNum;
    @BindView(R.id.ll_deal_num)
    LinearLayout llDealNum;
    @BindView(R.id.img_commission_money)
    ImageView imgCommissionMoney;
    @BindView(R.id.ll_commission_money)
    LinearLayout llCommissionMoney;
    @BindView(R.id.recycler_view)
    ScrollViewXRecycleView recyclerView;
    @BindView(R.id.tv_commission_day)
    TextView tvCommissionDay;
    @BindView(R.id.line_commission_day)
    View lineCommissionDay;
    @BindView(R.id.ll_commission_no_data)
    LinearLayout llCommissionNoData;
    @BindView(R.id.ll_commission_statistics)
    LinearLayout llCommissionStatistics;
    @BindView(R.id.ll_shop_statistics)
    LinearLayout llShopStatistics;
    @BindView(R.id.view_gap)
    View viewGap;

    /**
     * Created in initPresenter and detached in onDestroy. Every fetch goes through it, and its
     * replies arrive in the *Success callbacks below.
     */
    private DataStatisticsPresenter mPresenter;
    /**
     * Both popups are created lazily on the first tap of their type selector. Until then they stay
     * null, which is why the scroll listener checks them before closing.
     */
    private DataStatisticsPopupWindow tradePop = null;
    private DataStatisticsPopupWindow commissionPop = null;
    private CusBarChart cusBarChart;
    private CusPieChart cusPieChart;
    private CusLineChart cusLineChart;
    /**
     * Filter dialogs are also built on first use. selectTradeTimeDimension,
     * selectCommissionTimeDimension and onActivityResult all depend on whether these exist.
     */
    private TradeDataStatisticsFilterDialog tradeDataStatisticsFilterDialog;
    private CommissionDataStatisticsFilterDialog commissionDataStatisticsFilterDialog;
    /**
     * The three request beans hold the current query state. They are changed in place and sent
     * again on each fetch, so a tab, popup or dialog choice stays in effect for later loads and
     * edge loads.
     */
    private RequestTradeDataBean requestTradeDataBean = new RequestTradeDataBean();
    private RequestCommissionDataBean requestCommissionDataBean = new RequestCommissionDataBean();
    /**
     * Sort field, order, time point, time dimension and person dimension for the commission detail
     * list. The line chart point tap fills in its timeId.
     */
    private RequestCommissionDetailDataBean requestCommissionDetailDataBean = new RequestCommissionDetailDataBean();
    private CommissionStatisticsAdapter mAdapter;
    /**
     * Option lists for the two popups, built together with their popup. Each choose callback walks
     * its list and marks only the entry whose name matches as selected.
     */
    private ArrayList<DataStatisticsPopupWindow.DataStatisticsPopBean> tradeStatisticsPopBeans;
    private ArrayList<DataStatisticsPopupWindow.DataStatisticsPopBean> commissionStatisticsPopBeans;
    /**
     * Records which column, deal count or commission amount, was last chosen as the sort key.
     * selectPaymentDetailSuccess uses it to redraw the arrow icons after a reload.
     */
    private boolean clickDealNum = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_datastatics_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter = new DataStatisticsPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        // Role type "1" shows every section, "2" hides the commission section and the gap view,
        // and "3" also hides the store section. Any other value, or a missing user, leaves the
        // layout's default visibility.
        if (null != BaseApplication.userBean && null != BaseApplication.userBean.getRoleType()) {
            //按角色显示统计模块
            switch (BaseApplication.userBean.getRoleType()) {
                case "1":
                    llCommissionStatistics.setVisibility(View.VISIBLE);
                    llShopStatistics.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    viewGap.setVisibility(View.GONE);
                    llCommissionStatistics.setVisibility(View.GONE);
                    llShopStatistics.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    viewGap.setVisibility(View.GONE);
                    llCommissionStatistics.setVisibility(View.GONE);
                    llShopStatistics.setVisibility(View.GONE);
                    break;
            }
        }
        // The commission detail list is built before the charts because the line chart's tap
        // handler reloads it through mAdapter.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        mAdapter = new CommissionStatisticsAdapter(this, 1);
        recyclerView.setAdapter(mAdapter);
        // Pull-to-refresh is turned off. The first page of detail rows is loaded by chart taps,
        // tab changes, type changes and sort clicks, and onLoadMore appends later pages from the
        // same request bean.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new ScrollViewXRecycleView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.selectPaymentDetail(false, requestCommissionDetailDataBean);
            }

            @Override
            public void onLoadMore() {
                mPresenter.selectPaymentDetail(true, requestCommissionDetailDataBean);
            }
        });
        // Each init call wires a chart and also highlights its default time tab. The trade chart
        // starts on day and the commission chart on month.
        initBarChart();
        initPieChart();
        initLineChart();
    }


    @Override
    public void initListener() {
        super.initListener();
        // The title bar's right button opens a fresh explanation dialog on every tap.
        mTitleView.setOnRightViewListener(new TitleView.OnRightViewListener() {
            @Override
            public void OnRightViewonClick(View v) {
                DataStatisticsExplainDialog dataStatisticsExplainDialog = new DataStatisticsExplainDialog();
                dataStatisticsExplainDialog.show(DataStatisticsActivity.this);
            }
        });
        // Any scroll closes an open type popup, so the popup never stays anchored to a selector
        // that has moved off its position.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (tradePop != null) {
                    tradePop.closePopWindow();
                }
                if (commissionPop != null) {
                    commissionPop.closePopWindow();
                }
            }
        });
    }


    @Override
    protected void getData() {
        // The fetches match the sections made visible in init. Role "1" asks for counts, trade and
        // commission data, "2" for counts and trade data, and "3" only for trade data. Any other
        // role fetches nothing.
        if (null != BaseApplication.userBean && null != BaseApplication.userBean.getRoleType()) {
            switch (BaseApplication.userBean.getRoleType()) {
                case "1":
                    mPresenter.countStoreOrAgent();
                    mPresenter.selectTradeInfo(false, requestTradeDataBean);
                    mPresenter.selectPaymentInfo(false, requestCommissionDataBean);
                    break;
                case "2":
                    mPresenter.countStoreOrAgent();
                    mPresenter.selectTradeInfo(false, requestTradeDataBean);
                    break;
                case "3":
                    mPresenter.selectTradeInfo(false, requestTradeDataBean);
                    break;
            }
        }
    }


    private void initBarChart() {
        cusBarChart = new CusBarChart();
        // Tapping a bar reads back the TradeInfoListBean that selectTradeInfoSuccess attached as
        // entry data, and shows that period's breakdown in the pie chart.
        cusBarChart.initBarChart(barChart, new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                TradeInfoBean.TradeInfoListBean tradeInfoListBean = (TradeInfoBean.TradeInfoListBean) e.getData();
                changePieChart(tradeInfoListBean);
            }

            @Override
            public void onNothingSelected() {

            }
        }, new CusChartGestureListener.OnEdgeListener() {
            @Override
            public void edgeLoad(float posX, boolean leftEdge) {
                // Only a drag to the left edge loads more, and it fetches the earlier page with
                // isLoadMore true. selectTradeInfoSuccess then puts those bars in front of the
                // current ones.
                if (leftEdge) {
                    mPresenter.selectTradeInfo(true, requestTradeDataBean);
                }
            }
        });
        // The day tab has no separator on its left, so only lineTradeDay, between day and week, is
        // hidden.
        resetTradeTimeSelect(tvTradeDay, null, lineTradeDay);
    }

    /**
     * The pie chart gets no listener. Its data comes only from changePieChart when a bar is
     * tapped.
     */
    private void initPieChart() {
        cusPieChart = new CusPieChart();
        cusPieChart.initPieChart(pieChart);
    }

    private void initLineChart() {
        cusLineChart = new CusLineChart();
        cusLineChart.initLineChart(lineChart, new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The chart point carries the CommissionInfoListBean attached in
                // selectPaymentInfoSuccess. Its timeId narrows the detail request, which is then
                // reloaded from the first page.
                CommissionInfoBean.CommissionInfoListBean commissionInfoListBean = (CommissionInfoBean.CommissionInfoListBean) e.getData();
                requestCommissionDetailDataBean.setTimeId(commissionInfoListBean.getTimeId());
                mPresenter.selectPaymentDetail(false, requestCommissionDetailDataBean);
            }

            @Override
            public void onNothingSelected() {

            }
        }, new CusChartGestureListener.OnEdgeListener() {
            @Override
            public void edgeLoad(float posX, boolean leftEdge) {
                // As with the bar chart, only a drag to the left edge loads the earlier page.
                if (leftEdge) {
                    mPresenter.selectPaymentInfo(true, requestCommissionDataBean);
                }
            }
        });
        // Month is highlighted, so the separators on both sides of it, lineCommissionWeek and
        // lineCommissionMonth, are hidden.
        resetCommissionTimeSelect(tvCommissionMonth, lineCommissionWeek, lineCommissionMonth);
    }

    @OnClick({R.id.img_trade_filtrate, R.id.rl_choose_trade_type, R.id.tv_trade_week,
            R.id.tv_trade_month, R.id.tv_trade_season, R.id.tv_trade_year, R.id.img_commission_filtrate,
            R.id.rl_choose_commission_type, R.id.tv_commission_week, R.id.tv_commission_month, R.id.tv_commission_season,
            R.id.tv_commission_year, R.id.ll_deal_num, R.id.ll_commission_money, R.id.tv_commission_day, R.id.tv_trade_day,
            R.id.datastatics_doorstatics_rl, R.id.tv_trade_statistics_more})
    public void onClick(View view) {
        // Time tab cases send the dimension strings "day", "week", "month", "quarter" and "year".
        // Each passes the separators to the left and right of the chosen tab. The first and last
        // tabs pass null for the side that has no separator.
        switch (view.getId()) {
            case R.id.img_trade_filtrate:
                // The trade filter dialog is created once and reused, so choices made in it stay
                // between openings until cleanTime clears its time fields.
                if (tradeDataStatisticsFilterDialog == null) {
                    tradeDataStatisticsFilterDialog = new TradeDataStatisticsFilterDialog();
                    tradeDataStatisticsFilterDialog.init(this, this);
                }
                tradeDataStatisticsFilterDialog.show();
                break;
            case R.id.rl_choose_trade_type:
                chooseTradeDataType();
                break;
            case R.id.tv_trade_day:
                selectTradeTimeDimension("day");
                resetTradeTimeSelect(tvTradeDay, null, lineTradeDay);
                break;
            case R.id.tv_trade_week:
                selectTradeTimeDimension("week");
                resetTradeTimeSelect(tvTradeWeek, lineTradeDay, lineTradeWeek);
                break;
            case R.id.tv_trade_month:
                selectTradeTimeDimension("month");
                resetTradeTimeSelect(tvTradeMonth, lineTradeWeek, lineTradeMonth);
                break;
            case R.id.tv_trade_season:
                selectTradeTimeDimension("quarter");
                resetTradeTimeSelect(tvTradeSeason, lineTradeMonth, lineTradeSeason);
                break;
            case R.id.tv_trade_year:
                selectTradeTimeDimension("year");
                resetTradeTimeSelect(tvTradeYear, lineTradeSeason, null);
                break;
            case R.id.img_commission_filtrate:
                if (commissionDataStatisticsFilterDialog == null) {
                    commissionDataStatisticsFilterDialog = new CommissionDataStatisticsFilterDialog();
                    commissionDataStatisticsFilterDialog.init(this, this);
                }
                commissionDataStatisticsFilterDialog.show();
                break;
            case R.id.rl_choose_commission_type:
                chooseCommissionDataType();
                break;
            case R.id.tv_commission_week:
                resetCommissionTimeSelect(tvCommissionWeek, lineCommissionDay, lineCommissionWeek);
                selectCommissionTimeDimension("week");
                break;
            case R.id.tv_commission_month:
                selectCommissionTimeDimension("month");
                resetCommissionTimeSelect(tvCommissionMonth, lineCommissionWeek, lineCommissionMonth);
                break;
            case R.id.tv_commission_season:
                selectCommissionTimeDimension("quarter");
                resetCommissionTimeSelect(tvCommissionSeason, lineCommissionMonth, lineCommissionSeason);
                break;
            case R.id.tv_commission_year:
                selectCommissionTimeDimension("year");
                resetCommissionTimeSelect(tvCommissionYear, lineCommissionSeason, null);
                break;
            case R.id.tv_commission_day:
                selectCommissionTimeDimension("day");
                resetCommissionTimeSelect(tvCommissionDay, null, lineCommissionDay);
                break;
            case R.id.ll_deal_num:
                clickDealNum = true;
                // Toggle rule: if the current order is "asc" it becomes "desc" with the up icon,
                // and any other value, including none, becomes "asc" with the down icon. For
                // example, starting with no order, the first tap sends asc with the down arrow and
                // the second sends desc with the up arrow. The other column's icon goes back to
                // neutral.
                requestCommissionDetailDataBean.setOrderByField("totalNum");
                if ("asc".equals(requestCommissionDetailDataBean.getAscOrDesc())) {
                    imgDealNum.setImageResource(R.drawable.icon_data_rank_up_def);
                    requestCommissionDetailDataBean.setAscOrDesc("desc");
                } else {
                    imgDealNum.setImageResource(R.drawable.icon_data_rank_down_def);
                    requestCommissionDetailDataBean.setAscOrDesc("asc");
                }
                imgCommissionMoney.setImageResource(R.drawable.icon_data_rank_nor);
                // Sorting reloads from the first page. selectPaymentDetailSuccess redraws the same
                // icons from clickDealNum and the order, so the two stay in step.
                mPresenter.selectPaymentDetail(false, requestCommissionDetailDataBean);
                break;
            case R.id.ll_commission_money:
                clickDealNum = false;
                // Same toggle as the deal count column, but sorting on totalAmt and swapping the
                // roles of the two icons.
                requestCommissionDetailDataBean.setOrderByField("totalAmt");
                if ("asc".equals(requestCommissionDetailDataBean.getAscOrDesc())) {
                    imgCommissionMoney.setImageResource(R.drawable.icon_data_rank_up_def);
                    requestCommissionDetailDataBean.setAscOrDesc("desc");
                } else {
                    imgCommissionMoney.setImageResource(R.drawable.icon_data_rank_down_def);
                    requestCommissionDetailDataBean.setAscOrDesc("asc");
                }
                imgDealNum.setImageResource(R.drawable.icon_data_rank_nor);
                mPresenter.selectPaymentDetail(false, requestCommissionDetailDataBean);
                break;
            case R.id.datastatics_doorstatics_rl:
                //门店统计
                StoreStatisticsActivity.startActivity(this);
                break;
            case R.id.tv_trade_statistics_more:
                AllRecordActivity.toActivity(this, true);
                break;
        }
        // Every handled click, including the ones that open other screens, is reported to the
        // Sensors Data auto-track helper after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * 切换时间维度
     */
    private void selectTradeTimeDimension(String timeType) {
        // Called by each trade time tab. The new dimension goes into the shared trade request, and
        // the data is fetched again from the start rather than as a load-more.
        requestTradeDataBean.setTimeDimension(timeType);
        //切换时间维度后，清空选择的开始时间和结束时间
        requestTradeDataBean.setBeginTime(null);
        // A range picked in the filter dialog belongs to the old dimension, so it is dropped from
        // the request. It is also cleared in the dialog, so the two do not disagree when the
        // dialog opens again.
        requestTradeDataBean.setEndTime(null);
        mPresenter.selectTradeInfo(false, requestTradeDataBean);
        if (tradeDataStatisticsFilterDialog != null) {
            tradeDataStatisticsFilterDialog.cleanTime();
        }
    }

    /**
     * Sets one tab's state by first resetting all five tabs to unselected and all four separators
     * to visible. It then selects selectBtn and hides the one or two separators next to it. Any
     * argument may be null to skip that part.
     */
    private void resetTradeTimeSelect(TextView selectBtn, View selectLine1, View selectLine2) {
        tvTradeDay.setSelected(false);
        tvTradeWeek.setSelected(false);
        tvTradeMonth.setSelected(false);
        tvTradeSeason.setSelected(false);
        tvTradeYear.setSelected(false);
        lineTradeDay.setVisibility(View.VISIBLE);
        lineTradeWeek.setVisibility(View.VISIBLE);
        lineTradeMonth.setVisibility(View.VISIBLE);
        lineTradeSeason.setVisibility(View.VISIBLE);
        if (selectBtn != null) {
            selectBtn.setSelected(true);
        }
        if (selectLine1 != null) {
            selectLine1.setVisibility(View.INVISIBLE);
        }
        if (selectLine2 != null) {
            selectLine2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike the trade version, this writes the dimension to both the chart request and the detail
     * request and reloads both. Begin and end times are cleared only on the chart request.
     */
    private void selectCommissionTimeDimension(String timeType) {
        requestCommissionDataBean.setTimeDimension(timeType);
        requestCommissionDetailDataBean.setTimeDimension(timeType);
        //切换时间维度后，清空选择的开始时间和结束时间
        requestCommissionDataBean.setBeginTime(null);
        requestCommissionDataBean.setEndTime(null);
        mPresenter.selectPaymentInfo(false, requestCommissionDataBean);
        mPresenter.selectPaymentDetail(false, requestCommissionDetailDataBean);
        if (commissionDataStatisticsFilterDialog != null) {
            commissionDataStatisticsFilterDialog.cleanTime();
        }
    }

    /**
     * Works the same way as resetTradeTimeSelect for the commission tabs and their separators.
     */
    private void resetCommissionTimeSelect(TextView selectBtn, View selectLine1, View selectLine2) {
        tvCommissionDay.setSelected(false);
        tvCommissionWeek.setSelected(false);
        tvCommissionMonth.setSelected(false);
        tvCommissionSeason.setSelected(false);
        tvCommissionYear.setSelected(false);
        lineCommissionDay.setVisibility(View.VISIBLE);
        lineCommissionWeek.setVisibility(View.VISIBLE);
        lineCommissionMonth.setVisibility(View.VISIBLE);
        lineCommissionSeason.setVisibility(View.VISIBLE);
        if (selectBtn != null) {
            selectBtn.setSelected(true);
        }
        if (selectLine1 != null) {
            selectLine1.setVisibility(View.INVISIBLE);
        }
        if (selectLine2 != null) {
            selectLine2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 选择交易统计类型
     */
    private void chooseTradeDataType() {
        // The first tap builds the popup and its four options with their value codes and unit
        // labels. The first option starts selected. Later taps toggle the same popup open or
        // closed.
        if (tradePop == null) {
            tradePop = new DataStatisticsPopupWindow(this, new DataStatisticsPopupWindow.IListener() {
                @Override
                public void choose(DataStatisticsPopupWindow.DataStatisticsPopBean bean) {
                    // Selection is matched by display name, so option names must be unique within
                    // the list.
                    for (DataStatisticsPopupWindow.DataStatisticsPopBean popBean : tradeStatisticsPopBeans) {
                        popBean.setSelected(false);
                        if (bean.getName().equals(popBean.getName())) {
                            popBean.setSelected(true);
                        }
                    }
                    // The unit label above the bar chart follows the chosen option, showing
                    // persons for the first two options and units for the last two.
                    tvUnit.setText(bean.getUnit());
                    tvChooseTradeType.setText(bean.getName());
                    //切换交易统计维度
                    requestTradeDataBean.setTradeDimension(bean.getValue());
                    mPresenter.selectTradeInfo(false, requestTradeDataBean);
                }

                @Override
                public void onDismiss() {
                    // Runs however the popup closes, including closePopWindow from scrolling or a
                    // second tap, and puts the arrow icon back.
                    imgChooseTradeType.setImageResource(R.drawable.icon_data_tabmore_def);
                }
            });
            tradeStatisticsPopBeans = new ArrayList<>();
            tradeStatisticsPopBeans.add(new DataStatisticsPopupWindow.DataStatisticsPopBean("报备", "filing", "单位：人", true));
            tradeStatisticsPopBeans.add(new DataStatisticsPopupWindow.DataStatisticsPopBean("上门", "visit", "单位：人", false));
            tradeStatisticsPopBeans.add(new DataStatisticsPopupWindow.DataStatisticsPopBean("认购", "sale", "单位：套", false));
            tradeStatisticsPopBeans.add(new DataStatisticsPopupWindow.DataStatisticsPopBean("签约", "sign", "单位：套", false));
        }
        if (tradePop.isShowing()) {
            tradePop.closePopWindow();
        } else {
            tradePop.showPopWindow(rlChooseTradeType, tradeStatisticsPopBeans);
            // The arrow icon is switched to its open state only when the popup opens. onDismiss
            // switches it back.
            imgChooseTradeType.setImageResource(R.drawable.icon_data_tabmore_sel);
        }
    }

    /**
     * 选择我的佣金统计类型
     */
    private void chooseCommissionDataType() {
        // Same lazy popup pattern as chooseTradeDataType, with two options whose unit is not
        // given.
        if (commissionPop == null) {
            commissionPop = new DataStatisticsPopupWindow(this, new DataStatisticsPopupWindow.IListener() {
                @Override
                public void choose(DataStatisticsPopupWindow.DataStatisticsPopBean bean) {
                    for (DataStatisticsPopupWindow.DataStatisticsPopBean popBean : commissionStatisticsPopBeans) {
                        popBean.setSelected(false);
                        if (bean.getName().equals(popBean.getName())) {
                            popBean.setSelected(true);
                        }
                    }
                    //切换统计维度
                    requestCommissionDataBean.setPersonDimension(bean.getValue());
                    requestCommissionDetailDataBean.setPersonDimension(bean.getValue());
                    mPresenter.selectPaymentInfo(false, requestCommissionDataBean);
                    mPresenter.selectPaymentDetail(false, requestCommissionDetailDataBean);
                    tvChooseCommissionType.setText(bean.getName());
                }

                @Override
                public void onDismiss() {
                    imgChooseCommissionType.setImageResource(R.drawable.icon_data_tabmore_def);
                }
            });
            commissionStatisticsPopBeans = new ArrayList<>();
            commissionStatisticsPopBeans.add(new DataStatisticsPopupWindow.DataStatisticsPopBean("项目", "project", true));
            commissionStatisticsPopBeans.add(new DataStatisticsPopupWindow.DataStatisticsPopBean("门店", "store", false));
        }
        if (commissionPop.isShowing()) {
            commissionPop.closePopWindow();
        } else {
            commissionPop.showPopWindow(rlChooseCommissionType, commissionStatisticsPopBeans);
            imgChooseCommissionType.setImageResource(R.drawable.icon_data_tabmore_sel);
        }
    }

    /**
     * 改变饼状图的显示
     */
    private void changePieChart(TradeInfoBean.TradeInfoListBean tradeInfoListBean) {
        // Only when all four rates are exactly zero is the empty placeholder shown. The pie is
        // made INVISIBLE rather than GONE, so its space in the layout is kept.
        if (tradeInfoListBean.getHignLevelRate() == 0f && tradeInfoListBean.getMidLevelRate() == 0f && tradeInfoListBean.getLowLevelRate() == 0f && tradeInfoListBean.getNoLevelRate() == 0f) {
            llNoData.setVisibility(View.VISIBLE);
            llPie.setVisibility(View.INVISIBLE);
        } else {
            llNoData.setVisibility(View.INVISIBLE);
            llPie.setVisibility(View.VISIBLE);
            ArrayList<PieEntry> entries = new ArrayList<>();
            DecimalFormat decimalFormat = new DecimalFormat();
            // The entry order is fixed at high, mid, low, none. CusPieChart's slice styling
            // depends on that order.
            entries.add(new PieEntry(tradeInfoListBean.getHignLevelRate()));
            entries.add(new PieEntry(tradeInfoListBean.getMidLevelRate()));
            entries.add(new PieEntry(tradeInfoListBean.getLowLevelRate()));
            entries.add(new PieEntry(tradeInfoListBean.getNoLevelRate()));
            cusPieChart.setPieChartData(pieChart, getBaseContext(), entries);
            // Rates are shown as they arrive, not multiplied by 100. With the default-locale
            // DecimalFormat pattern, a rate of 12.5 shows as "12.5%" and a rate of 40 as "40%".
            tvHighRate.setText(decimalFormat.format(tradeInfoListBean.getHignLevelRate()) + "%");
            tvMidRate.setText(decimalFormat.format(tradeInfoListBean.getMidLevelRate()) + "%");
            tvLowRate.setText(decimalFormat.format(tradeInfoListBean.getLowLevelRate()) + "%");
            tvNoRate.setText(decimalFormat.format(tradeInfoListBean.getNoLevelRate()) + "%");
        }
    }

    @Override
    public void countStoreOrAgentSuccess(StoreCountDataBean storeCountDataBean) {
        // A store count of zero hides both tip labels and shows the placeholder text for both
        // counts, whatever the agent count is.
        if (storeCountDataBean.getStoreCount() == 0) {
            tvShopNumTip.setVisibility(View.GONE);
            tvShopNum.setText("暂无");
            tvAgencyNumTip.setVisibility(View.GONE);
            tvAgencyNum.setText("暂无");
        } else {
            // Counts are turned into text by string concatenation. Passing an int straight to
            // setText would be read as a resource id.
            tvShopNum.setText(storeCountDataBean.getStoreCount() + "");
            tvAgencyNum.setText(storeCountDataBean.getAgentCount() + "");
        }
    }

    @Override
    public void selectTradeInfoSuccess(TradeInfoBean tradeInfoBean, boolean isLoadMore) {
        // The update time and year label change only when the reply carries a non-empty value, so
        // an empty field keeps the earlier text.
        if (!TextUtils.isEmpty(tradeInfoBean.getAlterTime())) {
            tvUpdateTime.setText("更新时间：" + tradeInfoBean.getAlterTime());
        }
        if (!TextUtils.isEmpty(tradeInfoBean.getYearCode())) {
            tvTradeYearCode.setText(tradeInfoBean.getYearCode() + "年");
        }
        ArrayList<BarEntry> list = new ArrayList<>();
        // The data list is read backwards, so the list's last item gets x = 0. Each bar keeps its
        // source bean as data for the tap handler.
        for (int i = 0; i < tradeInfoBean.getDataList().size(); i++) {
            TradeInfoBean.TradeInfoListBean data = tradeInfoBean.getDataList().get(tradeInfoBean.getDataList().size() - 1 - i);
            BarEntry barEntry = new BarEntry(i, data.getTotalNum(), data);
            list.add(barEntry);
        }
        // Load-more puts the older page in front. For example, with 10 bars at x 0..9 and a page
        // of 5, the new bars take x 0..4 and the old ones move to 5..14. The old entry count is
        // passed to the chart helper with the merged list.
        if (isLoadMore) {
            // An empty older page returns before any x position is shifted, so the chart is left
            // as it is.
            if (tradeInfoBean.getDataList().size() == 0) {
                return;
            }
            ArrayList<BarEntry> values = cusBarChart.getValues();
            for (BarEntry barEntry : values) {
                barEntry.setX(barEntry.getX() + list.size());
            }
            list.addAll(values);
            cusBarChart.setBarChartData(barChart, getBaseContext(), list, true, values.size());
        } else {
            // A fresh load replaces all bars with the new list and passes zero as the count of
            // earlier entries.
            cusBarChart.setBarChartData(barChart, getBaseContext(), list, false, 0);
        }
    }

    @Override
    public void selectPaymentInfoSuccess(CommissionInfoBean commissionInfoBean, boolean isLoadMore) {
        if (!TextUtils.isEmpty(commissionInfoBean.getYearCode())) {
            tvCommissionTime.setText(commissionInfoBean.getYearCode() + "年");
        }
        ArrayList<Entry> list = new ArrayList<>();
        // Built the same way as the bar entries: list reversed, x counted from 0, y taken from the
        // total amount, and the source bean attached for the point tap handler.
        for (int i = 0; i < commissionInfoBean.getDataList().size(); i++) {
            CommissionInfoBean.CommissionInfoListBean data = commissionInfoBean.getDataList().get(commissionInfoBean.getDataList().size() - 1 - i);
            // Every point also carries the shape_line_chart drawable as its icon.
            Entry entry = new Entry(i, data.getTotalAmt(), getResources().getDrawable(R.drawable.shape_line_chart), data);
            list.add(entry);
        }
        // Same front-shift merge as selectTradeInfoSuccess. For example, 12 points at x 0..11 plus
        // an older page of 3 become x 3..14 after the shift.
        if (isLoadMore) {
            if (commissionInfoBean.getDataList().size() == 0) {
                return;
            }
            ArrayList<Entry> values = cusLineChart.getValues();
            for (Entry entry : values) {
                entry.setX(entry.getX() + list.size());
            }
            list.addAll(values);
            cusLineChart.setLineData(lineChart, getBaseContext(), list, true, values.size());
        } else {
            cusLineChart.setLineData(lineChart, getBaseContext(), list, false, 0);
        }

    }

    @Override
    public void selectPaymentDetailSuccess(List<CommissionDetailBean> commissionDetailBeans, boolean isLoadMore) {
        // A load-more page is appended. An empty page turns off further load-more, and any
        // non-empty page keeps it on.
        if (isLoadMore) {
            mAdapter.addAll(commissionDetailBeans);
            recyclerView.loadMoreComplete();
            if (commissionDetailBeans.size() == 0) {
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                recyclerView.setLoadingMoreEnabled(true);
            }
        } else {
            // A fresh load with a null or empty list hides the list, shows the placeholder, resets
            // both sort icons to neutral and makes both headers unclickable. The early return
            // skips notifyDataSetChanged.
            if (null == commissionDetailBeans || commissionDetailBeans.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                llCommissionNoData.setVisibility(View.VISIBLE);
                //无点击操作
                imgCommissionMoney.setImageResource(R.drawable.icon_data_rank_nor);
                imgDealNum.setImageResource(R.drawable.icon_data_rank_nor);
                llDealNum.setClickable(false);
                llCommissionMoney.setClickable(false);
                return;
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                llCommissionNoData.setVisibility(View.GONE);
                //开放点击操作
                llDealNum.setClickable(true);
                llCommissionMoney.setClickable(true);
                // Redraws the icons to match the order just requested: "asc" shows the down arrow
                // and anything else the up arrow. The column that is not the sort key is set to
                // neutral.
                if (clickDealNum) {
                    if ("asc".equals(requestCommissionDetailDataBean.getAscOrDesc())) {
                        imgDealNum.setImageResource(R.drawable.icon_data_rank_down_def);
                    } else {
                        imgDealNum.setImageResource(R.drawable.icon_data_rank_up_def);
                    }
                    imgCommissionMoney.setImageResource(R.drawable.icon_data_rank_nor);
                } else {
                    if ("asc".equals(requestCommissionDetailDataBean.getAscOrDesc())) {
                        imgCommissionMoney.setImageResource(R.drawable.icon_data_rank_down_def);
                    } else {
                        imgCommissionMoney.setImageResource(R.drawable.icon_data_rank_up_def);
                    }
                    imgDealNum.setImageResource(R.drawable.icon_data_rank_nor);
                }
                // A fresh page replaces the rows and turns load-more back on, since an earlier
                // empty page may have turned it off.
                mAdapter.setDatas(commissionDetailBeans);
                recyclerView.refreshComplete();
                recyclerView.setLoadingMoreEnabled(true);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Both request codes read a serialized list under
        // "CHOOSE_DATA" from the "Bundle" extra and pass it to the trade filter dialog, which must
        // already exist.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getBundleExtra("Bundle");
            switch (requestCode) {
                case ChooseStoreActivity.CHOOSE_STORE:
                    //回调返回门店列表
                    tradeDataStatisticsFilterDialog.setStoreInfo((List) bundle.getSerializable("CHOOSE_DATA"));
                    break;
                case ChooseProjectActivity.CHOOSE_PROJECT:
                    //回调返回项目列表
                    tradeDataStatisticsFilterDialog.setProjectInfo((List) bundle.getSerializable("CHOOSE_DATA"));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view so presenter replies that arrive after destruction are not delivered
        // to this activity.
        mPresenter.detachView();
    }

    @Override
    public void confirm(String startTime, String endTime, List<Long> storeIds, List<Long> projectIds, String timeDimension) {
        requestTradeDataBean.setBeginTime(startTime);
        requestTradeDataBean.setEndTime(endTime);
        requestTradeDataBean.setFlbstoreIds(storeIds);
        requestTradeDataBean.setProjectids(projectIds);
        // A non-empty dimension from the dialog replaces the tab choice. The day tab is
        // highlighted whatever dimension string the dialog passed.
        if (!TextUtils.isEmpty(timeDimension)) {
            requestTradeDataBean.setTimeDimension(timeDimension);
            resetTradeTimeSelect(tvTradeDay, null, lineTradeDay);
        }
        mPresenter.selectTradeInfo(false, requestTradeDataBean);
    }

    @Override
    public void confirm(String startTime, String endTime, String timeDimension) {
        requestCommissionDataBean.setBeginTime(startTime);
        requestCommissionDataBean.setEndTime(endTime);
        if (!TextUtils.isEmpty(timeDimension)) {
            requestCommissionDataBean.setTimeDimension(timeDimension);
            // As in the trade confirm, any non-empty dimension from the dialog highlights the day
            // tab.
            resetCommissionTimeSelect(tvCommissionDay, null, lineCommissionDay);
        }
        mPresenter.selectPaymentInfo(false, requestCommissionDataBean);
    }
}

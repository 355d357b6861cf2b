/*
 * Wires the statistics screen's views into a DataStatisticsActivity and routes all eighteen
 * clickable views to its single onClick(View). The constructor runs once, top to bottom, over one
 * root view. Each lookup either stores a typed view in an activity field or keeps a clickable view
 * in one of the view7f… fields, or does both. These are the trade and commission period tabs, the
 * two type choosers, the deal-count and commission-money rows, two filter icons, a
 * store-statistics row and a "more" link. unbind reverses this in two passes: first it nulls every
 * activity field, then it detaches and forgets every stored listener view. The binding holds its
 * only state between those two calls.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.utils.chart.ClickHighLineChart;
import com.gardarel.agencylib.recycleview.ScrollViewXRecycleView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Holds the target only between construction and unbind; it is the flag that lets unbind run once.
 */
public class DataStatisticsActivity_ViewBinding implements Unbinder {
  private DataStatisticsActivity target;

  /**
   * Each view7f… field keeps a clicked view only so that unbind can remove its listener later.
   * Several of these views are also stored in activity fields, but the activity may null or
   * replace its own copies, so the binding keeps its own reference.
   */
  private View view7f0a07b9;

  private View view7f0a07bf;

  private View view7f0a07ba;

  private View view7f0a07bc;

  private View view7f0a07c0;

  private View view7f0a06cc;

  private View view7f0a06d6;

  private View view7f0a06cf;

  private View view7f0a06d2;

  private View view7f0a06d7;

  private View view7f0a053d;

  private View view7f0a053a;

  private View view7f0a03ce;

  private View view7f0a03c8;

  private View view7f0a0317;

  private View view7f0a02f1;

  private View view7f0a0121;

  private View view7f0a07be;

  public DataStatisticsActivity_ViewBinding(DataStatisticsActivity target) {
    // Uses the decor view as the search root, so ids anywhere in the window are found. It must be
    // called after setContentView, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups run in a fixed order and the first missing or mistyped view aborts with an
   * IllegalStateException. That leaves the activity with only the fields set before the failure
   * and no unbind to clear them.
   */
  public DataStatisticsActivity_ViewBinding(final DataStatisticsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not the given class. The
    // quoted description names the field in that error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollView'", NestedScrollView.class);
    target.tvShopNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_num, "field 'tvShopNum'", TextView.class);
    target.tvShopNumTip = Utils.findRequiredViewAsType(source, R.id.tv_shop_num_tip, "field 'tvShopNumTip'", TextView.class);
    target.tvAgencyNum = Utils.findRequiredViewAsType(source, R.id.tv_agency_num, "field 'tvAgencyNum'", TextView.class);
    target.tvAgencyNumTip = Utils.findRequiredViewAsType(source, R.id.tv_agency_num_tip, "field 'tvAgencyNumTip'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", ClickHighLineChart.class);
    // A view that is both a field and a click target is found once as a plain View, then cast for
    // the field. The description names both uses so a missing id reports both. The same View
    // object is then kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_trade_day, "field 'tvTradeDay' and method 'onClick'");
    target.tvTradeDay = Utils.castView(view, R.id.tv_trade_day, "field 'tvTradeDay'", TextView.class);
    view7f0a07b9 = view;
    // Every listener here forwards the clicked view p0, so the activity's onClick must tell the
    // sources apart, for example by p0.getId(). The debounce flag is shared by all
    // DebouncingOnClickListener instances, so two taps landing before the main thread re-enables
    // it run onClick once, even on different views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The line under each period tab is bound as a plain View with no cast, so any view type in
    // the layout is accepted here.
    target.lineTradeDay = Utils.findRequiredView(source, R.id.line_trade_day, "field 'lineTradeDay'");
    view = Utils.findRequiredView(source, R.id.tv_trade_week, "field 'tvTradeWeek' and method 'onClick'");
    target.tvTradeWeek = Utils.castView(view, R.id.tv_trade_week, "field 'tvTradeWeek'", TextView.class);
    view7f0a07bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Week follows the same three steps as day: a text field with a listener, then the plain
    // underline view.
    target.lineTradeWeek = Utils.findRequiredView(source, R.id.line_trade_week, "field 'lineTradeWeek'");
    view = Utils.findRequiredView(source, R.id.tv_trade_month, "field 'tvTradeMonth' and method 'onClick'");
    target.tvTradeMonth = Utils.castView(view, R.id.tv_trade_month, "field 'tvTradeMonth'", TextView.class);
    view7f0a07ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineTradeMonth = Utils.findRequiredView(source, R.id.line_trade_month, "field 'lineTradeMonth'");
    // Season is the last trade period with an underline; no line view is looked up for the year
    // tab that follows.
    view = Utils.findRequiredView(source, R.id.tv_trade_season, "field 'tvTradeSeason' and method 'onClick'");
    target.tvTradeSeason = Utils.castView(view, R.id.tv_trade_season, "field 'tvTradeSeason'", TextView.class);
    view7f0a07bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineTradeSeason = Utils.findRequiredView(source, R.id.line_trade_season, "field 'lineTradeSeason'");
    // The year tab gets only its text field and listener, so the binding makes no claim on a year
    // underline id in the layout.
    view = Utils.findRequiredView(source, R.id.tv_trade_year, "field 'tvTradeYear' and method 'onClick'");
    target.tvTradeYear = Utils.castView(view, R.id.tv_trade_year, "field 'tvTradeYear'", TextView.class);
    view7f0a07c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commission period tabs repeat the trade pattern with their own ids and underline views,
    // and also feed the same activity onClick.
    view = Utils.findRequiredView(source, R.id.tv_commission_day, "field 'tvCommissionDay' and method 'onClick'");
    target.tvCommissionDay = Utils.castView(view, R.id.tv_commission_day, "field 'tvCommissionDay'", TextView.class);
    view7f0a06cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineCommissionDay = Utils.findRequiredView(source, R.id.line_commission_day, "field 'lineCommissionDay'");
    view = Utils.findRequiredView(source, R.id.tv_commission_week, "field 'tvCommissionWeek' and method 'onClick'");
    target.tvCommissionWeek = Utils.castView(view, R.id.tv_commission_week, "field 'tvCommissionWeek'", TextView.class);
    view7f0a06d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineCommissionWeek = Utils.findRequiredView(source, R.id.line_commission_week, "field 'lineCommissionWeek'");
    view = Utils.findRequiredView(source, R.id.tv_commission_month, "field 'tvCommissionMonth' and method 'onClick'");
    target.tvCommissionMonth = Utils.castView(view, R.id.tv_commission_month, "field 'tvCommissionMonth'", TextView.class);
    view7f0a06cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineCommissionMonth = Utils.findRequiredView(source, R.id.line_commission_month, "field 'lineCommissionMonth'");
    view = Utils.findRequiredView(source, R.id.tv_commission_season, "field 'tvCommissionSeason' and method 'onClick'");
    target.tvCommissionSeason = Utils.castView(view, R.id.tv_commission_season, "field 'tvCommissionSeason'", TextView.class);
    view7f0a06d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineCommissionSeason = Utils.findRequiredView(source, R.id.line_commission_season, "field 'lineCommissionSeason'");
    // As on the trade side, the commission year tab is bound without an underline view.
    view = Utils.findRequiredView(source, R.id.tv_commission_year, "field 'tvCommissionYear' and method 'onClick'");
    target.tvCommissionYear = Utils.castView(view, R.id.tv_commission_year, "field 'tvCommissionYear'", TextView.class);
    view7f0a06d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as the library's ScrollViewXRecycleView, so the layout element at recycler_view must
    // be that class or a subclass, or the cast check throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", ScrollViewXRecycleView.class);
    // Only the chooser row is clickable. Its label and arrow image at 239 and 240 are bound as
    // plain fields, so taps on them reach onClick only if the row receives them.
    view = Utils.findRequiredView(source, R.id.rl_choose_trade_type, "field 'rlChooseTradeType' and method 'onClick'");
    target.rlChooseTradeType = Utils.castView(view, R.id.rl_choose_trade_type, "field 'rlChooseTradeType'", RelativeLayout.class);
    view7f0a053d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChooseTradeType = Utils.findRequiredViewAsType(source, R.id.tv_choose_trade_type, "field 'tvChooseTradeType'", TextView.class);
    target.imgChooseTradeType = Utils.findRequiredViewAsType(source, R.id.img_choose_trade_type, "field 'imgChooseTradeType'", ImageView.class);
    // The commission chooser mirrors the trade chooser: the clickable RelativeLayout row plus a
    // separate label and arrow image.
    view = Utils.findRequiredView(source, R.id.rl_choose_commission_type, "field 'rlChooseCommissionType' and method 'onClick'");
    target.rlChooseCommissionType = Utils.castView(view, R.id.rl_choose_commission_type, "field 'rlChooseCommissionType'", RelativeLayout.class);
    view7f0a053a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChooseCommissionType = Utils.findRequiredViewAsType(source, R.id.tv_choose_commission_type, "field 'tvChooseCommissionType'", TextView.class);
    target.imgChooseCommissionType = Utils.findRequiredViewAsType(source, R.id.img_choose_commission_type, "field 'imgChooseCommissionType'", ImageView.class);
    // From here to the rate texts, the views are display-only fields with no listener. Each is
    // still required, so removing any of these ids from the layout breaks construction.
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
    target.tvTradeYearCode = Utils.findRequiredViewAsType(source, R.id.tv_trade_year_code, "field 'tvTradeYearCode'", TextView.class);
    target.imgDealNum = Utils.findRequiredViewAsType(source, R.id.img_deal_num, "field 'imgDealNum'", ImageView.class);
    target.imgCommissionMoney = Utils.findRequiredViewAsType(source, R.id.img_commission_money, "field 'imgCommissionMoney'", ImageView.class);
    target.tvCommissionTime = Utils.findRequiredViewAsType(source, R.id.tv_commission_time, "field 'tvCommissionTime'", TextView.class);
    target.llCommissionStatistics = Utils.findRequiredViewAsType(source, R.id.ll_commission_statistics, "field 'llCommissionStatistics'", LinearLayout.class);
    target.llShopStatistics = Utils.findRequiredViewAsType(source, R.id.ll_shop_statistics, "field 'llShopStatistics'", LinearLayout.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    // viewGap is kept as a plain View, so the layout may use any view type for it.
    target.viewGap = Utils.findRequiredView(source, R.id.view_gap, "field 'viewGap'");
    target.tvHighRate = Utils.findRequiredViewAsType(source, R.id.tv_high_rate, "field 'tvHighRate'", TextView.class);
    target.tvMidRate = Utils.findRequiredViewAsType(source, R.id.tv_mid_rate, "field 'tvMidRate'", TextView.class);
    target.tvLowRate = Utils.findRequiredViewAsType(source, R.id.tv_low_rate, "field 'tvLowRate'", TextView.class);
    target.tvNoRate = Utils.findRequiredViewAsType(source, R.id.tv_no_rate, "field 'tvNoRate'", TextView.class);
    // The no-data containers and the pie container are separate LinearLayout fields, so the
    // activity can switch between them.
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.llPie = Utils.findRequiredViewAsType(source, R.id.ll_pie, "field 'llPie'", LinearLayout.class);
    target.llCommissionNoData = Utils.findRequiredViewAsType(source, R.id.ll_commission_no_data, "field 'llCommissionNoData'", LinearLayout.class);
    // The deal-count row is both a LinearLayout field and a click source. Its image indicator
    // imgDealNum was bound earlier as a plain field.
    view = Utils.findRequiredView(source, R.id.ll_deal_num, "field 'llDealNum' and method 'onClick'");
    target.llDealNum = Utils.castView(view, R.id.ll_deal_num, "field 'llDealNum'", LinearLayout.class);
    view7f0a03ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commission-money row follows the same pattern as the deal-count row, with
    // imgCommissionMoney as its indicator.
    view = Utils.findRequiredView(source, R.id.ll_commission_money, "field 'llCommissionMoney' and method 'onClick'");
    target.llCommissionMoney = Utils.castView(view, R.id.ll_commission_money, "field 'llCommissionMoney'", LinearLayout.class);
    view7f0a03c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining four views are click targets only. No activity field receives them, so the
    // view7f… field is the sole reference the binding keeps. The description string says "method"
    // so that a missing id is reported against onClick.
    view = Utils.findRequiredView(source, R.id.img_trade_filtrate, "method 'onClick'");
    view7f0a0317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commission filter icon also reaches the shared onClick, where p0 identifies it.
    view = Utils.findRequiredView(source, R.id.img_commission_filtrate, "method 'onClick'");
    view7f0a02f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The store-statistics row is listener-only as well.
    view = Utils.findRequiredView(source, R.id.datastatics_doorstatics_rl, "method 'onClick'");
    view7f0a0121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The trade "more" link is the last required lookup, so a missing id here fails only after
    // every other view has been bound.
    view = Utils.findRequiredView(source, R.id.tv_trade_statistics_more, "method 'onClick'");
    view7f0a07be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once. It does not check whether the views are still attached; it only
   * clears references.
   */
  @Override
  public void unbind() {
    DataStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means a repeated call fails fast before any field is touched.
    this.target = null;

    // Nulling each field lets the views and charts be collected once the activity no longer needs
    // them. Any activity code that reads these fields after unbind sees null.
    target.scrollView = null;
    target.tvShopNum = null;
    target.tvShopNumTip = null;
    target.tvAgencyNum = null;
    target.tvAgencyNumTip = null;
    target.barChart = null;
    target.pieChart = null;
    target.lineChart = null;
    target.tvTradeDay = null;
    target.lineTradeDay = null;
    target.tvTradeWeek = null;
    target.lineTradeWeek = null;
    target.tvTradeMonth = null;
    target.lineTradeMonth = null;
    target.tvTradeSeason = null;
    target.lineTradeSeason = null;
    target.tvTradeYear = null;
    target.tvCommissionDay = null;
    target.lineCommissionDay = null;
    target.tvCommissionWeek = null;
    target.lineCommissionWeek = null;
    target.tvCommissionMonth = null;
    target.lineCommissionMonth = null;
    target.tvCommissionSeason = null;
    target.lineCommissionSeason = null;
    target.tvCommissionYear = null;
    target.recyclerView = null;
    target.rlChooseTradeType = null;
    target.tvChooseTradeType = null;
    target.imgChooseTradeType = null;
    target.rlChooseCommissionType = null;
    target.tvChooseCommissionType = null;
    target.imgChooseCommissionType = null;
    target.tvUpdateTime = null;
    target.tvTradeYearCode = null;
    target.imgDealNum = null;
    target.imgCommissionMoney = null;
    target.tvCommissionTime = null;
    target.llCommissionStatistics = null;
    target.llShopStatistics = null;
    target.tvUnit = null;
    target.viewGap = null;
    target.tvHighRate = null;
    target.tvMidRate = null;
    target.tvLowRate = null;
    target.tvNoRate = null;
    target.llNoData = null;
    target.llPie = null;
    target.llCommissionNoData = null;
    target.llDealNum = null;
    target.llCommissionMoney = null;

    // Each listener is an anonymous class capturing the final target, so clearing it removes the
    // path from a view back to the activity. Each stored view is then set to null so the binding
    // holds no views either.
    view7f0a07b9.setOnClickListener(null);
    view7f0a07b9 = null;
    view7f0a07bf.setOnClickListener(null);
    view7f0a07bf = null;
    view7f0a07ba.setOnClickListener(null);
    view7f0a07ba = null;
    view7f0a07bc.setOnClickListener(null);
    view7f0a07bc = null;
    view7f0a07c0.setOnClickListener(null);
    view7f0a07c0 = null;
    view7f0a06cc.setOnClickListener(null);
    view7f0a06cc = null;
    view7f0a06d6.setOnClickListener(null);
    view7f0a06d6 = null;
    view7f0a06cf.setOnClickListener(null);
    view7f0a06cf = null;
    view7f0a06d2.setOnClickListener(null);
    view7f0a06d2 = null;
    view7f0a06d7.setOnClickListener(null);
    view7f0a06d7 = null;
    view7f0a053d.setOnClickListener(null);
    view7f0a053d = null;
    view7f0a053a.setOnClickListener(null);
    view7f0a053a = null;
    view7f0a03ce.setOnClickListener(null);
    view7f0a03ce = null;
    view7f0a03c8.setOnClickListener(null);
    view7f0a03c8 = null;
    view7f0a0317.setOnClickListener(null);
    view7f0a0317 = null;
    view7f0a02f1.setOnClickListener(null);
    view7f0a02f1 = null;
    view7f0a0121.setOnClickListener(null);
    view7f0a0121 = null;
    view7f0a07be.setOnClickListener(null);
    view7f0a07be = null;
  }
}

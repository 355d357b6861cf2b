/*
 * Binds one row per sale order: a four-step status view set from the order status, the status
 * description, and a nested auto-sizing list of that order's schedule entries. Each bind creates a
 * new ReportDetailsAdapter for the schedule list and passes the presenter through to it.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.customer.SaleOrderDetailBean;
import com.gardarel.agency.presenter.customer.ReportDetailsPresenter;
import com.gardarel.agency.widget.CusStatus4View;
import com.gardarel.agencylib.widget.AutoSizeListView;

import java.util.List;

/**
 * 订单明细列表适配器
 */
public class OrderDetailsAdapter extends GeneralAdapter<SaleOrderDetailBean> {

  private Context mContext;
  /**
   * Each call to convert overwrites this, so it holds only the adapter of the most recently bound
   * row.
   */
  private ReportDetailsAdapter reportDetailsAdapter;
  private List<SaleOrderDetailBean> list;
  private ReportDetailsPresenter mPresenter;

  public OrderDetailsAdapter(Context mContext, List<SaleOrderDetailBean> list,
      ReportDetailsPresenter presenter) {
    super(mContext, R.layout.item_lv_order_detail, list);
    this.mContext = mContext;
    this.list = list;
    this.mPresenter = presenter;
  }

  @Override
  public void convert(ViewHolder holder, SaleOrderDetailBean item, int position) {

    CusStatus4View csvStatus4 = (CusStatus4View) holder.getView(R.id.csvStatus4);
    TextView tvDesc = (TextView) holder.getView(R.id.tvDesc);
    AutoSizeListView lvReportDetail = (AutoSizeListView) holder.getView(R.id.lvReportDetail);

    csvStatus4.setOrder(item.orderStatus);
    tvDesc.setText(item.statusContent);

    // A new nested adapter on every bind keeps the inner list matched to this row's order when the
    // row view is recycled.
    reportDetailsAdapter = new ReportDetailsAdapter(mContext, item.scheduleList,
        mPresenter);
    lvReportDetail.setAdapter(reportDetailsAdapter);

  }
}

/*
 * Binds selectable report-house rows: name, hidden-number support tag, average price, city and
 * area, selection icon, report mode label, and a commission block that depends on the rule count.
 * A rule count of zero hides the whole commission block. Otherwise it shows either the custom
 * display text or a bonus and/or rate pair, plus a "more" hint when there is more than one rule.
 * All strings come from resources through the stored context.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.customer.SelectReportHouseBean;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.StringUtils;

import java.util.List;

/**
 * 报备楼盘适配器
 */

public class OldReportHouseAdapter extends GeneralAdapter<SelectReportHouseBean> {

  private Context mContext;

  public OldReportHouseAdapter(Context ctx, List<SelectReportHouseBean> data) {
    super(ctx, R.layout.item_lv_select_report_house, data);
    this.mContext = ctx;
  }

  @Override
  public void convert(ViewHolder holder, SelectReportHouseBean item, int position) {
    TextView tvHouseName = (TextView) holder.getView(R.id.tvHouseName);
    TextView tvSupportHide = (TextView) holder.getView(R.id.tvSupportHide);
    TextView tvPrice = (TextView) holder.getView(R.id.tvPrice);
    TextView tvBrokerageRate = (TextView) holder.getView(R.id.tvBrokerageRate);
    TextView tvBrokerageBonus = (TextView) holder.getView(R.id.tvBrokerageBonus);
    TextView tvHireMore = (TextView) holder.getView(R.id.tvHireMore);
    LinearLayout llHireContainer = (LinearLayout) holder.getView(R.id.llHireContainer);
    TextView tvBrokerageHint = (TextView) holder.getView(R.id.tvBrokerageHint);
    TextView tvReportType = (TextView) holder.getView(R.id.tvReportType);

    // Formatted up front but used only when there is no custom display text.
    String ZC = StringUtils.formatZero(item.getBrokerageBonus());
    String FD = StringUtils.formatZero(item.getBrokerageRate());

    // A rule count of 0 hides the commission area, and 1 shows it without the hint. A count of 2
    // or more also fills the hire_more template; for example, 3 is formatted into that string.
    int num = item.getRules();
    if (num != 0) {
      tvBrokerageHint.setVisibility(View.VISIBLE);
      llHireContainer.setVisibility(View.VISIBLE);
      if (num > 1) {
        tvHireMore.setVisibility(View.VISIBLE);
        String hire = String.format(getString(R.string.select_report_house_hire_more), num);
        tvHireMore.setText(hire);
      } else {
        tvHireMore.setVisibility(View.GONE);
      }

      // Each visibility is set both ways because rows are recycled and can carry state from
      // another item.
      if (TextUtils.isEmpty(item.getAppShowBrokerage())) {
        if (item.getBrokerageBonus() != 0) {
          if (item.getBrokerageRate() == 0) {
            tvBrokerageBonus.setText(ZC + getString(R.string.select_report_house_rmb));
          } else {
            // When both bonus and rate are nonzero, the trailing "+" joins the bonus text to the
            // separate rate view beside it.
            tvBrokerageBonus.setText(ZC + getString(R.string.select_report_house_rmb) + "+");
          }
          tvBrokerageBonus.setVisibility(View.VISIBLE);
        } else {
          tvBrokerageBonus.setVisibility(View.GONE);
        }
        if (item.getBrokerageRate() != 0) {
          tvBrokerageRate.setText(FD + getString(R.string.select_report_house_percent));
          tvBrokerageRate.setVisibility(View.VISIBLE);
        } else {
          tvBrokerageRate.setVisibility(View.GONE);
        }
      } else {
        // Custom text replaces both values. It goes into the bonus view, and the rate view is
        // hidden.
        tvBrokerageBonus.setVisibility(View.VISIBLE);
        tvBrokerageRate.setVisibility(View.GONE);
        tvBrokerageBonus.setText(item.getAppShowBrokerage());
      }
    } else {
      llHireContainer.setVisibility(View.GONE);
      tvBrokerageHint.setVisibility(View.GONE);
    }
    TextView tvAddr = (TextView) holder.getView(R.id.tvAddr);
    ImageView ivSelect = (ImageView) holder.getView(R.id.ivSelect);

    tvHouseName.setText(item.getcName());

    //1 为楼盘支持隐号 0 为不支持隐号
    if (item.getIsHideFiling() == 1) {
      tvSupportHide.setVisibility(View.VISIBLE);
    } else {
      tvSupportHide.setVisibility(View.GONE);
    }
    tvPrice.setText(item.getAveragePrice() + getString(R.string.select_report_house_price));
    // City and area are joined with no separator between them.
    tvAddr.setText(item.getCityCd() + item.getAreaCd());
    KLog.d("item.isSelect() = " + item.isSelect());
    ivSelect.setImageResource(item.isSelect() ? R.drawable.select_house_click : R.drawable.select_house_unclick);

    // The label is hidden for a null or empty mode name. Its text is set in either case.
    if (TextUtils.isEmpty(item.getCollideCustModeName())) {
      tvReportType.setVisibility(View.GONE);
    } else {
      tvReportType.setVisibility(View.VISIBLE);
    }
    tvReportType.setText(item.getCollideCustModeName());
  }

  /**
   * Resolves string resources through the constructor's context.
   */
  private String getString(int res) {
    return mContext.getString(res);
  }
}

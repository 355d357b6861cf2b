/*
 * Binds each SelectReportHouseBean to a row of item_lv_select_report_house for choosing a project
 * to report to. The row shows the project name, average price, address, selection icon and
 * optional tags. It also has a brokerage block driven by getRules: zero hides it, any other value
 * shows it, and a value above one also shows a count line. The brokerage text comes from
 * appShowBrokerage when present; otherwise it is built from the bonus, cash and rate amounts.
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

public class ReportHouseAdapter extends GeneralAdapter<SelectReportHouseBean> {

    private Context mContext;

    public ReportHouseAdapter(Context context, List<SelectReportHouseBean> list) {
        super(context, R.layout.item_lv_select_report_house, list);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, SelectReportHouseBean item, final int position) {
        TextView tvHouseName = holder.getView(R.id.tvHouseName);
        TextView tvSupportHide = holder.getView(R.id.tvSupportHide);
        TextView tvPrice = holder.getView(R.id.tvPrice);
        TextView tvReportType = holder.getView(R.id.tvReportType);
        TextView tvBrokerageRate = holder.getView(R.id.tvBrokerageRate);
        TextView tvBrokerageBonus = holder.getView(R.id.tvBrokerageBonus);
        TextView tvHireMore = holder.getView(R.id.tvHireMore);
        LinearLayout llHireContainer = holder.getView(R.id.llHireContainer);
        TextView tvBrokerageHint = holder.getView(R.id.tvBrokerageHint);

        int rules = item.getRules();
        if (rules != 0) {
            tvBrokerageHint.setVisibility(View.VISIBLE);
            llHireContainer.setVisibility(View.VISIBLE);
            if (rules > 1) {
                tvHireMore.setVisibility(View.VISIBLE);
                // The rules count fills the select_report_house_hire_more format, so rules of 3
                // puts 3 into that text.
                tvHireMore.setText(String.format(getString(R.string.select_report_house_hire_more), rules));
            } else {
                tvHireMore.setVisibility(View.GONE);
            }

            // Both texts are cleared first, so when bonus and rate are both zero neither line
            // keeps text from an earlier binding.
            tvBrokerageRate.setText("");
            tvBrokerageBonus.setText("");
            if (TextUtils.isEmpty(item.getAppShowBrokerage())) {
                //appShowBrokerage字段为空走老数据
                double cashBonus = item.getBrokerageBonus() + item.getCashBonus();
                double brokerageRate = item.getBrokerageRate();
                String brokerageBonusStr = StringUtils.formatZero(item.getBrokerageBonus() + item.getCashBonus());
                String brokerageRateStr = StringUtils.formatZero(item.getBrokerageRate());
                // Bonus 500 plus cash 300 with rate 1.5 gives the formatted 800, then 元+, then the
                // formatted 1.5 and %. A zero side drops out, and two zeros leave the text empty.
                if (cashBonus != 0 && brokerageRate != 0) {
                    tvBrokerageBonus.setText(brokerageBonusStr + "元+" + brokerageRateStr + "%");
                } else if (cashBonus == 0 && brokerageRate != 0) {
                    tvBrokerageBonus.setText(brokerageRateStr + "%");
                } else if (cashBonus != 0 && brokerageRate == 0) {
                    tvBrokerageBonus.setText(brokerageBonusStr + "元");
                }
            } else {
                // The server-built string goes into the rate line, and the bonus line stays empty.
                tvBrokerageRate.setText(item.getAppShowBrokerage());
            }

        } else {
            llHireContainer.setVisibility(View.GONE);
            tvBrokerageHint.setVisibility(View.GONE);
        }

        TextView tvAddr = holder.getView(R.id.tvAddr);
        ImageView ivSelect = holder.getView(R.id.ivSelect);

        tvHouseName.setText(item.getProjectName());
        // The hidden-filing tag shows only when getIsHideFiling is exactly 1.
        if (item.getIsHideFiling() != 1) {//不支持隐性报备，屏蔽掉
            tvSupportHide.setVisibility(View.GONE);
        } else {
            tvSupportHide.setVisibility(View.VISIBLE);
        }
        String priceStr = item.getAveragePrice() + getString(R.string.select_report_house_price);
        tvPrice.setText(priceStr);
        tvAddr.setText(item.getAddressName());
        KLog.d("item.isSelect() = " + item.isSelect());
        ivSelect.setImageResource(item.isSelect() ? R.drawable.select_house_click : R.drawable.select_house_unclick);
        // TextUtils.isEmpty treats null as empty, so a missing mode name hides the tag.
        tvReportType.setVisibility(TextUtils.isEmpty(item.getCollideCustModeName()) ? View.GONE : View.VISIBLE);
        tvReportType.setText(item.getCollideCustModeName());
    }

    /**
     * Resolves a string resource through the context given to the constructor.
     */
    private String getString(int res_id) {
        return mContext.getString(res_id);
    }
}

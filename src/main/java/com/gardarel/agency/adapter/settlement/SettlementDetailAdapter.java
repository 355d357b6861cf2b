/*
 * Binds a mixed list of settlement rows, where each item is either a settlement detail bean or a
 * commission-return bean. The item's class picks both its view type and which branch of convert
 * fills the row. Most fields go through setTextColor, which puts a label in front of the value and
 * greys the label. Money values are first passed through AmountUtils.formatToSepara. Detail rows
 * also show an advance-commission badge or refusal note, chosen from the bean's check status.
 */
package com.gardarel.agency.adapter.settlement;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.settlement.SettlementDetailListBean;
import com.gardarel.agency.bean.settlement.SettlementDetailReturnListBean;
import com.gardarel.agency.utils.AmountUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;

/**
 * 结算管理明细
 */

public class SettlementDetailAdapter extends BaseRecyclerViewAdapter<Object> {

    public SettlementDetailAdapter(Context context, int headersSize) {
        super(context, headersSize);
    }

    /**
     * The view type is the layout resource id for the row's kind. A SettlementDetailListBean gets
     * the detail layout, and every other object, return beans included, gets the return layout.
     * Because the two kinds have different types, a holder built for one kind is never rebound to
     * the other.
     */
    @Override
    public int getItemViewType(int position) {
        if (getDatas().get(position) instanceof SettlementDetailListBean) {
            return R.layout.layout_settlement_detail_item;
        } else {
            return R.layout.layout_settlement_detail_return_item;
        }
    }

    /**
     * Same id as the detail branch of getItemViewType returns.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_settlement_detail_item;
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        // Each branch reads view ids from the layout that getItemViewType chose for its bean
        // class, so any id added here must exist in that layout.
        if (data instanceof SettlementDetailListBean) {
            TextView tvHouseNum = holder.getView(R.id.tv_house_num);
            SettlementDetailListBean bean = (SettlementDetailListBean) data;
            // The house number and the current commission are set as plain text, without the grey
            // label styling that the following fields get.
            tvHouseNum.setText("认购房号 " + bean.saleRoomnum);
            TextView tvCurrentInfo = holder.getView(R.id.tv_commission_current);
            tvCurrentInfo.setText("当前结算佣金 " + AmountUtils.formatToSepara(bean.settleMoney));

            TextView tvCustomer = holder.getView(R.id.tv_client_name);
            setTextColor(tvCustomer, "客户姓名 ", bean.getcName());

            TextView tvPhone = holder.getView(R.id.tv_client_phone);
            setTextColor(tvPhone, "客户电话 ", bean.cMobile);

            TextView tvName = holder.getView(R.id.tv_agent_name);
            setTextColor(tvName, "经纪人姓名 ", bean.agencyName);

            TextView tvPoints = holder.getView(R.id.tv_commission_points);
            // Numeric fields such as jumpPoints and saleAcreage are turned into text by string
            // concatenation, with no amount formatting.
            setTextColor(tvPoints, "佣金跳点 ", bean.jumpPoints + "");

            TextView tvTotal = holder.getView(R.id.tv_commission_total);
            setTextColor(tvTotal, "总佣金 ", AmountUtils.formatToSepara(bean.totalCommission));

            TextView tvFor = holder.getView(R.id.tv_commission_for);
            setTextColor(tvFor, "未结算佣金 ", AmountUtils.formatToSepara(bean.surplusTotalCommission));

            TextView tvTotalPrice = holder.getView(R.id.tv_deal_total);
            setTextColor(tvTotalPrice, "成交总价 ", AmountUtils.formatToSepara(bean.saleTotalPrice));

            TextView tvArea = holder.getView(R.id.tv_deal_area);
            setTextColor(tvArea, "认购面积（㎡） ", bean.saleAcreage + "");

            TextView tvAgentPhone = holder.getView(R.id.tv_agent_phone);
            setTextColor(tvAgentPhone, "经纪人电话 ", bean.agencyMobile);

            TextView tvCash = holder.getView(R.id.tv_cash);
            setTextColor(tvCash, "现金奖 ", AmountUtils.formatToSepara(bean.costMoney));

            TextView tvEarlier = holder.getView(R.id.tv_commission_earlier);
            setTextColor(tvEarlier, "前期结算（%） ", bean.frontSettleRate + "");

            TextView tvPayment = holder.getView(R.id.tv_commission_payment);
            // A value of 0 shows 否, and every other value shows 是.
            setTextColor(tvPayment, "是否垫佣  ", bean.actIsAdvancePayCommissions == 0 ? "否" : "是");

            TextView tvMoney = holder.getView(R.id.tv_deduction_money);
            setTextColor(tvMoney, "预付抵扣佣金 ", AmountUtils.formatToSepara(bean.offsetSalePrepayMoney));

            ImageView imgDy = holder.getView(R.id.img_dy);
            TextView tvDesc = holder.getView(R.id.tv_reason);

            // Every case sets both imgDy and tvDesc, so a recycled holder never keeps the badge or
            // note from the row it showed before. Statuses 1 and 2 show only the badge. Status 3
            // is the refusal case. Status 0 and any unlisted value hide both views.
            switch (bean.getDyDetailCheckStatus()) {
                case 1:
                    imgDy.setVisibility(View.VISIBLE);
                    tvDesc.setVisibility(View.GONE);
                    break;
                case 2:
                    imgDy.setVisibility(View.VISIBLE);
                    tvDesc.setVisibility(View.GONE);
                    break;
                case 3:
                    imgDy.setVisibility(View.GONE);
                    // For a refused row, node 3 hides the note entirely. Otherwise the fixed
                    // refusal sentence is shown. When the remark is non-empty it is added on a
                    // second line after 原因：, so a remark of 资料不全 produces two lines.
                    if (bean.getNode() == 3) {
                        tvDesc.setVisibility(View.GONE);
                    } else {
                        tvDesc.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(bean.getDyDetailRefuseRemark())) {
                            tvDesc.setText("不予垫佣！请待后续开发商佣金回款后再正常结算。");
                        } else {
                            tvDesc.setText("不予垫佣！请待后续开发商佣金回款后再正常结算。\n原因：" + bean.getDyDetailRefuseRemark());
                        }
                    }
                    break;
                case 0:
                default:
                    imgDy.setVisibility(View.GONE);
                    tvDesc.setVisibility(View.GONE);
                    break;
            }
        } else if (getDatas().get(position) instanceof SettlementDetailReturnListBean) {
            TextView tvHouseNum = holder.getView(R.id.tv_house_num);
            SettlementDetailReturnListBean bean = (SettlementDetailReturnListBean) data;
            tvHouseNum.setText("退佣房号 " + bean.getSaleRoomnum());
            TextView tvCurrentInfo = holder.getView(R.id.tv_commission_current);
            tvCurrentInfo.setText("退佣金额 " + AmountUtils.formatToSepara(bean.getSystemRecoverCommission()));

            TextView tvReturnCommissionId = holder.getView(R.id.tv_recover_commission_id);
            setTextColor(tvReturnCommissionId, "退佣单号 ", bean.getRecoverCommissionId());

            TextView tvProject = holder.getView(R.id.tv_project_name);
            setTextColor(tvProject, "项目名称 ", bean.getProjectName());

            TextView tvName = holder.getView(R.id.tv_agent_name);
            setTextColor(tvName, "经纪人姓名 ", bean.getAgencyName());

            TextView tvMoney = holder.getView(R.id.tv_settle_money);
            setTextColor(tvMoney, "累计已结佣金 ", AmountUtils.formatToSepara(bean.getSettleMoney()));

            TextView tvCommission = holder.getView(R.id.tv_has_recover_commission);
            setTextColor(tvCommission, "累计已退佣金 ", AmountUtils.formatToSepara(bean.getHasRecoverCommission()));

            TextView tvOrderIds = holder.getView(R.id.tv_order_ids);
            setTextColor(tvOrderIds, "结算单号 ", bean.getOrderIds());

            TextView tvCustomer = holder.getView(R.id.tv_customer_name);
            setTextColor(tvCustomer, "成交业主姓名 ", bean.getCustomerName());

            TextView tvTotalPrice = holder.getView(R.id.tv_sign_total_price);
            setTextColor(tvTotalPrice, "成交总价 ", AmountUtils.formatToSepara(bean.getSignTotalPrice()));

            TextView tvPhone = holder.getView(R.id.tv_agency_mobile);
            setTextColor(tvPhone, "经纪人电话 ", bean.getAgencyMobile());
        }
    }

    /**
     * Builds hintStr followed by contentStr and greys characters 0 up to hintStr.length() - 1, so
     * the last character of the hint keeps the default colour. For 客户姓名 plus one space (length 5),
     * the span covers the four label characters and the space stays uncoloured. For 是否垫佣 plus two
     * spaces (length 6), the first space is greyed as well. A null contentStr is concatenated as
     * the text null.
     */
    private void setTextColor(TextView tvType, String hintStr, String contentStr) {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(hintStr + contentStr);
        spannableBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.grey_txt_color)), 0, hintStr.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvType.setText(spannableBuilder);
    }
}

/*
 * Lists the goods lines of one order's details with name, quantity and amounts, each amount
 * formatted by AmountUtils.subZeroAndDot. Rows with a non-zero deductAmount use a separate layout
 * that adds a deduction line. convert writes that line under the same condition, so the two checks
 * must stay in step. The divider is hidden under the last row.
 */
package com.gardarel.agency.adapter.orders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.orders.SongTaOrdersDetailBean;
import com.gardarel.agency.utils.AmountUtils;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;

/**
 * 送他订单详情
 */
public class SongTaOrdersDetailAdapter extends BaseRecyclerViewAdapter<SongTaOrdersDetailBean.GoodsItemBean> {

    public SongTaOrdersDetailAdapter(Context context, int headerRawCount) {
        super(context, headerRawCount);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout id itself, and only the deduct layout is expected to contain
        // order_goods_deduct, which convert fills under the same non-zero test.
        if ((mDatas.get(position)).deductAmount != 0) {
            //deductAmount（扣减抵扣金额）不等于0
            return R.layout.layout_songta_order_detail_dedect_item;
        }
        return R.layout.layout_songta_order_detail_item;
    }

    @Override
    public void convert(ViewHolder holder, final SongTaOrdersDetailBean.GoodsItemBean data, int position) {
        ImageUtils.show(data.goodsIcon, (ImageView) holder.getView(R.id.order_goods_pic), R.drawable.img_190_150);
        //商品名称
        ((TextView) holder.getView(R.id.order_goods_title)).setText(data.goodsName);
        //商品数量
        TextView txtNum = holder.getView(R.id.order_goods_num);
        txtNum.setText("数量x" + data.buyNum);
        //订单价格
        TextView txtTotalPrice = holder.getView(R.id.order_goods_sum_amount);
        String sumAmountStr =  AmountUtils.subZeroAndDot(data.sumAmount);
        txtTotalPrice.setText("订单金额: ￥" + sumAmountStr);
        //分销佣金
        TextView txtCommission = holder.getView(R.id.order_goods_commission);
        String commissionStr =  AmountUtils.subZeroAndDot(data.commissionAmount);
        txtCommission.setText("分销佣金: ￥" + commissionStr);
        //deductAmount（扣减抵扣金额）不等于0
        if ((data).deductAmount != 0) {
            //扣减抵扣金额
            TextView txtDeductAmountTitle = holder.getView(R.id.order_goods_deduct);
            String deductAmountStr =  AmountUtils.subZeroAndDot(data.deductAmount);
            txtDeductAmountTitle.setText("佣金扣除: ￥" + deductAmountStr);
        }
        //预估佣金
        TextView txtCommissionPre = holder.getView(R.id.order_goods_estimate);
        String estimateAmountStr =  AmountUtils.subZeroAndDot(data.estimateAmount);
        txtCommissionPre.setText("预估佣金: ￥" + estimateAmountStr);
        //底线
        if (position == getDatas().size() - 1) {
            // The last item has no divider. The else branch sets it back because a recycled row
            // may have been the last one before.
            holder.getView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_songta_order_detail_item;
    }
}

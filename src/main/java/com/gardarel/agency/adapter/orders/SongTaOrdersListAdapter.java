/*
 * Renders a flat list in which each order is a run of items: a SongTaOrdersPayInfoBean header with
 * the order number and status, one SongTaOrdersGoodsItemBean per product, and a
 * SongTaOrdersInfoBean summary with count, amount and estimated commission. getItemViewType maps
 * each class to its own layout. convert reads the item from mDatas by position and branches on the
 * same classes. setState supplies the status text and colour, and it keeps the label's layout
 * colours in a view tag so recycled rows can return to them.
 */
package com.gardarel.agency.adapter.orders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.orders.SongTaOrdersGoodsItemBean;
import com.gardarel.agency.bean.orders.SongTaOrdersInfoBean;
import com.gardarel.agency.bean.orders.SongTaOrdersPayInfoBean;
import com.gardarel.agency.utils.AmountUtils;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;

/**
 * 送他订单列表
 */
public class SongTaOrdersListAdapter extends BaseRecyclerViewAdapter<Object> {

    public SongTaOrdersListAdapter(Context context, int headerRawCount) {
        super(context, headerRawCount);
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        if (mDatas.get(position) instanceof SongTaOrdersPayInfoBean) {
            SongTaOrdersPayInfoBean o = (SongTaOrdersPayInfoBean) mDatas.get(position);
            ((TextView) holder.getView(R.id.tv_order_no)).setText("订单编号: " + o.orderNo);
            //订单状态
            TextView txtState = holder.getView(R.id.tv_order_state);
            setState(o.orderStatus, txtState);
        } else if (mDatas.get(position) instanceof SongTaOrdersGoodsItemBean) {
            SongTaOrdersGoodsItemBean o = (SongTaOrdersGoodsItemBean) mDatas.get(position);
            // The divider under a goods row is hidden when the next item is the order summary,
            // which makes it the last product of its order. When the goods row is the final item
            // in the list, this code does not set the divider's visibility.
            if (position + 1 < mDatas.size()) {
                //判断是否是最后一条,如果是,就去掉线
                if (mDatas.get(position + 1) instanceof SongTaOrdersInfoBean) {
                    holder.getView(R.id.line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.line).setVisibility(View.VISIBLE);
                }
            }
            ImageUtils.show(o.goodsIcon, (ImageView) holder.getView(R.id.order_goods_pic), R.drawable.img_190_150);
            ((TextView) holder.getView(R.id.order_goods_title)).setText(o.goodsName);
            ((TextView) holder.getView(R.id.order_goods_num)).setText(o.goodsName);

            // "数量x" is three characters, so a span starting at index 3 greys only the count. For
            // example, buyNum 2 gives "数量x2" and only "2" is coloured.
            SpannableString spannableGoodsNum = new SpannableString("数量x" + o.buyNum);
            spannableGoodsNum.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_666666)),
                    3, spannableGoodsNum.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) holder.getView(R.id.order_goods_num)).setText(spannableGoodsNum);
        } else if (mDatas.get(position) instanceof SongTaOrdersInfoBean) {
            SongTaOrdersInfoBean o = (SongTaOrdersInfoBean) mDatas.get(position);
            ((TextView) holder.getView(R.id.order_total_num)).setText(o.orderNum + "");
            ((TextView) holder.getView(R.id.order_total_amount)).setText(AmountUtils.subZeroAndDot(o.orderAmount));

            ((TextView) holder.getView(R.id.order_total_commission)).setText(AmountUtils.subZeroAndDot(o.estimateAmount));

            // The span greys the resource text from index 4 to its end, so the offset depends on
            // the wording of that string.
            SpannableString spannablePrice = new SpannableString(mContext.getString(R.string.orders_songta_total_amount));
            spannablePrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_666666)),
                    4, spannablePrice.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) holder.getView(R.id.order_total_amount_tip)).setText(spannablePrice);

            //判断是否含有佣金抵扣
            if ((o).deductAmount != 0) {
                // A non-zero deductAmount switches the commission caption to the deduction string,
                // coloured from index 4. The plain caption below is coloured from index 5, so each
                // offset belongs to its own string.
                SpannableString spannableCommision = new SpannableString(mContext.getString(R.string.orders_songta_total_commission_deduct));
                spannableCommision.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_666666)),
                        4, spannableCommision.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) holder.getView(R.id.order_total_commission_tip)).setText(spannableCommision);
            } else {
                SpannableString spannableCommision = new SpannableString(mContext.getString(R.string.orders_songta_total_commission));
                spannableCommision.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_666666)),
                        5, spannableCommision.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) holder.getView(R.id.order_total_commission_tip)).setText(spannableCommision);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Default layout for the base adapter; it is the same as the goods-row view type.
        return R.layout.layout_songta_orders_goods_item;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item class maps to a layout id used as the view type.
        if (mDatas.get(position) instanceof SongTaOrdersPayInfoBean) {
            return R.layout.layout_songta_orders_pay_info;
        }
        if (mDatas.get(position) instanceof SongTaOrdersGoodsItemBean) {
            return R.layout.layout_songta_orders_goods_item;
        }
        if (mDatas.get(position) instanceof SongTaOrdersInfoBean) {
            return R.layout.layout_songta_orders_info;
        }
        // An unmatched class falls back to the goods layout, but convert binds nothing for it.
        return R.layout.layout_songta_orders_goods_item;
    }

    /**
     * 设置订单状态
     *
     * @param orderStatus
     * @param txtState
     */
    private void setState(int orderStatus, TextView txtState) {
        // Visibility and text are reset first because a recycled label may be hidden or may still
        // show another status.
        txtState.setVisibility(View.VISIBLE);
        txtState.setText("");
        // On first use the label's layout colours are stored in a tag keyed by its own id. Later
        // binds skip this step, so a colour set for another status never replaces the stored
        // value.
        if (txtState.getTag(R.id.tv_order_state) == null) {
            txtState.setTag(R.id.tv_order_state, txtState.getTextColors());
        }
        String strState = "";

        // The status codes map as follows: 10 cancelled, 8 paid, 7 awaiting payment, 9 awaiting
        // review, 6 completed. Any other code hides the label. Code 7 restores the label's
        // original layout text colour.
        switch (orderStatus) {
            case 10:
                //已取消
                txtState.setTextColor(ContextCompat.getColor(mContext, R.color.grey_txt_color));
                strState = "已取消";
                break;
            case 8:
                //已付款
                strState = "已付款";
                txtState.setTextColor(ContextCompat.getColor(mContext, R.color.color_f8ae21));
                break;
            case 7:
                //待付款
                txtState.setTextColor((ColorStateList) txtState.getTag(R.id.tv_order_state));
                strState = "待付款";
                break;
            case 9:
                //待评价
                txtState.setTextColor(ContextCompat.getColor(mContext, R.color.color_f8ae21));
                strState = "待评价";
                break;
            case 6:
                //已完成
                txtState.setTextColor(ContextCompat.getColor(mContext, R.color.main_color_new));
                strState = "已完成";
                break;
            // An unknown status leaves strState empty and hides the label.
            default:
                txtState.setVisibility(View.GONE);
                break;
        }
        txtState.setText(strState);
    }
}

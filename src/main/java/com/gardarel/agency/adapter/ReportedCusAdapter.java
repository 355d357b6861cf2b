/*
 * Lists reported customers, binding each ReportedCusBean to item_lv_reported_cus with name,
 * intent-level icon, phone, order status text and filing time. Status "2" shows a take-look
 * button, status "4" shows a deal button, and other statuses hide it. A tap maps the status to a
 * type of 0, 1 or -1. It then passes the row position and that type to the listener set through
 * setOnBtnClickListener, which is optional.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.my.ReportedCusBean;
import com.gardarel.agency.module.Constant;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 已报备客户列表
 *
 */
public class ReportedCusAdapter extends GeneralAdapter<ReportedCusBean> {

    private Context mContext;
    /**
     * Written only in the click handler just before the callback. It is shared by all rows, so it
     * holds the type of the last row tapped while a listener was set.
     */
    private int type = -1; // 客户当前状态 0 待到访 1待成交 -1 其他
    /**
     * When null, a tap is still reported to Sensors analytics but nothing else happens.
     */
    public ReportedCusAdapter.OnBtnClickListener btnListener;

    public ReportedCusAdapter(Context context, List<ReportedCusBean> list) {
        super(context, R.layout.item_lv_reported_cus, list);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final ReportedCusBean item, final int position) {
        TextView tvCName = holder.getView(R.id.tvCName);
        ImageView ivIntentLevel = holder.getView(R.id.ivIntentLevel);
        TextView tvCusPhone = holder.getView(R.id.tvCusPhone);
        TextView tvStatusName = holder.getView(R.id.tvStatusName);
        TextView tvFilingTime = holder.getView(R.id.tvFilingTime);
        Button btnStart = holder.getView(R.id.btnStart);

        tvCName.setText(item.getcName());
        //等级 0 无意向 3 弱 6 中 9强
        ivIntentLevel.setVisibility(View.VISIBLE);
        // The icon is made visible above and hidden again here for WILL_NO and for any level that
        // matches no constant. The three other levels each pick their own drawable.
        switch (item.getIntentLevel()) {
            case Constant.WILL_NO:
                ivIntentLevel.setVisibility(View.GONE);
                break;
            case Constant.WILL_LOW:
                ivIntentLevel.setImageResource(R.drawable.customer_intent_weak);
                break;
            case Constant.WILL_MIDDLE:
                ivIntentLevel.setImageResource(R.drawable.customer_intent_mid);
                break;
            case Constant.WILL_STRONG:
                ivIntentLevel.setImageResource(R.drawable.customer_intent_high);
                break;
            default:
                ivIntentLevel.setVisibility(View.GONE);
                break;
        }

        tvCusPhone.setText(item.getcMobile());

        // 订单状态 "0"-"9" 对应各自的状态文案
        String orderStatus = item.getOrderStatus();
        // Each status string "0" to "9" maps to the matching customer_detail_order_status
        // resource, which is then resolved for tvStatusName.
        int stateId = 0;
        switch (orderStatus) {
            case "0":
                stateId = R.string.customer_detail_order_status_0;
                break;
            case "1":
                stateId = R.string.customer_detail_order_status_1;
                break;
            case "2":
                stateId = R.string.customer_detail_order_status_2;
                break;
            case "3":
                stateId = R.string.customer_detail_order_status_3;
                break;
            case "4":
                stateId = R.string.customer_detail_order_status_4;
                break;
            case "5":
                stateId = R.string.customer_detail_order_status_5;
                break;
            case "6":
                stateId = R.string.customer_detail_order_status_6;
                break;
            case "7":
                stateId = R.string.customer_detail_order_status_7;
                break;
            case "8":
                stateId = R.string.customer_detail_order_status_8;
                break;
            case "9":
                stateId = R.string.customer_detail_order_status_9;
                break;
        }
        tvStatusName.setText(mContext.getString(stateId));
        // The report-list time label is prefixed to the formatted filing time from the bean.
        tvFilingTime.setText(mContext.getString(R.string.customer_detail_report_list_time) + item.getFilingTimeStr());
        // Shown first so that a holder hidden by an earlier binding reappears for statuses 2 and
        // 4.
        btnStart.setVisibility(View.VISIBLE);
        switch (item.getOrderStatus()) {
            case "2"://待到访
                btnStart.setText(getString(R.string.customer_report_detail_take_look));
                break;
            case "4"://待成交
                btnStart.setText(getString(R.string.customer_report_detail_buy));
                break;
            default:
                btnStart.setVisibility(View.GONE);
                break;
        }
        // A new listener is attached on each bind. It captures this row's item and position and
        // replaces the one from any earlier binding.
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnListener != null) {
                    // Status is read from the item at tap time: 2 gives 0, 4 gives 1, and anything
                    // else gives -1.
                    switch (item.getOrderStatus()) {
                        case "2":
                            type = 0;
                            break;
                        case "4":
                            type = 1;
                            break;
                        default:
                            type = -1;
                            break;
                    }
                    btnListener.onBtnClick(position, type);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public String getString(int res_id) {
        return mContext.getString(res_id);
    }


    /**
     * Receives the tapped row's adapter position and the type: 0 for awaiting visit, 1 for
     * awaiting deal, -1 otherwise.
     */
    public interface OnBtnClickListener {
        void onBtnClick(int position, int type);
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.btnListener = listener;
    }

}

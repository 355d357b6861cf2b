/*
 * Renders one report record per row: customer name, intent-level icon, project, a status text
 * derived from the order status code, and the filing time. An action button is shown only for
 * statuses "2" and "4". Taps on the message icon, phone icon and action button go to optional
 * listeners registered through the setters, and every tap is then passed to
 * SensorsDataAutoTrackHelper. The showAll flag and the logged-in user's type decide whether the
 * mobile row and the button depend on the record belonging to the current user.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.bean.my.AllRecordBean;
import com.gardarel.agency.module.Constant;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 报备-全部
 */
public class AllRecordAdapter extends GeneralAdapter<AllRecordBean> {
    private Context mContext;
    /**
     * When true and the current user has a user type, the contact row and button are shown only on
     * the user's own records.
     */
    private boolean showAll;
    /**
     * Shared by all rows and overwritten on each button tap just before being passed to
     * btnListener: 0 for status "2", 1 for "4", -1 otherwise.
     */
    private int type = -1;

    public AllRecordAdapter(Context context, List<AllRecordBean> data, boolean showAll) {
        super(context, R.layout.item_lv_all_record, data);
        mContext = context;
        this.showAll = showAll;
    }

    @Override
    public void convert(ViewHolder holder, final AllRecordBean allRecordBean, final int position) {
        TextView tvCName = (TextView) holder.getView(R.id.tvCName);
        ImageView ivIntentLevel = (ImageView) holder.getView(R.id.ivIntentLevel);
        TextView tvProjectName = (TextView) holder.getView(R.id.tvProjectName);
        TextView tvStatusName = (TextView) holder.getView(R.id.tvStatusName);
        TextView tvFilingTime = (TextView) holder.getView(R.id.tvFilingTime);
        final ImageView ivMsg = (ImageView) holder.getView(R.id.ivMsg);
        final ImageView ivPhone = (ImageView) holder.getView(R.id.ivPhone);
        Button btnStart = (Button) holder.getView(R.id.btnStart);
        LinearLayout ll_mobile = (LinearLayout) holder.getView(R.id.ll_mobile);

        // The listener is optional; the click is tracked even when no listener is set.
        ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The customer's mobile number is handed over, not the position.
                if (msgListener != null)
                    msgListener.onMsgClick(allRecordBean.getcMobile());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (phoneListener != null)
                    phoneListener.onPhoneClick(allRecordBean.getcMobile());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tvCName.setText(allRecordBean.customerName);
        int iIntentLevel = allRecordBean.getIntentLevel();
        // Made visible first because a recycled row may have been hidden by the default branch of
        // an earlier bind.
        ivIntentLevel.setVisibility(View.VISIBLE);
        // 意向等级：9 高，6 中，3 弱，其余不显示
        switch (iIntentLevel) {
            case Constant.WILL_STRONG:
                ivIntentLevel.setImageResource(R.drawable.customer_intent_high);
                break;
            case Constant.WILL_MIDDLE:
                ivIntentLevel.setImageResource(R.drawable.customer_intent_mid);
                break;
            case Constant.WILL_LOW:
                ivIntentLevel.setImageResource(R.drawable.customer_intent_weak);
                break;
            default:
                ivIntentLevel.setVisibility(View.GONE);
                break;
        }
        tvProjectName.setText(allRecordBean.getProjectName());
        String orderStatus = allRecordBean.getOrderStatus();
        String statusName = "";
        // A Java switch on a null String throws NullPointerException. Codes other than "0" to "10"
        // leave the status text empty. Codes 5 and 6 prefix getSaleRoomnum and codes 7 to 10
        // prefix getRoomNum when non-empty, e.g. status "7" with room "3-201" gives "【3-201】"
        // followed by the status 7 string.
        switch (orderStatus) {
            case "0":
                statusName = mContext.getString(R.string.customer_detail_order_status_0);
                break;
            case "1":
                statusName = mContext.getString(R.string.customer_detail_order_status_1);
                break;
            case "2":
                statusName = mContext.getString(R.string.customer_detail_order_status_2);
                break;
            case "3":
                statusName = mContext.getString(R.string.customer_detail_order_status_3);
                break;
            case "4":
                statusName = mContext.getString(R.string.customer_detail_order_status_4);
                break;
            case "5":
                statusName = TextUtils.isEmpty(allRecordBean.getSaleRoomnum()) ?
                        mContext.getString(R.string.customer_detail_order_status_5) :
                        "【" + allRecordBean.getSaleRoomnum() + "】" + mContext.getString(R.string.customer_detail_order_status_5);
                break;
            case "6":
                statusName = TextUtils.isEmpty(allRecordBean.getSaleRoomnum()) ?
                        mContext.getString(R.string.customer_detail_order_status_6) :
                        "【" + allRecordBean.getSaleRoomnum() + "】" + mContext.getString(R.string.customer_detail_order_status_6);
                break;
            case "7":
                statusName = TextUtils.isEmpty(allRecordBean.getRoomNum()) ?
                        mContext.getString(R.string.customer_detail_order_status_7) :
                        "【" + allRecordBean.getRoomNum() + "】" + mContext.getString(R.string.customer_detail_order_status_7);
                break;
            case "8":
                statusName = TextUtils.isEmpty(allRecordBean.getRoomNum()) ?
                        mContext.getString(R.string.customer_detail_order_status_8) :
                        "【" + allRecordBean.getRoomNum() + "】" + mContext.getString(R.string.customer_detail_order_status_8);
                break;
            case "9":
                statusName = TextUtils.isEmpty(allRecordBean.getRoomNum()) ?
                        mContext.getString(R.string.customer_detail_order_status_9) :
                        "【" + allRecordBean.getRoomNum() + "】" + mContext.getString(R.string.customer_detail_order_status_9);
                break;
            case "10":
                statusName = TextUtils.isEmpty(allRecordBean.getRoomNum()) ?
                        mContext.getString(R.string.customer_detail_order_status_10) :
                        "【" + allRecordBean.getRoomNum() + "】" + mContext.getString(R.string.customer_detail_order_status_10);
                break;
        }

        tvStatusName.setText(statusName);
        // The label resource is concatenated with the filing time as formatted by
        // CommonUtils.formateDateLongToString.
        tvFilingTime.setText(mContext.getString(R.string.customer_detail_report_list_time)
                + CommonUtils.formateDateLongToString(allRecordBean.getFilingTime()));

        // In the else branch only the button is made visible, and ll_mobile keeps whatever
        // visibility the recycled row last had.
        if (showAll && CommonUtils.isNotEmpty(BaseApplication.userBean.getUserType())) {
            if (BaseApplication.userBean.getUserId() == allRecordBean.getAgentId()) {
                ll_mobile.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.VISIBLE);
            } else {
                ll_mobile.setVisibility(View.GONE);
                btnStart.setVisibility(View.GONE);
            }
        } else {
            btnStart.setVisibility(View.VISIBLE);
        }

        // Runs after the ownership check, so any status other than "2" or "4" hides the button
        // regardless. The check above can hide the button, and this switch never shows it again.
        switch (allRecordBean.getOrderStatus()) {
            case "2":
                btnStart.setText(getString(R.string.customer_report_detail_take_look));
                break;
            case "4":
                btnStart.setText(getString(R.string.customer_report_detail_buy));
                break;
            default:
                btnStart.setVisibility(View.GONE);
                break;
        }
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnListener != null) {
                    // The type is recomputed from the bean's status at tap time, so it follows the
                    // same mapping as the button label.
                    switch (allRecordBean.getOrderStatus()) {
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
                    // The position is the one captured when this row was last bound.
                    btnListener.onBtnClick(position, type);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Shorthand for resolving string resources through the stored context.
     */
    public String getString(int resId) {
        return mContext.getString(resId);
    }

    /**
     * Listener fields stay null until the matching setter is called; the click handlers check for
     * null before using them.
     */
    public OnPhoneClickListener phoneListener;
    public OnMsgClickListener msgListener;
    public OnBtnClickListener btnListener;

    public void setOnPhoneClickListener(OnPhoneClickListener listener) {
        phoneListener = listener;
    }

    public void setOnMsgClickListener(OnMsgClickListener listener) {
        msgListener = listener;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        btnListener = listener;
    }

    public interface OnPhoneClickListener {
        void onPhoneClick(String cPhone);
    }

    public interface OnMsgClickListener {
        void onMsgClick(String cPhone);
    }

    /**
     * type is 0 for status "2", 1 for status "4", -1 for anything else.
     */
    public interface OnBtnClickListener {
        void onBtnClick(int position, int type);
    }
}

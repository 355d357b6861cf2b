/*
 * Fills an item_lv_customerdetail row for each report record. Each row shows the project, customer
 * name and mobile, result text, a filing time after a label resource, an intent-level icon and an
 * order-status text. The order status string is given to CusStatusView.setOrder and also to a
 * switch that maps the codes "0" through "9" to matching string resources.
 */
package com.gardarel.agency.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.customer.CustomerReportInfoBean;
import com.gardarel.agency.module.Constant;
import com.gardarel.agency.widget.CusStatusView;
import com.gardarel.agencylib.utils.CommonUtils;

import java.util.List;

/*
 * 客户界面 报备列表信息
 * 已弃用
 */
@Deprecated
public class CustomerDetailAdapter extends GeneralAdapter<CustomerReportInfoBean> {
    /**
     * Kept so convert can resolve string resources.
     */
    private Context mContext;


    public CustomerDetailAdapter(Context context, List<CustomerReportInfoBean> data) {
        super(context, R.layout.item_lv_customerdetail, data);
        this.mContext = context;
    }


    /**
     * SetTextI18n is suppressed because the time text is built by joining a resource string with a
     * formatted date.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, CustomerReportInfoBean item, int position) {
        TextView tvReportHouse = holder.getView(R.id.tvReportHouse);
        TextView tvReportName = holder.getView(R.id.tvReportName);
        TextView tvReportNum = holder.getView(R.id.tvReportNum);
        TextView tvReportResult = holder.getView(R.id.tvReportResult);
        TextView tvReprotTime = holder.getView(R.id.tvReprotTime);
        ImageView ivIntentLevel = holder.getView(R.id.ivIntentLevel);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        CusStatusView csvStatus = holder.getView(R.id.csvStatus);

        tvReportHouse.setText(item.getProjectName());
        tvReportName.setText(item.getcName());
        tvReportNum.setText(item.getcMobile());
        tvReportResult.setText(item.getStatusContent());
        // getFilingTime is converted by CommonUtils.formateDateLongToString and appended directly
        // after the label, with no separator added here.
        tvReprotTime.setText(mContext.getString
                (R.string.customer_detail_report_list_time) +
                CommonUtils.formateDateLongToString(item.getFilingTime()));


        // The icon is made visible first because a reused row may have been hidden. The switch
        // hides it again for WILL_NO and for any level it does not list.
        ivIntentLevel.setVisibility(View.VISIBLE);
        switch (item.getIntentLevel()){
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
            default:ivIntentLevel.setVisibility(View.GONE);
        }

        // status must not be null: a switch on a null String throws NullPointerException.
        String status = item.getOrderStatus();

        // The raw status goes to the status view whether or not it is one of the codes the text
        // switch knows.
        csvStatus.setOrder(status);

        /*
         * 主订单状态
         */
        switch (status) {
            // Each code "0" to "9" maps one-to-one to customer_detail_order_status_N, so a new
            // code needs both a case here and a string resource.
            case "0":
                tvStatus.setText(mContext.getString
                        (R.string.customer_detail_order_status_0));

                break;
            case "1":
                tvStatus.setText(mContext.getString
                        (R.string.customer_detail_order_status_1));
                break;
            case "2":
                tvStatus.setText(mContext.getString
                        (R.string.customer_detail_order_status_2));
                break;
            case "3":
                tvStatus.setText(mContext.getString
                        (R.string.customer_detail_order_status_3));
                break;
            case "4":
                tvStatus.setText(mContext.getString
                        (R.string.customer_detail_order_status_4));
                break;
            case "5":
                tvStatus.setText(mContext.getString
                        (R.string.customer_detail_order_status_5));
                break;
            case "6":
                tvStatus.setText(mContext.getString
                        (R.string.customer_detail_order_status_6));
                break;
            case "7":
                tvStatus.setText(mContext.getString
                        (R.string.customer_detail_order_status_7));
                break;
            case "8":
                tvStatus.setText(mContext.getString
                        (R.string.customer_detail_order_status_8));
                break;
            case "9":
                tvStatus.setText(mContext.getString
                        (R.string.customer_detail_order_status_9));
                break;
            // Any other code, for example "10", ends here, and the empty text also clears text
            // left by a reused row.
            default:
                // 未知状态不显示文字
                tvStatus.setText("");
                break;
        }
    }
}

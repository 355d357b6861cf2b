/*
 * Binds item_lv_customerinfo rows for a customer's orders. Each row shows project and customer
 * data and an intent icon, then feeds the per-status counts from allSaleCountsList into a
 * CustomerStatusView. Tapping a point on that view opens ReportDetailsActivity with the filing id
 * and the tapped status. The share area calls the listener set through setOnShareClickListener.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.customer.ReportDetailsActivity;
import com.gardarel.agency.bean.customer.AllSaleCounts;
import com.gardarel.agency.bean.customer.CusReportInfoBean;
import com.gardarel.agency.module.Constant;
import com.gardarel.agency.widget.CustomerStatusView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/*
 * 客户界面 客户主订单列表信息
 */
public class CustomerInfoAdapter extends GeneralAdapter<CusReportInfoBean> {
    /**
     * Used both to build the details Intent and to start it.
     */
    private Context mContext;

    public CustomerInfoAdapter(Context context, List<CusReportInfoBean> data) {
        super(context, R.layout.item_lv_customerinfo, data);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final CusReportInfoBean item, int position) {
        TextView tvReportHouse = holder.getView(R.id.tvReportHouse);
        TextView tvReportName = holder.getView(R.id.tvReportName);
        TextView tvReportNum = holder.getView(R.id.tvReportNum);
        ImageView ivIntentLevel = holder.getView(R.id.ivIntentLevel);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        FrameLayout flShare = holder.getView(R.id.flShare);
        CustomerStatusView customerStatusView = holder.getView(R.id.csvStatus);

        tvReportHouse.setText(item.projectName);
        tvReportName.setText(item.customerName);
        tvReportNum.setText(item.customerMobile);

        // The icon is made visible first because a reused row may have been hidden; WILL_NO and
        // unlisted levels hide it again.
        ivIntentLevel.setVisibility(View.VISIBLE);
        switch (item.intentLevel) {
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
        }

        /*
         * 主订单状态
         */
        customerStatusView.clear();

        // The status view was cleared just above, so counts from a reused row do not remain. Each
        // known status then writes its count to one point: "6" to point 3, "10" to point 4, "7" to
        // point 42, "8" to point 5, "9" to point 6. allSaleCountsList must not be null, because
        // iterating a null list throws.
        for (AllSaleCounts allSaleCounts : item.allSaleCountsList) {

            // The null check is needed because a switch on a null String throws; null and unlisted
            // statuses are skipped.
            if (allSaleCounts.orderStatus != null) {
                switch (allSaleCounts.orderStatus) {
                    case "6":
                        customerStatusView.setPoint3(allSaleCounts.statusCount);
                        break;
                    case "8":
                        customerStatusView.setPoint5(allSaleCounts.statusCount);
                        break;
                    case "9":
                        customerStatusView.setPoint6(allSaleCounts.statusCount);
                        break;
                    case "10":
                        customerStatusView.setPoint4(allSaleCounts.statusCount);
                        break;
                    case "7":
                        customerStatusView.setPoint42(allSaleCounts.statusCount);
                        break;
                }
            }
        }

        /*
         * 客户状态点击事件
         */
        customerStatusView.setOnPointClickListener(new CustomerStatusView.onPointClickListener() {
            @Override
            public void onPointClick(String type) {

                // Searches the same list when the click happens. One activity starts for every
                // entry whose status equals the tapped type, and none starts if no entry matches.
                for (AllSaleCounts allSaleCounts : item.allSaleCountsList) {
                    if (allSaleCounts.orderStatus != null && allSaleCounts.orderStatus.equals(type)) {
                        Intent intent = new Intent(mContext, ReportDetailsActivity.class);

                        // item is final, so the listener reads the bean of the row it was bound
                        // to.
                        intent.putExtra("filingId", item.filingId);
                        intent.putExtra("orderStatus", allSaleCounts.orderStatus);
                        mContext.startActivity(intent);
                    }
                }

            }
        });


        /*
         * 分享点击事件
         */
        flShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, only the tracking call runs.
                if (onShareClickListener != null) {
                    onShareClickListener.onShareClick(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    //分享监听器
    private OnShareClickListener onShareClickListener;

    /**
     * The click handler reads this field when the click happens, so a listener set after rows are
     * bound still receives clicks from those rows.
     */
    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {

        this.onShareClickListener = onShareClickListener;
    }


    /**
     * Receives the bean of the row whose share area was tapped.
     */
    public interface OnShareClickListener {

        void onShareClick(CusReportInfoBean item);
    }


}

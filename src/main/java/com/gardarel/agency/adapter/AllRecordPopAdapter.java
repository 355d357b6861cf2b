/*
 * Binds the status-filter popup list: each row shows a status name, a count inserted into the
 * my_all_record_num format string, and a check mark visible only when the item's isClick flag is
 * set.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.my.AllRecordPopBean;

import java.util.List;

/**
 * 报备-全部 筛选条件
 */
public class AllRecordPopAdapter extends GeneralAdapter<AllRecordPopBean> {
    private Context mContext;

    public AllRecordPopAdapter(Context context, List<AllRecordPopBean> data) {
        super(context, R.layout.item_lv_all_record_pop, data);
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, AllRecordPopBean allRecordPopBean, int position) {
        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        TextView tvCustomerNum = (TextView) holder.getView(R.id.tvCustomerNum);
        ImageView ivClick = (ImageView) holder.getView(R.id.ivClick);

        tvStatus.setText(allRecordPopBean.getStatusName());
        // Both visibilities are set explicitly so a recycled row never keeps another item's check
        // mark.
        ivClick.setVisibility(allRecordPopBean.isClick() ? View.VISIBLE : View.GONE);
        // The resource string is the format pattern, and getFilingNum fills its placeholder.
        tvCustomerNum.setText(String.format(mContext.getString(R.string.my_all_record_num),
                allRecordPopBean.getFilingNum()));
    }
}

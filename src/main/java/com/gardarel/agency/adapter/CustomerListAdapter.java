/*
 * Shows customers as name and phone rows grouped by the first character of each name. A group
 * header shows only on the first row of its group, found by getPositionForSection. Rows flagged
 * new show a fixed label instead of the character.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.customer.CustomerListBean;
import com.gardarel.agencylib.log.KLog;

import java.util.List;

/*
 * 客户界面 客户列表信息
 */
public class CustomerListAdapter extends GeneralAdapter<CustomerListBean> {

    /**
     * The same list given to the base adapter, kept so first characters can be read by index.
     */
    private List<CustomerListBean> mDataList;
    private Context mContext;
    private String TAG = "CustomerListAdapter";

    public CustomerListAdapter(Context context, List<CustomerListBean> data) {
        super(context, R.layout.item_lv_customer_list, data);
        this.mDataList = data;
        this.mContext = context;
        for (int i = 0; i < mDataList.size(); i++) {
            KLog.d(TAG, "DATA = " + mDataList.size());
        }
    }

    @Override
    public void convert(ViewHolder holder, CustomerListBean item, int position) {
        TextView tvFirstNum = holder.getView(R.id.tvFirstNum);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvPhone = holder.getView(R.id.tvPhone);

        if (item.isNew()) {
            tvFirstNum.setText(mContext.getString(R.string.customer_list_new));
        } else {
            tvFirstNum.setText(item.getNameFirstChar());
        }

        // If rows 0 and 1 both start with "A", getPositionForSection("A") returns 0, so only row 0
        // shows the header. For new rows the label text changes, but visibility still follows the
        // first-character group.
        if (position == getPositionForSection(item.getNameFirstChar())) {
            tvFirstNum.setVisibility(View.VISIBLE);
        } else {
            tvFirstNum.setVisibility(View.GONE);
        }
        tvName.setText(item.getCName());
        tvPhone.setText(item.getCMobile());

    }

    /**
     * Scans getCount() entries and returns the first index whose first character equals
     * sectionString, or -1 if none does. Headers therefore mark groups only when equal characters
     * sit next to each other in the list.
     */
    public int getPositionForSection(String sectionString) {

        for (int i = 0; i < getCount(); i++) {
            String sortStr = mDataList.get(i).getNameFirstChar();
            if (sortStr.equals(sectionString)) {
                return i;
            }
        }

        return -1;
    }

}

/*
 * Binds message entries into item_lv_mymsg rows showing the title, formatted creation time,
 * content, a status icon and detail text that can be folded to one line. The adapter starts with
 * null data; items are supplied through the GeneralAdapter base.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.my.MyMsgBean;
import com.gardarel.agencylib.utils.TimeUtils;

public class MyMsgAdapter extends GeneralAdapter<MyMsgBean> {

    public MyMsgAdapter(Context ctx) {
        super(ctx, R.layout.item_lv_mymsg, null);
    }

    @Override
    public void convert(ViewHolder holder, MyMsgBean item, int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        ImageView ivStatus = (ImageView) holder.getView(R.id.ivStatus);
        TextView tvDate = (TextView) holder.getView(R.id.tvDate);
        TextView tvMsgDetail = (TextView) holder.getView(R.id.tvMsgDetail);
        tvTitle.setText(item.getTitle());
        // creationDate is parsed as a long, so a non-numeric value throws NumberFormatException
        // while the row is bound.
        tvDate.setText(TimeUtils.getYearMonthDayHour(Long.valueOf(item.getCreationDate())));
        tvMsgDetail.setText(item.getContent());
        // The status icon shows only when messageStatus is 0. Any other value hides it.
        if (item.getMessageStatus() == 0) {
            ivStatus.setVisibility(View.VISIBLE);
        } else {
            ivStatus.setVisibility(View.GONE);
        }
        // The fold flag limits the detail to one line. Clearing the flag and refreshing shows the
        // full text.
        if (item.isFold()) {
            tvMsgDetail.setSingleLine(true);
        } else {
            tvMsgDetail.setSingleLine(false);
        }
    }
}

/*
 * Binds user messages into list rows with a title, a formatted creation time, content and an
 * unread dot. The detail link and its divider are hidden on every row, and the dot depends only on
 * the message status.
 */
package com.gardarel.agency.adapter.operation;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.my.MyMsgBean;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;

/**
 * 消息列表
 */
public class HouseMessageListAdapter extends BaseRecyclerViewAdapter<MyMsgBean> {

    private IListener listener;

    public interface IListener {
        void read(long id);
    }

    public HouseMessageListAdapter(Context context, int headersSize, IListener listener) {
        super(context, headersSize);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final MyMsgBean messageBean, int position) {
        ((TextView)holder.getView(R.id.tv_title)).setText(messageBean.getTitle());
        ((TextView)holder.getView(R.id.tv_time)).setText(DateUtils.milliseconds2String(messageBean.getCreationDate(), mContext.getString(R.string.date_parse5)));



        // Both views are hidden on every bind, so no row of this list ever shows a detail link.
        holder.getView(R.id.v_line).setVisibility(View.GONE);
        holder.getView(R.id.tv_detail).setVisibility(View.GONE);
        ((TextView)holder.getView(R.id.tv_content)).setText(messageBean.getContent());
        // Status 0 shows the unread dot. Any other status hides it with INVISIBLE, which keeps its
        // space in the row.
        if (messageBean.getMessageStatus()==0){
            holder.getView(R.id.v_point).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.v_point).setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_list;
    }
}

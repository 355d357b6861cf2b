/*
 * Binds message categories into list rows showing an icon, a type name, the latest message, its
 * time and an unread badge. Taps on the row body and on the delete button are forwarded to
 * IListener with the bean and the position captured at bind time. The adapter changes no data
 * itself.
 */
package com.gardarel.agency.adapter.operation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.operation.MessageListBean;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.widget.BadgeViewPoint;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class MessageTypeAdapter extends BaseRecyclerViewAdapter<MessageListBean> {

    private IListener listener;

    public MessageTypeAdapter(Context context, int headersSize, IListener listener) {
        super(context, headersSize);
        this.listener = listener;
    }

    /**
     * Both callbacks receive the bean and the position the row was bound at.
     */
    public interface IListener {
        void click(MessageListBean bean, int pos);
        void delete(MessageListBean bean, int pos);
    }

    @Override
    public void convert(ViewHolder holder, final MessageListBean bean,final int pos) {
        ((ImageView)holder.getView(R.id.img_icon)).setImageResource(bean.getDrawableId());
        ((TextView)holder.getView(R.id.tv_title)).setText(bean.getTypeName());
        ((TextView)holder.getView(R.id.tv_content)).setText(""+bean.getFirstMsg());
        ((TextView)holder.getView(R.id.tv_time)).setText(DateUtils.milliseconds2String(bean.getFistMsgDate(), mContext.getString(R.string.date_parse5)));
        BadgeViewPoint badgeView = (BadgeViewPoint)holder.getView(R.id.v_point);
        // The badge shows only when the unread count is above zero. At zero it is INVISIBLE and
        // keeps its space, although its text is still set, for example to "0".
        badgeView.setVisibility(bean.getUnreadMessageCount()>0?View.VISIBLE:View.INVISIBLE);
        badgeView.setText(""+bean.getUnreadMessageCount());



        // pos is final so the handlers can capture it, and it reports the position from the last
        // bind of this row.
        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.click(bean,pos);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // tv_delete gets its own handler, so a tap on it goes to delete instead of click.
        final TextView tvDelete = (TextView) holder.getView(R.id.tv_delete);
        tvDelete.setClickable(true);
        tvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.delete(bean,pos);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_message_type_layout;
    }



}

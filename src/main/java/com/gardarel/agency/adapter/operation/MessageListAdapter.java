/*
 * Binds pushed messages into a list and routes a tap on the detail link to a screen chosen by the
 * open type parsed from the message's add-on JSON. convert sets the unread dot from the read flag,
 * parses the add-ons and shows the detail link only for open types that have a target. It then
 * sets a click handler that opens the target and reports an unread message through IListener. The
 * handler sets the bean's read flag in place, so a later rebind of the same bean shows it as read.
 */
package com.gardarel.agency.adapter.operation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.WebActivity;
import com.gardarel.agency.activity.houses.RNHouseDetailActivity;
import com.gardarel.agency.activity.my.FeedbackDetailActivity;
import com.gardarel.agency.activity.my.FeedbackRecordActivity;
import com.gardarel.agency.activity.operation.ArticleWebActivity;
import com.gardarel.agency.bean.operation.GeTuiJsonBean;
import com.gardarel.agency.bean.operation.MessageBean;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agency.utils.UrlCompare;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 消息列表
 */
public class MessageListAdapter extends BaseRecyclerViewAdapter<MessageBean> {

    private IListener listener;

    public interface IListener {
        void read(String msgContent);
    }

    public MessageListAdapter(Context context, int headersSize, String title,IListener listener) {
        super(context, headersSize);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final MessageBean messageBean, int position) {
        // A flag of "0" means unread. Calling equals on the literal means a null flag counts as
        // read and hides the dot.
        if ("0".equals(messageBean.getReadFlag())) {
            holder.getView(R.id.v_point).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.v_point).setVisibility(View.INVISIBLE);
        }
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        ((TextView)holder.getView(R.id.tv_title)).setText(messageBean.getMsgTitle());
        tvContent.setText(messageBean.getMsgContent());
        ((TextView)holder.getView(R.id.tv_time)).setText(DateUtils.milliseconds2String(messageBean.getPushDate(), mContext.getString(R.string.date_parse5)));

        // The add-ons are parsed again on each bind, and this final reference is captured by the
        // click handler below.
        final GeTuiJsonBean geTuiJsonBean = Convert.fromJson(messageBean.getAddOns(), GeTuiJsonBean.class);


        final View vLine = holder.getView(R.id.v_line);
        final View tvDetail = holder.getView(R.id.tv_detail);
        // Both views are reset to hidden first because rows are reused. Without this reset, a row
        // could keep a link shown from its previous message.
        vLine.setVisibility(View.GONE);
        tvDetail.setVisibility(View.GONE);

        // Type 0 shows the link only when a URL is present. Types 1 to 3 always show it, and any
        // other type leaves it hidden.
        switch (geTuiJsonBean.getOpenType()) {
            case 0:
                if (!TextUtils.isEmpty(geTuiJsonBean.getUrl())) {
                    vLine.setVisibility(View.VISIBLE);
                    tvDetail.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
            case 2:
            case 3:
                vLine.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // The handler repeats the switch so that each open type launches its own screen.
        holder.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (geTuiJsonBean.getOpenType()) {
                    case 0:
                        if (!TextUtils.isEmpty(geTuiJsonBean.getUrl())) {
                            // The URL is passed through UrlCompare and trimmed before the web
                            // screen opens it.
                            String url = UrlCompare.compareUrl(geTuiJsonBean.getUrl()).trim();
                            WebActivity.toActivity(mContext, url, "");
                            vLine.setVisibility(View.VISIBLE);
                            tvDetail.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        ArticleWebActivity.toActivity(mContext, geTuiJsonBean.getBizId());
                        vLine.setVisibility(View.VISIBLE);
                        tvDetail.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        Intent intent = new Intent(mContext, RNHouseDetailActivity.class);
                        // The business id is parsed as a long project id; a non-numeric id throws
                        // NumberFormatException at this point.
                        intent.putExtra("projectId", Long.parseLong(geTuiJsonBean.getBizId()));
                        mContext.startActivity(intent);
                        vLine.setVisibility(View.VISIBLE);
                        tvDetail.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        // Type 3 opens the feedback detail when an id is given and otherwise opens
                        // the feedback record list.
                        if (!TextUtils.isEmpty(geTuiJsonBean.getBizId())) {
                            FeedbackDetailActivity.toActivity(mContext, geTuiJsonBean.getBizId());
                        } else {
                            FeedbackRecordActivity.toActivity(mContext);
                        }
                        break;
                    default:
                        break;
                }
                // Only an unread message is reported. Its flag is set to "1" first, so later taps
                // on the same bean do not report it again.
                if ("0".equals(messageBean.getReadFlag())) {
                    messageBean.setReadFlag("1");
                    listener.read(messageBean.getPushBizMessageId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_list;
    }


}

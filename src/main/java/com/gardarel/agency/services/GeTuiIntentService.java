/*
 * Handles GeTui push messages. It turns each non-empty transparent payload into a system
 * notification whose tap opens a screen chosen from the message's fields. Every payload first
 * raises the unread counters through RxBus and is then parsed as JSON into a GeTuiJsonBean. Group
 * messages, meaning those with a non-zero group message id, are first reported to the server with
 * callBack. Their notification is built by the three-argument sendNtf, using the id the server
 * returns. Other messages go straight to the two-argument sendNtf. Both sendNtf overloads share
 * the static counter id, which gives every notification its own notification id and PendingIntent
 * request code. Both also post XGSettlementEvent for settlement message types.
 */
package com.gardarel.agency.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.SplashActivity;
import com.gardarel.agency.activity.WebActivity;
import com.gardarel.agency.activity.customer.ReportDetailsActivity;
import com.gardarel.agency.activity.houses.RNHouseDetailActivity;
import com.gardarel.agency.activity.my.FeedbackDetailActivity;
import com.gardarel.agency.activity.my.FeedbackRecordActivity;
import com.gardarel.agency.activity.my.MsgDetailActivity;
import com.gardarel.agency.activity.my.NoticeDetailActivity;
import com.gardarel.agency.activity.operation.ArticleWebActivity;
import com.gardarel.agency.activity.operation.MessageListActivity;
import com.gardarel.agency.activity.operation.MessageManagerActivity;
import com.gardarel.agency.activity.settlement.SettlementDetailActivity;
import com.gardarel.agency.activity.settlement.SettlementManagerActivity;
import com.gardarel.agency.activity.settlement.SettlementPaidActivity;
import com.gardarel.agency.bean.operation.GeTuiJsonBean;
import com.gardarel.agency.event.UnReadEvent;
import com.gardarel.agency.event.XGSettlementEvent;
import com.gardarel.agency.utils.UrlCompare;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class GeTuiIntentService extends GTIntentService {

    /**
     * Counter shared by all notifications in the process, starting at 1 and increased once per
     * notification. Because it is static and not persisted, numbering starts again at 1 after the
     * process restarts.
     */
    private static int id = 1;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The payload is reported to the analytics helper before anything else, including for
        // payloads that turn out to be empty.
        PushAutoTrackHelper.onGeTuiReceiveMessageData(msg);
        byte[] payload = msg.getPayload();
        // An empty payload produces no unread events and no notification.
        if (CommonUtils.isNotEmpty(payload)) {
            // Unread events are posted before the payload is parsed. This means counters are
            // already updated even if parsing or notification building fails later.
            RxBusUtils.getDefault().post(new UnReadEvent(1));
            RxBusUtils.getDefault().post(new MessageManagerActivity.LocalUnReadEvent());
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            KLog.d(data);
            GeTuiJsonBean geTuiJsonBean = Convert.fromJson(data, GeTuiJsonBean.class);
            // A group message id of 0 means an ordinary message, which is shown directly. Any
            // other value goes through the server callback first.
            if (geTuiJsonBean.getGroupMsgId() != 0) {
                callBack(context, geTuiJsonBean);
            } else {
                sendNtf(context, geTuiJsonBean);
            }
        }
    }

    /**
     * Sends {"pushGroupMessageId": id} as a JSON body, for example {"pushGroupMessageId":42}. When
     * the request succeeds, the response's data string becomes the message id used by the
     * notification. When it fails, the notification is still shown, with an empty message id, so a
     * network error never drops it.
     */
    public void callBack(final Context context, final GeTuiJsonBean geTuiJsonBean) {
        HashMap<String, Long> param = new HashMap<>();
        param.put("pushGroupMessageId", geTuiJsonBean.getGroupMsgId());
        PostRequest request = OkGo.post("https://api.agency.example/trade/pushmsg/groupMessageCallback").upJson(Convert.toJson(param));
        request.execute(new BeanCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse, Call call, Response response) {
                sendNtf(context, geTuiJsonBean, baseResponse.data);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                sendNtf(context, geTuiJsonBean, "");
            }
        }.setCallBack(Convert.toJson(param)));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // Only reports the click to the analytics helper. Navigation for notifications built here
        // comes from their own PendingIntent instead.
        PushAutoTrackHelper.onGeTuiNotificationClicked(msg);
    }

    /**
     * Builds the notification for a non-group message. A non-empty bizTypeCode always routes to
     * MessageListActivity. Otherwise the type and xgType fields pick a detail screen. The intent
     * then goes into a PendingIntent whose request code equals the notification id.
     */
    private void sendNtf(Context context, GeTuiJsonBean geTuiJsonBean) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent intent = new Intent();
        // With CLEAR_TOP, if the target activity is already in the task, the activities above it
        // are removed rather than a duplicate being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!TextUtils.isEmpty(geTuiJsonBean.getBizTypeCode())) {
            // Only these four codes add code, type and title extras, mapping 10001, 20001, 30001
            // and 19001 to types "0" to "3". Any other code still opens MessageListActivity, but
            // without those three extras.
            switch (geTuiJsonBean.getBizTypeCode()) {
                case "10001":
                    intent.putExtra("code", geTuiJsonBean.getBizTypeCode());
                    intent.putExtra("type", "0");
                    intent.putExtra("title", "通知消息");
                    break;
                case "20001":
                    intent.putExtra("code", geTuiJsonBean.getBizTypeCode());
                    intent.putExtra("type", "1");
                    intent.putExtra("title", "新房消息");
                    break;
                case "30001":
                    intent.putExtra("code", geTuiJsonBean.getBizTypeCode());
                    intent.putExtra("type", "2");
                    intent.putExtra("title", "其他通知");
                    break;
                case "19001":
                    intent.putExtra("code", geTuiJsonBean.getBizTypeCode());
                    intent.putExtra("type", "3");
                    intent.putExtra("title", "云掌柜小店");
                    break;
            }

            // The message and group ids are sent as strings. Here the group id is always "0",
            // because only messages with a zero group id reach this overload.
            intent.putExtra("from_message_id", "" + geTuiJsonBean.getMsgId());
            intent.putExtra("from_group_message_id", "" + geTuiJsonBean.getGroupMsgId());
            intent.setClass(context, MessageListActivity.class);
        } else {
            Bundle bundle = new Bundle();
            if ("myMessage".equals(geTuiJsonBean.getType())) {
                // xgType 1, 2, 3, 5, 17, 18, 81 and 90 open the report detail with moduleId as
                // filingId. Types 29 to 35 open settlement screens. Any other value opens the
                // message detail with the message id in the bundle.
                switch (geTuiJsonBean.getXgType()) {
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 81:
                    case 90:
                    case 17:
                    case 18:
                        intent.setClass(context, ReportDetailsActivity.class);
                        intent.putExtra("filingId", geTuiJsonBean.getModuleId());
                        break;
                    // Types 29 to 33 share the settlement manager and differ only in the index
                    // extra. Type 29 sets none, and 30 to 33 set index 1 to 4; for example, xgType
                    // 32 gives index 3.
                    case 29:
                        intent.setClass(context, SettlementManagerActivity.class);
                        break;
                    case 30:
                        intent.setClass(context, SettlementManagerActivity.class);
                        intent.putExtra("index", 1);
                        break;
                    case 31:
                        intent.setClass(context, SettlementManagerActivity.class);
                        intent.putExtra("index", 2);
                        break;
                    case 32:
                        intent.setClass(context, SettlementManagerActivity.class);
                        intent.putExtra("index", 3);
                        break;
                    case 33:
                        intent.setClass(context, SettlementManagerActivity.class);
                        intent.putExtra("index", 4);
                        break;
                    case 34:
                        intent.setClass(context, SettlementPaidActivity.class);
                        break;
                    case 35:
                        intent.setClass(context, SettlementDetailActivity.class);
                        intent.putExtra("orderId", geTuiJsonBean.getModuleId());
                        break;
                    default:
                        intent.setClass(context, MsgDetailActivity.class);
                        bundle.putString("id", geTuiJsonBean.getId());
                        break;
                }
                // The bundle is attached even when empty, as happens for every case except the
                // default one.
                intent.putExtras(bundle);
            } else if ("sysNotice".equals(geTuiJsonBean.getType())) {
                intent.setClass(context, NoticeDetailActivity.class);
                bundle.putInt("detail_type", 1);
                // The id must be a decimal number, because a non-numeric or null id makes
                // Long.parseLong throw NumberFormatException.
                bundle.putLong("detail_id", Long.parseLong(geTuiJsonBean.getId()));
                intent.putExtras(bundle);
            }

            // The settlement event is raised for xgType 29 to 35 whatever the type string is, and
            // only in this branch, not when bizTypeCode is set.
            if (geTuiJsonBean.getXgType() == 29 || geTuiJsonBean.getXgType() == 30 || geTuiJsonBean.getXgType() == 31 ||
                    geTuiJsonBean.getXgType() == 32 || geTuiJsonBean.getXgType() == 33 || geTuiJsonBean.getXgType() == 34 || geTuiJsonBean.getXgType() == 35) {
                RxBusUtils.getDefault().post(new XGSettlementEvent());
            }
        }
        // An empty title falls back to the my_noti_title string resource. The setWhen here is
        // overridden by the later setWhen in the second chain.
        NotificationCompat.Builder nativeCompat = builder
                .setContentTitle(CommonUtils.isEmpty(geTuiJsonBean.getTitle()) ? context.getString(R.string.my_noti_title) : geTuiJsonBean.getTitle())
                .setContentText(geTuiJsonBean.getContent())
                .setWhen(new Date().getTime());
        // Post-increment means the first notification gets id 1 and leaves the counter at 2. The
        // same value serves as both the notify id and the request code.
        int mId = id++;
        // The analytics hooks wrap PendingIntent creation, one called before it and one after with
        // the created PendingIntent.
        PushAutoTrackHelper.hookIntentGetActivity(context, mId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The notification id doubles as the request code, so each notification gets its own
        // PendingIntent and a newer one for the same activity keeps older extras intact.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, mId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, mId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // nativeCompat is the same builder object returned by the chained setters, so these
        // settings are part of what builder.build() produces below.
        nativeCompat
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(false)
                .setSmallIcon(R.drawable.icon_app_logo)// 设置小图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_app_logo))// 设置大图标
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(true);

        // The channel is created before build(), and its id is the package name. Creating a
        // channel whose id already exists leaves the user's settings for it unchanged, so one
        // channel is reused for all notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {   //如果大于8.0,必须新建个channel
            NotificationChannel channel = new NotificationChannel(getPackageName(), "intentSer", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            builder.setChannelId(getPackageName());
        }
        Notification notification = builder.build();
        // Each call uses a fresh id, so new notifications add to the shade rather than replacing
        // earlier ones.
        manager.notify(mId, notification);
        PushAutoTrackHelper.onNotify(manager, mId, notification);
    }

    /**
     * Builds the notification for a group message, where msgId is what the server callback
     * returned, or "" after a failed callback. Messages without an id are routed by openType.
     * Messages with an id use the same type and xgType mapping as the other overload, except that
     * there is no report-detail case.
     */
    private void sendNtf(Context context, GeTuiJsonBean geTuiJsonBean, String msgId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (TextUtils.isEmpty(geTuiJsonBean.getId())) {
            // openType 0 opens the web page only when a URL is present, after UrlCompare rewrites
            // it and surrounding spaces are trimmed. 1 opens the article by bizId, 2 the house
            // detail, and 3 the feedback detail or, without bizId, the feedback record list. -1
            // opens the splash screen. Any other value leaves the intent without a target class.
            switch (geTuiJsonBean.getOpenType()) {
                case 0:
                    if (!TextUtils.isEmpty(geTuiJsonBean.getUrl())) {
                        intent.setClass(context, com.gardarel.agency.activity.WebActivity.class);
                        intent.putExtra("extra_url", UrlCompare.compareUrl(geTuiJsonBean.getUrl()).trim());
                    }
                    break;
                case 1:
                    intent.setClass(context, ArticleWebActivity.class);
                    intent.putExtra("contentId", geTuiJsonBean.getBizId());
                    break;
                case 2:
                    intent.setClass(context, RNHouseDetailActivity.class);
                    // bizId must be a decimal number here, because Long.parseLong throws
                    // NumberFormatException on anything else, including null.
                    intent.putExtra("projectId", Long.parseLong(geTuiJsonBean.getBizId()));
                    break;
                case 3:
                    if (!TextUtils.isEmpty(geTuiJsonBean.getBizId())) {
                        intent.setClass(context, FeedbackDetailActivity.class);
                        intent.putExtra("feedbackId", geTuiJsonBean.getBizId());
                    } else {
                        intent.setClass(context, FeedbackRecordActivity.class);
                    }
                    break;
                case -1:
                    intent.setClass(context, SplashActivity.class);
                    break;
            }
        } else {
            Bundle bundle = new Bundle();
            if ("myMessage".equals(geTuiJsonBean.getType())) {
                // Without the report-detail cases, xgType values such as 1 or 81 fall to the
                // default and open the message detail.
                switch (geTuiJsonBean.getXgType()) {
                    case 29:
                        intent.setClass(context, SettlementManagerActivity.class);
                        break;
                    case 30:
                        intent.setClass(context, SettlementManagerActivity.class);
                        intent.putExtra("index", 1);
                        break;
                    case 31:
                        intent.setClass(context, SettlementManagerActivity.class);
                        intent.putExtra("index", 2);
                        break;
                    case 32:
                        intent.setClass(context, SettlementManagerActivity.class);
                        intent.putExtra("index", 3);
                        break;
                    case 33:
                        intent.setClass(context, SettlementManagerActivity.class);
                        intent.putExtra("index", 4);
                        break;
                    case 34:
                        intent.setClass(context, SettlementPaidActivity.class);
                        break;
                    case 35:
                        intent.setClass(context, SettlementDetailActivity.class);
                        intent.putExtra("orderId", geTuiJsonBean.getModuleId());
                        break;
                    default:
                        intent.setClass(context, MsgDetailActivity.class);
                        bundle.putString("id", geTuiJsonBean.getId());
                        break;
                }
                intent.putExtras(bundle);
            } else if ("sysNotice".equals(geTuiJsonBean.getType())) {
                intent.setClass(context, NoticeDetailActivity.class);
                bundle.putInt("detail_type", 1);
                // As in the other overload, a non-numeric id makes parseLong throw.
                bundle.putLong("detail_id", Long.parseLong(geTuiJsonBean.getId()));
                intent.putExtras(bundle);
            }

            if (geTuiJsonBean.getXgType() == 29 || geTuiJsonBean.getXgType() == 30 || geTuiJsonBean.getXgType() == 31 ||
                    geTuiJsonBean.getXgType() == 32 || geTuiJsonBean.getXgType() == 33 || geTuiJsonBean.getXgType() == 34 || geTuiJsonBean.getXgType() == 35) {
                RxBusUtils.getDefault().post(new XGSettlementEvent());
            }
        }
        // Unlike the two-argument overload, both source ids are added on every path.
        // from_message_id carries the server's answer rather than the payload's message id.
        intent.putExtra("from_message_id", msgId);
        intent.putExtra("from_group_message_id", "" + geTuiJsonBean.getGroupMsgId());
        NotificationCompat.Builder nativeCompat = builder
                .setContentTitle(CommonUtils.isEmpty(geTuiJsonBean.getTitle()) ? context.getString(R.string.my_noti_title) : geTuiJsonBean.getTitle())
                .setContentText(geTuiJsonBean.getContent())
                .setWhen(new Date().getTime());
        // Shares the same static counter, so ids stay unique across both overloads within one
        // process.
        int mId = id++;
        PushAutoTrackHelper.hookIntentGetActivity(context, mId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, mId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, mId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        nativeCompat
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(false)
                .setSmallIcon(R.drawable.icon_app_logo)// 设置小图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_app_logo))// 设置大图标
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {   //如果大于8.0,必须新建个channel
            NotificationChannel channel = new NotificationChannel(getPackageName(), "intentSer", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            builder.setChannelId(getPackageName());
        }
        Notification notification = builder.build();
        manager.notify(mId, notification);
        PushAutoTrackHelper.onNotify(manager, mId, notification);
    }
}

package com.gardarel.agency.services;

import static com.gardarel.agency.services.Pushes.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.ComponentName;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.gardarel.agency.MainActivity;
import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.SplashActivity;
import com.gardarel.agency.activity.WebActivity;
import com.gardarel.agency.activity.customer.ReportDetailsActivity;
import com.gardarel.agency.activity.houses.RNHouseDetailActivity;
import com.gardarel.agency.activity.my.MsgDetailActivity;
import com.gardarel.agency.activity.my.NoticeDetailActivity;
import com.gardarel.agency.activity.operation.ArticleWebActivity;
import com.gardarel.agency.activity.operation.MessageListActivity;
import com.gardarel.agency.activity.settlement.SettlementDetailActivity;
import com.gardarel.agency.activity.settlement.SettlementManagerActivity;
import com.gardarel.agency.activity.settlement.SettlementPaidActivity;
import com.gardarel.agency.event.UnReadEvent;
import com.gardarel.agency.event.XGSettlementEvent;
import com.gardarel.agency.rn.WUAppModule;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.igexin.sdk.PushManager;
import com.gardarel.agency.activity.my.FeedbackDetailActivity;
import com.gardarel.agency.activity.my.FeedbackRecordActivity;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.activity.my.RegisterActivity;
import com.gardarel.agency.activity.operation.MessageManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import rx.Subscription;

/**
 * Jobs I1–I3 (a pass-through push: notification and unread count, the screen its tap opens, the read and click
 * reports), M4 (the push service) and M5 (the push alias of the signed-in broker).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushJobsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.login();
    }

    @After
    public void tearDown() throws Exception {
        Pushes.closeAll();
        backend.stop();
    }

    // I1: the backend sends a group message; the service asks for its message id (GROUP_MESSAGE_CALLBACK), raises
    // the notification, and the open message centre shows the new unread message.
    @Test
    public void i1_pushRaisesNotificationAndUnreadCount() throws Exception {
        MessageManagerActivity centre = Pushes.open(MessageManagerActivity.class, new Intent(app(), MessageManagerActivity.class));
        Screens.waitFor(() -> row(centre, "系统通知") != null);
        assertEquals(View.INVISIBLE, row(centre, "系统通知").findViewById(R.id.v_point).getVisibility());

        backend.table("pushMessages").add(pushRow("31101", 9101L, "1", "10001", "结算规则更新"));
        Notification notification = Pushes.push("{\"groupMsgId\":9101,\"openType\":1,\"bizId\":\"15001\",\"title\":\"结算规则更新\",\"content\":\"四月起结算周期调整\"}");
        Pushes.waitRequest(backend, "/trade/pushmsg/groupMessageCallback", "pushGroupMessageId=9101");
        assertEquals("结算规则更新", shadowOf(notification).getContentTitle().toString());
        assertEquals("四月起结算周期调整", shadowOf(notification).getContentText().toString());
        assertEquals("31101", Pushes.tap(notification).getStringExtra("from_message_id"));

        Screens.waitFor(() -> row(centre, "系统通知").findViewById(R.id.v_point).getVisibility() == View.VISIBLE);
        List<String> texts = Screens.show(centre, "i1-centre-after-push");
        assertEquals("1", ((TextView) row(centre, "系统通知").findViewById(R.id.v_point)).getText().toString());
        assertTrue(texts.toString(), texts.contains("结算规则更新"));
    }

    // I2: a group push about a feedback answer; tapping the notification opens that feedback's detail.
    @Test
    public void i2_pushOpensItsTarget() throws Exception {
        backend.table("pushMessages").add(pushRow("31102", 9102L, "3", "30001", "您的反馈已处理"));
        Intent tap = Pushes.tap(Pushes.push("{\"groupMsgId\":9102,\"openType\":3,\"bizId\":\"F1\",\"title\":\"您的反馈已处理\",\"content\":\"点击查看处理结果\"}"));
        assertEquals(FeedbackDetailActivity.class.getName(), tap.getComponent().getClassName());
        FeedbackDetailActivity detail = Pushes.open(FeedbackDetailActivity.class, tap);
        Screens.waitFor(() -> Pushes.texts(detail).contains("感谢建议，已支持一次选择多个项目报备。"));
        List<String> texts = Screens.show(detail, "i2-feedback-from-push");
        assertTrue(texts.toString(), texts.contains("感谢建议，已支持一次选择多个项目报备。"));
    }

    // I3: the screen a push opened reports the message read (READ_READ_RECEIPT) and the notification clicked
    // (PUSH_CLICK_FEEDBACK); the backend stores both.
    @Test
    public void i3_openedPushIsReportedReadAndClicked() throws Exception {
        Map<String, Object> row = pushRow("31103", 9103L, "3", "30001", "五一活动");
        backend.table("pushMessages").add(row);
        Intent tap = Pushes.tap(Pushes.push("{\"groupMsgId\":9103,\"openType\":3,\"title\":\"五一活动\",\"content\":\"查看反馈\"}"));
        FeedbackRecordActivity records = Pushes.open(FeedbackRecordActivity.class, tap);
        Pushes.waitRequest(backend, "/trade/pushmsg/readReceipt", "pushBizMessageId=31103");
        Pushes.waitRequest(backend, "/trade/pushmsg/pushClickFeedback", "pushGroupMessageId=9103");
        Screens.waitFor(() -> "1".equals(row.get("readFlag")) && "1".equals(row.get("clickFlag")));
        Screens.show(records, "i3-records-from-push");
    }

    // I2 rules, a push without a group: a business code opens that type's message list; a personal message opens
    // its filing, settlement screens or the message; a system notice opens the notice. Settlement types tell the
    // me tab (XGSettlementEvent).
    @Test
    public void i2_directPushRoutes() throws Exception {
        List<Object> settlementEvents = new ArrayList<>();
        Subscription sub = RxBusUtils.getDefault().toObserverable(XGSettlementEvent.class).subscribe(settlementEvents::add);
        try {
            Intent list = route("{\"bizTypeCode\":\"20001\",\"msgId\":31002,\"title\":\"报备成功\"}", MessageListActivity.class);
            assertEquals("20001|1|新房消息|31002|0", list.getStringExtra("code") + "|" + list.getStringExtra("type") + "|"
                    + list.getStringExtra("title") + "|" + list.getStringExtra("from_message_id") + "|" + list.getStringExtra("from_group_message_id"));
            assertEquals(70002L, route("{\"type\":\"myMessage\",\"xgType\":2,\"moduleId\":70002}", ReportDetailsActivity.class).getLongExtra("filingId", 0));
            assertEquals(0, settlementEvents.size());
            assertEquals(3, route("{\"type\":\"myMessage\",\"xgType\":32}", SettlementManagerActivity.class).getIntExtra("index", 0));
            route("{\"type\":\"myMessage\",\"xgType\":34}", SettlementPaidActivity.class);
            assertEquals(40001L, route("{\"type\":\"myMessage\",\"xgType\":35,\"moduleId\":40001}", SettlementDetailActivity.class).getLongExtra("orderId", 0));
            assertEquals(3, settlementEvents.size());
            assertEquals("30003", route("{\"type\":\"myMessage\",\"xgType\":7,\"id\":\"30003\"}", MsgDetailActivity.class).getStringExtra("id"));
            Intent notice = route("{\"type\":\"sysNotice\",\"id\":\"2\"}", NoticeDetailActivity.class);
            assertEquals(1, notice.getIntExtra("detail_type", 0));
            assertEquals(2L, notice.getLongExtra("detail_id", 0));
        } finally {
            sub.unsubscribe();
        }
    }

    // I2 rules: two pushes of the same business code each keep their own message; tapping the first opens the first.
    @Test
    public void i2_twoPushesOfOneTypeKeepTheirOwnMessage() throws Exception {
        Notification first = Pushes.push("{\"bizTypeCode\":\"20001\",\"msgId\":31002,\"title\":\"报备成功\"}");
        Notification second = Pushes.push("{\"bizTypeCode\":\"20001\",\"msgId\":31003,\"title\":\"报备成功\"}");
        assertEquals("31002", Pushes.tap(first).getStringExtra("from_message_id"));
        assertEquals("31003", Pushes.tap(second).getStringExtra("from_message_id"));
    }

    // I2 rules, a group push (message id from the backend): openType picks web page, article, project, feedback or
    // splash; with an id, a personal message of a filing type opens the message itself.
    @Test
    public void i2_groupPushRoutes() throws Exception {
        Intent web = route("{\"groupMsgId\":9001,\"openType\":0,\"url\":\" https://m.agency.example/act?uid=${userId} \"}", WebActivity.class);
        assertEquals("https://m.agency.example/act?uid=10001", web.getStringExtra("extra_url"));
        assertEquals("31001|9001", web.getStringExtra("from_message_id") + "|" + web.getStringExtra("from_group_message_id"));
        assertEquals("15001", route("{\"groupMsgId\":9002,\"openType\":1,\"bizId\":\"15001\"}", ArticleWebActivity.class).getStringExtra("contentId"));
        assertEquals(101L, route("{\"groupMsgId\":9003,\"openType\":2,\"bizId\":\"101\"}", RNHouseDetailActivity.class).getLongExtra("projectId", 0));
        route("{\"groupMsgId\":9004,\"openType\":-1}", SplashActivity.class);
        assertEquals("30002", route("{\"groupMsgId\":9005,\"type\":\"myMessage\",\"xgType\":2,\"id\":\"30002\"}", MsgDetailActivity.class).getStringExtra("id"));
    }

    // I2: the main screen opened with a push's JSON (extra GeTuiJsonBean) starts the push's screen.
    @Test
    public void i2_mainScreenOpensPushExtra() throws Exception {
        Intent intent = new Intent(app(), JKMainActivity.class).putExtra("GeTuiJsonBean", "{\"type\":\"sysNotice\",\"id\":\"2\"}");
        Pushes.open(JKMainActivity.class, intent);
        Intent notice = Pushes.started(NoticeDetailActivity.class);
        assertEquals(2L, notice.getLongExtra("detail_id", 0));
    }

    // I1 rules: an empty payload is dropped (no notification, no unread signal, nothing sent); when the backend
    // does not know the group the notification still comes, under the default title and without a message id, so
    // the screen it opens reports the click but no read.
    @Test
    public void i1_emptyPayloadAndUnknownGroup() throws Exception {
        List<Object> unread = new ArrayList<>();
        Subscription sub = RxBusUtils.getDefault().toObserverable(UnReadEvent.class).subscribe(unread::add);
        try {
            int requests = backend.requests.size();
            Pushes.deliver(null);
            Pushes.deliver("");
            assertEquals(0, Pushes.notifications().size());
            assertEquals(0, unread.size());
            assertEquals(requests, backend.requests.size());

            Notification notification = Pushes.push("{\"groupMsgId\":9999,\"openType\":3,\"content\":\"请查看反馈处理\"}");
            assertEquals(1, unread.size());
            assertEquals(app().getString(R.string.my_noti_title), shadowOf(notification).getContentTitle().toString());
            Intent tap = Pushes.tap(notification);
            assertEquals("|9999", tap.getStringExtra("from_message_id") + "|" + tap.getStringExtra("from_group_message_id"));
            Pushes.open(FeedbackRecordActivity.class, tap);
            Pushes.waitRequest(backend, "/trade/pushmsg/pushClickFeedback", "pushGroupMessageId=9999");
            assertTrue(backend.requests.stream().noneMatch(r -> r.contains("/trade/pushmsg/readReceipt")));
        } finally {
            sub.unsubscribe();
        }
    }

    // I3 on a React screen: a project push opens the React house detail, which reports the read and the click too.
    @Test
    public void i3_reactScreenFromPushReports() throws Exception {
        Map<String, Object> row = pushRow("31104", 9104L, "3", "30001", "阳光花园加推");
        backend.table("pushMessages").add(row);
        Intent tap = Pushes.tap(Pushes.push("{\"groupMsgId\":9104,\"openType\":2,\"bizId\":\"101\",\"title\":\"阳光花园加推\"}"));
        Pushes.open(RNHouseDetailActivity.class, tap);
        Pushes.waitRequest(backend, "/trade/pushmsg/readReceipt", "pushBizMessageId=31104");
        Pushes.waitRequest(backend, "/trade/pushmsg/pushClickFeedback", "pushGroupMessageId=9104");
        Screens.waitFor(() -> "1".equals(row.get("readFlag")) && "1".equals(row.get("clickFlag")));
    }

    // M4: once the user consents (the welcome page's setupAllSDK), the push SDK is started with NewPushService and
    // hands messages to GeTuiIntentService; the manifest runs NewPushService in its own exported process.
    @Test
    public void m4_pushServiceStartsOnConsent() throws Exception {
        for (String field : new String[]{"pushServiceClass", "intentServiceClass"}) {
            Field recorded = PushManager.class.getDeclaredField(field);
            recorded.setAccessible(true);
            recorded.set(PushManager.getInstance(), null);
        }
        Robolectric.setupContentProvider(UtilsFileProvider.class);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(PushManager.getInstance().getPushServiceClass());
        WelcomePage.module(WUAppModule.class).setupAllSDK();
        assertEquals(NewPushService.class, PushManager.getInstance().getPushServiceClass());
        assertEquals(GeTuiIntentService.class, PushManager.getInstance().getIntentServiceClass());

        ServiceInfo push = app().getPackageManager().getServiceInfo(new ComponentName(app(), NewPushService.class), 0);
        assertEquals(app().getPackageName() + ":pushservice", push.processName);
        assertTrue(push.exported);
        ServiceInfo intents = app().getPackageManager().getServiceInfo(new ComponentName(app(), GeTuiIntentService.class), 0);
        assertEquals(app().getPackageName(), intents.processName);
    }

    // M5: the push alias follows the signed-in broker: bound at login, unbound when the session is lost (the main
    // screen sends the broker back to login), bound again for the next login.
    @Test
    public void m5_aliasFollowsTheSignedInBroker() throws Exception {
        assertEquals(TestBackend.PHONE, PushManager.getInstance().getAlias());
        Pushes.open(JKMainActivity.class, new Intent(app(), JKMainActivity.class));
        SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, "expired-session");
        Pushes.open(MessageManagerActivity.class, new Intent(app(), MessageManagerActivity.class));
        Intent[] login = new Intent[1];
        Screens.waitFor(() -> (login[0] = Pushes.started(LoginActivity.class)) != null);
        assertNull(PushManager.getInstance().getAlias());
        assertEquals("登录已过期，请重新登录", login[0].getStringExtra("message"));

        TestBackend.login("13800000002", TestBackend.PASSWORD);
        assertEquals("13800000002", PushManager.getInstance().getAlias());
    }

    // M5: a new registration signs in and binds the alias of the registered number.
    @Test
    public void m5_registrationBindsAlias() throws Exception {
        RegisterActivity register = Pushes.open(RegisterActivity.class, new Intent(app(), RegisterActivity.class));
        register.registerSuccess("10002", "13800000002", TestBackend.PASSWORD);
        Screens.waitFor(() -> "13800000002".equals(PushManager.getInstance().getAlias()));
    }

    /** Delivers the payload and returns the Intent its notification's tap starts, which must open that screen. */
    private Intent route(String json, Class<?> screen) throws Exception {
        Intent tap = Pushes.tap(Pushes.push(json));
        assertEquals(json, screen.getName(), tap.getComponent().getClassName());
        return tap;
    }

    static Map<String, Object> pushRow(String id, long groupId, String typeId, String typeCode, String title) {
        Map<String, Object> row = new HashMap<>();
        row.put("pushBizMessageId", id);
        row.put("pushGroupMessageId", groupId);
        row.put("userId", "10001");
        row.put("pushBizTypeId", typeId);
        row.put("pushBizTypeCode", typeCode);
        row.put("msgTitle", title);
        row.put("msgContent", title);
        row.put("pushDate", System.currentTimeMillis());
        row.put("readFlag", "0");
        row.put("addOns", "{}");
        return row;
    }

    /** The message centre's row of that type, or null while it is not shown. */
    static View row(android.app.Activity activity, String typeName) {
        ViewGroup list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = child.findViewById(R.id.tv_title);
            if (title != null && typeName.equals(title.getText().toString())) {
                return child;
            }
        }
        return null;
    }
}

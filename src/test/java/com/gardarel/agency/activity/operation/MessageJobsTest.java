package com.gardarel.agency.activity.operation;

import static com.gardarel.agency.services.Pushes.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.services.Pushes;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * Jobs I4 (the message centre by type), I5 (one type's message list) and I10 (the React message-detail page).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageJobsTest {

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

    // I4: the me tab's 我的消息 opens the message centre: one row per type with its latest message and unread count
    // (the new-house row from the broker's own messages).
    @Test
    public void i4_messageCentreShowsTypesWithUnreadCounts() throws Exception {
        JKMainActivity main = Pushes.open(JKMainActivity.class, new Intent(app(), JKMainActivity.class));
        main.findViewById(R.id.main_radio_my).performClick();
        Screens.waitFor(() -> true);
        main.findViewById(R.id.my_news_rl).performClick();
        Screens.waitFor(() -> true);
        MessageManagerActivity centre = Pushes.open(MessageManagerActivity.class, Pushes.started(MessageManagerActivity.class));
        Screens.waitFor(() -> row(centre, "小店消息") != null && "2".equals(badge(centre, "新房通知")));
        List<String> texts = Screens.show(centre, "i4-message-centre");
        assertTrue(texts.toString(), texts.containsAll(List.of("消息中心", "系统通知", "平台公告", "新房通知",
                "其他通知", "三月团购活动", "小店消息", "小店新访客")));
        assertEquals("", badge(centre, "系统通知"));
        assertEquals("1", badge(centre, "其他通知"));
        assertEquals("1", badge(centre, "小店消息"));
    }

    // I4: 全部已读 marks every push message read; the push types' badges go.
    @Test
    public void i4_readAll() throws Exception {
        MessageManagerActivity centre = centre();
        centre.findViewById(R.id.title_view_right_txt).performClick();
        Pushes.waitRequest(backend, "/trade/pushmsg/readAll");
        Screens.waitFor(() -> "".equals(badge(centre, "其他通知")) && "".equals(badge(centre, "小店消息")));
        Screens.show(centre, "i4-read-all");
        assertTrue(backend.table("pushMessages").stream().filter(m -> "10001".equals(m.get("userId")))
                .allMatch(m -> "1".equals(m.get("readFlag"))));
    }

    // I4: 删除 on a type, once confirmed, clears that type's messages; the row stays with no message.
    @Test
    public void i4_clearType() throws Exception {
        MessageManagerActivity centre = centre();
        row(centre, "其他通知").findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.message_delete_type_confirm), ((TextView) dialog.findViewById(R.id.txtDesc)).getText().toString());
        dialog.findViewById(R.id.txtConfirm).performClick();
        Pushes.waitRequest(backend, "/trade/pushmsg/deleteAllByType", "pushBizTypeId=3");
        Screens.waitFor(() -> "暂无消息".equals(text(row(centre, "其他通知"), R.id.tv_content)));
        Screens.show(centre, "i4-cleared-type");
        assertEquals("", badge(centre, "其他通知"));
        assertTrue(backend.table("pushMessages").stream().noneMatch(m -> "3".equals(m.get("pushBizTypeId"))));
        assertEquals("1", badge(centre, "小店消息"));
    }

    // I4 rule: cancelling the clear-type question sends nothing.
    @Test
    public void i4_clearTypeNeedsConfirmation() throws Exception {
        MessageManagerActivity centre = centre();
        row(centre, "小店消息").findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtCancel).performClick();
        Screens.waitFor(() -> true);
        assertFalse(dialog.isShowing());
        assertFalse(sent("/trade/pushmsg/deleteAllByType"));
        assertEquals("1", badge(centre, "小店消息"));
    }

    // I5: a type's row opens its list; tapping a message marks it read (READ_READ_RECEIPT); its detail link opens
    // the project; a long press deletes it once confirmed.
    @Test
    public void i5_typeListOpenReadAndDelete() throws Exception {
        MessageManagerActivity centre = centre();
        row(centre, "其他通知").findViewById(R.id.rl_content).performClick();
        Intent intent = Pushes.started(MessageListActivity.class);
        assertEquals("30001|2|其他通知|3", intent.getStringExtra("code") + "|" + intent.getStringExtra("type") + "|"
                + intent.getStringExtra("title") + "|" + intent.getStringExtra("typeId"));
        MessageListActivity list = Pushes.open(MessageListActivity.class, intent);
        Screens.waitFor(() -> row(list, "三月团购活动") != null);
        List<String> texts = Screens.show(list, "i5-type-list");
        assertTrue(texts.toString(), texts.containsAll(List.of("其他通知", "阳光花园团购享98折，欢迎推荐客户。", "查看详情")));
        View message = row(list, "三月团购活动");
        assertEquals(View.VISIBLE, message.findViewById(R.id.v_point).getVisibility());

        message.performClick();
        Pushes.waitRequest(backend, "/trade/pushmsg/readReceipt", "pushBizMessageId=31004");
        Screens.waitFor(() -> "1".equals(push("31004").get("readFlag")));
        assertEquals(View.INVISIBLE, row(list, "三月团购活动").findViewById(R.id.v_point).getVisibility());
        Screens.waitFor(() -> true);
        row(list, "三月团购活动").findViewById(R.id.tv_detail).performClick();
        assertEquals(101L, Pushes.started(com.gardarel.agency.activity.houses.RNHouseDetailActivity.class).getLongExtra("projectId", 0));

        row(list, "三月团购活动").performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.message_delete_confirm), ((TextView) dialog.findViewById(R.id.txtDesc)).getText().toString());
        dialog.findViewById(R.id.txtConfirm).performClick();
        Pushes.waitRequest(backend, "/trade/pushmsg/delete", "pushBizMessageId=31004");
        Screens.waitFor(() -> row(list, "三月团购活动") == null);
        assertTrue(backend.table("pushMessages").stream().noneMatch(m -> "31004".equals(m.get("pushBizMessageId"))));
    }

    // I5: the new-house type lists the broker's own messages; a tap marks one read and opens its filing or
    // settlement.
    @Test
    public void i5_newHouseListOpensFilingAndSettlement() throws Exception {
        MessageManagerActivity centre = centre();
        row(centre, "新房通知").findViewById(R.id.rl_content).performClick();
        MessageListActivity list = Pushes.open(MessageListActivity.class, Pushes.started(MessageListActivity.class));
        Screens.waitFor(() -> row(list, "报备成功") != null);
        List<String> texts = Screens.show(list, "i5-new-house-list");
        assertTrue(texts.toString(), texts.containsAll(List.of("新房通知", "结算单待确认", "报备成功", "系统维护通知")));

        row(list, "报备成功").performClick();
        assertEquals(70001L, Pushes.started(com.gardarel.agency.activity.customer.ReportDetailsActivity.class).getLongExtra("filingId", 0));
        Pushes.waitRequest(backend, "/jike/common/message/readMessage", "id=30002");
        Screens.waitFor(() -> true);
        assertEquals(View.INVISIBLE, row(list, "报备成功").findViewById(R.id.v_point).getVisibility());
        row(list, "结算单待确认").performClick();
        assertEquals(40001L, Pushes.started(com.gardarel.agency.activity.settlement.SettlementDetailActivity.class).getLongExtra("orderId", 0));
        Screens.waitFor(() -> backend.table("messages").stream().filter(m -> String.valueOf(m.get("userId")).equals("10001"))
                .filter(m -> ((Number) m.get("messageStatus")).intValue() == 0).count() == 0);
    }

    // I5: a push of a type opens that type's list from the notification; the pushed message is reported read and
    // the list shows it read.
    @Test
    public void i5_pushOpensTypeList() throws Exception {
        Intent tap = Pushes.tap(Pushes.push("{\"bizTypeCode\":\"19001\",\"msgId\":31005,\"title\":\"小店新访客\",\"content\":\"您的微店今天有3位新访客。\"}"));
        MessageListActivity list = Pushes.open(MessageListActivity.class, tap);
        Pushes.waitRequest(backend, "/trade/pushmsg/readReceipt", "pushBizMessageId=31005");
        // The read and the list go out together; the list is asked again once both are answered, as a pull does.
        Screens.waitFor(() -> row(list, "小店新访客") != null
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        list.getData();
        Screens.waitFor(() -> row(list, "小店新访客") != null
                && row(list, "小店新访客").findViewById(R.id.v_point).getVisibility() == View.INVISIBLE);
        List<String> texts = Screens.show(list, "i5-list-from-push");
        assertTrue(texts.toString(), texts.contains("云掌柜小店"));
        assertTrue(sent("/trade/pushmsg/getMsgListByType", "pushBizTypeCode=19001"));
    }

    // I5 rules: a message already read sends no second read; cancelling the delete question keeps the message.
    @Test
    public void i5_readOnceAndDeleteNeedsConfirmation() throws Exception {
        Intent intent = new Intent(app(), MessageListActivity.class).putExtra("code", "10001").putExtra("type", "0")
                .putExtra("title", "系统通知").putExtra("typeId", "1");
        MessageListActivity list = Pushes.open(MessageListActivity.class, intent);
        Screens.waitFor(() -> row(list, "平台公告") != null);
        row(list, "平台公告").performClick();
        Screens.waitFor(() -> true);
        assertFalse(sent("/trade/pushmsg/readReceipt"));

        row(list, "平台公告").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtCancel).performClick();
        Screens.waitFor(() -> true);
        assertFalse(sent("/trade/pushmsg/delete"));
        assertNotNull(row(list, "平台公告"));
    }

    // I10: the React message-detail page (nothing in the app starts it) runs from its Intent: the JS root gets the
    // route named by pageName and the signed-in broker.
    @Test
    public void i10_reactMessageDetail() throws Exception {
        Intent intent = new Intent(app(), RNMessageDetailActivity.class).putExtra("pageName", "MessageDetailPage");
        RNMessageDetailActivity page = Pushes.open(RNMessageDetailActivity.class, intent);
        ReactRootView root = (ReactRootView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("JiKeRN", root.getJSModuleName());
        Bundle props = root.getAppProperties();
        assertEquals("MessageDetailPage", props.getBundle("screenProps").getString("initialRouteName"));
        assertEquals("13800000001", props.getBundle("currentUser").getString("userName"));
        assertEquals("jike", props.getString("appFrom"));

        // Rule: started with other extras but no page name, it opens the shop's parent page.
        RNMessageDetailActivity other = Pushes.open(RNMessageDetailActivity.class,
                new Intent(app(), RNMessageDetailActivity.class).putExtra("from_message_id", ""));
        Bundle otherProps = ((ReactRootView) ((ViewGroup) other.findViewById(android.R.id.content)).getChildAt(0)).getAppProperties();
        assertEquals("WeiShopParentPage", otherProps.getBundle("screenProps").getString("initialRouteName"));
    }

    private boolean sent(String... parts) {
        synchronized (backend.requests) {
            return backend.requests.stream().anyMatch(r -> java.util.Arrays.stream(parts).allMatch(r::contains));
        }
    }

    private Map<String, Object> push(String id) {
        return backend.table("pushMessages").stream().filter(m -> id.equals(m.get("pushBizMessageId"))).findFirst().orElse(null);
    }

    /** The message centre as the me tab opens it, once its rows are in. */
    private MessageManagerActivity centre() throws Exception {
        MessageManagerActivity centre = Pushes.open(MessageManagerActivity.class, new Intent(app(), MessageManagerActivity.class));
        Screens.waitFor(() -> row(centre, "小店消息") != null);
        return centre;
    }

    /** The unread badge of a type's row: its count, or "" while hidden. */
    static String badge(Activity activity, String title) {
        View row = row(activity, title);
        TextView badge = row == null ? null : row.findViewById(R.id.v_point);
        return badge == null || badge.getVisibility() != View.VISIBLE ? "" : badge.getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list row whose title reads so, or null while none is shown. */
    static View row(Activity activity, String title) {
        ViewGroup list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView view = child.findViewById(R.id.tv_title);
            if (view != null && title.equals(view.getText().toString())) {
                return child;
            }
        }
        return null;
    }
}

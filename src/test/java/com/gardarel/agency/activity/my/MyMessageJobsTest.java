/*
 * Tests the message screens: a push payload is turned into a tap Intent by Pushes and opened, or
 * an activity is started directly from an Intent, then the test waits for loaded text and checks
 * views, started Intents, the backend's messages table and the requests the backend received.
 * setUp starts TestBackend and logs in the default broker before each test; tearDown closes what
 * Pushes opened and then stops the server. The helpers message, rowOf and text read the backend
 * table and the visible views.
 */
package com.gardarel.agency.activity.my;

import static com.gardarel.agency.services.Pushes.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.customer.ReportDetailsActivity;
import com.gardarel.agency.activity.settlement.SettlementDetailActivity;
import com.gardarel.agency.services.Pushes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * Jobs I6 (a personal message), I7 (a link inside it), I8 (a system notice) and I9 (the older message list).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyMessageJobsTest {

    /**
     * Started and logged in for each test and stopped in tearDown; tests read its messages table
     * and wait on its requests.
     */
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

    // I6: a personal-message push opens the message; reading it (READ_MESSAGE) shows it and marks it read.
    @Test
    public void i6_personalMessageFromPush() throws Exception {
        // The push JSON carries type myMessage and id 30001; that id is what later ties the screen
        // to its row in the messages table.
        Intent tap = Pushes.tap(Pushes.push("{\"type\":\"myMessage\",\"xgType\":7,\"id\":\"30001\",\"title\":\"结算单待确认\",\"content\":\"请及时处理\"}"));
        MsgDetailActivity detail = Pushes.open(MsgDetailActivity.class, tap);
        // The title stays empty until the message has loaded, so waiting on its length marks the
        // end of the load.
        Screens.waitFor(() -> text(detail, R.id.txtMsgTitle).length() > 0);
        List<String> texts = Screens.show(detail, "i6-message-detail");
        assertTrue(texts.toString(), texts.containsAll(List.of("结算单待确认", "您有一张阳光花园的结算单待确认，请及时处理。")));
        // messageStatus may be stored as a number that prints as 1.0; turning it into a string and
        // dropping ".0" lets both 1 and 1.0 compare equal to "1".
        assertEquals("1", String.valueOf(message(30001).get("messageStatus")).replace(".0", ""));
    }

    // I7: a link in the message opens in the message web page, titled with the message; the detail closes.
    @Test
    public void i7_linkInMessageOpensWebPage() throws Exception {
        // Opens the detail straight from an Intent with the id as a string extra, with no push
        // involved.
        Intent intent = new Intent(app(), MsgDetailActivity.class).putExtra("id", "30005");
        MsgDetailActivity detail = Pushes.open(MsgDetailActivity.class, intent);
        Screens.waitFor(() -> text(detail, R.id.txtMsgTitle).length() > 0);
        TextView content = detail.findViewById(R.id.txtContent);
        // A tap goes to the first link span at the touched place, as LinkMovementMethod picks it.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // Calling onClick on the span skips touch handling; links[0] needs the content to hold at
        // least one ClickableSpan, or the array access throws.
        links[0].onClick(content);
        Intent web = Pushes.started(MsgWebActivity.class);
        assertEquals("https://m.agency.example/act/march", web.getStringExtra("url"));
        // Following the link also finishes the detail screen.
        assertTrue(detail.isFinishing());

        // Opens the web screen with the very Intent the detail started, so its url extra reaches
        // the page unchanged.
        MsgWebActivity page = Pushes.open(MsgWebActivity.class, web);
        List<String> texts = Screens.show(page, "i7-message-link");
        assertTrue(texts.toString(), texts.contains("三月带看活动"));
        // The shadow WebView's last loaded URL shows the page was pointed at the same address the
        // extra carried.
        assertEquals("https://m.agency.example/act/march", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    // I8: a system-notice push opens the notice (SELECT_INFORMATION): a long title is cut to 9 characters, the
    // escaped content is shown as HTML.
    @Test
    public void i8_systemNoticeFromPush() throws Exception {
        // Push type sysNotice with id 804 routes the tap to NoticeDetailActivity.
        Intent tap = Pushes.tap(Pushes.push("{\"type\":\"sysNotice\",\"id\":\"804\",\"title\":\"五一假期结算安排调整通知\"}"));
        NoticeDetailActivity notice = Pushes.open(NoticeDetailActivity.class, tap);
        Screens.waitFor(() -> text(notice, R.id.txtNoticeDetailTitle).length() > 0);
        Screens.show(notice, "i8-notice");
        // The pushed title has 12 characters; the first 9 followed by "..." are shown.
        assertEquals("五一假期结算安排调...", text(notice, R.id.txtNoticeDetailTitle));
        // Waits until the backend has seen the notice request for infoid=804 before reading what
        // the WebView was given.
        Pushes.waitRequest(backend, "/jike/common/information/selectInformationById", "infoid=804");
        // The content is passed to loadDataWithBaseURL, so the check reads the data string,
        // expected as unescaped HTML, rather than a URL.
        String html = shadowOf((WebView) notice.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertEquals("<p>五一假期期间结算顺延至5月6日统一处理。</p>", html);
    }

    // I9: the older message list (started by its Intent): a tap unfolds a message, marks it read and opens its
    // filing or settlement.
    @Test
    public void i9_olderMessageList() throws Exception {
        MyMsgActivity screen = Pushes.open(MyMsgActivity.class, new Intent(app(), MyMsgActivity.class));
        // The pull-to-refresh widget wraps the ListView; getRefreshableView returns the inner list
        // that holds the adapter and the row views.
        ListView list = ((com.gardarel.agencylib.pulltorefresh.PullToRefreshListView) screen.findViewById(R.id.ptrlvMsg)).getRefreshableView();
        Screens.waitFor(() -> list.getAdapter().getCount() > 4);
        List<String> texts = Screens.show(screen, "i9-my-messages");
        assertTrue(texts.toString(), texts.containsAll(List.of("结算单待确认", "报备成功", "三月带看活动", "系统维护通知")));

        View row = rowOf(list, "报备成功");
        // Before the tap the unread row shows its status icon and limits its detail text to one
        // line.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivStatus).getVisibility());
        assertEquals(1, ((TextView) row.findViewById(R.id.tvMsgDetail)).getMaxLines());
        // performItemClick with the row's own list position plays the part of a tap on that row.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // A filing message opens report details with its filingId as a long extra.
        assertEquals(70001L, Pushes.started(ReportDetailsActivity.class).getLongExtra("filingId", 0));
        // Marking read is a backend call; the test waits for readMessage with id=30002 before
        // checking the row again.
        Pushes.waitRequest(backend, "/jike/common/message/readMessage", "id=30002");
        Screens.waitFor(() -> true);
        // The row is looked up again instead of reusing the earlier view, so the checks see the
        // row as now shown.
        row = rowOf(list, "报备成功");
        assertEquals(View.GONE, row.findViewById(R.id.ivStatus).getVisibility());
        // Integer.MAX_VALUE is what TextView reports when lines are not limited, so the message is
        // now unfolded.
        assertEquals(Integer.MAX_VALUE, ((TextView) row.findViewById(R.id.tvMsgDetail)).getMaxLines());

        row = rowOf(list, "结算单待确认");
        list.performItemClick(row, list.getPositionForView(row), 0);
        // A settlement message opens settlement detail with its orderId as a long extra.
        assertEquals(40001L, Pushes.started(SettlementDetailActivity.class).getLongExtra("orderId", 0));
    }

    // I9 rule: a broker without messages sees the empty page.
    @Test
    public void i9_noMessagesShowsEmpty() throws Exception {
        // Logs in again as another broker, who has no messages, before the list is opened.
        TestBackend.login("13800000004", TestBackend.PASSWORD);
        MyMsgActivity screen = Pushes.open(MyMsgActivity.class, new Intent(app(), MyMsgActivity.class));
        Screens.waitFor(() -> Pushes.texts(screen).contains("暂无数据"));
        List<String> texts = Screens.show(screen, "i9-no-messages");
        ListView list = ((com.gardarel.agencylib.pulltorefresh.PullToRefreshListView) screen.findViewById(R.id.ptrlvMsg)).getRefreshableView();
        // Header and footer views are subtracted so only data rows are counted; zero means the
        // adapter holds no messages.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertFalse(texts.toString(), texts.contains("结算单待确认"));
    }

    /**
     * Reads ids through Number so stored Integer, Long or Double values all match; returns null
     * when no row has the id.
     */
    private Map<String, Object> message(long id) {
        return backend.table("messages").stream().filter(m -> ((Number) m.get("id")).longValue() == id).findFirst().orElse(null);
    }

    /**
     * Scans only the child views currently attached to the ListView, so a row scrolled out of view
     * is not found; titles must match exactly, and a miss throws AssertionError naming the title.
     */
    private static View rowOf(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (view != null && title.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Casts whatever view has the id to TextView; an id that is missing from the activity makes
     * findViewById return null and the call throw.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

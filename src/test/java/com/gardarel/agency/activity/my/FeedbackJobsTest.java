/*
 * Tests the "my" tab's posts, help-and-feedback hub, feedback form, records list and reply screen,
 * plus an older suggestion form, all against a local backend server. setUp signs in and runs the
 * launch data sync by hand so the feedback types are in the local database. It then opens the main
 * screen, waits for the second token and taps the "my" tab. The tests go on from that tab through
 * the Ui helpers, and check each result both on screen and in the backend's tables. rnRoot
 * searches a view tree for the React Native root view, which the posts test reads its launch
 * properties from.
 */
package com.gardarel.agency.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.dao.FlexValueDao;
import com.gardarel.agency.services.SynDataService;
import com.gardarel.agencylib.utils.SPUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * Issue 19, area H (posts, help and feedback): my posts, the help and feedback hub, a new feedback with images,
 * the records, a reply, and the older suggestion form, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackJobsTest {

    private BackendServer backend;
    private Application app;
    /**
     * The main screen opened in setUp; hub() and the posts test tap its rows to reach the other
     * screens.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Signing in makes the app queue the sync service that the next line runs.
        TestBackend.login();
        // The feedback types the launch sync stores.
        Robolectric.buildService(SynDataService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        DatabaseHelper db = OpenHelperManager.getHelper(app, DatabaseHelper.class);
        // The sync writes on its own schedule. Waiting for all four rows means the feedback form
        // built later reads a complete list.
        Screens.waitFor(() -> new FlexValueDao(db).queryByColumn("flexValueSetName", "100024").size() == 4);
        // Balances the getHelper call above; OrmLite counts helper users and closes the database
        // when the count reaches zero.
        OpenHelperManager.releaseHelper();
        main = Robolectric.buildActivity(JKMainActivity.class, new Intent(app, JKMainActivity.class)).setup().get();
        // The posts page receives this token as its wdToken property, so it must be stored before
        // any test opens that page.
        Screens.waitFor(() -> !SPUtils.getStringValue("wd_token", "").isEmpty());
        Ui.tap(main, R.id.main_radio_my);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * A depth-first search: it checks the view, then each child of a ViewGroup in order. It
     * returns the first ReactRootView found, or null when the tree holds none yet, which the wait
     * in the posts test polls on.
     */
    private static ReactRootView rnRoot(View view) {
        if (view instanceof ReactRootView) {
            return (ReactRootView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ReactRootView found = rnRoot(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // H10
    @Test
    public void myPostsOpenTheRnPageWithTheShopToken() throws Exception {
        Ui.tap(main, R.id.my_post_rl);
        RNMyPostHouseActivity posts = Ui.open(RNMyPostHouseActivity.class);
        Screens.waitFor(() -> rnRoot(posts.getWindow().getDecorView()) != null);
        // Found again after the wait, since the wait's lambda cannot hand back the view it found.
        ReactRootView root = rnRoot(posts.getWindow().getDecorView());
        assertEquals("JiKeRN", root.getJSModuleName());
        Bundle props = root.getAppProperties();
        // The first route is carried in a nested screenProps bundle, not in the top level of the
        // properties.
        assertEquals("MyPostsOldHousePage", props.getBundle("screenProps").getString("initialRouteName"));
        assertEquals(SPUtils.getStringValue("wd_token", ""), props.getString("wdToken"));
        assertEquals("jike", props.getString("appFrom"));
    }

    /**
     * Each call taps the hub row on the main screen and returns the hub that this tap opened.
     */
    private HelpAndFeedbackActivity hub() throws Exception {
        Ui.tap(main, R.id.my_comment_rl);
        return Ui.open(HelpAndFeedbackActivity.class);
    }

    // H11, H12
    @Test
    public void submitsFeedbackWithATypeTextContactAndThreeImages() throws Exception {
        HelpAndFeedbackActivity hub = hub();
        Screens.show(hub, "H11-help-and-feedback");
        Ui.tap(hub, R.id.rl_feedback_o);
        FeedbackEditActivity edit = Ui.open(FeedbackEditActivity.class);
        // The form starts on the first type and fills the contact field with the signed-in phone.
        assertEquals("功能建议", ((TextView) edit.findViewById(R.id.tv_type1)).getText().toString());
        assertEquals("13800000001", ((EditText) edit.findViewById(R.id.edit_contact)).getText().toString());

        // No text: caught before anything is sent.
        Ui.tap(edit, R.id.tv_submit);
        // Submitting with no text is refused on the device, before any request.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

        // Choosing the second type is what stores questionType "2" in the checks at the end.
        Ui.tap(edit, R.id.tv_type2);
        ((EditText) edit.findViewById(R.id.edit_input)).setText("报备列表偶尔空白");
        // The counter shows typed characters over the limit: the eight characters set above give
        // "8/200".
        assertEquals("8/200", ((TextView) edit.findViewById(R.id.tv_num)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_contact)).setText("zs@agency.example");
        // Four pictures in the album: three can be attached, and the picker hides once three are in.
        for (int i = 1; i <= 4; i++) {
            // Four pictures are placed in the album, so the picker has one more than can be
            // attached.
            Ui.pictureInAlbum("fb" + i + ".jpg");
        }
        // Storage and media permissions are granted up front, for both the older and the newer
        // Android permission names.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        Ui.tap(edit, R.id.img_camera);
        Screens.waitFor(() -> edit.findViewById(R.id.img_pic3).getVisibility() == View.VISIBLE);
        // Once the third picture is in, the camera button is hidden, so a fourth cannot be added.
        assertEquals(View.GONE, edit.findViewById(R.id.img_camera).getVisibility());
        // One taken off again, then put back.
        Ui.tap(edit, R.id.img_pic3_delete);
        assertEquals(View.GONE, edit.findViewById(R.id.img_pic3).getVisibility());
        Ui.tap(edit, R.id.img_camera);
        Screens.waitFor(() -> edit.findViewById(R.id.img_pic3).getVisibility() == View.VISIBLE);
        Screens.show(edit, "H12-feedback-edit");

        Ui.tap(edit, R.id.tv_submit);
        Screens.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());
        // The last feedback row is the one this test just submitted.
        Map<String, Object> mine = backend.table("feedback").get(backend.table("feedback").size() - 1);
        assertEquals("报备列表偶尔空白", mine.get("description"));
        assertEquals("2", mine.get("questionType"));
        assertEquals("zs@agency.example", mine.get("contact"));
        assertEquals("jike", mine.get("siteId"));
        // Only three pictures reach the server, though four were in the album.
        assertEquals(3, ((List<?>) mine.get("feedbackPicList")).size());
    }

    // H13, H14
    @Test
    public void recordsListMyFeedbackAndAHandledOneOpensItsReply() throws Exception {
        // A copy of the first seeded row, so the original stays unchanged. The copy is given a new
        // id, status "0" and an empty result, which makes an unhandled feedback that the list must
        // show alongside the handled one.
        Map<String, Object> open = new java.util.LinkedHashMap<>(backend.table("feedback").get(0));
        open.put("feedbackId", "F2");
        open.put("description", "客户电话无法复制");
        open.put("feedbackStatus", "0");
        open.put("handleResult", "");
        open.put("submitTime", 1737600000000L);
        backend.table("feedback").add(open);

        HelpAndFeedbackActivity hub = hub();
        Ui.tap(hub, R.id.tv_record);
        FeedbackRecordActivity records = Ui.open(FeedbackRecordActivity.class);
        // Waits for the seeded, handled feedback's text, which marks that the list has loaded.
        Screens.waitFor(() -> Ui.shows(records.getWindow().getDecorView(), "希望报备页面支持批量选择项目"));
        Screens.show(records, "H13-feedback-records");
        assertTrue(Ui.shows(records.getWindow().getDecorView(), "客户电话无法复制"));
        assertTrue(Ui.shows(records.getWindow().getDecorView(), "已处理"));
        assertTrue(Ui.shows(records.getWindow().getDecorView(), "待处理"));

        // A feedback not yet handled has no reply to open.
        Ui.tap(clickableRow(records, "客户电话无法复制"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        Ui.tap(clickableRow(records, "希望报备页面支持批量选择项目"));
        Intent detail = Ui.next(FeedbackDetailActivity.class);
        // The detail screen receives the feedback id, here the seeded row's "F1", and loads the
        // reply itself.
        assertEquals("F1", detail.getStringExtra(FeedbackDetailActivity.DATA));
        FeedbackDetailActivity reply = Robolectric.buildActivity(FeedbackDetailActivity.class, detail).setup().get();
        Screens.waitFor(() -> Ui.shows(reply.getWindow().getDecorView(), "感谢建议，已支持一次选择多个项目报备。"));
        Screens.show(reply, "H14-feedback-detail");
        assertEquals("功能建议", ((TextView) reply.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("13800000001", ((TextView) reply.findViewById(R.id.tv_contact)).getText().toString());
    }

    /** The list row that holds the text. */
    private static View clickableRow(Activity screen, String text) {
        // Climbs from the text view to the ancestor that is a direct child of the RecyclerView,
        // the row that takes the click. The text must be inside a RecyclerView for the loop to end
        // on a row.
        View v = Ui.find(screen.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    // H15: the older form nothing starts, run from its Intent.
    @Test
    public void theOlderSuggestionFormSendsASuggestion() throws Exception {
        // Built straight from its Intent, since nothing in the app opens it.
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, new Intent(app, FeedbackActivity.class)).setup().get();
        Screens.show(form, "H15-feedback");
        Ui.tap(form, R.id.btnSave);
        // An empty suggestion is refused before sending.
        assertEquals("请输入您要反馈的意见", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etFeedback)).setText("希望增加夜间模式");
        // The word-count view changes once text is entered; the test checks only that it contains
        // 132.
        assertTrue(((TextView) form.findViewById(R.id.tvWordCount)).getText().toString().contains("132"));
        Ui.tap(form, R.id.btnSave);
        Screens.waitFor(() -> "反馈成功，感谢您的建议。".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        // The suggests table starts empty here, so row 0 is this test's suggestion.
        Map<String, Object> suggestion = backend.table("suggests").get(0);
        assertEquals("希望增加夜间模式", suggestion.get("content"));
        // String.valueOf compares the stored id by its text, whatever type the backend kept it as.
        assertEquals("10001", String.valueOf(suggestion.get("createdBy")));
    }
}

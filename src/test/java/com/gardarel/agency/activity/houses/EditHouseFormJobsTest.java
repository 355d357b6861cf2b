/*
 * Robolectric tests that edit a saved house form against an in-process backend and check both the
 * screens and the backend's stored row. Each test gets a fresh logged-in backend and reaches the
 * editor the same way: collection list, then the form's detail screen, then the edit button's
 * result request. The editor's requests to the gallery and the cropper are answered by hand with
 * receiveResult, in the order the editor starts them. The editor's own RESULT_OK is then handed
 * back to the detail screen. Assertions read the toast text, the bookmarks table via form(), and
 * the request log kept by HousesTesting.
 */
package com.gardarel.agency.activity.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;

/** J8: editing a project form (楼单) with a cover image, from the form's detail screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditHouseFormJobsTest {

    private BackendServer backend;
    /**
     * Used only as the context for the collection screen's intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = HousesTesting.startLoggedIn();
    }

    @After
    public void tearDown() {
        HousesTesting.finish(backend);
    }

    private Map<String, Object> form() {
        // Reads the live bookmarks row 6001 on each call, so it reflects updates made by earlier
        // requests; String.valueOf matches the id whether it is stored as a number or as text, and
        // get() throws if the row is missing.
        return backend.table("bookmarks").stream()
                .filter(m -> "6001".equals(String.valueOf(m.get("bookMarkId")))).findFirst().get();
    }

    /** The seed form's detail screen, opened from the collection screen's form list. */
    private HouseFormActivity formDetail() throws Exception {
        MyCollectionActivity list = HousesTesting.build(MyCollectionActivity.class, new Intent(app, MyCollectionActivity.class));
        // The count text fills only once the collection has loaded, so waiting on it keeps the
        // item click below from reaching an empty adapter.
        Screens.waitFor(() -> ((TextView) list.findViewById(R.id.collect_form_num)).getText().length() > 0);
        ListView forms = list.findViewById(R.id.collect_form_lv);
        // Builds row 0's view from the adapter and clicks it as position 0, which needs no
        // laid-out list.
        forms.performItemClick(forms.getAdapter().getView(0, null, forms), 0, 0);
        HouseFormActivity form = HousesTesting.build(HouseFormActivity.class, HousesTesting.nextStarted(HouseFormActivity.class));
        Screens.waitFor(() -> "南山优选".equals(((TextView) form.findViewById(R.id.form_title_tv)).getText().toString()));
        return form;
    }

    // J8: the form's "edit" opens the editor filled with the form; a gallery pick is cropped, shown and uploaded as
    // the cover; saving sends the new name with the uploaded cover, and the detail screen reloads the renamed form.
    @Test
    public void j8EditFormWithCover() throws Exception {
        HouseFormActivity form = formDetail();
        form.findViewById(R.id.form_title_edit).performClick();
        // A condition that is already true, used only as a pause between the click and reading the
        // intent it started.
        Screens.waitFor(() -> true);
        ShadowActivity.IntentForResult edit = shadowOf(form).getNextStartedActivityForResult();
        // The detail screen waits for request code 101; the editor's answer is replayed under the
        // same intent further down.
        assertEquals(101, edit.requestCode);
        EditHouseFormActivity screen = HousesTesting.build(EditHouseFormActivity.class, edit.intent);
        TextView name = screen.findViewById(R.id.edit_form_name);
        assertEquals("南山优选", name.getText().toString());

        screen.findViewById(R.id.edit_form_img).performClick();
        Screens.waitFor(() -> true);
        // The dialog's album entry takes the gallery path, which the next assertion checks by the
        // ACTION_PICK action.
        ShadowDialog.getLatestDialog().findViewById(R.id.change_head_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A media content URI ending in 7; it must come back unchanged as the crop intent's data,
        // which shows the editor forwards the picked image to the cropper.
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        // Stands in for the gallery's answer by delivering RESULT_OK with the picked URI to the
        // editor.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        // The crop result is a 375x200 bitmap of one colour under the "data" extra; the editor
        // uploads it, and the upload request's body later carries imgBase64Str.
        Bitmap photo = Bitmap.createBitmap(375, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(63, 194, 207));
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Saving only after the upload toast means the cover upload has been answered before the
        // update request goes out.
        Screens.waitFor(() -> "楼单封面上传成功".equals(ShadowToast.getTextOfLatestToast()));
        Screens.show(screen, "j8-edit-form-cover");

        name.setText("南山优选二期");
        screen.findViewById(R.id.edit_form_done).performClick();
        Screens.waitFor(() -> "编辑楼单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("南山优选二期", form().get("bookMarkTitle"));
        String cover = String.valueOf(form().get("coverImgUrl"));
        // The stored value is passed as the message, so a failure shows the actual cover path.
        assertTrue(cover, cover.startsWith("upload/bookmark/"));
        assertTrue(HousesTesting.last(backend, "/jike/bookmark/uploadCoverImg").contains("imgBase64Str="));
        // The editor reports RESULT_OK and finishes; since both screens were built separately, the
        // test passes that result to the detail screen itself.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // No data is sent back, so the reload of the new title comes from the backend.
        shadowOf(form).receiveResult(edit.intent, Activity.RESULT_OK, null);
        Screens.waitFor(() -> "南山优选二期".equals(((TextView) form.findViewById(R.id.form_title_tv)).getText().toString()));
        Screens.show(form, "j8-form-renamed");
    }

    // J8 rules: the description stops at 90 characters with a warning and the count shows 0 left; a name of only
    // blanks is refused without a request.
    @Test
    public void j8DescriptionCapAndBlankName() throws Exception {
        HouseFormActivity form = formDetail();
        form.findViewById(R.id.form_title_edit).performClick();
        Screens.waitFor(() -> true);
        EditHouseFormActivity screen = HousesTesting.build(EditHouseFormActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent);
        TextView desc = screen.findViewById(R.id.edit_form_desc);
        // With an empty description the counter shows the full allowance of 90.
        desc.setText("");
        assertEquals("还可输入90字", ((TextView) screen.findViewById(R.id.tvWordCount)).getText().toString());
        // new char[95] holds 95 '\0' characters, each turned into the same character: 5 over the
        // cap, so the field keeps 90 and the counter reaches 90 - 90 = 0.
        desc.setText(new String(new char[95]).replace('\0', '好'));
        assertEquals(90, desc.getText().length());
        assertEquals("还可输入0字", ((TextView) screen.findViewById(R.id.tvWordCount)).getText().toString());
        assertEquals("输入字数已达上限", ShadowToast.getTextOfLatestToast());

        ((TextView) screen.findViewById(R.id.edit_form_name)).setText("   ");
        // Update requests counted before the click; the same count afterwards proves the blank
        // name sent nothing.
        int sent = HousesTesting.count(backend, "/jike/bookmark/updateBookMark");
        screen.findViewById(R.id.edit_form_done).performClick();
        Screens.waitFor(() -> true);
        assertEquals("请输入房源单名称", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, HousesTesting.count(backend, "/jike/bookmark/updateBookMark"));
        // The backend still holds the seed title, so nothing was saved.
        assertEquals("南山优选", form().get("bookMarkTitle"));
    }
}

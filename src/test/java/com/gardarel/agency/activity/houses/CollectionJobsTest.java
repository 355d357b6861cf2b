package com.gardarel.agency.activity.houses;

import static com.gardarel.agency.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Collected projects and project forms (楼单): J6 the collection screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectionJobsTest {

    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.login();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Picks the entry at the position of the latest edit dialog's list. */
    private static void pick(int position) throws Exception {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.edit_collect_lv);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Screens.waitFor(() -> true);
    }

    private List<Object> formProjects() {
        Map<String, Object> form = backend.table("bookmarks").stream()
                .filter(m -> "6001".equals(String.valueOf(m.get("bookMarkId")))).findFirst().get();
        @SuppressWarnings("unchecked")
        List<Object> ids = (List<Object>) form.get("projectIds");
        return ids;
    }

    // J6: the screen lists the collected project and the broker's form; a project's "add to form" puts it into
    // the chosen form; adding it a second time is refused with the backend's message.
    @Test
    public void j6CollectedProjectsAndForms() throws Exception {
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(app, MyCollectionActivity.class)).setup().get();
        View root = screen.getWindow().getDecorView();
        Screens.waitFor(() -> ((TextView) screen.findViewById(R.id.collect_form_num)).getText().length() > 0);
        // both sections start collapsed: open them
        screen.findViewById(R.id.collect_house_rl).performClick();
        Screens.waitFor(() -> true);
        screen.findViewById(R.id.collect_form_rl).performClick();
        Screens.waitFor(() -> true);
        Screens.waitFor(() -> find(root, "海景湾") != null && find(root, "南山优选") != null);
        Screens.show(screen, "j6-collection");

        for (String toast : new String[]{"添加成功", "该楼盘已在楼单中"}) {
            Screens.waitFor(() -> find(root, "海景湾") != null);
            View row = find(root, "海景湾");
            while (row.findViewById(R.id.collect_item_more) == null) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.collect_item_more).performClick();
            Screens.waitFor(() -> true);
            pick(1); // 添加到楼单
            pick(1); // 南山优选
            Screens.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(3, formProjects().size());
        assertTrue(formProjects().stream().anyMatch(id -> "102".equals(String.valueOf(id))));
    }

    // J7: a form row opens its detail with the extras the collection screen passes; deleting with nothing selected
    // is refused; a selected project is removed from the form; sharing the form answers "not installed".
    @Test
    public void j7FormDetailRemoveProjectShare() throws Exception {
        MyCollectionActivity list = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(app, MyCollectionActivity.class)).setup().get();
        Screens.waitFor(() -> ((TextView) list.findViewById(R.id.collect_form_num)).getText().length() > 0);
        ListView forms = list.findViewById(R.id.collect_form_lv);
        forms.performItemClick(forms.getAdapter().getView(0, null, forms), 0, 0);
        Intent intent = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        HouseFormActivity screen = Robolectric.buildActivity(HouseFormActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        Screens.waitFor(() -> find(root, "阳光花园") != null && find(root, "宝安科技大厦") != null);
        Screens.show(screen, "j7-form");

        screen.findViewById(R.id.form_houses_edit).performClick();
        Screens.waitFor(() -> true);
        screen.findViewById(R.id.hosue_form_delete).performClick();
        Screens.waitFor(() -> true);
        assertEquals("您没用选中要删除的项目", ShadowToast.getTextOfLatestToast());

        View row = find(root, "阳光花园");
        while (row.findViewById(R.id.ivSelect) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ivSelect).performClick();
        Screens.waitFor(() -> true);
        screen.findViewById(R.id.hosue_form_delete).performClick();
        Screens.waitFor(() -> true);
        // the confirm button ("是") of the confirmation dialog
        HousesTesting.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        Screens.waitFor(() -> formProjects().size() == 1);
        Screens.waitFor(() -> find(root, "阳光花园") == null);

        screen.findViewById(R.id.form_title_share).performClick();
        Screens.waitFor(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.llWechat).performClick();
        Screens.waitFor(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    // J8: "new form" from a project's add-to-form list opens the editor with that project (as a String);
    // saving without a name is refused; with a name the form is created holding the project.
    @Test
    public void j8CreateFormWithProject() throws Exception {
        Intent intent = new Intent(app, EditHouseFormActivity.class);
        intent.putExtra("projectId", 103L + "");
        EditHouseFormActivity screen = Robolectric.buildActivity(EditHouseFormActivity.class, intent).setup().get();
        Screens.show(screen, "j8-edit-form");
        screen.findViewById(R.id.edit_form_done).performClick();
        Screens.waitFor(() -> true);
        assertEquals("请输入房源单名称", ShadowToast.getTextOfLatestToast());

        ((TextView) screen.findViewById(R.id.edit_form_name)).setText("龙岗刚需");
        ((TextView) screen.findViewById(R.id.edit_form_desc)).setText("首付低的项目");
        screen.findViewById(R.id.edit_form_done).performClick();
        Screens.waitFor(() -> "新建楼单成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> form = backend.table("bookmarks").stream()
                .filter(m -> "龙岗刚需".equals(m.get("bookMarkTitle"))).findFirst().get();
        assertEquals("首付低的项目", form.get("bookMarkBrief"));
        assertEquals("[103]", String.valueOf(form.get("projectIds")));
        assertTrue(screen.isFinishing());
    }
}

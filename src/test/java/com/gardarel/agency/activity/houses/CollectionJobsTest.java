package com.gardarel.agency.activity.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
}

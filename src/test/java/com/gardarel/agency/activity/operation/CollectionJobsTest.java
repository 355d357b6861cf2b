/*
 * Drives the collected-projects screen and the collected-articles fragment under Robolectric,
 * against a backend server that is started and logged in before each test. Each test waits for a
 * known title to appear, taps the edit, delete and clear-all controls and the dialog buttons, and
 * then checks both the screen and the server's tables. row climbs from a title to its list row so
 * the row's own delete mark can be found. collected looks for a record by a key value owned by
 * user 10001.
 */
package com.gardarel.agency.activity.operation;

import static com.gardarel.agency.Screens.find;
import static com.gardarel.agency.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.fragment.operation.ArticleCollectionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** My collections: J4 collected projects, J5 collected articles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectionJobsTest {

    /**
     * A new server for each test, started in setUp and stopped in tearDown. collected reads its
     * tables directly.
     */
    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.login();
    }

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so the server started in setUp never outlives its
        // test.
        backend.stop();
    }

    /** The row of the list that shows the text. */
    private static View row(View text) {
        View v = text;
        // Stops at the direct child of the RecyclerView, which is the row that holds rl_select. If
        // the text is not inside a RecyclerView, the walk reaches a parent that is not a View and
        // the cast throws.
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private boolean collected(String table, String key, String value) {
        // Compares the string form of the column, so numeric and string values both match. The
        // owner is read from userId when that column exists and from createdBy otherwise, so
        // records of either table shape are found.
        return backend.table(table).stream().anyMatch(c -> value.equals(String.valueOf(c.get(key)))
                && "10001".equals(String.valueOf(c.containsKey("userId") ? c.get("userId") : c.get("createdBy"))));
    }

    // J4: the collected project shows; cancelling "clear all" keeps it; in edit mode its delete mark removes it.
    @Test
    public void j4CollectedProjectsEditDelete() throws Exception {
        // setup() runs create, start and resume, so the screen asks for its list at once.
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(app, MyCollectionActivity.class)).setup().get();
        View root = screen.getWindow().getDecorView();
        Screens.waitFor(() -> find(root, "海景湾") != null);
        Screens.show(screen, "j4-collected-projects");

        tap(screen.findViewById(R.id.tv_edit));
        // The button's label switching to 完成 shows that edit mode is on.
        assertEquals("完成", ((TextView) screen.findViewById(R.id.tv_edit)).getText().toString());
        tap(screen.findViewById(R.id.tv_delete_all));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        // Cancelling the clear-all question must leave project 102 collected on the server.
        assertTrue(collected("projectCollects", "projectId", "102"));

        View mark = row(find(root, "海景湾")).findViewById(R.id.rl_select);
        // The delete mark is visible only because edit mode was switched on above.
        assertEquals(View.VISIBLE, mark.getVisibility());
        tap(mark);
        Screens.waitFor(() -> find(root, "海景湾") == null);
        assertFalse(collected("projectCollects", "projectId", "102"));
    }

    // J5: the collected-articles tab (its fragment, which nothing adds) lists the article; its delete mark removes
    // one, "clear all" confirmed removes the rest.
    @Test
    public void j5CollectedArticlesEditClear() throws Exception {
        // No screen adds this fragment, so a bare FragmentActivity hosts it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArticleCollectionFragment fragment = ArticleCollectionFragment.newInstance();
        // commitNow attaches the fragment at once, so its view exists before the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = host.getWindow().getDecorView();
        Screens.waitFor(() -> find(root, "新手经纪人带看五要点") != null);
        Screens.show(host, "j5-collected-articles");

        // The bare host has no edit button, so edit mode is entered through the fragment itself.
        fragment.changeState(true);
        tap(row(find(root, "新手经纪人带看五要点")).findViewById(R.id.rl_select));
        // Waits for the server record to go first, then for the row to leave the list.
        Screens.waitFor(() -> !collected("collections", "contentId", "15002"));
        Screens.waitFor(() -> find(root, "新手经纪人带看五要点") == null);

        // After the first delete, adds article 15001 for user 10001 so that clear-all has
        // something to remove. The record is copied into a HashMap because Map.of gives an
        // immutable map.
        backend.table("collections").add(new java.util.HashMap<>(java.util.Map.of("collectionId", "C9", "collectionType", "content",
                "contentId", "15001", "userId", "10001", "lastUpdateDate", 1740531600000L)));
        tap(root.findViewById(R.id.tv_delete_all));
        // Unlike J4, the clear-all question is confirmed here, so the record must go.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Screens.waitFor(() -> !collected("collections", "contentId", "15001"));
    }
}

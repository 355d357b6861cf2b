package com.gardarel.agency.activity.houses;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.adapter.HousesAdapter;
import com.gardarel.agency.bean.house.HouseBean;
import com.gardarel.agency.dao.CityAddressDao;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.dao.FlexValueDao;
import com.gardarel.agency.fragment.HousesFragment;
import com.gardarel.agency.services.SynDataService;
import com.gardarel.agencylib.utils.NoDoubleClickUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * Setup shared by the houses tests: the backend stand-in, the local city and code tables the app syncs at launch,
 * a logged-in broker, and the main screen.
 */
public final class HousesTesting {

    private HousesTesting() {
    }

    /** Starts the backend and lets the launch sync fill the local city and code tables. */
    public static BackendServer start() throws Exception {
        freshClickTime();
        BackendServer backend = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent sync = shadowOf(app).getNextStartedService();
        Robolectric.buildService(SynDataService.class, sync).create().startCommand(0, 1);
        DatabaseHelper helper = OpenHelperManager.getHelper(app, DatabaseHelper.class);
        try {
            Screens.waitFor(() -> !new CityAddressDao(helper).all().isEmpty()
                    && !new FlexValueDao(helper).queryByColumn("flexValueSetName", "Project_houseType").isEmpty());
        } finally {
            OpenHelperManager.releaseHelper();
        }
        return backend;
    }

    /**
     * Forgets the last accepted tap of NoDoubleClickUtils (a static field that outlives a test), as a fresh process
     * or a tap more than a second later finds it.
     */
    public static void freshClickTime() throws Exception {
        Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** start(), then the seed broker logs in. */
    public static BackendServer startLoggedIn() throws Exception {
        BackendServer backend = start();
        TestBackend.login();
        return backend;
    }

    /** The seed account row of a phone number in the backend's table (tests change it before the login). */
    public static Map<String, Object> account(BackendServer backend, String phone) {
        return backend.table("accounts").stream().filter(a -> phone.equals(a.get("userName"))).findFirst().get();
    }

    /** Screens built by a test; finish() destroys them so their bus subscriptions end with the test. */
    private static final List<ActivityController<? extends Activity>> built = new ArrayList<>();

    /** Builds and shows a screen with the Intent the app started it with. */
    public static <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        built.add(controller);
        return controller.get();
    }

    /** Destroys the screens the test built, newest first, and stops the backend. */
    public static void finish(BackendServer backend) {
        for (int i = built.size() - 1; i >= 0; i--) {
            try {
                built.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the app
                try {
                    built.get(i).destroy();
                } catch (RuntimeException ignored) {
                    // already destroyed
                }
            }
        }
        built.clear();
        backend.stop();
    }

    /** The main screen as the login opens it, its home tab loaded (city districts cached for the filter). */
    public static JKMainActivity mainScreen(BackendServer backend) throws Exception {
        JKMainActivity main = build(JKMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), JKMainActivity.class));
        Screens.waitFor(() -> SPUtils.getObjectValue("city_area") != null);
        return main;
    }

    /** Taps the houses tab of the main screen and waits for the first page of the list; returns the tab. */
    public static HousesFragment openHousesTab(JKMainActivity main) throws Exception {
        // ButterKnife takes one click per looper turn.
        Screens.waitFor(() -> true);
        main.findViewById(R.id.main_radio_houses).performClick();
        Screens.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tag1") != null);
        HousesFragment houses = (HousesFragment) main.getSupportFragmentManager().findFragmentByTag("tag1");
        waitForList(houses);
        return houses;
    }

    /** The houses tab's list adapter. */
    public static HousesAdapter adapter(HousesFragment houses) {
        ListView list = houses.getView().findViewById(R.id.listView);
        return (HousesAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Names of the projects in the houses list, in order. */
    public static List<String> names(HousesFragment houses) {
        List<String> out = new ArrayList<>();
        for (HouseBean house : adapter(houses).getData()) {
            if (house.getProjectName() != null) {
                out.add(house.getProjectName());
            }
        }
        return out;
    }

    /** Waits until the houses list shows an answer instead of its loading row. */
    public static void waitForList(HousesFragment houses) throws Exception {
        Screens.waitFor(() -> !adapter(houses).getData().get(0).isLoding());
    }

    /** Whether a request to the path reached the backend. */
    public static boolean answered(BackendServer backend, String path) {
        return count(backend, path) > 0;
    }

    /** How many requests to the path reached the backend. */
    public static int count(BackendServer backend, String path) {
        synchronized (backend.requests) {
            return (int) backend.requests.stream().filter(r -> r.split(" ")[1].equals(path)).count();
        }
    }

    /** The last request to the path, as "METHOD path {params}". */
    public static String last(BackendServer backend, String path) {
        synchronized (backend.requests) {
            List<String> seen = backend.requests;
            for (int i = seen.size() - 1; i >= 0; i--) {
                if (seen.get(i).split(" ")[1].equals(path)) {
                    return seen.get(i);
                }
            }
        }
        return null;
    }

    /** The next started activity of the given class, skipping others. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        return Screens.started(type);
    }

    /** The shown row of a list (or grid) whose texts include the text, or null. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the shown row of an AdapterView holding the text, as a finger on that row does. */
    public static void tapRow(AdapterView<?> list, String text) {
        View row = row(list, text);
        if (row == null) {
            throw new AssertionError("no row \"" + text + "\" in " + texts(list));
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The visible text view under root showing exactly the text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Visible texts under a view, depth first. */
    public static List<String> texts(View view) {
        return Screens.texts(view);
    }
}

package com.gardarel.agency.activity.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.gardarel.agency.Screens;
import com.gardarel.agency.bean.FlexValue;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.dao.FlexValueDao;
import com.gardarel.agency.services.SynDataService;
import com.gardarel.agencylib.utils.NoDoubleClickUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Steps the customer and filing tests share: open a screen with the Intent the code built, find the
 * screen the code started next, and run the start-up sync that fills the local code tables.
 */
final class Flow {

    private Flow() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Screens opened by this test, closed again by {@link #closeAll()}. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Creates, starts and resumes the screen from the Intent, then lets its first answers arrive. */
    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        Screens.waitFor(() -> true);
        return controller.get();
    }

    /**
     * Destroys the screens the test opened, so none of them stays subscribed to the app's event buses (the main
     * screen's openNativePage handler would otherwise take the double-tap guard in a later test), and lets
     * ButterKnife's click debouncing re-enable itself.
     */
    static void closeAll() throws Exception {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        Screens.waitFor(() -> true);
    }

    /** The next Intent the app started for the given screen (earlier ones for other screens are skipped), or null. */
    static Intent started(Class<?> type) {
        return Screens.started(type);
    }

    /** The next Intent the app started with the given action (earlier ones are skipped), or null. */
    static Intent startedAction(String action) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Waits out the app's double-tap guard (NoDoubleClickUtils: a tap within a second of the last accepted one is
     * dropped), so the next guarded tap counts as a fresh one.
     */
    static void waitTapGuard() throws Exception {
        Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        Screens.waitFor(() -> System.currentTimeMillis() - last.getLong(null) >= 1000);
    }

    /** Runs the main looper until no HTTP call is running or queued and nothing is left to do on the main thread. */
    static void settle() throws Exception {
        Screens.settle();
    }

    /** The start-up sync (SynDataService): cities and the code tables (flex values) land in the local database. */
    static void sync() throws Exception {
        Intent sync = new Intent(app(), SynDataService.class);
        Robolectric.buildService(SynDataService.class, sync).create().startCommand(0, 1);
        DatabaseHelper helper = OpenHelperManager.getHelper(app(), DatabaseHelper.class);
        FlexValueDao dao = new FlexValueDao(helper);
        Screens.waitFor(() -> {
            List<FlexValue> values = dao.queryByColumn("flexValueSetName", "SaleOrder_relationType");
            return values != null && !values.isEmpty();
        });
        OpenHelperManager.releaseHelper();
    }
}

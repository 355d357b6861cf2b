/*
 * Robolectric tests that run the launch data sync against a test backend and check what it leaves
 * in the local ORMLite database, in shared preferences and in the RN module's answers. Each test
 * starts the backend in setUp and opens one database helper, and two DAOs on it read the stored
 * rows back. tearDown finishes the welcome page, releases the helper and stops the backend, in
 * that order. Expected counts are read from the backend's seeded tables, so changing the seed
 * changes what the tests compare but does not break them.
 */
package com.gardarel.agency.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.houses.RNSecondHandHouseListActivity;
import com.gardarel.agency.bean.AdBean;
import com.gardarel.agency.bean.CityAddress;
import com.gardarel.agency.dao.CityAddressDao;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.dao.FlexValueDao;
import com.gardarel.agency.rn.WUAppModule;
import com.gardarel.agencylib.utils.SPUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.stream.Collectors;

import backend.BackendServer;

/** The data sync the app starts at launch (M1) and the app settings it stores for the H5 screens (M3). */
@RunWith(RobolectricTestRunner.class)
public class SynDataServiceTest {

    private BackendServer backend;
    private Application app;
    private CityAddressDao cities;
    private FlexValueDao flexValues;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // ORMLite's getHelper takes a reference that releaseHelper in tearDown gives back, and
        // both DAOs share this one helper.
        DatabaseHelper helper = OpenHelperManager.getHelper(app, DatabaseHelper.class);
        cities = new CityAddressDao(helper);
        flexValues = new FlexValueDao(helper);
    }

    @After
    public void tearDown() {
        WelcomePage.finish();
        OpenHelperManager.releaseHelper();
        backend.stop();
    }

    // M1: started at launch, the sync stores the open cities, the filter code tables and the splash ad.
    @Test
    public void m1_launchSyncStoresCitiesCodeTablesAndSplashAd() throws Exception {
        // The service must already have been started before the test body runs;
        // getNextStartedService takes it off Robolectric's queue of started services.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SynDataService.class.getName(), started.getComponent().getClassName());

        WelcomePage.sync();
        // Comparing against the backend's table sizes shows that every city and code row sent was
        // stored.
        assertEquals(backend.table("cities").size(), cities.all().size());
        assertEquals(backend.table("flexValues").size(), flexValues.all().size());

        assertTrue(cities.all().stream().map(CityAddress::getCityName).collect(Collectors.toList()).contains("深圳"));
        // Exactly one row in the Project_propertyType set may map value 2 to this meaning; storing
        // that row twice would make the count 2.
        assertEquals(1, flexValues.queryByColumn("flexValueSetName", "Project_propertyType").stream()
                .filter(v -> "写字楼".equals(v.getFlexValueMeaning()) && "2".equals(v.getFlexValue())).count());
        AdBean ad = (AdBean) SPUtils.getObjectValue("splash_ad_msg");
        assertEquals("AD1", ad.getAdvertisingId());
        assertEquals("build", ad.getJumpCategory());
        assertEquals(1, ad.getIsEnabled());
    }

    // M1: a later sync replaces the rows rather than adding to them, and an empty answer keeps what is stored.
    @Test
    public void m1_resyncReplacesRowsAndEmptyAnswerKeepsThem() throws Exception {
        int seedCities = backend.table("cities").size();
        int seedFlexValues = backend.table("flexValues").size();
        WelcomePage.sync();
        // Syncing more than once must not add rows, so with N seeded cities the count stays N.
        assertEquals(seedCities, cities.all().size());

        backend.table("cities").remove(0);
        WelcomePage.sync();
        // Example: N cities, one removed on the backend, then a sync gives N-1 stored, so the sync
        // replaces rows rather than only adding new ones.
        assertEquals(seedCities - 1, cities.all().size());
        assertEquals(seedFlexValues, flexValues.all().size());

        backend.table("cities").clear();
        backend.table("flexValues").clear();
        WelcomePage.sync();
        // Both tables are emptied on the backend, yet N-1 cities and the full set of code values
        // stay stored.
        assertEquals(seedCities - 1, cities.all().size());
        assertEquals(seedFlexValues, flexValues.all().size());
    }

    // M3: the sync stores the app settings; their ERPYZG_H5_URL is what the RN module hands JS and what the home
    // screen's second-hand houses page loads.
    @Test
    public void m3_syncedAppSettingsGiveTheH5Address() throws Exception {
        WelcomePage.launch();
        WUAppModule module = WelcomePage.module(WUAppModule.class);
        // Before any sync, the module answers with the API base address.
        assertEquals("https://api.agency.example/", erpUrl(module));

        WelcomePage.sync();
        String h5 = "https://static.agency.example/s-erpyzg/";
        assertEquals(h5, erpUrl(module));

        TestBackend.login();
        JKMainActivity main = WelcomePage.open(JKMainActivity.class, new Intent(app, JKMainActivity.class));
        Screens.waitFor(() -> true);
        main.findViewById(R.id.main_second_house_ll).performClick();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(RNSecondHandHouseListActivity.class.getName(), list.getComponent().getClassName());
        View screen = WelcomePage.open(RNSecondHandHouseListActivity.class, list).getWindow().getDecorView();
        // Only the prefix is checked because a city code is appended to the address.
        assertTrue(rnUrl(screen).startsWith(h5 + "saleProject/index.html#/esProjectList?cityCode="));
    }

    private static String erpUrl(WUAppModule module) {
        String[] answer = new String[1];
        // The array catches the callback's first argument; the result is null if the callback has
        // not run by the time getErpURL returns.
        module.getErpURL(args -> answer[0] = (String) args[0]);
        return answer[0];
    }

    /** The page address the screen's RN WebViewPage is started with. */
    private static String rnUrl(View view) {
        // Depth-first search that returns the url property of the first ReactRootView it finds, or
        // null when the tree has none.
        if (view instanceof ReactRootView) {
            return ((ReactRootView) view).getAppProperties().getString("url");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String url = rnUrl(((ViewGroup) view).getChildAt(i));
                if (url != null) {
                    return url;
                }
            }
        }
        return null;
    }
}

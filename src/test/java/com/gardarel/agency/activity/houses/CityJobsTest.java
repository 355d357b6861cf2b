package com.gardarel.agency.activity.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.fragment.HousesFragment;
import com.gardarel.agencylib.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * Picking the city (C10) from the home tab's city label: the located city, the history, the hot cities and all
 * cities A–Z from the local city table; the houses tab follows the picked city.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityJobsTest {

    private BackendServer backend;
    private JKMainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = HousesTesting.startLoggedIn();
        main = HousesTesting.mainScreen(backend);
    }

    @After
    public void tearDown() {
        HousesTesting.finish(backend);
    }

    /** The device was last located in Futian, Shenzhen (the geocoder of this host names no place). */
    private static void locatedInFutian() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The home tab's request for a city. */
    private ShadowActivity.IntentForResult cityRequest;

    /** Taps the home tab's city label and opens the city screen it starts for a result. */
    private CityActivity openCities() throws Exception {
        Screens.waitFor(() -> true);
        main.getSupportFragmentManager().findFragmentByTag("tag0").getView().findViewById(R.id.head_location_city).performClick();
        cityRequest = null;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(main).getNextStartedActivityForResult()) != null) {
            if (started.intent.getComponent() != null && started.intent.getComponent().getClassName().equals(CityActivity.class.getName())) {
                cityRequest = started;
            }
        }
        CityActivity cities = HousesTesting.build(CityActivity.class, cityRequest.intent);
        Screens.waitFor(() -> ((ListView) cities.findViewById(R.id.lvCity)).getCount() > 0);
        return cities;
    }

    /** Hands the city screen's result back to the screen that asked for it, as the system does on finish. */
    private void returnResult(CityActivity cities) {
        shadowOf(main).receiveResult(cityRequest.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }

    // C10: history, hot cities and the A–Z list show; picking Dongguan makes it the city of the houses tab.
    @Test
    public void c10_picksACityAndTheHousesTabFollows() throws Exception {
        CityActivity cities = openCities();
        List<String> shown = Screens.show(cities, "c10-cities");
        assertTrue(shown.containsAll(Arrays.asList("选择城市", "热门城市", "深圳", "广州", "D", "东莞", "G")));

        HousesTesting.tapRow(cities.findViewById(R.id.lvCity), "东莞");
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertEquals("东莞", shadowOf(cities).getResultIntent().getStringExtra("city"));
        assertTrue(cities.isFinishing());
        returnResult(cities);
        assertEquals("东莞", SPUtils.getStringValue("global_city_name", ""));
        assertEquals(List.of("东莞"), SPUtils.getObjectValue("historicalAddrs"));

        HousesFragment houses = HousesTesting.openHousesTab(main);
        assertTrue(HousesTesting.last(backend, "/jike/projectDepot/selectProjectVoList").contains("cityCd=东莞, cityCode=441900,"));
        // Outside Shenzhen the list has no business tabs, only the plain house tabs.
        assertFalse(houses.getView().findViewById(R.id.ll_business_tab).isShown());
        assertTrue(houses.getView().findViewById(R.id.tab_list_filter).isShown());
        assertTrue(HousesTesting.adapter(houses).getData().get(0).isNoData());
        Screens.show(main, "c10-houses-dongguan");
    }

    // C10: a location fix is kept for the distances of the houses list; a label without a city cannot be picked.
    @Test
    public void c10_keepsTheLocationFix() throws Exception {
        locatedInFutian();
        CityActivity cities = openCities();
        TextView located = cities.findViewById(R.id.tvLocation);
        Screens.waitFor(() -> "定位失败".equals(located.getText().toString()));
        located.performClick();
        assertFalse(cities.isFinishing());
        assertEquals("22.5431", SPUtils.getStringValue("latitude", ""));
        assertEquals("114.0579", SPUtils.getStringValue("longitude", ""));

        HousesFragment houses = HousesTesting.openHousesTab(main);
        View row = HousesTesting.row((ListView) houses.getView().findViewById(R.id.listView), "阳光花园");
        String distance = ((TextView) row.findViewById(R.id.houses_house_range)).getText().toString();
        assertTrue(distance, distance.endsWith(" km") && Double.parseDouble(distance.replace(" km", "")) < 30);
        Screens.show(main, "c10-houses-distance");
    }

    // C10: the city the houses tab shows changes while the tab is open, from the home tab's pick.
    @Test
    public void c10_openHousesTabReloadsForThePickedCity() throws Exception {
        HousesFragment houses = HousesTesting.openHousesTab(main);
        main.findViewById(R.id.main_radio_main).performClick();
        CityActivity cities = openCities();
        HousesTesting.tapRow(cities.findViewById(R.id.lvCity), "广州");
        returnResult(cities);
        HousesTesting.waitForList(houses);
        Screens.waitFor(() -> HousesTesting.names(houses).contains("天河花园"));
        assertEquals(List.of("天河花园"), HousesTesting.names(houses));
    }

    // C10: the search box narrows the list by name or pinyin.
    @Test
    public void c10_searchesCitiesByPinyin() throws Exception {
        CityActivity cities = openCities();
        ((EditText) cities.findViewById(R.id.city_search_edit)).setText("dong");
        Screens.waitFor(() -> true);
        List<String> shown = HousesTesting.texts(cities.findViewById(R.id.lvCity));
        Screens.show(cities, "c10-cities-search");
        assertTrue(shown.contains("东莞"));
        assertFalse(shown.contains("广州"));
    }

    // C10: the history keeps the three latest distinct picks, newest first.
    @Test
    public void c10_historyKeepsThreeLatestPicks() throws Exception {
        SPUtils.setObjectValue("historicalAddrs", new ArrayList<>(List.of("广州", "东莞", "深圳")));
        CityActivity cities = openCities();
        List<String> shown = Screens.show(cities, "c10-cities-history");
        assertTrue(shown.contains("历史足迹"));
        ListView list = cities.findViewById(R.id.lvCity);
        HousesTesting.tapRow(list, "长沙");
        assertEquals(List.of("长沙", "广州", "东莞"), SPUtils.getObjectValue("historicalAddrs"));
    }
}

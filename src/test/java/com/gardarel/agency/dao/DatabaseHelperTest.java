package com.gardarel.agency.dao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.customer.SelectCustomerActivity;
import com.gardarel.agency.activity.houses.CityActivity;
import com.gardarel.agency.bean.CityBean;
import com.gardarel.agency.bean.FlexValue;
import com.gardarel.agency.bean.customer.CustomerListBean;
import com.gardarel.agency.services.SynDataService;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The app database (DatabaseHelper) as the jobs fill and read it: the open cities and code values the start-up
 * sync stores, the city picker that reads them, and the local customer copy the customer picker searches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DatabaseHelperTest {

    private BackendServer backend;
    private DatabaseHelper helper;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
    }

    @After
    public void tearDown() {
        // Destroys every screen opened through open(), so none outlive the test that started it.
        screens.forEach(s -> s.pause().stop().destroy());
        // Balances the getHelper call in setUp, so the helper reference taken in each test is
        // handed back.
        OpenHelperManager.releaseHelper();
        backend.stop();
    }

    // M1: the sync stores the open cities and the code values by set; the next sync replaces them.
    @Test
    public void syncStoresCitiesAndCodeValuesAndTheNextSyncReplacesThem() throws Exception {
        sync();
        CityAddressDao cities = new CityAddressDao(helper);
        FlexValueDao flexValues = new FlexValueDao(helper);
        assertEquals(5, cities.all().size());
        assertEquals(backend.table("flexValues").size(), flexValues.all().size());
        // Baidu names a city "深圳市"; the stored open city is "深圳".
        assertEquals("440300", cities.queryOrCityIdByCityName("深圳市"));
        assertEquals("440100", cities.queryOrCityByCityCode("广州市"));
        // A city that is not stored gives an empty string rather than null.
        assertEquals("", cities.queryOrCityIdByCityName("北京市"));
        // The assertions below depend on the order in which the DAO returns the set's rows: the
        // first row is the one meaning "本人".
        List<FlexValue> relations = flexValues.queryByColumn("flexValueSetName", "SaleOrder_relationType");
        assertEquals(5, relations.size());
        assertEquals("本人", relations.get(0).getFlexValueMeaning());
        assertEquals("1", relations.get(0).getFlexValue());
        assertEquals("1055", relations.get(0).getId());

        // Running the sync a second time must leave the same counts: 5 cities, not 10, which shows
        // the stored rows are replaced and not appended.
        sync();
        assertEquals(5, cities.all().size());
        assertEquals(backend.table("flexValues").size(), flexValues.all().size());
    }

    // C10: the city picker lists history, hot cities (code set Agency_Hot_City) and every stored city by letter.
    @Test
    public void cityPickerReadsTheStoredTablesAndRemembersThePick() throws Exception {
        sync();
        ActivityController<CityActivity> first = open(CityActivity.class);
        ListView list = first.get().findViewById(R.id.lvCity);
        Screens.show(first.get(), "city-picker");
        // Nothing has been picked yet, so there is no history row. The three hot cities come
        // first, then the five stored cities grouped by sort letter.
        assertEquals(List.of("热门城市 深圳", "热门城市 广州", "热门城市 东莞", "C 长沙", "D 东莞", "G 广州", "H 惠州", "S 深圳"),
                rows(list));

        // Position 5 in the list above is "G 广州" (0–2 are hot cities, 3 "C 长沙", 4 "D 东莞").
        list.performItemClick(null, 5, 5);
        assertEquals("广州", shadowOf(first.get()).getResultIntent().getStringExtra("city"));
        assertEquals(Activity.RESULT_OK, shadowOf(first.get()).getResultCode());

        // After the pick, a new picker puts the chosen city first under the history label.
        ListView again = open(CityActivity.class).get().findViewById(R.id.lvCity);
        assertEquals("历史足迹 广州", rows(again).get(0));
    }

    // D17: the customer picker keeps the loaded list in the database and searches it by name or phone.
    @Test
    public void customerPickerSearchesTheStoredCopyByNameOrPhone() throws Exception {
        TestBackend.login();
        ActivityController<SelectCustomerActivity> picker = open(SelectCustomerActivity.class);
        CustomerDao customers = new CustomerDao(helper);
        // Searching only makes sense once the picker has copied all three loaded customers into
        // the database.
        Screens.waitFor(() -> customers.all().size() == 3);
        EditText search = picker.get().findViewById(R.id.cetSearch);
        ListView list = picker.get().findViewById(R.id.lvCustomer);

        search.setText("小红");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("林小红", ((CustomerListBean) list.getAdapter().getItem(0)).getCName());

        search.setText("0003");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The earlier search also left exactly one row, so waiting on the row count would pass at
        // once on the stale result; waiting on the name waits for the phone search itself.
        Screens.waitFor(() -> "黄志强".equals(((CustomerListBean) list.getAdapter().getItem(0)).getCName()));
        assertEquals(1, list.getAdapter().getCount());
    }

    /** One start-up sync (BaseApplication starts the service at launch), until its answers are stored. */
    private void sync() throws Exception {
        // Counting requests from this point means the wait below looks only at this sync's
        // requests.
        int before = backend.requests.size();
        ServiceController<SynDataService> service = Robolectric.buildService(SynDataService.class).create().startCommand(0, 1);
        // Both conditions are needed: at least three new requests must have arrived, and OkGo must
        // have no call still running, so that every response has been handled.
        Screens.waitFor(() -> backend.requests.size() >= before + 3
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        Screens.waitFor(() -> true);
        service.destroy();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        // Recorded here so that tearDown shuts the screen down.
        screens.add(controller);
        Screens.waitFor(() -> true);
        return controller;
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The picker's adapter items are CityBean, so a row reads like "S 深圳" or "热门城市 广州".
            CityBean city = (CityBean) list.getAdapter().getItem(i);
            rows.add(city.getSortLetters() + " " + city.getAddressName());
        }
        return rows;
    }
}

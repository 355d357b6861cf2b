/*
 * Drives HousesPresenter's project list and collect toggle against the test backend, with a
 * Recorder view and two bus subscriptions catching what comes back. Each test calls the presenter
 * and waits for the Recorder or the event list to reach an expected size. It then compares the
 * shown rows, the recorded calls, the bus events and the backend's tables and request log. setUp
 * logs in and attaches the view before any call.
 */
package com.gardarel.agency.presenter.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.bean.house.HouseBean;
import com.gardarel.agency.bean.house.SearchResultBean;
import com.gardarel.agency.event.CollectEvent;
import com.gardarel.agency.view.houses.HousesView;
import com.gardarel.agencylib.http.ReloginEvent;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import rx.Subscription;

/**
 * The houses tab's list and collect requests (HousesPresenter) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HousesPresenterTest {

    private BackendServer backend;
    private final Recorder view = new Recorder();
    private final HousesPresenter presenter = new HousesPresenter();
    /**
     * Holds CollectEvents and ReloginEvents together in arrival order, so a test can see which one
     * came first.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    /**
     * Kept so tearDown can unsubscribe; each setUp subscribes afresh, and without this, later
     * tests' events would still land in an old list.
     */
    private final List<Subscription> subscriptions = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.login();
        presenter.attachView(view);
        subscriptions.add(RxBusUtils.getDefault().toObserverable(CollectEvent.class).subscribe(events::add));
        subscriptions.add(RxBusUtils.getDefault().toObserverable(ReloginEvent.class).subscribe(events::add));
    }

    @After
    public void tearDown() {
        presenter.detachView();
        subscriptions.forEach(Subscription::unsubscribe);
        backend.stop();
    }

    // C1: the tab and business condition become the request's filters; business rows are marked.
    @Test
    public void listTabsAndBusinessConditionFilterTheProjects() throws Exception {
        // Tab 0 with the boolean off sends hotProject=1, and the answer holds projects 101 and
        // 102, none of them marked as business rows.
        presenter.getHousesList(RuntimeEnvironment.getApplication(), 0, 1, "深圳", "440300", false, 0, new SearchResultBean());
        Screens.waitFor(() -> view.lists.size() == 1);
        assertEquals(List.of(101L, 102L), ids(view.lists.get(0)));
        assertTrue(view.lists.get(0).stream().noneMatch(HouseBean::isSBX));
        assertTrue(lastRequest("selectProjectVoList").contains("hotProject=1"));

        // Tab 2 with the boolean on and condition 1 sends busLineCode=sbx, saleType=rent and an
        // empty hotProject; only project 104 comes back, marked isSBX.
        presenter.getHousesList(RuntimeEnvironment.getApplication(), 2, 1, "深圳", "440300", true, 1, new SearchResultBean());
        Screens.waitFor(() -> view.lists.size() == 2);
        assertEquals(List.of(104L), ids(view.lists.get(1)));
        assertTrue(view.lists.get(1).get(0).isSBX());
        String sent = lastRequest("selectProjectVoList");
        assertTrue(sent, sent.contains("busLineCode=sbx") && sent.contains("saleType=rent") && sent.contains("hotProject=,"));
        // Listing goes through showHouseList only, with no loading, toast or error call.
        assertEquals(List.of(), view.calls);
    }

    // C3: collecting toggles the state the row had; the other lists hear of it.
    @Test
    public void collectingTogglesTheRowsStateAndTellsTheOtherLists() throws Exception {
        // State 0 means the row was not collected, so the presenter adds it: the view hears that
        // position 4 now has state 1, and the backend holds project 103 for user 10001.
        presenter.collectProject(0, 103, 4);
        Screens.waitFor(() -> view.calls.size() == 1);
        assertEquals("collectProjectItem 4 1", view.calls.get(0));
        assertTrue(collected(103));
        CollectEvent added = (CollectEvent) events.get(0);
        assertEquals(103, added.getProjectId());
        assertEquals(1, added.getIsCollectProject());

        // Passing state 1 back removes the collect: position 4 gets state 0, and a second
        // CollectEvent carries 0.
        presenter.collectProject(1, 103, 4);
        Screens.waitFor(() -> view.calls.size() == 2);
        assertEquals("collectProjectItem 4 0", view.calls.get(1));
        assertTrue(!collected(103));
        assertEquals(0, ((CollectEvent) events.get(1)).getIsCollectProject());
    }

    // Error branches: a business error is toasted; a lost session fails the list and asks for a new login.
    @Test
    public void businessErrorIsToastedAndALostSessionFailsTheListAndAsksToLogInAgain() throws Exception {
        // Project 999 has no row, so the server answers with a business error whose message is
        // toasted, and no event of either kind is posted.
        presenter.collectProject(0, 999, 0);
        Screens.waitFor(() -> view.calls.size() == 1);
        assertEquals("showToast 项目不存在", view.calls.get(0));
        assertEquals(List.of(), events);

        // The server does not hold this login token, so it answers as for a lost session; because
        // events was empty before, the ReloginEvent is the first entry.
        SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, "expired-token");
        presenter.getHousesList(RuntimeEnvironment.getApplication(), 0, 1, "深圳", "440300", false, 0, new SearchResultBean());
        Screens.waitFor(() -> view.calls.size() == 2);
        assertEquals("showHouseListError", view.calls.get(1));
        assertEquals("登录已过期，请重新登录", ((ReloginEvent) events.get(0)).getMessage());
        assertEquals(0, view.lists.size());
    }

    /**
     * True when projectCollects holds a row for this project and user 10001, the account
     * TestBackend.login signs in as.
     */
    private boolean collected(long projectId) {
        for (Map<String, Object> row : backend.table("projectCollects")) {
            if (((Number) row.get("projectId")).longValue() == projectId && ((Number) row.get("userId")).longValue() == 10001) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the last logged request containing the path, or null if there is none, holding the
     * log's lock while it scans.
     */
    private String lastRequest(String path) {
        String found = null;
        synchronized (backend.requests) {
            for (String request : backend.requests) {
                if (request.contains(path)) {
                    found = request;
                }
            }
        }
        return found;
    }

    /**
     * Keeps the list's order, so the comparisons check the order the server sent.
     */
    private static List<Long> ids(List<HouseBean> houses) {
        List<Long> ids = new ArrayList<>();
        houses.forEach(h -> ids.add(h.getProjectId()));
        return ids;
    }

    /** Records what the presenter shows; lists apart from the other calls. */
    static class Recorder implements HousesView {
        /**
         * Shown lists are kept apart from the other calls, so calls holds only strings to compare.
         */
        final List<List<HouseBean>> lists = new CopyOnWriteArrayList<>();
        final List<String> calls = new CopyOnWriteArrayList<>();

        @Override
        public void showHouseList(List<HouseBean> houseBeanList, int total) {
            lists.add(houseBeanList);
        }

        @Override
        public void showHouseListError() {
            calls.add("showHouseListError");
        }

        @Override
        public void collectProjectItem(int position, int type) {
            calls.add("collectProjectItem " + position + " " + type);
        }

        @Override
        public void showToast(String msg) {
            calls.add("showToast " + msg);
        }

        @Override
        public void showToast(int msg) {
            calls.add("showToast " + msg);
        }

        @Override
        public void showLoading() {
            calls.add("showLoading");
        }

        @Override
        public void hideLoading() {
            calls.add("hideLoading");
        }
    }
}

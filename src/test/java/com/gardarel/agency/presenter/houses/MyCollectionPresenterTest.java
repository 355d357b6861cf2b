/*
 * Drives MyCollectionPresenter's collected projects and house lists against the test backend,
 * recording each view call as a string and keeping shown lists apart. Each test calls the
 * presenter and waits for the Recorder to reach an expected state. It then compares the exact call
 * order and the backend's projectCollects and bookmarks tables. Only CollectEvents are caught from
 * the bus, and setUp logs in and attaches the view before any call.
 */
package com.gardarel.agency.presenter.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.bean.house.CollectFormBean;
import com.gardarel.agency.bean.house.CollectHouseBean;
import com.gardarel.agency.event.CollectEvent;
import com.gardarel.agency.view.houses.MyCollectionView;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import rx.Subscription;

/**
 * The agent's collected projects and house lists (MyCollectionPresenter) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionPresenterTest {

    private BackendServer backend;
    private final Recorder view = new Recorder();
    private final MyCollectionPresenter presenter = new MyCollectionPresenter();
    /**
     * Filled by the bus subscription made in setUp and dropped in tearDown, so events from other
     * tests never reach it.
     */
    private final List<CollectEvent> events = new CopyOnWriteArrayList<>();
    private Subscription subscription;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.login();
        presenter.attachView(view);
        subscription = RxBusUtils.getDefault().toObserverable(CollectEvent.class).subscribe(events::add);
    }

    @After
    public void tearDown() {
        presenter.detachView();
        subscription.unsubscribe();
        backend.stop();
    }

    // J4: the collected projects; removing one drops its row and tells the project lists; clearing reloads.
    @Test
    public void removingACollectedProjectDropsItsRowAndClearingReloads() throws Exception {
        // After login, user 10001 has exactly one collected project, 102.
        presenter.getCollectList();
        Screens.waitFor(() -> view.houses.size() == 1);
        List<CollectHouseBean> collected = view.houses.get(0);
        assertEquals(1, collected.size());
        assertEquals(102, collected.get(0).getProjectId());

        // Deleting a row shows and hides loading before the view drops the row; then a
        // CollectEvent with state 0 tells the project lists it is no longer collected.
        presenter.deleteCollectNew(collected.get(0));
        Screens.waitFor(() -> view.calls.contains("deleteHouseItem 102"));
        assertEquals(List.of("showLoading", "hideLoading", "deleteHouseItem 102"), view.calls);
        assertEquals(102, events.get(0).getProjectId());
        assertEquals(0, events.get(0).getIsCollectProject());
        // A second load returns an empty list, which shows the delete reached the server.
        presenter.getCollectList();
        Screens.waitFor(() -> view.houses.size() == 2);
        assertEquals(0, view.houses.get(1).size());

        // This collect row goes straight into the table and is never loaded into the view, so the
        // clear below must remove it on the server; afterwards no row of user 10001 may remain.
        backend.table("projectCollects").add(new HashMap<>(Map.of("userId", 10001L, "projectId", 101L)));
        // Cleared so the order assertion sees only the clear's calls.
        view.calls.clear();
        presenter.deleteCollects();
        Screens.waitFor(() -> view.calls.contains("reLoad"));
        assertEquals(List.of("showLoading", "hideLoading", "reLoad"), view.calls);
        assertTrue(backend.table("projectCollects").stream().noneMatch(c -> ((Number) c.get("userId")).longValue() == 10001));
    }

    // J6/J7: house lists: adding a project reloads the counts, adding it twice is refused, clearing deletes every list loaded.
    @Test
    public void houseListsTakeAProjectOnceAndClearingDeletesEveryListLoaded() throws Exception {
        presenter.getFormList();
        Screens.waitFor(() -> view.forms.size() == 1);
        CollectFormBean form = view.forms.get(0).get(0);
        assertEquals(6001, form.getBookMarkId());
        assertEquals(2, form.getProjectCount());

        // Adding project 103 to list 6001 succeeds with a toast and then asks the view to reload.
        presenter.addProject2Form(103, 6001);
        Screens.waitFor(() -> view.calls.contains("reLoad"));
        assertEquals(List.of("showLoading", "hideLoading", "showToast 添加成功", "reLoad"), view.calls);
        view.calls.clear();
        // The same project a second time is refused with the server's message and no reLoad, so
        // the wait counts three calls instead.
        presenter.addProject2Form(103, 6001);
        Screens.waitFor(() -> view.calls.size() == 3);
        assertEquals(List.of("showLoading", "hideLoading", "showToast 该楼盘已在楼单中"), view.calls);

        view.calls.clear();
        // Clearing empties the bookmarks table, and a fresh load then shows no lists at all.
        presenter.deleteForms();
        Screens.waitFor(() -> view.calls.contains("reLoad"));
        assertEquals(0, backend.table("bookmarks").size());
        presenter.getFormList();
        Screens.waitFor(() -> view.forms.size() == 2);
        assertEquals(0, view.forms.get(1).size());
    }

    // Error branch: with the session lost the list reports the server's message.
    @Test
    public void aLostSessionIsReportedAsALoadError() throws Exception {
        // The server does not hold this login token, so it answers as for a lost session; the
        // presenter passes the server's message to loadDataError and shows no list.
        SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, "expired-token");
        presenter.getCollectList();
        Screens.waitFor(() -> view.calls.size() == 1);
        assertEquals("loadDataError 登录已过期，请重新登录", view.calls.get(0));
        assertEquals(0, view.houses.size());
    }

    /** Records what the presenter shows. */
    static class Recorder implements MyCollectionView {
        /**
         * Keeps each shown list whole, one entry per showFormList or showHouseList call, so a test
         * can count loads and inspect the latest one.
         */
        final List<List<CollectHouseBean>> houses = new CopyOnWriteArrayList<>();
        final List<List<CollectFormBean>> forms = new CopyOnWriteArrayList<>();
        /**
         * Every other view call, stored as a string so a test can compare the exact order.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        @Override
        public void showFormList(List<CollectFormBean> collectFormBeans) {
            forms.add(collectFormBeans);
        }

        @Override
        public void showHouseList(List<CollectHouseBean> collectHouseBeans) {
            houses.add(collectHouseBeans);
        }

        @Override
        public void loadDataError(String msg) {
            calls.add("loadDataError " + msg);
        }

        @Override
        public void deleteHouseItem(CollectHouseBean collectHouseBean) {
            // Records the row's project id, while the position overload below is marked with "at",
            // so a test can tell the two kinds of delete apart.
            calls.add("deleteHouseItem " + collectHouseBean.getProjectId());
        }

        @Override
        public void deleteHouseItem(int itemPosition) {
            calls.add("deleteHouseItem at " + itemPosition);
        }

        @Override
        public void deleteFormItem(int itemPosition) {
            calls.add("deleteFormItem at " + itemPosition);
        }

        @Override
        public void reLoad() {
            calls.add("reLoad");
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

/*
 * Checks that a presenter stops calling its view once detached. A HousesPresenter gets a view
 * whose every method fails the test, sends a list request and a collect request, and is detached
 * at once, before either answer returns. The test then waits for the HTTP client to finish and
 * reads the server's request log, so a pass means both requests really went out and neither answer
 * reached the view.
 */
package com.gardarel.agency.presenter.base;

import static org.junit.Assert.assertTrue;

import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.bean.house.HouseBean;
import com.gardarel.agency.bean.house.SearchResultBean;
import com.gardarel.agency.presenter.houses.HousesPresenter;
import com.gardarel.agency.view.houses.HousesView;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

/**
 * The presenter-view contract every screen rests on: a screen that closed while its request was in flight is not
 * called when the answer arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.login();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void answerToAClosedScreenReachesNoView() throws Exception {
        HousesPresenter presenter = new HousesPresenter();
        presenter.attachView(new ClosedScreen());
        presenter.getHousesList(RuntimeEnvironment.getApplication(), 0, 1, "深圳", "440300", false, 0, new SearchResultBean());
        presenter.collectProject(0, 101, 0);
        // Detaching right after the two calls, on the test thread and with no wait in between, is
        // what puts both answers after the detach.
        presenter.detachView();

        // Waits until OkGo's client has no call running, so both answers have come back before the
        // log is read.
        Screens.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The condition is already true, so this wait only runs what Screens.waitFor does before
        // its first check one more time, now after the calls have ended.
        Screens.waitFor(() -> true);
        // Without both paths in the log, the test could pass without any answer ever arriving; the
        // joined log serves as the failure message.
        String seen = String.join("\n", backend.requests);
        assertTrue(seen, seen.contains("/selectProjectVoList") && seen.contains("/operateCollect"));
    }

    /** A view whose screen has gone: any call fails the test. */
    static class ClosedScreen implements HousesView {
        @Override
        public void showHouseList(List<HouseBean> houseBeanList, int total) {
            throw new AssertionError("showHouseList after detach");
        }

        @Override
        public void showHouseListError() {
            throw new AssertionError("showHouseListError after detach");
        }

        @Override
        public void collectProjectItem(int position, int type) {
            throw new AssertionError("collectProjectItem after detach");
        }

        @Override
        public void showToast(String msg) {
            throw new AssertionError("showToast after detach");
        }

        @Override
        public void showToast(int msg) {
            throw new AssertionError("showToast after detach");
        }

        @Override
        public void showLoading() {
            throw new AssertionError("showLoading after detach");
        }

        @Override
        public void hideLoading() {
            throw new AssertionError("hideLoading after detach");
        }
    }
}

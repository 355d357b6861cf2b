package com.gardarel.agency;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import backend.BackendServer;
import io.reactivex.subjects.PublishSubject;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The backend stand-in for a test, and a logged-in broker made the way the app makes one.
 */
public final class TestBackend {

    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "Abc12345";

    private TestBackend() {
    }

    /** Starts the backend stand-in on a free loopback port and points the app at it. */
    public static BackendServer start() throws Exception {
        // ButterKnife re-enables clicks with a main-looper post, which the looper reset after an earlier test drops.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Screens of earlier tests are never destroyed and stay subscribed to the app's event bus: a new bus.
        Field bus = RxBusUtils.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field shopBus = com.rallevel.rn.weshop.rxjava.RxBusUtils.class.getDeclaredField("mBus");
        shopBus.setAccessible(true);
        shopBus.set(com.rallevel.rn.weshop.rxjava.RxBusUtils.getDefault(), PublishSubject.create().toSerialized());
        BackendServer backend = BackendServer.start(0);
        System.setProperty("agency.backend", backend.address());
        return backend;
    }

    /** Logs in through LoginActivity with a seed account; afterwards the session token and user are stored. */
    public static void login(String phone, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An earlier login's identity would end the wait below before this login's screens are started.
        SPUtils.setStringValue("agent_Identity", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_usernum)).setText(phone);
        ((EditText) login.findViewById(R.id.et_userpwd)).setText(password);
        login.findViewById(R.id.ivChooseProtocol).performClick();
        Screens.waitFor(() -> true);
        login.findViewById(R.id.btnLogin).performClick();
        Screens.waitFor(() -> BaseApplication.userBean != null && phone.equals(BaseApplication.userBean.getUserName()));
        // The login screen's own follow-up (agent identity, then the main screen) is not needed by the caller:
        // once the identity is stored, the screens it started are dropped.
        Screens.waitFor(() -> !SPUtils.getStringValue("agent_Identity", "").isEmpty());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop the screens the login started
        }
    }

    public static void login() throws Exception {
        login(PHONE, PASSWORD);
    }
}

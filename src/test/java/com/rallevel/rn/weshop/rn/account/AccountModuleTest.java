package com.rallevel.rn.weshop.rn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.gardarel.agency.MainActivity;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;
import com.rallevel.rn.weshop.config.WeShopSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import retrofit2.HttpException;

/**
 * A19: the RN login (AccountModule.newLogin) through the weshop HTTP layer (LoginModel, BaseModel, RetrofitUtils,
 * ApiProvide) against the backend stand-in, as the welcome page's JS calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountModuleTest {

    private BackendServer backend;
    private AccountModule account;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        account = WelcomePage.module(AccountModule.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private PromiseImpl login(String name, String password) throws Exception {
        PromiseImpl promise = new PromiseImpl();
        account.newLogin(name, password, promise);
        Screens.waitFor(promise::isSettled);
        return promise;
    }

    // A19: a seed broker signs in from RN; the password leaves the app only RSA-encrypted, the person is stored in
    // WeShopSDK with the answer's Authorization header, and JS gets the same user from newLogin and getUser.
    @Test
    public void a19NewLoginResolvesTheBrokerAndStoresIt() throws Exception {
        PromiseImpl promise = login(TestBackend.PHONE, TestBackend.PASSWORD);

        assertTrue(promise.getMessage(), promise.isResolved());
        ReadableMap user = (ReadableMap) promise.getValue();
        assertEquals(TestBackend.PHONE, user.getString("userName"));
        assertEquals("10001", user.getString("userId"));
        assertEquals("张三", user.getString("firstName"));
        assertEquals("安家置业福田店", user.getMap("organ").getString("organname"));
        assertEquals("深圳安家置业有限公司", user.getMap("organ").getString("wuOuName"));
        assertEquals(Arrays.asList("1"), ((WritableNativeArray) user.getArray("roleIds")).toArrayList());
        assertEquals("安家置业福田店", user.getString("defaultZxShopName"));
        assertFalse(user.getString("authorization").isEmpty());
        assertEquals(user.getString("authorization"), WeShopSDK.get().getAuthorization());
        PromiseImpl stored = new PromiseImpl();
        account.getUser(stored);
        assertEquals(user.toHashMap(), ((ReadableMap) stored.getValue()).toHashMap());

        String request = backend.requests.stream().filter(q -> q.startsWith("POST /jike/newLogin ")).findFirst().orElse("");
        assertTrue(backend.requests.toString(), request.contains("userName=" + TestBackend.PHONE));
        Matcher password = Pattern.compile("password=([A-Za-z0-9+/=]+)").matcher(request);
        assertTrue(request, password.find());
        assertNotEquals(TestBackend.PASSWORD, password.group(1));
        // One RSA block of the app's 1024-bit key.
        assertEquals(128, Base64.decode(password.group(1), Base64.DEFAULT).length);
    }

    // A19: a phone the backend does not hold is refused with its business error (0003), which reaches JS as a
    // rejection with the backend's message.
    @Test
    public void a19UnknownPhoneIsRejectedWithTheBackendMessage() throws Exception {
        PromiseImpl promise = login("13999999999", TestBackend.PASSWORD);

        assertTrue(promise.isRejected());
        assertEquals("用户名或密码错误", promise.getMessage());
    }

    // A19: an HTTP error status (here the backend failing with 500) reaches JS as a rejection carrying the
    // HttpException, the error path BaseModel hands on.
    @Test
    public void a19HttpErrorRejectsWithTheHttpException() throws Exception {
        backend.route("/jike/newLogin", r -> {
            throw new IllegalStateException("backend down");
        });

        PromiseImpl promise = login(TestBackend.PHONE, TestBackend.PASSWORD);

        assertTrue(promise.isRejected());
        assertTrue(String.valueOf(promise.getThrowable()), promise.getThrowable() instanceof HttpException);
        assertEquals(500, ((HttpException) promise.getThrowable()).code());
    }
}

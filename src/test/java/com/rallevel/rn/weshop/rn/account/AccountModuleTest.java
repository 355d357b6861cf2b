package com.rallevel.rn.weshop.rn.account;

import static org.junit.Assert.assertEquals;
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

import java.nio.charset.StandardCharsets;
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

    // A19: the password leaves the app only RSA-encrypted (the stand-in, lacking the private key, refuses it with a
    // business error, code 0003), and the business error reaches JS as a rejection with the backend's message.
    @Test
    public void a19NewLoginSendsTheRsaPasswordAndRejectsWithTheBackendMessage() throws Exception {
        PromiseImpl promise = login(TestBackend.PHONE, TestBackend.PASSWORD);

        assertTrue(promise.isRejected());
        assertEquals("该登录方式暂不可用，请使用手机号密码登录", promise.getMessage());
        String request = backend.requests.stream().filter(q -> q.startsWith("POST /jike/newLogin ")).findFirst().orElse("");
        assertTrue(backend.requests.toString(), request.contains("userName=" + TestBackend.PHONE));
        Matcher password = Pattern.compile("password=([A-Za-z0-9+/=]+)").matcher(request);
        assertTrue(request, password.find());
        assertNotEquals(TestBackend.PASSWORD, password.group(1));
        // One RSA block of the app's 1024-bit key.
        assertEquals(128, Base64.decode(password.group(1), Base64.DEFAULT).length);
    }

    // A19: an accepted login stores the person in WeShopSDK with the answer's Authorization header, all role ids
    // and the default settings, and JS gets the same user from newLogin and getUser.
    @Test
    public void a19AcceptedLoginStoresTheUserWithTheAnswersAuthorization() throws Exception {
        // The stand-in cannot read the RSA password; here it plays the backend that accepted it.
        backend.route("/jike/newLogin", r -> new BackendServer.Raw("application/json;charset=UTF-8", ("{\"code\":\"0001\","
                + "\"message\":\"成功\",\"data\":{\"personInfo\":{\"userName\":\"" + r.get("userName") + "\",\"personId\":42,"
                + "\"firstName\":\"王经纪\",\"mobileTel\":\"13800000001\",\"deptId\":7,\"deptName\":\"南山店\","
                + "\"wuOuId\":3,\"wuOuName\":\"南山\"},\"roleList\":[\"r1\"],\"allRoles\":[\"r1\",\"r2\"],"
                + "\"userDefaultInfo\":{\"defaultRoleId\":\"r2\",\"defaultRoleName\":\"店长\",\"bizLineCode\":\"XF\"}}}")
                .getBytes(StandardCharsets.UTF_8)).header("Authorization", "Bearer t-42"));

        PromiseImpl promise = login(TestBackend.PHONE, TestBackend.PASSWORD);

        assertTrue(promise.getMessage(), promise.isResolved());
        ReadableMap user = (ReadableMap) promise.getValue();
        assertEquals(TestBackend.PHONE, user.getString("userName"));
        assertEquals("42", user.getString("userId"));
        assertEquals("王经纪", user.getString("firstName"));
        assertEquals("Bearer t-42", user.getString("authorization"));
        assertEquals("7", user.getMap("organ").getString("organizationId"));
        assertEquals("南山店", user.getMap("organ").getString("organname"));
        assertEquals(Arrays.asList("r1", "r2"), ((WritableNativeArray) user.getArray("roleIds")).toArrayList());
        assertEquals("店长", user.getString("defaultRoleName"));
        assertEquals("XF", user.getString("bizLineCode"));
        assertEquals("Bearer t-42", WeShopSDK.get().getAuthorization());

        PromiseImpl stored = new PromiseImpl();
        account.getUser(stored);
        assertEquals("42", ((ReadableMap) stored.getValue()).getString("userId"));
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

/*
 * Each test points OkGo at an HttpServer on the loopback interface, sets the status, envelope and
 * optional Authorization header it answers with, and sends a GET through a Recorder that notes the
 * parsed result or the error. The server keeps every request's headers, so the signing and token
 * headers can be checked. Subscriptions on RxBusUtils collect the ReloginEvent and ErrorEvent
 * posts. Stored tokens are emptied before each test, so each one starts with no login or
 * Authorization token.
 */
package com.gardarel.agencylib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardarel.agency.Screens;
import com.gardarel.agencylib.utils.NetUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import rx.Subscription;

/**
 * JsonCallback on real requests through OkGo to a small HTTP server in the test, which records the headers it
 * received and answers with the status, Authorization header and envelope a case needs. Every backend call of
 * every job (A9 login, A16 forced re-login, ...) rests on these rules.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {

    /** A payload row, as the app's beans are. */
    public static class Row {
        public String name;
    }

    /** Records the outcome; anonymous subclasses fix T, which JsonCallback reads from the superclass. */
    abstract static class Recorder<T> extends JsonCallback<T> {
        /**
         * Set by onSuccess only; stays null when the request failed.
         */
        T result;
        /**
         * Set by onError only, after JsonCallback's own handling.
         */
        Exception error;
        /**
         * volatile so the condition polled in get sees the write made where the callback runs.
         */
        volatile boolean done;

        @Override
        public void onSuccess(T t, Call call, Response response) {
            result = t;
            done = true;
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            // super runs first so JsonCallback's own onError handling is kept.
            super.onError(call, response, e);
            error = e;
            done = true;
        }
    }

    private HttpServer server;
    private String base;
    /**
     * Synchronized because the server's handler adds to it on its own thread while the test reads
     * it.
     */
    private final List<Headers> received = Collections.synchronizedList(new ArrayList<>());
    /**
     * status, body and authorization are set by the test and read by the handler thread, hence
     * volatile.
     */
    private volatile int status;
    private volatile String body;
    /**
     * When non-null, sent back as the Authorization response header.
     */
    private volatile String authorization;
    /**
     * ReloginEvent and ErrorEvent posts collected from RxBusUtils.
     */
    private final List<ReloginEvent> relogins = Collections.synchronizedList(new ArrayList<>());
    private final List<ErrorEvent> errors = Collections.synchronizedList(new ArrayList<>());
    private Subscription reloginSub;
    private Subscription errorSub;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back below for base.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One handler for every path: it records the headers and answers with the current status
        // and body, whatever was requested.
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestHeaders());
            if (authorization != null) {
                exchange.getResponseHeaders().set("Authorization", authorization);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact body length is given, so the response is sent with a fixed length.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Default answer: HTTP 200 with code 0001 and null data.
        answer(200, "0001", "成功");
        // Empty stored tokens give each test a logged-out start.
        SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, "");
        SPUtils.setStringValue(SPUtils.HEADER_TOKEN, "");
        reloginSub = RxBusUtils.getDefault().toObserverable(ReloginEvent.class).subscribe(relogins::add);
        errorSub = RxBusUtils.getDefault().toObserverable(ErrorEvent.class).subscribe(errors::add);
    }

    @After
    public void tearDown() {
        // Unsubscribing keeps later tests' events out of this instance's lists.
        reloginSub.unsubscribe();
        errorSub.unsubscribe();
        server.stop(0);
    }

    /**
     * Builds the envelope with code, message and null data; e.g. answer(200, "0004", "会话已过期")
     * gives a 200 whose body says code 0004.
     */
    private void answer(int status, String code, String message) {
        this.status = status;
        this.body = "{\"code\":\"" + code + "\",\"message\":\"" + message + "\",\"data\":null}";
    }

    private <T> Recorder<T> get(String path, Recorder<T> callback) throws Exception {
        // Every call sends projectId 101 and an empty keyword; the signing test expects the
        // signature over projectId without keyword.
        OkGo.get(base + path).params("projectId", "101").params("keyword", "").execute(callback);
        // Returns only once onSuccess or onError has set done.
        Screens.waitFor(() -> callback.done);
        return callback;
    }

    private Recorder<BaseResponse<Void>> get(String path) throws Exception {
        // The empty anonymous body makes a subclass that fixes T as BaseResponse<Void>.
        return get(path, new Recorder<BaseResponse<Void>>() { });
    }

    private Headers last() {
        // Headers of the most recent request; throws if none arrived.
        return received.get(received.size() - 1);
    }

    @Test
    public void loggedOutRequestIsSignedOverHeadersAndParamsWithTokenNull() throws Exception {
        get("/jike/project/detail");
        Headers h = last();
        assertEquals(NetUtils.appkey, h.getFirst("apikey"));
        assertEquals("Android", h.getFirst("deviceType"));
        // With no stored login token, the header is the text null.
        assertEquals("null", h.getFirst("token"));
        // 13 digits is a millisecond timestamp.
        assertTrue(h.getFirst("timestamp").matches("\\d{13}"));
        assertNull("params are signed, not sent as headers", h.getFirst("projectId"));
        assertNull(h.getFirst("Authorization"));
        // The signature is rebuilt from the six signed headers plus the non-empty param, and must
        // equal the sign header after upper-casing.
        Map<String, String> signed = new HashMap<>();
        for (String name : new String[]{"apikey", "deviceId", "deviceType", "timestamp", "version", "token"}) {
            signed.put(name, h.getFirst(name));
        }
        signed.put("projectId", "101");
        assertEquals(NetUtils.getSign(signed).toUpperCase(), h.getFirst("sign"));
    }

    @Test
    public void loginTokenIsSentAndAuthorizationFromAnAnswerComesBackOnLaterRequests() throws Exception {
        SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, "tok-a9");
        authorization = "Bearer abc";
        get("/jike/user/getUserInfo");
        // The stored login token is sent; no Authorization goes out yet, since the stored header
        // token is empty.
        assertEquals("tok-a9", last().getFirst("token"));
        assertNull(last().getFirst("Authorization"));

        // The second answer carries no Authorization, so what is sent next must come from storage.
        authorization = null;
        get("/jike/user/getUserInfo");
        assertEquals("tok-a9", last().getFirst("token"));
        // The Authorization from the first answer is stored as HEADER_TOKEN and sent on the later
        // request.
        assertEquals("Bearer abc", last().getFirst("Authorization"));
        assertEquals("Bearer abc", SPUtils.getStringValue(SPUtils.HEADER_TOKEN, ""));
    }

    @Test
    public void weshopShopRequestsGoUnsignedAndTheir401AsksNoRelogin() throws Exception {
        SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, "tok-a9");
        SPUtils.setStringValue(SPUtils.HEADER_TOKEN, "Bearer abc");
        // Both tokens are stored, yet a weshop request must carry none of them.
        answer(401, "401", "unauthorized");
        Recorder<BaseResponse<Void>> shop = get("/weshop/shop/info");
        Headers h = last();
        assertNull(h.getFirst("sign"));
        assertNull(h.getFirst("token"));
        assertNull(h.getFirst("apikey"));
        assertNull(h.getFirst("Authorization"));
        // A 401 on this path gives a generic failure message and no relogin event.
        assertEquals("信息获取失败，请稍后重试", shop.error.getMessage());
        assertTrue(relogins.isEmpty());
    }

    @Test
    public void successParsesEachEnvelopeKind() throws Exception {
        // BaseResponse: data is one object.
        body = "{\"code\":\"0001\",\"message\":\"成功\",\"data\":{\"name\":\"阳光花园\"}}";
        assertEquals("阳光花园", get("/jike/a", new Recorder<BaseResponse<Row>>() { }).result.data.name);

        // ListResponse: data holds total and rows.
        body = "{\"code\":\"0001\",\"message\":\"成功\",\"data\":{\"total\":2,\"rows\":[{\"name\":\"a\"},{\"name\":\"b\"}]}}";
        ListResponse<Row> list = get("/jike/b", new Recorder<ListResponse<Row>>() { }).result;
        assertEquals(2, list.data.total);
        assertEquals("b", list.data.rows.get(1).name);

        // NewListResponse: total and rows sit at the top level beside code.
        body = "{\"code\":\"0001\",\"total\":1,\"rows\":[{\"name\":\"c\"}]}";
        NewListResponse<Row> flat = get("/jike/c", new Recorder<NewListResponse<Row>>() { }).result;
        assertEquals(1, flat.total);
        assertEquals("c", flat.rows.get(0).name);

        // With data null, code and message are still read.
        answer(200, "0001", "已保存");
        BaseResponse<Void> none = get("/jike/d").result;
        assertEquals("0001", none.code);
        assertEquals("已保存", none.message);
    }

    @Test
    public void businessCodesFailWithTheServersMessageAnd0004AsksRelogin() throws Exception {
        // Codes 0002, 0003 and 0005 fail with the server's message as it is and post no relogin.
        for (String code : new String[]{"0002", "0003", "0005"}) {
            answer(200, code, "提示" + code);
            assertEquals("提示" + code, get("/jike/x").error.getMessage());
        }
        assertTrue(relogins.isEmpty());

        // 0004 fails with the server's message and also posts it as a ReloginEvent.
        answer(200, "0004", "会话已过期");
        assertEquals("会话已过期", get("/jike/x").error.getMessage());
        assertEquals("会话已过期", relogins.get(0).getMessage());

        answer(200, "0009", "未知");
        // An unknown code gets a message built from both the code and the message.
        assertEquals("错误代码：0009，错误信息：未知", get("/jike/x").error.getMessage());
        // None of these business failures posted an ErrorEvent.
        assertTrue("business errors are not reported", errors.isEmpty());
    }

    @Test
    public void http401And403AskReloginAndOtherFailuresAreReported() throws Exception {
        // 401 and 403 each give the relogin message and one ReloginEvent, 2 in all, without an
        // ErrorEvent.
        for (int code : new int[]{401, 403}) {
            answer(code, "x", "x");
            assertEquals("登录异常，请重新登录", get("/jike/x").error.getMessage());
        }
        assertEquals(2, relogins.size());
        assertTrue(errors.isEmpty());

        // A 500 gives a server error message and posts one ErrorEvent whose text holds the path.
        answer(500, "x", "x");
        assertEquals("服务器异常，请稍后重试", get("/jike/x").error.getMessage());
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).getError().contains("/jike/x"));

        // With the server stopped the request cannot connect; the failure is reported as a second
        // ErrorEvent and posts no relogin.
        server.stop(0);
        Recorder<BaseResponse<Void>> refused = get("/jike/y");
        assertFalse(refused.error instanceof IllegalStateException);
        assertEquals(2, errors.size());
        assertEquals(2, relogins.size());
    }
}

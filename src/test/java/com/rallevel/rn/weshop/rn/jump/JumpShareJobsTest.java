package com.rallevel.rn.weshop.rn.jump;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.WritableNativeMap;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** K2: JumpModule's WeChat shares as the RN pages call them; WeChat is not on the device, as the SDK then says. */
@RunWith(RobolectricTestRunner.class)
public class JumpShareJobsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        WelcomePage.launch();
    }

    @After
    public void tearDown() {
        WelcomePage.finish();
        backend.stop();
    }

    /** Calls a @ReactMethod the way the RN bridge does, private ones included (the bridge makes them accessible). */
    private static void bridge(Object module, String name, Object... args) {
        for (Method method : module.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    method.setAccessible(true);
                    method.invoke(module, args);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no method " + name);
    }

    // K2: article to chat or Moments, text to chat, an image to Moments and opening WeChat each tell the broker to install WeChat.
    @Test
    public void k2WeChatSharesAskForWeChat() throws Exception {
        JumpModule jump = WelcomePage.module(JumpModule.class);
        WritableNativeMap article = new WritableNativeMap();
        article.putString("shareTitle", "南山府 新盘开售");
        article.putString("content", "");
        article.putString("imageUrl", "");
        article.putString("shareUrl", "https://m.agency.example/article/1");

        List<Runnable> shares = new ArrayList<>();
        shares.add(() -> jump.shareWithWechatSession(article));
        shares.add(() -> jump.shareWithWechatTimeline(article));
        shares.add(() -> jump.shareTextToWechat("南山府 89㎡ 三房"));
        shares.add(() -> bridge(jump, "openWeChatApp"));
        shares.add(() -> bridge(jump, "shareImageToWeChatMoments", "file:///sdcard/Pictures/poster.png"));
        for (Runnable share : shares) {
            ShadowToast.reset();
            share.run();
            Screens.waitFor(() -> true);
            assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        }
    }
}

package com.gardarel.agency.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.gardarel.agency.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** M6: WeChat calling the app back through wxapi/WXEntryActivity, started with the Intent WeChat sends. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // M6: a person opens the app's message in WeChat: WeChat hands over the app data, which is shown, and the
    // callback screen closes.
    @Test
    public void m6ShowMessageFromWeChatShowsTheAppData() {
        ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
        show.message = new WXMediaMessage(new WXAppExtendObject("buildId=88&from=wechat", (String) null));
        WXEntryActivity entry = start(show);

        assertEquals("buildId=88&from=wechat", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    // M6: WeChat asking the app for content brings the app up on its launch screen.
    @Test
    public void m6GetMessageFromWeChatLaunchesTheApp() {
        WXEntryActivity entry = start(new GetMessageFromWX.Req());

        Intent launch = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    // M6: only app data is shown (a text message shows nothing); started without a WeChat request the screen just
    // closes, starting nothing.
    @Test
    public void m6OtherMessagesAndPlainStartsDoNothing() {
        ShowMessageFromWX.Req text = new ShowMessageFromWX.Req();
        text.message = new WXMediaMessage(new WXTextObject("你好"));
        start(text);
        assertNull(ShadowToast.getTextOfLatestToast());

        WXEntryActivity plain = Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class))
                .setup().get();
        assertTrue(plain.isFinishing());
        assertNull(shadowOf(plain).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Starts the callback screen as WeChat does: the request, in the WeChat SDK's Bundle form, as the extras. */
    private WXEntryActivity start(BaseReq request) {
        Bundle extras = new Bundle();
        request.toBundle(extras);
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(extras);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }
}

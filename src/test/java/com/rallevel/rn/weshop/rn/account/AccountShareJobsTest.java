package com.rallevel.rn.weshop.rn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.react.bridge.WritableNativeMap;
import com.gardarel.agency.MainActivity;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * AccountModule's WeChat and SMS jobs as the RN filing pages call them: K3 mini-programs, K4 a filing's text. WeChat is
 * not on the device, so the WeChat SDK answers as on a phone without it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountShareJobsTest {

    private BackendServer backend;
    private MainActivity screen;
    private AccountModule account;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        screen = WelcomePage.launch();
        account = WelcomePage.module(AccountModule.class);
    }

    @After
    public void tearDown() {
        WelcomePage.finish();
        backend.stop();
    }

    // K4: sendMessageDetail opens the SMS app (no recipient) with the filing as labelled lines in the fixed order,
    // empty fields left out; openWechatTofriends sends the same text to WeChat, which is not installed.
    @Test
    public void k4FilingTextBySmsOrWeChat() throws Exception {
        WritableNativeMap filing = new WritableNativeMap();
        filing.putString("customerName", "张三");
        filing.putString("customerMobile", "138****0001");
        filing.putString("projectName", "南山府");
        filing.putString("storeName", "南山府");
        filing.putString("filingTimeStr", "2025-06-10 10:00");
        filing.putString("agencyName", "王经纪");
        filing.putString("agencyMobile", "13800000001");
        filing.putString("agencyStoreName", "");
        filing.putString("appointDate", "2025-06-12");
        filing.putString("bdSpecialist", "赵拓展");
        filing.putString("unknownKey", "x");

        account.sendMessageDetail(filing);
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("楼盘名称:南山府\n报备时间:2025-06-10 10:00\n报备人:王经纪\n报备人电话:13800000001\n"
                + "客户姓名:张三\n客户电话:138****0001\n报备项目:南山府\n预计上门日期:2025-06-12\n拓展专员:赵拓展\n",
                sms.getStringExtra("sms_body"));

        account.openWechatTofriends(filing);
        Screens.waitFor(() -> true);
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    // K3: opening the shop's mini-program and sharing a mini-program card both need WeChat.
    @Test
    public void k3MiniProgramNeedsWeChat() throws Exception {
        WritableNativeMap shop = new WritableNativeMap();
        shop.putString("shopId", "42");
        shop.putString("userName", "gh_0123456789ab");
        shop.putInt("miniProgramType", 2);
        account.openWeChat(shop);
        Screens.waitFor(() -> true);
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        WritableNativeMap card = new WritableNativeMap();
        card.putString("title", "南山府");
        card.putString("description", "");
        card.putString("url", "https://m.agency.example/house/7");
        card.putString("imageUrl", "https://img.agency.example/house/7.jpg");
        card.putString("path", "pages/house/index?id=7");
        card.putString("userName", "gh_0123456789ab");
        account.shareWXMiniProgram(card);
        Screens.waitFor(() -> true);
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
    }
}

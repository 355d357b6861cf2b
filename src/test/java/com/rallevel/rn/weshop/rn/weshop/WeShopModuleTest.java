package com.rallevel.rn.weshop.rn.weshop;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.WritableNativeMap;
import com.gardarel.agency.MainActivity;
import com.gardarel.agency.WelcomePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** K13: the MD5 sign JS asks for (WeShopModule.getMD5) over its request parameters. */
@RunWith(RobolectricTestRunner.class)
public class WeShopModuleTest {

    @Test
    public void k13Md5SignSortsTheParametersAndIsLowerCaseHex() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        WeShopModule weShop = WelcomePage.module(WeShopModule.class);
        WritableNativeMap params = new WritableNativeMap();
        params.putString("name", "张三");
        params.putString("mobile", "13800000001");
        params.putString("buildId", "88");

        PromiseImpl promise = new PromiseImpl();
        weShop.getMD5(params, promise);

        // MD5 of the UTF-8 text "buildId=88&mobile=13800000001&name=张三" (its digest holds a 0x09 byte).
        assertEquals("cfc5aa8e25e4f68eec631809f2a135f1", promise.getValue());
    }
}

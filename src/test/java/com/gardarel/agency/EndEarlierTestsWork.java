package com.gardarel.agency;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this before it sets up each test's application (META-INF/services). Screens an earlier test
 * left open may still load pictures or wait for HTTP answers; a late answer would reach the main looper while
 * Robolectric has no application yet and lay out an old screen there. Glide's loads end here (its threads are
 * waited for) and the shared client's calls are cancelled (OkGo then drops their answers), before the main looper
 * is reset for the next test.
 */
public class EndEarlierTestsWork implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Glide.tearDown();
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
    }
}

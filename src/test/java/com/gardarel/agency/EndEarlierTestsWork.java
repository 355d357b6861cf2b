package com.gardarel.agency;

import com.bumptech.glide.Glide;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lzy.okgo.OkGo;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this before it sets up each test's application (META-INF/services). Screens and services an
 * earlier test left open may still load pictures, wait for HTTP answers or hold the app's database: a late answer
 * would reach the main looper while Robolectric has no application yet and lay out an old screen there, and
 * ormlite's one shared helper would keep the earlier test's database open for this one. Glide's loads end here (its
 * threads are waited for), the shared client's calls are cancelled (OkGo then drops their answers), and the helper
 * is let go, so this test's app opens its own database.
 */
public class EndEarlierTestsWork implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Glide.tearDown();
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        OpenHelperManager.setHelper(null);
    }
}

package com.gardarel.agency.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.houses.HousesTesting;
import com.gardarel.agency.services.UpdateService;
import com.gardarel.agencylib.utils.SPUtils;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;

/**
 * Issue 19, area H (settings): push, sound, vibrate, customer mode and the image cache; customer mode in the
 * house list; the about screen; the update download and install, from the Me tab against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {

    private BackendServer backend;
    private Application app;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The city list the launch sync stores, which the house list reads.
        backend = HousesTesting.startLoggedIn();
        app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(JKMainActivity.class, new Intent(app, JKMainActivity.class)).setup().get();
        Screens.waitFor(() -> true);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private <T extends Activity> T fromMe(int row, Class<T> type) throws Exception {
        Ui.tap(main, R.id.main_radio_my);
        Ui.tap(main, row);
        return Ui.open(type);
    }

    // H6
    @Test
    public void settingsTurnPushSoundAndVibrateOffAndClearTheCache() throws Exception {
        SettingActivity settings = fromMe(R.id.my_setting_rl, SettingActivity.class);
        Screens.show(settings, "H6-settings");
        assertTrue(PushManager.getInstance().isPushTurnedOn(app));
        Ui.tap(settings, R.id.sbtnNewMsg);
        assertFalse(PushManager.getInstance().isPushTurnedOn(app));
        assertFalse(SPUtils.getBooleanValue("setting_new_msg", true));
        // A tap redraws the switch in its new state.
        View sound = settings.findViewById(R.id.sbtnSound);
        shadowOf(sound).clearWasInvalidated();
        Ui.tap(settings, R.id.sbtnSound);
        assertTrue(shadowOf(sound).wasInvalidated());
        Ui.tap(settings, R.id.sbtnVibrate);
        assertFalse(SPUtils.getBooleanValue("setting_sound", true));
        assertFalse(SPUtils.getBooleanValue("setting_vibrate", true));
        Ui.tap(settings, R.id.sbtnNewMsg);
        assertTrue(PushManager.getInstance().isPushTurnedOn(app));

        // The screen comes back as it was left.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        assertFalse(((android.widget.CompoundButton) again.findViewById(R.id.sbtnSound)).isChecked());
        assertTrue(((android.widget.CompoundButton) again.findViewById(R.id.sbtnNewMsg)).isChecked());

        Ui.tap(settings, R.id.btnClearCache);
        Ui.tapInDialog(app.getString(R.string.common_confirm));
        assertEquals(app.getString(R.string.my_setting_cache_dialog_success), ShadowToast.getTextOfLatestToast());
    }

    /** Whether any house row in the list shows its brokerage. */
    private boolean brokerageShown(View view) {
        if (view.getId() == R.id.houses_house_brokerage_ll && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (brokerageShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The house list tab's own view (the home tab has a customer-mode switch with the same id). */
    private View houses() {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.gardarel.agency.fragment.HousesFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no house list");
    }

    // H7
    @Test
    public void customerModeHidesBrokerInfoInTheHouseList() throws Exception {
        Ui.tap(main, R.id.main_radio_houses);
        Screens.waitFor(() -> Ui.shows(main.getWindow().getDecorView(), "海景湾"));
        View houses = houses();
        assertTrue(houses.findViewById(R.id.houses_customer_type).isShown());
        assertTrue(brokerageShown(houses));

        SettingActivity settings = fromMe(R.id.my_setting_rl, SettingActivity.class);
        Ui.tap(settings, R.id.sbtnModeCustomer);
        assertTrue(SPUtils.getBooleanValue("setting_mode_customer", false));
        Ui.tap(main, R.id.main_radio_houses);
        Screens.waitFor(() -> !brokerageShown(houses));
        Screens.show(main, "H7-customer-mode");
        assertEquals(View.GONE, houses.findViewById(R.id.houses_customer_type).getVisibility());
    }

    // H8
    @Test
    public void aboutShowsVersionTextHotlineWebsiteAndAgreements() throws Exception {
        AboutActivity about = fromMe(R.id.my_about_rl, AboutActivity.class);
        Screens.waitFor(() -> Ui.shows(about.getWindow().getDecorView(), "服务热线：400-800-1234"));
        Screens.show(about, "H8-about");
        assertTrue(Ui.shows(about.getWindow().getDecorView(), "本平台为房产经纪人提供新房报备、带看、结佣一站式服务。https://m.agency.example"));
        // The seed's newest version is not newer than the app: no update offered.
        Screens.waitFor(() -> backend.requests.toString().contains("selectNewestAppVersion"));
        Screens.waitFor(() -> true);
        assertEquals(View.GONE, about.findViewById(R.id.llUpdateContainer).getVisibility());

        Ui.tap(about, R.id.tvTel);
        Ui.tapInDialog("呼叫");
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        Ui.tap(about, R.id.rlGoHtml);
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://m.agency.example", web.getDataString());
        Ui.tap(about, R.id.rlProtocol);
        Ui.open(ProtocolActivity.class);
        Ui.tap(about, R.id.rlPersonProtocol);
        PersonProtocolActivity person = Ui.open(PersonProtocolActivity.class);
        Screens.waitFor(() -> Ui.shows(person.getWindow().getDecorView(), "我们仅在提供服务所必需的范围内"));
    }

    // H9
    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "PK\u0003\u0004 agency 7.0.0".getBytes(StandardCharsets.ISO_8859_1);
        backend.route("/app/agency-7.0.0.apk", r -> new BackendServer.Raw("application/vnd.android.package-archive", apk));
        Map<String, Object> newer = new LinkedHashMap<>(backend.table("appVersions").get(0));
        newer.put("versionNum", "7.0.0");
        newer.put("versionCode", 99999);
        newer.put("updateUrl", "https://files.example/app/agency-7.0.0.apk");
        newer.put("description", "1. 新增批量报备");
        backend.table("appVersions").add(newer);
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");

        AboutActivity about = fromMe(R.id.my_about_rl, AboutActivity.class);
        Screens.waitFor(() -> about.findViewById(R.id.llUpdateContainer).isShown());
        Ui.tap(about, R.id.btnUpdate);
        assertTrue(Ui.shows(Ui.dialog().getWindow().getDecorView(), "1. 新增批量报备"));
        Ui.tap(Ui.dialog().findViewById(R.id.btnUpdate));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals("https://files.example/app/agency-7.0.0.apk", start.getStringExtra("url"));

        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        Screens.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.gardarel.agency.versionProvider", install[0].getData().getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(install[0].getData())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            assertEquals(new String(apk, StandardCharsets.ISO_8859_1), out.toString(StandardCharsets.ISO_8859_1));
        }
    }
}

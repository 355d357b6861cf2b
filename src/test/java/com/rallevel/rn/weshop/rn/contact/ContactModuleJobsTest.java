/*
 * Drives ContactModule through a launched MainActivity against a started test backend, checking
 * the intents it starts, the values it settles on PromiseImpl objects and the toast it shows.
 * setUp starts the backend before launching the page and fetching the module, then grants the four
 * phone and contact permissions on the application's shadow; tearDown finishes the page before
 * stopping the backend. Each test calls a module method, passes Screens.waitFor a condition that
 * is true at once or waits for the promise to settle, and then reads the next started activity
 * from the activity's shadow. The two private helpers wrap the promise-based checks so a test can
 * use them as plain booleans.
 */
package com.rallevel.rn.weshop.rn.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.gardarel.agency.MainActivity;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.WelcomePage;
import com.rallevel.rn.weshop.rn.weshop.WeShopShareUploadJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** K5: ContactModule as the RN customer pages call it, with the phone permissions granted. */
@RunWith(RobolectricTestRunner.class)
public class ContactModuleJobsTest {

    private BackendServer backend;
    private MainActivity screen;
    private ContactModule contact;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        screen = WelcomePage.launch();
        contact = WelcomePage.module(ContactModule.class);
        // The permissions are granted after the module is obtained but before any test calls it,
        // so every module call below runs with all four held.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        // Teardown runs in the reverse order of setUp, so the page is gone before its backend
        // stops.
        WelcomePage.finish();
        backend.stop();
    }

    // K5: call dials at once, sendMessage opens the SMS app to the number with the text, haveSimCard reports a SIM
    // in either slot, getContactInfo resolves the picked contact as "name-number".
    @Test
    public void k5CallSmsSimCheckAndPickContact() throws Exception {
        contact.call("13800138000");
        Screens.waitFor(() -> true);
        // getNextStartedActivity removes the intent it returns, so each later read sees only
        // activities started after the previous read.
        Intent call = shadowOf(screen).getNextStartedActivity();
        // ACTION_CALL places the call directly instead of opening the dialer with the number
        // filled in.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800138000", call.getDataString());

        contact.sendMessage("13800138000", "您好，南山府周六开放看房");
        Screens.waitFor(() -> true);
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800138000", sms.getDataString());
        // The message text travels in the sms_body extra, which is where SMS apps look for a
        // prefilled body.
        assertEquals("您好，南山府周六开放看房", sms.getStringExtra("sms_body"));

        TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
        // Slot 0 stays absent throughout, so the result depends only on slot 1: READY gives true,
        // and UNKNOWN gives false, which means UNKNOWN is not counted as a SIM.
        shadowOf(phone).setSimState(0, TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(phone).setSimState(1, TelephonyManager.SIM_STATE_READY);
        assertTrue(simCard());
        shadowOf(phone).setSimState(1, TelephonyManager.SIM_STATE_UNKNOWN);
        assertFalse(simCard());

        // The contacts provider class from WeShopShareUploadJobsTest is registered under the
        // contacts authority, so the module's lookup of the picked contact is answered by that
        // class.
        Robolectric.setupContentProvider(WeShopShareUploadJobsTest.Contacts.class, ContactsContract.AUTHORITY);
        PromiseImpl picked = new PromiseImpl();
        contact.getContactInfo(picked);
        Screens.waitFor(() -> true);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick intent is answered with RESULT_OK and a content URI that ends in contact id 5,
        // as the contacts picker would answer it. The module has to resolve that id through the
        // provider and join the name and number with a hyphen.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5")));
        // There is no wait after receiveResult, so the promise must already be settled when
        // receiveResult returns.
        assertEquals("李四-13800138000", picked.getValue());
    }

    /**
     * Each call uses a fresh promise, so every SIM state check gets its own result, and the result
     * is read only after the promise has settled.
     */
    private boolean simCard() throws Exception {
        PromiseImpl promise = new PromiseImpl();
        contact.haveSimCard(promise);
        Screens.waitFor(promise::isSettled);
        return (Boolean) promise.getValue();
    }

    // K5: a virtual-number call goes out on the SIM whose number is the broker's bound one; another SIM's number is
    // refused with the hint to fix the binding; launchWebCall tells JS whether the bound number is this phone's.
    @Test
    public void k5VirtualCallOnlyFromTheBoundNumber() throws Exception {
        TelecomManager telecom = (TelecomManager) screen.getSystemService(Context.TELECOM_SERVICE);
        // This handle object is both registered with telecom and compared, further down, with the
        // account extra on the call intent.
        PhoneAccountHandle sim = new PhoneAccountHandle(new ComponentName(screen, MainActivity.class), "sim1");
        PhoneAccount.Builder account = PhoneAccount.builder(sim, "SIM1").setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER);
        // An active SIM's account is enabled (a system-only builder setting).
        PhoneAccount.Builder.class.getMethod("setIsEnabled", boolean.class).invoke(account, true);
        telecom.registerPhoneAccount(account.build());
        // The SIM's line number carries a leading country code, while vitualCall is given the bare
        // number, so the module has to treat the two as the same number.
        shadowOf(telecom).setLine1Number(sim, "+8613800000001");

        // The first argument is the broker's bound number and the second is the number to dial;
        // only the second appears in the tel: URI.
        contact.vitualCall("13800000001", "02012345678");
        Screens.waitFor(() -> true);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals("tel:02012345678", call.getDataString());
        // The phone-account extra pins the call to the registered SIM's account rather than
        // letting the system choose one.
        assertEquals(sim, call.getParcelableExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE"));
        assertTrue(webCall("13800000001"));

        // Only the SIM's line number changes here. The same call now starts no activity, and the
        // refusal shows only as the latest toast.
        shadowOf(telecom).setLine1Number(sim, "+8613900000009");
        contact.vitualCall("13800000001", "02012345678");
        Screens.waitFor(() -> true);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("绑定示例专号的手机号码不是本机号码，请在“个人中心-示例专号管理”中修改", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the canCallTag entry of the map that launchWebCall settles. It is true at its one
     * use because the given number matches the SIM's line number at that point.
     */
    private boolean webCall(String myPhone) throws Exception {
        PromiseImpl promise = new PromiseImpl();
        contact.launchWebCall(myPhone, promise);
        Screens.waitFor(promise::isSettled);
        return ((ReadableMap) promise.getValue()).getBoolean("canCallTag");
    }
}

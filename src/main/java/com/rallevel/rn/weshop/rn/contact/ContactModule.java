/*
 * Exposes phone, SMS and contact-picking actions to React Native JavaScript. Each bridge method
 * first returns if no activity is in the foreground. It then asks for the runtime permission it
 * needs through XXPermissions or XPermissionUtils, and does its work in the callback, either by
 * starting a system activity or by settling a promise. The dialing methods compare the own number
 * passed from JavaScript with the line number of each call-capable phone account, either to pick a
 * SIM line or to decide whether a call is allowed. Contact picking happens in two steps:
 * getContactInfo stores its promise in mPromise and opens the picker, and the activity listener
 * registered in the constructor settles that promise when the result comes back.
 */
package com.rallevel.rn.weshop.rn.contact;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.rallevel.rn.weshop.bean.VirtualPhoneBean;
import com.rallevel.rn.weshop.utils.CommUtil;
import com.rallevel.rn.weshop.utils.PermissionCallback;
import com.rallevel.rn.weshop.utils.PermissionInterceptor;
import com.rallevel.rn.weshop.utils.StringUtils;
import com.rallevel.rn.weshop.utils.XPermissionUtils;

import java.util.List;

/**
 * One instance serves every bridge call, so mPromise and canCallTag are shared across calls and
 * hold only the latest call's state.
 */
public class ContactModule extends ReactContextBaseJavaModule {

    /**
     * Passed to startActivityForResult in getContactInfo and matched again in
     * mActivityEventListener; both uses must keep the same value for the picked contact to reach
     * the promise.
     */
    private final int REQUESTCODE_LOAD_CONTACTS = 100;
    private final int REQUESTCODE_CALL_PHONE = 101;
    private final int REQUESTCODE_SEND_SMS = 102;
    /**
     * Promise of the pending contact pick. getContactInfo sets it, and it is set back to null as
     * soon as it is resolved or rejected, so it is settled at most once. A second getContactInfo
     * call before the picker returns replaces it.
     */
    private Promise mPromise;
    VirtualPhoneBean virtualPhoneBean;
    /**
     * Result of the latest launchWebCall run; each grant callback resets it to false before the
     * accounts are checked.
     */
    boolean canCallTag = false;
    /**
     * 按 SIM 卡槽序号放入拨号 intent 的 extra 键
     */
    public final static String[] dualSimTypes = new String[]{"subscription", "Subscription",
            "com.android.phone.extra.slot", "phone",
            "com.android.phone.DialingMode",
            "simId", "simnum", "phone_type", "simSlot"
    };

    /**
     * @param reactApplicationContext
     */
    public ContactModule(ReactApplicationContext reactApplicationContext) {
        // Field initializers run right after super and before the registration below, so
        // mActivityEventListener is already built when it is added.
        super(reactApplicationContext);
        // 添加返回监听
        reactApplicationContext.addActivityEventListener(mActivityEventListener);
    }

    /**
     * rn拨打电话
     *
     * @param phone
     */
    @ReactMethod
    public void call(String phone) {

        // Permission prompts and intents need an activity, so with none in the foreground the call
        // does nothing.
        if (getCurrentActivity() == null) {
            return;
        }
        XXPermissions.with(getCurrentActivity())
                .permission(Permission.CALL_PHONE)
                .interceptor(new PermissionInterceptor() {
                    @Override
                    public String getMessage() {
                        // Rationale text the interceptor shows for the CALL_PHONE request,
                        // prefixed with the app name.
                        return AppUtils.getAppName() + "将在您联系客户、联系门店经纪人、拨打专属客服热线时使用您的拨号权限，以方便您快速进行拨号通话";
                    }

                    @Override
                    public String getTitle() {
                        return "拨号权限";
                    }
                })
                .request((permissions, allGranted) -> {
                    //权限申请成功
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // The number goes into the tel: URI unchanged. ACTION_CALL places the call at
                    // once instead of opening the dialer, which is why CALL_PHONE is requested
                    // first.
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    getCurrentActivity().startActivity(intent);
                });
    }

    /**
     * 是否安装sim卡
     *
     * @param promise
     */
    @ReactMethod
    public void haveSimCard(Promise promise) {
        // Same early exit as call, taken before any permission is asked.
        if (getCurrentActivity() == null) {
            return;
        }
        XXPermissions.with(getCurrentActivity())
                .permission(Permission.READ_PHONE_STATE)
                .interceptor(new PermissionInterceptor() {
                    @Override
                    public String getMessage() {
                        return AppUtils.getAppName() + "将在您联系客户时使用您的手机状态权限，以判断您是否安装有sim卡";
                    }

                    @Override
                    public String getTitle() {
                        return "手机状态权限";
                    }
                })
                .request((permissions, allGranted) -> {
                    TelephonyManager telephonyManager = (TelephonyManager) getCurrentActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    // Starts as true and is cleared only when every checked slot is absent or
                    // unknown, so any other state, such as ready or locked, counts as a card being
                    // present.
                    boolean flag = true;
                    //获取本机SIM卡状态
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From API 26 the per-slot overload is used, and only slots 0 and 1 are
                        // read. Example: slot 0 READY with slot 1 ABSENT leaves flag true, while
                        // both ABSENT, or one ABSENT and one UNKNOWN, make it false.
                        int simSlot0State = telephonyManager.getSimState(0);
                        int simSlot1State = telephonyManager.getSimState(1);
                        //两个插槽的状态都是不存在或未知
                        if ((simSlot0State == TelephonyManager.SIM_STATE_ABSENT || simSlot0State == TelephonyManager.SIM_STATE_UNKNOWN)
                                && (simSlot1State == TelephonyManager.SIM_STATE_ABSENT || simSlot1State == TelephonyManager.SIM_STATE_UNKNOWN)) {
                            flag = false;
                        }
                    } else {
                        // Older releases expose only the state of the default slot.
                        int simState = telephonyManager.getSimState();
                        //单卡逻辑
                        if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
                            flag = false;
                        }
                    }
                    // JavaScript receives a plain boolean.
                    promise.resolve(flag);
                });
    }

    /**
     * Dials phone and tries to route the call through the SIM whose line number contains myPhone.
     * On API 23 and above the call is placed only when TelecomManager and its account list are
     * available, whether or not an account matched.
     */
    @ReactMethod
    public void callOut(String myPhone, String phone) {
        if (getCurrentActivity() == null) {
            return;
        }
        XXPermissions.with(getCurrentActivity())
                .permission(Permission.CALL_PHONE)
                .interceptor(new PermissionInterceptor() {
                    @Override
                    public String getMessage() {
                        return AppUtils.getAppName() + "将在您联系客户、联系门店经纪人、拨打专属客服热线时使用您的拨号权限，以方便您快速进行拨号通话";
                    }

                    @Override
                    public String getTitle() {
                        return "拨号权限";
                    }
                })
                .request((permissions, allGranted) -> {
                    TelecomManager telecomManager = (TelecomManager) getCurrentActivity().getSystemService(Context.TELECOM_SERVICE);
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // Phone accounts and per-account line numbers exist only from API 23, so older
                    // devices dial on the default line.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (telecomManager != null) {
                            List<PhoneAccountHandle> phoneAccountHandleList = telecomManager.getCallCapablePhoneAccounts();
                            if (phoneAccountHandleList != null) {
                                //获取所有sim卡的手机号码
                                for (int i = 0; i < phoneAccountHandleList.size(); i++) {
                                    // Accounts whose number StringUtils.isEmpty reports as empty
                                    // are skipped below and add no routing extras.
                                    String phoneNumber1 = telecomManager.getLine1Number(phoneAccountHandleList.get(i));
                                    Log.e("手机号码", "phoneNumber1===>" + phoneNumber1);
                                    if (!StringUtils.isEmpty(phoneNumber1)) {
                                        // This is a substring match, so myPhone may sit inside a
                                        // line number that carries a country prefix. Example:
                                        // myPhone "1234567" matches "+861234567". The account's
                                        // list index i picks both the extra key from dualSimTypes
                                        // and its value. If several accounts match, the last one's
                                        // handle replaces the earlier ones.
                                        if (phoneNumber1.contains(myPhone)) {
                                            intent.putExtra(dualSimTypes[i], i);
                                            //指定 PhoneAccount 切换线路拨打
                                            intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", phoneAccountHandleList.get(i));
                                        }
                                    }
                                }
                                // Dialing follows the loop even when no account matched; the
                                // intent then carries no routing extras and the system chooses the
                                // line.
                                Uri data = Uri.parse("tel:" + phone);
                                intent.setData(data);
                                getCurrentActivity().startActivity(intent);
                            }
                        }
                    } else {
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        getCurrentActivity().startActivity(intent);
                    }
                });
    }

    /**
     * 用绑定的本机号码拨打电话
     *
     * @param myPhone
     * @param phone
     */
    @ReactMethod
    public void vitualCall(String myPhone, String phone) {
        if (getCurrentActivity() == null) {
            return;
        }
        XXPermissions.with(getCurrentActivity())
                .permission(Permission.CALL_PHONE)
                .interceptor(new PermissionInterceptor() {
                    @Override
                    public String getMessage() {
                        return AppUtils.getAppName() + "将在您联系客户、联系门店经纪人、拨打专属客服热线时使用您的拨号权限，以方便您快速进行拨号通话";
                    }

                    @Override
                    public String getTitle() {
                        return "拨号权限";
                    }
                })
                .request((permissions, allGranted) -> {
                    TelecomManager telecomManager = (TelecomManager) getCurrentActivity().getSystemService(Context.TELECOM_SERVICE);
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (telecomManager != null) {
                            // Set when an account's line number contains myPhone, or when a line
                            // number is empty and cannot be compared; either way the call goes
                            // ahead. Example: accounts returning "" and "+8699" with myPhone "123"
                            // still dial after the toast, but without routing extras.
                            boolean isLocalNumber = false;
                            List<PhoneAccountHandle> phoneAccountHandleList = telecomManager.getCallCapablePhoneAccounts();
                            if (phoneAccountHandleList != null) {
                                String phoneNumber1 = "";
                                for (int i = 0; i < phoneAccountHandleList.size(); i++) {
                                    phoneNumber1 = telecomManager.getLine1Number(phoneAccountHandleList.get(i));

                                    // The null check is written out here because indexOf is called
                                    // directly on the number.
                                    if (phoneNumber1 != null && phoneNumber1.indexOf(myPhone) != -1) {
                                        intent.putExtra(dualSimTypes[i], i);
                                        //指定 PhoneAccount 切换线路拨打
                                        intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", phoneAccountHandleList.get(i));
                                        isLocalNumber = true;
                                    }
                                    // A number that cannot be read counts as allowed, with a long
                                    // toast asking the user to confirm the calling number, since
                                    // there is nothing to compare it with.
                                    if (CommUtil.isEmpty(phoneNumber1)) {
                                        isLocalNumber = true;
                                        Toast.makeText(getCurrentActivity(), "系统获取手机号码失败,请确认拨打号码是否为绑定号码!", Toast.LENGTH_LONG).show();
                                    }
                                }
                                // The toast pointing to the settings page replaces the call only
                                // when no account matched and every line number was readable.
                                if (isLocalNumber) {
                                    Uri data = Uri.parse("tel:" + phone);
                                    intent.setData(data);
                                    getCurrentActivity().startActivity(intent);
                                } else {
                                    Toast.makeText(getCurrentActivity(), "绑定示例专号的手机号码不是本机号码，请在“个人中心-示例专号管理”中修改", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        // Below API 23 nothing can be checked, so the call is placed directly.
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        getCurrentActivity().startActivity(intent);
                    }
                });
    }

    /**
     * Checks without dialing whether myPhone belongs to this device and resolves a map
     * {canCallTag: boolean}; the same value is also left in the canCallTag field.
     */
    @ReactMethod
    public void launchWebCall(String myPhone, Promise promise) {
        if (getCurrentActivity() == null) {
            return;
        }

        WritableMap params = Arguments.createMap();
        XXPermissions.with(getCurrentActivity())
                .permission(Permission.CALL_PHONE)
                .interceptor(new PermissionInterceptor() {
                    @Override
                    public String getMessage() {
                        return AppUtils.getAppName() + "将在您联系客户、联系门店经纪人、拨打专属客服热线时使用您的拨号权限，以方便您快速进行拨号通话";
                    }

                    @Override
                    public String getTitle() {
                        return "拨号权限";
                    }
                })
                .request((permissions, allGranted) -> {
                    TelecomManager telecomManager = (TelecomManager) getCurrentActivity().getSystemService(Context.TELECOM_SERVICE);
                    canCallTag = false;
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (telecomManager != null) {
                            List<PhoneAccountHandle> phoneAccountHandleList = telecomManager.getCallCapablePhoneAccounts();
                            if (phoneAccountHandleList != null) {
                                String phoneNumber1;
                                for (int i = 0; i < phoneAccountHandleList.size(); i++) {
                                    phoneNumber1 = telecomManager.getLine1Number(phoneAccountHandleList.get(i));
                                    Log.e("本地手机号码===》", "phoneAccountHandleList===>" + phoneNumber1);
                                    // Same rule as vitualCall: a substring match or an empty line
                                    // number sets canCallTag, and a later account never clears a
                                    // match.
                                    if (phoneNumber1 != null && phoneNumber1.indexOf(myPhone) != -1) {
                                        Log.e("匹配手机号相同手机号码==indexOf=》", "phoneAccountHandleList===>" + phoneNumber1);
                                        canCallTag = true;
                                    }

                                    if (CommUtil.isEmpty(phoneNumber1)) {
                                        canCallTag = true;
                                        Toast.makeText(getCurrentActivity(), "系统获取手机号码失败,请确认拨打号码是否为绑定号码!", Toast.LENGTH_LONG).show();
                                    }
                                }
                                // The toast is extra feedback only; the false value still goes to
                                // JavaScript below.
                                if (!canCallTag) {
                                    Toast.makeText(getCurrentActivity(), "绑定示例专号的手机号码不是本机号码，请在“个人中心-示例专号管理”中修改", Toast.LENGTH_SHORT).show();

                                }

                            }
                        }
                        // canCallTag is reset at the start of each run, so it stays false when
                        // telecomManager or the account list is null and the loop is skipped.
                        params.putBoolean("canCallTag", canCallTag);
                    } else {
                        // Below API 23 calling is always reported as allowed.
                        canCallTag = true;
                        params.putBoolean("canCallTag", true);
                    }
                    // Reached on every path through the callback, including when TelecomManager or
                    // the account list is null.
                    promise.resolve(params);

                });
    }

    /**
     * rn发送短信
     *
     * @param phone   短信接收方
     * @param message 短信内容
     */
    @ReactMethod
    public void sendMessage(String phone, String message) {
        if (getCurrentActivity() == null) {
            return;
        }
        // Opens a messaging app with the recipient and body filled in, through ACTION_SENDTO on an
        // smsto: URI; this code does not send the message itself.
        XPermissionUtils.requestSMSPermission(getCurrentActivity(), new PermissionCallback() {
            @Override
            public void agree() {
                Uri uri = Uri.parse("smsto:" + phone);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", message);
                // Caught so that a device with no app for smsto: only prints the stack trace and
                // the bridge call does not crash.
                try {
                    getCurrentActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // A denial is silent because this method has no promise to report through.
            @Override
            public void disagree() {

            }
        });
    }

    /**
     * 获取通讯录信息(Android) ReactMethod
     *
     * @param promise
     */
    @ReactMethod
    public void getContactInfo(Promise promise) {
        if (getCurrentActivity() == null) {
            return;
        }
        // Stored before the request so that both the permission callback and the activity listener
        // settle the same promise.
        mPromise = promise;
        XPermissionUtils.requestContactsPermission(getCurrentActivity(), new PermissionCallback() {
            @Override
            public void agree() {
                Intent intent = new Intent(Intent.ACTION_PICK);
                // Opens the system contact picker. Its result comes back to mActivityEventListener
                // under REQUESTCODE_LOAD_CONTACTS.
                intent.setType("vnd.android.cursor.dir/contact");
                getCurrentActivity().startActivityForResult(intent, REQUESTCODE_LOAD_CONTACTS);
            }

            @Override
            public void disagree() {
                // The null check skips a promise that was already settled; clearing it stops the
                // listener from settling it again.
                if (mPromise != null) {
                    mPromise.reject("E_PERMISSION", "Contacts permission denied");
                    mPromise = null;
                }
            }
        });
    }

    /**
     * Receives every activity result of the React context, not only the picker's, which is why the
     * request code is checked before anything is read.
     */
    private final ActivityEventListener mActivityEventListener =
            new BaseActivityEventListener() {
                public void onActivityResult(
                        Activity activity,
                        int requestCode,
                        int resultCode,
                        Intent intent) {
                    Log.d("onActivityResult", "requestCode---=" + requestCode +
                            "---resultCode---=" + resultCode + "---data---=" + intent);
                    // Only a successful contact pick is handled. A cancelled pick, a null intent or
                    // a contact without a number rejects mPromise; other request codes leave it
                    // untouched.
                    if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_LOAD_CONTACTS && intent != null) {
                        Uri uri = intent.getData();
                        // The picked contact's URI is queried for all columns. Only the first row
                        // is used, and from it only HAS_PHONE_NUMBER and _ID are read.
                        Cursor cursor = getCurrentActivity().managedQuery(uri, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int hasPhoneIndex = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
                            int hasPhone = cursor.getInt(hasPhoneIndex);
                            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            //根据id从电话表中获取该联系人的电话信息
                            if (hasPhone > 0) {
                                // The contact id is concatenated into the selection, which picks
                                // every phone row belonging to that contact.
                                Cursor phonesCursor = getCurrentActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                                // Only the first row resolves the promise. mPromise is nulled
                                // right away, so later rows of the same contact are read but
                                // ignored.
                                while (phonesCursor.moveToNext()) {
                                    String phoneNumber = phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    String displayName = phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                    // Removes spaces, the +86 country code and dashes. Example:
                                    // "+86 123-4567" becomes "1234567". The result reaches
                                    // JavaScript as name-number, such as "Name-1234567".
                                    phoneNumber = phoneNumber.replace(" ", "");
                                    phoneNumber = phoneNumber.replace("+86", "");
                                    phoneNumber = phoneNumber.replace("-", "");
                                    if (mPromise != null) {
                                        mPromise.resolve(displayName + "-" + phoneNumber);
                                        mPromise = null;
                                    }

                                }
                                // The phone cursor is closed after the loop, which ends when
                                // moveToNext returns false past the last row.
                                if (!phonesCursor.isClosed()) {
                                    phonesCursor.close();
                                }

                            }
                        }

                    }
                    // Runs after the success branch, which nulls mPromise when it resolves, so the
                    // reject fires only when nothing was resolved.
                    if (requestCode == REQUESTCODE_LOAD_CONTACTS && mPromise != null) {
                        mPromise.reject("E_CANCELLED", "No contact number picked");
                        mPromise = null;
                    }

                }
            };

    @Override
    public String getName() {
        // JavaScript reaches this module through NativeModules under this name.
        return "ContactModule";
    }


}

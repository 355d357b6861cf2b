/*
 * Lets a web page pick one device contact and receive its name and phone number through a
 * JavaScript callback. The constructor registers an activity-result listener with the React
 * context. request asks for the contacts permission and, if granted, opens the system contact
 * picker. The picked contact's numbers are then passed one by one to the named JS function,
 * stopping at the first number whose length is not 11. release unregisters the listener and drops
 * the held activity, view and context, so one instance serves a single pick.
 */
package com.rallevel.rn.weshop.web.module;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.utils.CommUtil;
import com.rallevel.rn.weshop.utils.PermissionCallback;
import com.rallevel.rn.weshop.utils.XPermissionUtils;

public class Contacts {

    private Activity mActivity;
    private WebView mWebView;
    private String jsContactsName;
    private ReactApplicationContext mReactApplicationContext;
    /**
     * Identifies the picker's result, since the listener sees every activity result routed through
     * the React context.
     */
    private static final int REQUEST_CODE_LOAD_CONTACTS = 1000;
    private ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Any result that is not OK, whatever its request code, tears the instance down. An OK
            // result for another request code is ignored and leaves the listener registered.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_CODE_LOAD_CONTACTS && CommUtil.isNotEmpty(data)) {
                    loadContacts(data.getData());
                }
            } else {
                release();
            }
        }
    };

    public Contacts(ReactApplicationContext mReactContext, Activity mActivity, WebView webView, String jsCallBack) {
        this.mActivity = mActivity;
        this.mWebView = webView;
        this.mReactApplicationContext = mReactContext;
        this.jsContactsName = jsCallBack;
        mReactContext.addActivityEventListener(mActivityEventListener);
    }

    public void request() {
        XPermissionUtils.requestContactsPermission(mActivity, new PermissionCallback() {
            @Override
            public void agree() {
                //打开外部应用程序：联系人界面
                Intent it = new Intent(Intent.ACTION_PICK);
                it.setType(ContactsContract.Contacts.CONTENT_TYPE);
                mActivity.startActivityForResult(it, REQUEST_CODE_LOAD_CONTACTS);
            }

            @Override
            public void disagree() {
                release();
            }
        });
    }

    private void loadContacts(Uri uri) {
        // Only the first row of the picked contact's cursor is read.
        Cursor cursor = mActivity.managedQuery(uri, null, null, null, null);
        if (cursor.moveToFirst()) {
            int hasPhone = cursor
                    .getInt(cursor
                            .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String id = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            if (hasPhone > 0) {
                // Phone rows are looked up by the contact ID; a contact with no phone numbers goes
                // straight to release.
                Cursor cPhone = mActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

                while (cPhone.moveToNext()) {
                    String phoneNumber = cPhone
                            .getString(cPhone
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String contactName = cPhone
                            .getString(cPhone
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // For example, '+86 138 0000 0000' becomes '13800000000', which has 11
                    // characters and passes the check below.
                    phoneNumber = phoneNumber.replace(" ", "").replace("+86", "");
                    Logger.d("联系人号码长度====>" + phoneNumber.length());
                    Logger.d("联系人号码长度====>" + phoneNumber);
                    // The first number of any other length shows a toast, closes the cursor and
                    // ends the whole pick, so the contact's later numbers are never sent.
                    if (phoneNumber.length() != 11) {
                        Toast.makeText(mActivity, "联系人号码长度不正确！", Toast.LENGTH_SHORT).show();
                        cPhone.close();
                        release();
                        return;
                    }
                    JSONObject json = new JSONObject();
                    json.put("name", contactName);
                    json.put("phone", phoneNumber);
                    // 转义后放入单引号包裹的JS字符串
                    String jsonText = json.toString().replace("\\", "\\\\").replace("'", "\\'");
                    // jsContactsName is the JS function name given to the constructor; each
                    // accepted number produces one call with one JSON string argument.
                    String url = "javascript:" + jsContactsName + "('" + jsonText + "')";
                    JSHookAop.loadUrl(mWebView, url);
                    mWebView.loadUrl(url);
                }

                // Closes the phone cursor when the loop ends normally; the early-return path has
                // already closed it.
                if (!cPhone.isClosed()) {
                    cPhone.close();
                }
            }
        }
        release();
    }

    /**
     * The null check makes a second call harmless apart from clearing the callback name again.
     */
    private void release() {
        jsContactsName = null;
        if (null != mReactApplicationContext) {
            mReactApplicationContext.removeActivityEventListener(mActivityEventListener);
            mActivity = null;
            mReactApplicationContext = null;
            mWebView = null;
            jsContactsName = null;
            mActivityEventListener = null;
        }
    }
}

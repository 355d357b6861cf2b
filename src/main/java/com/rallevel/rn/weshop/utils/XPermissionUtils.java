/*
 * Each public request method names a permission set, a dialog title and a Constant message, and
 * all of them funnel into request. request builds the explanation text from the app label and that
 * message, then runs XXPermissions with a PermissionInterceptor that shows the text while the
 * system asks. It maps the library's result onto PermissionCallback. No state is kept between
 * requests; each call makes its own interceptor, as that class requires.
 */
package com.rallevel.rn.weshop.utils;

import android.Manifest;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.rallevel.rn.weshop.config.Constant;

import java.util.List;

/**
 * 权限申请
 * <p>
 * Each request explains itself through PermissionInterceptor ("<app name>将在您…" from Constant)
 * and ends in agree() when every permission is granted, otherwise in disagree().
 */
public class XPermissionUtils {

    private XPermissionUtils() {
    }

    /**
     * 存储权限
     */
    public static void requestStoragePermission(Context context, PermissionCallback callback) {
        // Permission.Group.STORAGE is a String array, so it fills the varargs as a whole group.
        request(context, "存储权限", Constant.STORAGE_MESSAGE, callback, Permission.Group.STORAGE);
    }

    /**
     * 通讯录权限
     */
    public static void requestContactsPermission(Context context, PermissionCallback callback) {
        request(context, "通讯录权限", Constant.CONTACT_MESSAGE, callback, Manifest.permission.READ_CONTACTS);
    }

    /**
     * 拍照：相机和存储权限
     */
    public static void requestTakePhotoPermission(Context context, PermissionCallback callback) {
        // Permission and Manifest.permission constants are both plain permission-name strings, so
        // they can be mixed.
        request(context, "相机和存储权限", Constant.TAKE_PHOTO_MESSAGE, callback,
                Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 拨号权限
     */
    public static void requestCallPhonePermission(Context context, PermissionCallback callback) {
        request(context, "拨号权限", Constant.CALL_MESSAGE, callback, Permission.CALL_PHONE);
    }

    /**
     * 发送短信权限
     */
    public static void requestSMSPermission(Context context, PermissionCallback callback) {
        request(context, "短信权限", Constant.SMS_MESSAGE, callback, Manifest.permission.SEND_SMS);
    }

    /**
     * 麦克风权限
     */
    public static void requestAudioPermission(Context context, PermissionCallback callback) {
        request(context, "麦克风权限", Constant.AUDIO_MESSAGE, callback, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 拨号和读取电话状态权限(虚拟拨号)
     */
    public static void requestCallPhoneAndStatePermission(Context context, PermissionCallback callback) {
        request(context, "拨号和电话状态权限", Constant.CALL_STATE_MESSAGE, callback,
                Permission.CALL_PHONE, Permission.READ_PHONE_STATE);
    }

    /**
     * 录像：相机、麦克风和存储权限
     */
    public static void requestRecordVideoPermission(Context context, PermissionCallback callback) {
        request(context, "相机、麦克风和存储权限", Constant.RECORD_VIDEO_MESSAGE, callback,
                Permission.CAMERA, Manifest.permission.RECORD_AUDIO, Permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 定位权限
     */
    public static void requestLocationPermission(Context context, PermissionCallback callback) {
        request(context, "定位权限", Constant.LOCATION_MESSAGE, callback,
                Permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * 相机权限
     */
    public static void requestCameraPermission(Context context, PermissionCallback callback) {
        request(context, "相机权限", Constant.CAMERA_MESSAGE, callback, Permission.CAMERA);
    }

    private static void request(Context context, final String title, String message,
                                final PermissionCallback callback, String... permissions) {
        // The app label comes first, followed directly by the Constant message; a null context
        // leaves only the message.
        final String fullMessage = appName(context) + message;
        XXPermissions.with(context)
                .permission(permissions)
                .interceptor(new PermissionInterceptor() {
                    @Override
                    public String getTitle() {
                        return title;
                    }

                    @Override
                    public String getMessage() {
                        return fullMessage;
                    }
                })
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        // A partial grant calls nothing here, so agree is reached only when every
                        // requested permission was granted.
                        if (all) {
                            callback.agree();
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // Any denial reports disagree, whether or not the user chose never to be
                        // asked again; the never flag is not passed on.
                        callback.disagree();
                    }
                });
    }

    private static String appName(Context context) {
        if (context == null) {
            return "";
        }
        // loadLabel falls back to the package name when the application has no label.
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }
}

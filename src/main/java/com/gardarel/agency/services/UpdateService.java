/*
 * Downloads an APK from the URL passed in the start intent, shows progress in an ongoing
 * notification, and opens the system installer once the file is saved. onStartCommand posts the
 * notification first, then starts an OkGo file download named after the URL's last path segment.
 * The callback updates that notification through the shared builder and manager fields and cancels
 * it on success or error. The isStarted flag, true from the start of the request until success or
 * failure, makes a second start command show a toast instead of opening a second download.
 */
package com.gardarel.agency.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.format.Formatter;

import androidx.core.app.NotificationCompat;

import com.gardarel.agency.provider.VersionFileProvider;
import com.gardarel.agencylib.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;

import okhttp3.Call;

/**
 * 更新版本服务
 */
public class UpdateService extends Service {
    /**
     * One id is shared by creation, progress updates and cancel, so they all act on a single
     * notification.
     */
    private int mId = 12;
    private NotificationManager mNotificationManager;
    /**
     * Kept as a field so downloadProgress changes progress and text on the same builder and
     * re-posts it.
     */
    private NotificationCompat.Builder mBuilder;
    private String mTitle = "集客正在更新...";
    private String mMessage = "正在下载";
    /**
     * True from onBefore until onSuccess or onError; checked to refuse parallel downloads.
     */
    private Boolean isStarted = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reports the start command to the tracking helper before any other work.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        if (intent != null) {
            // Any exception in this block, including one from a missing url extra, is printed and
            // no download starts.
            try {
                String url = intent.getStringExtra("url");
                createNotification();
                // The file name is the text after the last '/', e.g. ".../files/app-release.apk"
                // gives "app-release.apk"; with no slash, lastIndexOf returns -1 and the whole
                // string is used.
                String substring = url.substring(url.lastIndexOf("/") + 1, url.length());
                downloadUpdateFile(url, substring);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Rebuilt on every start command, which replaces the builder that downloadProgress uses.
     */
    private void createNotification() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(mTitle)
                .setWhen(System.currentTimeMillis())
                .setContentText(mMessage)
                .setOngoing(true)
                .setTicker(mTitle)
                .setProgress(100, 0, false);

        // From Android 8.0 a channel is required; it uses the package name as its id, has sound
        // turned off and is set to low importance before it is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getPackageName(), "UpdateService", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            channel.setImportance(NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId(getPackageName());
        }
        Notification notification = mBuilder.build();
        mNotificationManager.notify(mId, notification);
        PushAutoTrackHelper.onNotify(mNotificationManager, mId, notification);
    }

    private void downloadUpdateFile(String url, String fileName) {
        // While a download runs, a new request only shows a toast and its URL is ignored.
        if (isStarted) {
            ToastUtil.showToast(this, "当前已经存在该任务下载!");
        } else {
            OkGo.<File>get(url).tag(this)
                    .execute(new FileCallback(fileName) {
                        @Override
                        public void onBefore(BaseRequest request) {
                            // The flag is set when the request begins, not when downloadUpdateFile
                            // is called.
                            isStarted = true;
                            ToastUtil.showToast(UpdateService.this, "正在更新...");
                        }

                        @Override
                        public void onSuccess(File file, Call call, okhttp3.Response response) {
                            // The progress notification is removed before the file is handed to
                            // the installer.
                            mNotificationManager.cancel(mId);
                            installApk(getApplicationContext(), file);
                            isStarted = false;
                        }

                        @Override
                        public void downloadProgress(long currentSize, long totalSize, float progress, long downloadLength) {
                            String formatCurrent = Formatter.formatFileSize(getApplicationContext(), currentSize);
                            String formatTotal = Formatter.formatFileSize(getApplicationContext(), totalSize);
                            // progress is a 0–1 fraction scaled to the 100-step bar and truncated,
                            // e.g. 0.375 gives 37.
                            mBuilder.setProgress(100, (int) (progress * 100), false);
                            // Formatter turns the byte counts into readable sizes for the
                            // "current/total" text.
                            mBuilder.setContentText("正在下载:" + formatCurrent + "/" + formatTotal);
                            NotificationManager manager = mNotificationManager;
                            int id = mId;
                            Notification notification = mBuilder.build();
                            // Posting with the same id updates the existing notification in place.
                            manager.notify(id, notification);
                            PushAutoTrackHelper.onNotify(manager, id, notification);
                        }

                        @Override
                        public void onError(Call call, okhttp3.Response response, Exception e) {
                            super.onError(call, response, e);
                            // Cleared so a later start command can try again.
                            isStarted = false;
                            mNotificationManager.cancel(mId);
                            ToastUtil.showToast(UpdateService.this, "更新失败，请稍后再试!");
                        }
                    });
        }
    }

    /**
     * Opens the installer with a plain file Uri and adds no read grant.
     */
    public void installApk(File file) {
        Intent intent = new Intent();
        //执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Called from the download callback; chooses a content Uri on Android 7.0 and above and a file
     * Uri below that.
     */
    public void installApk(Context context, File apkFile) {
        Uri uri;
        Intent intent = new Intent();
        //执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // Android 7.0 及以上通过 FileProvider 获取文件 Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".versionProvider", and it must match the
            // authority the provider is declared with.
            uri = VersionFileProvider.getUriForFile(context, context.getPackageName() + ".versionProvider", apkFile);
            //给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

}

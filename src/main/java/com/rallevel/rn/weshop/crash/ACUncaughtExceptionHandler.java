package com.rallevel.rn.weshop.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志
 * <p>
 * Writes each uncaught exception, with the app version and the device, to a file in the crash
 * directory, then hands it on to the handler that was installed before.
 */
public class ACUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Context mContext;
    private final String mCrashDir;
    /**
     * When true the crash goes on to the previous handler after it is written, so the process ends
     * as it would without this handler. When false it only is written.
     */
    private final boolean mPassOn;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public ACUncaughtExceptionHandler(Context context, String crashDir, boolean passOn) {
        mContext = context.getApplicationContext();
        mCrashDir = crashDir;
        mPassOn = passOn;
    }

    /**
     * 注册为默认的异常处理
     */
    public void registerForExceptionHandler() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            saveCrashInfo(thread, ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mPassOn && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * One file per crash, named by its time, e.g. crash-20240101-120000.log.
     */
    private void saveCrashInfo(Thread thread, Throwable ex) throws Exception {
        File dir = new File(mCrashDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Date now = new Date();
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(now);
        StringWriter stack = new StringWriter();
        ex.printStackTrace(new PrintWriter(stack));

        StringBuilder sb = new StringBuilder();
        sb.append("time=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(now)).append('\n');
        PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        sb.append("versionName=").append(info.versionName).append('\n');
        sb.append("versionCode=").append(info.versionCode).append('\n');
        sb.append("model=").append(Build.MODEL).append('\n');
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
        sb.append("thread=").append(thread.getName()).append('\n');
        sb.append(stack);

        FileWriter writer = new FileWriter(new File(dir, "crash-" + time + ".log"));
        try {
            writer.write(sb.toString());
        } finally {
            writer.close();
        }
    }
}

/*
 * Initializes the SDK once per process. It creates the single ServiceContext instance and builds
 * and cleans the app directories. It then sets up logging, a crash handler, preferences, network
 * monitoring, the album library and the utility library. After initialization has succeeded, later
 * calls return true without doing anything.
 */
package com.rallevel.rn.weshop.config;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.rallevel.rn.weshop.crash.ACUncaughtExceptionHandler;
import com.rallevel.rn.weshop.files.DirType;
import com.rallevel.rn.weshop.files.DirectoryManager;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.logger.WULogAdapter;
import com.rallevel.rn.weshop.net.NetworkHelper;
import com.rallevel.rn.weshop.preference.PreferencesHelper;
import com.rallevel.rn.weshop.utils.MediaLoader;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

public class WeShopSDK extends ServiceContext {

    private final static String TAG = "WeShopSDK";

    private final static String SERVICE_NAME = "dir";

    private final static String SD_ROOT = "weshop";

    /**
     * Stays false when directory setup fails, so the next initInstance call repeats every step,
     * including the handler and listener registrations.
     */
    private static boolean CONTEXT_INIT_SUCCESS = false;

    private DirectoryManager mDirectoryManager = null;


    private WeShopSDK(Context context, WSConfigOptions options) {
        super(context, options);
    }

    public static boolean initInstance(Context context, WSConfigOptions options) {
        if (!CONTEXT_INIT_SUCCESS) {
            WeShopSDK weShopSDK = new WeShopSDK(context, options);
            // Assigned before init() and the crash handler run, because getDirectoryPath reads
            // ServiceContext.get().
            _instance = weShopSDK;
            CONTEXT_INIT_SUCCESS = weShopSDK.init();
            Logger.addLogAdapter(new WULogAdapter(options.mLogEnabled));
            //错误
            ACUncaughtExceptionHandler ueh = new ACUncaughtExceptionHandler(context, getDirectoryPath(DirType.crash), true);
            ueh.registerForExceptionHandler();
            //SP
            PreferencesHelper.init(context);
            //网络监听
            NetworkHelper.sharedHelper().registerNetworkSensor(context);
            //Album
            Album.initialize(AlbumConfig.newBuilder(context)
                    .setAlbumLoader(new MediaLoader())
                    .build());
            //utilCode
            if (context.getApplicationContext() instanceof Application) {
                Utils.init((Application) context.getApplicationContext());
            }
            return CONTEXT_INIT_SUCCESS;
        }
        return true;
    }


    private boolean init() {
        FileContext fileContext = new FileContext(getApplicationContext(), SD_ROOT);
        DirectoryManager directoryManager = new DirectoryManager(fileContext);
        // The manager is registered under "dir" and kept in mDirectoryManager only when
        // buildAndClean reports success.
        if (directoryManager.buildAndClean()) {
            registerSystemObject(SERVICE_NAME, directoryManager);
            mDirectoryManager = directoryManager;
            return true;
        } else {
            return false;
        }

    }

    @Override
    public DirectoryManager getDirectoryManager() {
        return mDirectoryManager;
    }
}

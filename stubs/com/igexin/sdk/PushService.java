// Stand-in for the Getui push SDK's PushService (push service stand-in; the SDK is not served and
// needs native libraries): the service the SDK keeps its push connection in. Here it holds no
// connection and cannot be bound.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push connection service; apps subclass it and declare the subclass in the manifest.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

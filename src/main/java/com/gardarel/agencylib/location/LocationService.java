package com.gardarel.agencylib.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps one Baidu LocationClient: high accuracy, bd09ll coordinates, with address. Every fix is
 * handed to the listeners registered here until they are removed with stopLocation.
 */
public class LocationService {

    private LocationClient client;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();

    public LocationService(Context context) {
        try {
            client = new LocationClient(context.getApplicationContext());
        } catch (Exception e) {
            // Without a client, start() does nothing and no fix ever arrives.
            e.printStackTrace();
            return;
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        // One forwarding listener on the client; the registered list decides who gets the fix.
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /**
     * Adds a listener for the coming fixes. Adding the same listener twice has no effect.
     */
    public void registerListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Starts locating; the result arrives in onReceiveLocation of the registered listeners.
     */
    public void start() {
        if (client != null) {
            client.start();
        }
    }

    /**
     * Removes the listener and stops the client.
     */
    public void stopLocation(BDLocationListener listener) {
        listeners.remove(listener);
        if (client != null) {
            client.stop();
        }
    }
}

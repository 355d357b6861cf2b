// Stand-in for the Baidu Location SDK's LocationClient (location device stand-in; the SDK is not
// served and needs native libraries): start() reports Android's last known location from
// LocationManager once to the registered listeners, on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Locates the device. Each start() delivers one BDLocation: the newest last known fix of the GPS
 * (when openGps is set) and network providers, with province, city, district and address from
 * Android's Geocoder when isNeedAddress is set and the geocoder knows them. Coordinates are passed
 * on as the device reports them (no conversion to the requested coordinate type). Unknown address
 * texts are "". Without a fix or without location permission the result has type
 * TypeCriteriaException.
 */
public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** Starts locating; the result is posted to the listeners unless stop() comes first. */
    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDAbstractLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location fix = lastKnownFix();
        if (fix == null) {
            result.setLocType(BDLocation.TypeCriteriaException);
            result.setLocTypeDescription("无法获取有效定位依据，定位失败，请检查运营商网络或者WiFi网络是否正常开启，尝试重新请求定位。");
            return result;
        }
        result.setLatitude(fix.getLatitude());
        result.setLongitude(fix.getLongitude());
        if (LocationManager.GPS_PROVIDER.equals(fix.getProvider())) {
            result.setLocType(BDLocation.TypeGpsLocation);
            result.setLocTypeDescription("GPS定位成功");
        } else {
            result.setLocType(BDLocation.TypeNetWorkLocation);
            result.setLocTypeDescription("网络定位成功");
        }
        if (option.isNeedAddress) {
            fillAddress(result, fix);
        }
        return result;
    }

    /** The newest last known fix of the allowed providers, or null. */
    private Location lastKnownFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        String[] providers = option.openGps
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        Location best = null;
        for (String provider : providers) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission for, or no such, provider: it gives no fix.
            }
        }
        return best;
    }

    private void fillAddress(BDLocation result, Location fix) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            result.setProvince(orEmpty(address.getAdminArea()));
            result.setCity(orEmpty(address.getLocality()));
            result.setDistrict(orEmpty(address.getSubLocality()));
            result.setAddrStr(address.getMaxAddressLineIndex() >= 0 ? orEmpty(address.getAddressLine(0)) : "");
        } catch (IOException | IllegalArgumentException e) {
            // Geocoder unavailable or failed: the address stays unknown.
        }
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}

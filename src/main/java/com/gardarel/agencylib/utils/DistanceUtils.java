package com.gardarel.agencylib.utils;

/**
 * Great-circle distance between two coordinates.
 */
public class DistanceUtils {

    /**
     * Equatorial radius in metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    private DistanceUtils() {
    }

    /**
     * Distance in metres between (lng1, lat1) and (lng2, lat2), in degrees, by the haversine
     * formula. Note the order: longitude before latitude.
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat1 - radLat2;
        double dLng = Math.toRadians(lng1) - Math.toRadians(lng2);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }
}

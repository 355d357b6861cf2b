// Stand-in for the Baidu Location SDK's BDAbstractLocationListener (location device stand-in; the
// SDK is not served and needs native libraries).
package com.baidu.location;

/**
 * Receives location results from a LocationClient.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}

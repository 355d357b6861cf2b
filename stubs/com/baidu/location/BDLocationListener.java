// Stand-in for the Baidu Location SDK's BDLocationListener (location device stand-in; the SDK is
// not served and needs native libraries).
package com.baidu.location;

/**
 * Receives location results.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}

// Stand-in for ShareSDK's PlatformActionListener (share service stand-in; ShareSDK is not served):
// the outcome of a platform action such as a share.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Receives the outcome of a platform action; action is a Platform.ACTION_* code.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}

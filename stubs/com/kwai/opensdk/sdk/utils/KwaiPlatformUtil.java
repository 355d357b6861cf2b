// Stand-in for the Kwai open SDK's KwaiPlatformUtil (sign-in service stand-in; the SDK is not
// served): reports no Kwai app installed.
package com.kwai.opensdk.sdk.utils;

import android.content.Context;

import java.util.ArrayList;

/**
 * Checks for Kwai apps. No Kwai app can be used here, so both checks return empty lists.
 */
public class KwaiPlatformUtil {

    private KwaiPlatformUtil() {
    }

    /** The platforms among the given ones whose app is installed: none. */
    public static ArrayList<String> validateAppInstalled(Context context, String[] platforms) {
        return new ArrayList<>();
    }

    /** The given platforms whose installed app supports the authorization API: none. */
    public static ArrayList<String> matchSupportAPI(Context context, ArrayList<String> platforms) {
        return new ArrayList<>();
    }
}

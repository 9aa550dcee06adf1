// Stand-in for the Cyvenor offer-wall SDK's logger (SDK not shipped).
package net.cyvenor.sdk;

import android.util.Log;

public final class CyvenorLog {
    private static final String TAG = "CyvenorSDK";

    private CyvenorLog() {
    }

    public static void debug(String where, String message) {
        Log.d(TAG, where + ": " + message);
    }

    public static void error(String where, String message) {
        Log.e(TAG, where + ": " + message);
    }
}

// Stand-in for QuateVan's common logging helper (part of the ad SDK's library, not shipped here):
// debug lines go to logcat only while EnvUtil reports a debuggable app.
package jp.co.quatevan.smartphone.sdk.common.log;

import android.util.Log;

import jp.co.quatevan.smartphone.sdk.common.utils.EnvUtil;

public final class LogUtil {
    private static final String TAG = "QUATEVAN";

    private LogUtil() {
    }

    public static void logDebug(String message) {
        if (EnvUtil.isDebug()) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void logDebugWithThrowable(String message, Throwable t) {
        if (EnvUtil.isDebug()) {
            Log.d(TAG, String.valueOf(message), t);
        }
    }
}

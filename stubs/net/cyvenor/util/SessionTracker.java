// Stand-in for the Cyvenor offer-wall SDK's session tracker (SDK not shipped): notes which SDK
// screen was shown last; nothing is sent anywhere.
package net.cyvenor.util;

import android.app.Activity;
import android.util.Log;

public final class SessionTracker {
    private static String lastScreen;

    private SessionTracker() {
    }

    public static synchronized void track(Activity activity) {
        lastScreen = activity.getClass().getSimpleName();
        Log.d("CyvenorSDK", "session: " + lastScreen);
    }

    public static synchronized String getLastScreen() {
        return lastScreen;
    }
}

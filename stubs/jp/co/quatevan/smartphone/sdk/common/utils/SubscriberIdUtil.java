// Stand-in for QuateVan's terminal-id helper (ad SDK library, not shipped here). The id comes from
// the settings answer; when the server allows it, the Android ID is used instead. The resolved id
// is kept for the ad requests that follow.
package jp.co.quatevan.smartphone.sdk.common.utils;

import android.app.Activity;
import android.provider.Settings;

public final class SubscriberIdUtil {
    private static String subscriberId;

    private SubscriberIdUtil() {
    }

    public static synchronized String getSubscriberId(Activity activity) {
        return subscriberId;
    }

    public static synchronized String resolveSubscriberId(Activity activity, String osVersion,
            String fromServer, boolean androidIdAllowed) {
        String id = fromServer;
        if (StringUtil.isBlank(id) && androidIdAllowed && activity != null) {
            id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        subscriberId = StringUtil.isBlank(id) ? null : id;
        return subscriberId;
    }
}

// Stand-in for QuateVan's environment helper (ad SDK library, not shipped here): records whether
// the hosting app is debuggable, which switches the SDK's debug log on.
package jp.co.quatevan.smartphone.sdk.common.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

public final class EnvUtil {
    private static boolean debug;

    private EnvUtil() {
    }

    public static void loadEnv(Activity activity) {
        ApplicationInfo info = activity.getApplicationInfo();
        debug = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return debug;
    }
}

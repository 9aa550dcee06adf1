// Stand-in for QuateVan's settings helper (ad SDK library, not shipped here). The SDK's built-in
// defaults: background colour, GPS off, no ad rotation, and the ad/settings URL templates of the
// ad server (3 %s each). The QuateVan server is not rebuilt: any value can be replaced through a
// system property "quatevan.<key>" (e.g. a test pointing settingsurl at a server on this machine).
package jp.co.quatevan.smartphone.sdk.common.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class SettingsUtil {
    private static final Map<String, String> SETTINGS = new HashMap<String, String>();

    static {
        SETTINGS.put("backgroundColor", "#000000");
        SETTINGS.put("gpsFlag", "false");
        SETTINGS.put("rotationInterval", "0");
        SETTINGS.put("adurl", "http://ad.quatevan.example/ad?sid=%s&spot=%s&ver=%s");
        SETTINGS.put("settingsurl", "http://ad.quatevan.example/settings?spot=%s&os=%s&model=%s");
    }

    private SettingsUtil() {
    }

    public static synchronized void loadSettings(Activity activity) {
        for (String key : SETTINGS.keySet().toArray(new String[0])) {
            String value = System.getProperty("quatevan." + key);
            if (value != null) {
                SETTINGS.put(key, value);
            }
        }
    }

    public static synchronized String getSetting(String key) {
        String value = System.getProperty("quatevan." + key);
        return value != null ? value : SETTINGS.get(key);
    }
}

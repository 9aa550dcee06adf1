// Stand-in for QuateVan's string helper (ad SDK library, not shipped here).
package jp.co.quatevan.smartphone.sdk.common.utils;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}

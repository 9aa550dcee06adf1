// Stand-in for the in-app billing helper's response-code texts (the Play billing wrapper is not shipped).
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing;

public final class BillingUtils {
    private static final String[] DESCRIPTIONS = {
        "0:OK", "1:User Canceled", "2:Unknown", "3:Billing Unavailable", "4:Item unavailable",
        "5:Developer Error", "6:Error", "7:Item Already Owned", "8:Item not owned",
    };

    private BillingUtils() {
    }

    public static String getResponseDescription(int code) {
        if (code >= 0 && code < DESCRIPTIONS.length) {
            return DESCRIPTIONS[code];
        }
        return code + ":Unknown";
    }
}

// Stand-in for the Tapjoy SDK's connect call (an ad/offer service, not available here): it only
// remembers that a connect was asked for; it contacts nobody and awards nothing.
package com.tapjoy;

import android.content.Context;

public final class TapjoyConnect {
    private static String appId;

    private TapjoyConnect() {
    }

    public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
        TapjoyConnect.appId = appId;
    }
}

// Stand-in for the Cyvenor offer-wall SDK's obfuscated entry point "t" (SDK not shipped): the same
// calls as CyvenorApi under the obfuscated names the reward screen uses.
package net.cyvenor.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public final class t {
    private t() {
    }

    @SuppressWarnings("rawtypes")
    public static void a(Map resources) {
        ResourceHelper.setResources(resources);
    }

    public static void a(Activity activity, u listener, String udid, String user, boolean test,
            long timeoutMillis) throws ab {
        CyvenorApi.rewardListener = listener;
        try {
            CyvenorApi.initialize(activity, user, udid, "", test, timeoutMillis);
        } catch (CyvenorException e) {
            throw new ab(e.getMessage());
        }
    }

    public static void a() throws ab {
        try {
            CyvenorApi.confirm();
        } catch (CyvenorException e) {
            throw new ab(e.getMessage());
        }
    }

    public static Intent a(Activity activity) {
        return CyvenorApi.getOfferWallIntent(activity, CyvenorApi.userId, null);
    }
}

// Stand-in for the Cyvenor offer-wall SDK's user-id helper (SDK not shipped): one id per install,
// made from the given prefix and kept in the app's preferences.
package net.cyvenor.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UserIdProvider {
    private UserIdProvider() {
    }

    public static String getUserId(Context context, String prefix) {
        SharedPreferences prefs = context.getSharedPreferences("cyvenor_sdk", Context.MODE_PRIVATE);
        String id = prefs.getString("userId", null);
        if (id == null) {
            id = prefix + "_" + UUID.randomUUID().toString();
            prefs.edit().putString("userId", id).commit();
        }
        return id;
    }
}

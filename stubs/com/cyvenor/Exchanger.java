// Stand-in for the Cyvenor Exchanger ad SDK (not available here). There are no ads: a full
// screen ad reports that it can't be shown, and the finish screen is a plain exit question that
// finishes the activity when the user says yes. Nothing is awarded.
package com.cyvenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class Exchanger {
    /** The reason passed on when there is nothing to show. */
    public static final int NOT_AVAILABLE = 0;

    private static String appId;

    private Exchanger() {
    }

    public static void start(Activity activity, String appId, boolean testMode) {
        Exchanger.appId = appId;
    }

    public static void showFullScreen(Activity activity, ExchangerListener listener) {
        if (listener != null) {
            listener.onShowNotPossible(activity, NOT_AVAILABLE);
        }
    }

    public static void showFinishScreen(final Activity activity, final ExchangerListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("終了しますか？")
                .setPositiveButton("終了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDismiss(activity, which);
                        }
                        activity.finish();
                    }
                })
                .setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDismiss(activity, which);
                        }
                    }
                })
                .show();
    }
}

/*
 * Dialog button handler that restarts the title screen by launching a new TitleActivity and
 * tearing this instance down. The dialog and button index are ignored.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.DialogInterface;
import android.content.Intent;

final class RestartTitleClickListener implements DialogInterface.OnClickListener {
    final TitleActivity activity;

    RestartTitleClickListener(TitleActivity a) {
        activity = a;
    }

    /**
     * Starts a fresh TitleActivity before clearing app.isRunning, calling setExitRequested and finishing
     * this instance.
     */
    public final void onClick(DialogInterface dlg, int which) {
        Intent intent = new Intent(activity.getApplicationContext(), TitleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The new instance is requested while this one still exists, and only after that is this
        // one finished.
        activity.startActivity(intent);
        activity.app.isRunning = false;
        TitleActivity.setExitRequested(activity);
        activity.finish();
    }
}

/*
 * Dialog button handler that marks the app as running and then opens InfoActivity. The dialog and
 * the button index are ignored.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;

/**
 * Sets app.isRunning to true, then starts InfoActivity in a new task.
 */
final class InfoAcceptListener implements DialogInterface.OnClickListener {
    final TitleActivity activity;

    InfoAcceptListener(TitleActivity a) {
        activity = a;
    }

    public final void onClick(DialogInterface arg0, int arg1) {
        // The flag is changed before the intent is sent.
        activity.app.isRunning = true;
        Intent intent = new Intent(activity, InfoActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is added even though the start uses an activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}

/*
 * Dialog button handler that opens InfoActivity in a new task and ignores its dialog and button
 * arguments. It changes no state, so it suits dialogs that should leave the running flag as it is.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;

final class InfoLaunchListener implements DialogInterface.OnClickListener {
    final TitleActivity activity;

    InfoLaunchListener(TitleActivity a) {
        activity = a;
    }

    /**
     * Opens InfoActivity in a new task. Unlike InfoAcceptListener, this leaves isRunning
     * unchanged.
     */
    public final void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent(activity, InfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}

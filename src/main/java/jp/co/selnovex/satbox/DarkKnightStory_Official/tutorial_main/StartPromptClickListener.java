/*
 * Dialog button handler that, only when tutorialMode is 1, sends empty message 11 to the
 * activity's eventHandler; in every other mode the click does nothing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class StartPromptClickListener implements DialogInterface.OnClickListener {
    final Tutorial_MainActivity activity;

    StartPromptClickListener(Tutorial_MainActivity tutorial_MainActivity) {
        this.activity = tutorial_MainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.activity.tutorialMode == 1) {
            // sendEmptyMessage only queues the message, so its handling runs later on the
            // handler's thread, not inside this click.
            this.activity.eventHandler.sendEmptyMessage(11);
        }
    }
}

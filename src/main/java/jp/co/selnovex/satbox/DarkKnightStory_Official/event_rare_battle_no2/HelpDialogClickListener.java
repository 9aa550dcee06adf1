/*
 * Handles the OK button of the help dialog. onClick is empty, so the button only closes the dialog
 * through AlertDialog's default dismissal.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

import android.content.DialogInterface;

final class HelpDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final HelpDialogRunnable helpRunnable;

    HelpDialogClickListener(HelpDialogRunnable runnable) {
        helpRunnable = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}

/*
 * Handles the OK button of the emblem ranking dialog. onClick is empty, so pressing OK only closes
 * the dialog through AlertDialog's own dismissal.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

import android.content.DialogInterface;

final class EmblemRankClickListener implements android.content.DialogInterface.OnClickListener {

    final EmblemRankDialogRunnable rankDialogRunnable;

    EmblemRankClickListener(EmblemRankDialogRunnable rankdialogrunnable) {
        rankDialogRunnable = rankdialogrunnable;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}

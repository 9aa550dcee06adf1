/*
 * Handles a dialog button click with an empty body, so pressing the button runs no code here.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.content.DialogInterface;

final class InfoDialogOkListener implements DialogInterface.OnClickListener {
    final InfoActivity activity;

    InfoDialogOkListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}

package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.DialogInterface;

final class ConfirmDialogOkListener implements DialogInterface.OnClickListener {
    final TitleActivity activity;

    ConfirmDialogOkListener(TitleActivity a) {
        activity = a;
    }

    /**
     * Does the same as the error and notice OK buttons: it calls startGame.
     */
    public final void onClick(DialogInterface dlg, int which) {
        TitleActivity.startGame(activity);
    }
}

package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.DialogInterface;

final class ErrorDialogOkListener implements DialogInterface.OnClickListener {
    final TitleActivity activity;

    ErrorDialogOkListener(TitleActivity a) {
        activity = a;
    }

    /**
     * Does the same as the confirm and notice OK buttons: it calls startGame.
     */
    public final void onClick(DialogInterface dlg, int which) {
        TitleActivity.startGame(activity);
    }
}

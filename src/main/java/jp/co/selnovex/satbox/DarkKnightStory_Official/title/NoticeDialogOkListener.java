package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.DialogInterface;

final class NoticeDialogOkListener implements DialogInterface.OnClickListener {
    final TitleActivity activity;

    NoticeDialogOkListener(TitleActivity a) {
        activity = a;
    }

    public final void onClick(DialogInterface arg0, int arg1) {
        // Does the same as the error and confirm OK buttons: it calls startGame.
        TitleActivity.startGame(activity);
    }
}

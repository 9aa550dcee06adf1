/*
 * Dialog button handler whose only effect is clearing mapDialogOpen, so the activity no longer
 * treats the dialog as open. Which button was pressed does not matter.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

/**
 * ダイアログを閉じるクリックリスナークラス
 */
final class DismissClickListener implements
        DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissClickListener(MainActivity act) {
        this.activity = act;
    }

    public final void onClick(DialogInterface arg0,
                              int arg1) {
        activity.mapDialogOpen = false;
    }
}

/*
 * A dialog click listener whose onClick ignores both the click and the button index; the stored
 * activity is not read in this class.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.content.DialogInterface;

/**
 * 空ダイアログリスナー
 */
final class EmptyDialogListener implements DialogInterface.OnClickListener {
    final ReceptionActivity activity;

    EmptyDialogListener(ReceptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface click, int which) {
        // 何もしない
    }
}

/*
 * Sets the reception's mascot to the name chosen in the pet dialog and then closes that dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * アイテム選択ダイアログのクリックリスナー
 */
final class ItemSelectDialogListener implements DialogInterface.OnClickListener {
    final ReceptionActivity activity;
    private final ArrayList items;

    ItemSelectDialogListener(ReceptionActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface click, int which) {
        // Elements of items must be Strings, indexed by the dialog's which position.
        activity.receptionView.getMascot().setMascot((String) items.get(which));
        activity.petDialog.dismiss();
    }
}

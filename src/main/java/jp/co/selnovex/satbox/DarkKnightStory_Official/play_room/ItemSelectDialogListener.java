/*
 * Sets the mascot to the tapped entry of items, then closes petChoiceDialog; itemNum indexes items
 * directly, so its order must match the dialog's rows.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.content.DialogInterface;

import java.util.ArrayList;

/** アイテム選択ダイアログのリスナー */
final class ItemSelectDialogListener implements DialogInterface.OnClickListener {
    final PlayRoomActivity activity;
    /**
     * Each element is cast to String on use.
     */
    private final ArrayList items;

    ItemSelectDialogListener(PlayRoomActivity playRoomActivity, ArrayList items) {
        activity = playRoomActivity;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int itemNum) {
        activity.roomView.getMascotCharacter().setMascot((String) items.get(itemNum));
        activity.petChoiceDialog.dismiss();
    }
}

package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.content.DialogInterface;

import java.util.ArrayList;

/** アイテムアクション選択ダイアログのリスナー */
final class ItemActionDialogListener implements DialogInterface.OnClickListener {
    final PlayRoomActivity activity;
    private final int choice;
    private final ArrayList items;

    /**
     * choice picks the action for the tapped entry of items; values outside 0 to 7 apply nothing
     * but still close the dialog.
     */
    ItemActionDialogListener(PlayRoomActivity playRoomActivity, int choice, ArrayList items) {
        activity = playRoomActivity;
        this.choice = choice;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (choice == 0) {
            // Choice 0 adds the tapped item to both lists, then uses pendingGift rather than the
            // tapped item.
            activity.roomView.getCharacterPanel().addItem((String) items.get(which));
            activity.roomView.getCharacterPanel().addGirlItem((String) items.get(which));
            activity.roomView.getCharacterPanel().useItem(activity.roomView.getCharacterPanel().pendingGift);
        } else if (choice == 1) {
            activity.roomView.getCharacterPanel().useItem((String) items.get(which));
        } else if (choice == 2) {
            activity.roomView.getCharacterPanel().setMood((String) items.get(which));
        } else if (choice == 3) {
            activity.roomView.getCharacterPanel().equipItem((String) items.get(which));
        } else if (choice == 4) {
            activity.roomView.getCharacterPanel().feedItem((String) items.get(which));
        } else if (choice == 5) {
            activity.roomView.getCharacterPanel().applyCosmetic((String) items.get(which));
        } else if (choice == 6) {
            activity.roomView.getCharacterPanel().applyTreat((String) items.get(which));
        } else if (choice == 7) {
            activity.roomView.getCharacterPanel().applyBuff((String) items.get(which));
        }
        // Setting dragging makes the next room button tap cancel the drag instead of acting.
        activity.itemChoiceDialog.dismiss();
        activity.roomView.getDecorPanel().setTalking(false);
        activity.dragging = true;
    }
}

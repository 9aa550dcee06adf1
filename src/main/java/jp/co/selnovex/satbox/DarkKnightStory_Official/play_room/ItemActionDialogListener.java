/*
 * Applies the row tapped in a list dialog to one character-panel slot picked by the choice index,
 * then closes itemChoiceDialog and stops the reception window talking. The dialog's index "which"
 * reads items directly, so items must hold Strings in the same order as the dialog's rows.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.content.DialogInterface;

import java.util.ArrayList;

/** アイテムアクション選択ダイアログのリスナー */
final class ItemActionDialogListener implements DialogInterface.OnClickListener {
    final PlayRoomActivity activity;
    /**
     * Picks the slot by setter: 0 hair style, 1 hair colour, 2 outfit, 3 headband, 4 glass, 5
     * feather, 6 pen, 7 tail; any other value changes nothing.
     */
    private final int choice;
    private final ArrayList items;

    ItemActionDialogListener(PlayRoomActivity playRoomActivity, int choice, ArrayList items) {
        activity = playRoomActivity;
        this.choice = choice;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (choice == 0) {
            // Choice 0 sets both hair layers to the tapped style, then redraws them in the current
            // hair colour.
            activity.roomView.getCharacterPanel().setFrontHair((String) items.get(which));
            activity.roomView.getCharacterPanel().setBackHair((String) items.get(which));
            activity.roomView.getCharacterPanel().setHairColor(activity.roomView.getCharacterPanel().hairColor);
        } else if (choice == 1) {
            activity.roomView.getCharacterPanel().setHairColor((String) items.get(which));
        } else if (choice == 2) {
            activity.roomView.getCharacterPanel().setOutfit((String) items.get(which));
        } else if (choice == 3) {
            activity.roomView.getCharacterPanel().setHeadband((String) items.get(which));
        } else if (choice == 4) {
            activity.roomView.getCharacterPanel().setGlass((String) items.get(which));
        } else if (choice == 5) {
            activity.roomView.getCharacterPanel().setFeather((String) items.get(which));
        } else if (choice == 6) {
            activity.roomView.getCharacterPanel().setPen((String) items.get(which));
        } else if (choice == 7) {
            activity.roomView.getCharacterPanel().setTail((String) items.get(which));
        }
        // Runs for every choice, even one outside 0 to 7, so the dialog closes and talking stops
        // when no slot changed.
        activity.itemChoiceDialog.dismiss();
        activity.roomView.getReceptionWindow().setTalking(false);
        // With dragging set, the next tap on any guarded room button only restores talking and
        // resets the panel selection instead of acting.
        activity.dragging = true;
    }
}

/*
 * Confirms a pending item action from the play room list. One unit of the selected item is
 * removed, the list is rebuilt, and the selection fields shared with the tap listener are cleared.
 * The requestCode given when the dialog was built then decides what happens with the stored
 * itemName.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.content.DialogInterface;

final class ActionConfirmListener implements DialogInterface.OnClickListener {
    final PlayRoomActivity activity;
    private final int requestCode;
    private final String itemName;

    ActionConfirmListener(PlayRoomActivity activity, int requestCode, String itemName) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.itemName = itemName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.activity.roomView.isReady()) {
            this.activity.scrollPosition = this.activity.itemListView.getFirstVisiblePosition();
            if (this.activity.roomView.getPlayerData().items.get(this.activity.pendingAction) != null
                && this.activity.selectedName != null) {
                this.activity.roomView.getPlayerData().removeItems(this.activity.selectedName, 1);
                this.activity.refreshItemList();
                this.activity.selectedName = null;
                this.activity.pendingAction = 0;
                this.activity.scrollPosition = this.activity.itemListView.getFirstVisiblePosition();
                // Code 12 hands the item to the character panel, and code 13 passes it to the
                // mascot as a costume name. Any other code only consumes the item.
                if (this.requestCode == 12) {
                    this.activity.roomView.getCharacterPanel().giveItem(this.itemName);
                } else if (this.requestCode == 13) {
                    this.activity.roomView.getMascotCharacter().onNameChosen(this.itemName);
                }
            }
        }
    }
}

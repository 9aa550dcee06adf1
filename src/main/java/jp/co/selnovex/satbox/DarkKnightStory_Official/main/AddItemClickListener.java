/*
 * On any button press, inserts the stored item name at index 0 of the player's item list, so it
 * becomes the first entry, then clears mapDialogOpen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

/**
 * アイテムを所持品の先頭に加えるクリックリスナークラス
 */
final class AddItemClickListener implements
        DialogInterface.OnClickListener {
    final MainActivity activity;

    AddItemClickListener(MainActivity act, String i) {
        this.activity = act;
        item = i;
    }

    public final void onClick(DialogInterface arg0,
                              int arg1) {
        activity.playView.getPlayer().items.add(0, item);
        activity.mapDialogOpen = false;
    }

    private final String item;
}

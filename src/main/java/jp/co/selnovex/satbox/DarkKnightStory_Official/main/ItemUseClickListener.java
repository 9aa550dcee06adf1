/*
 * Dialog button handler that hands the stored item name to MainActivity.useItem and only
 * afterwards clears mapDialogOpen, so the flag stays set while the item takes effect.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

/**
 * アイテム使用時のクリックリスナークラス
 */
final class ItemUseClickListener implements
        DialogInterface.OnClickListener {
    final MainActivity activity;

    ItemUseClickListener(MainActivity act, String i) {
        this.activity = act;
        item = i;
    }

    public final void onClick(DialogInterface arg0,
                              int arg1) {
        // アイテムを使う関数
        activity.useItem(item);
        activity.mapDialogOpen = false;
    }

    private final String item;
}

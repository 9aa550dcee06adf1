/*
 * On a button press, clears mapDialogOpen and looks up the stored item's stat array. It then
 * credits gold equal to entry 7 divided by ten, using integer division, so 125 gives 12.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

/**
 * アイテムの能力値を反映するクリックリスナークラス
 */
final class EquipItemClickListener implements
        DialogInterface.OnClickListener {
    final MainActivity activity;

    EquipItemClickListener(MainActivity act, String s) {
        this.activity = act;
        item = s;
    }

    public final void onClick(DialogInterface arg0,
                              int arg1) {
        activity.mapDialogOpen = false;
        int[] stats = activity.playView.getItemEffects()
                .getItemStats(item);
        activity.playView.getPlayer().addGold(
                stats[7] / 10);
    }

    private final String item;
}

/*
 * Starts an online battle: after the shared guard steps it copies the player's items into
 * ItemList, writes the reception girl's items and GirlGoodWill to preferences, saves the costume
 * state, commits, and opens the battle screen before finishing the reception.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.GameBattleWorld;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/**
 * 対戦スタートボタンのクリックリスナー
 */
final class BattleStartClickListener implements View.OnClickListener {
    final ReceptionActivity activity;

    BattleStartClickListener(ReceptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.receptionView.getDialogLayer().isWaiting()) {
            activity.receptionView.getDialogLayer().advanceScript();
            return;
        }
        if (activity.dialogCooldown > 0) return;
        activity.dialogCooldown = 6;

        if (activity.touchPending) {
            activity.receptionView.getDialogLayer().hideMessage(true);
            activity.receptionView.getReceptionGirl().reactToOutfit();
            activity.touchPending = false;
            return;
        }

        // 対戦モードへ遷移
        ItemList.items = new ArrayList(activity.receptionView.getPlayerData().items);
        // Items are saved as GirlItem0 to GirlItem(n-1) with the count in GirlItemNum. For
        // example, 3 items write GirlItem0–GirlItem2 and GirlItemNum=3. A null ItemList.receptionItems leaves
        // the old keys as they were.
        final SharedPreferences.Editor editor = activity.prefs.edit();
        if (ItemList.receptionItems != null) {
            for (int i = 0; i < ItemList.receptionItems.size(); i++) {
                // Only indices below the new size are written; after saving 5 items and then 3,
                // GirlItem3 and GirlItem4 keep their old values while GirlItemNum becomes 3.
                editor.putString("GirlItem" + String.valueOf(i), ItemList.receptionItems.get(i));
            }
            editor.putInt("GirlItemNum", ItemList.receptionItems.size());
        }
        editor.putInt("GirlGoodWill", activity.receptionView.getReceptionGirl().getOffset());
        activity.saveCostumeState();
        // commit writes synchronously, so the values are stored before the next screen starts.
        editor.commit();
        Intent intent = new Intent(activity, GameBattleWorld.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}

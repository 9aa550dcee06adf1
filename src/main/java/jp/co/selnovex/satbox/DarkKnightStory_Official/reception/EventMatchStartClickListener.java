package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_match.EventBattleMatchActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/**
 * イベントマッチボタンのクリックリスナー
 */
final class EventMatchStartClickListener implements View.OnClickListener {
    final ReceptionActivity activity;

    EventMatchStartClickListener(ReceptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // While the intro script is waiting, a tap only advances it and does not start the
        // cooldown.
        if (activity.receptionView.getDialogLayer().isWaiting()) {
            activity.receptionView.getDialogLayer().advanceScript();
            return;
        }
        // Taps are ignored until dialogCooldown is back at 0. Setting it to 6 blocks repeated
        // taps.
        if (activity.dialogCooldown > 0) return;
        activity.dialogCooldown = 6;

        // After a choice dialog, the first tap only hides the message and calls g.
        if (activity.touchPending) {
            activity.receptionView.getDialogLayer().hideMessage(true);
            activity.receptionView.getMenuLayer().reactToOutfit();
            activity.touchPending = false;
            return;
        }

        // イベントマッチモードへ遷移
        ItemList.items = new ArrayList(activity.receptionView.getBackgroundLayer().items);
        // Items are saved as GirlItem0 to GirlItem(n-1) with the count in GirlItemNum. For
        // example, 2 items write GirlItem0, GirlItem1 and GirlItemNum=2. A null ItemList.c leaves
        // the old keys as they were.
        final SharedPreferences.Editor editor = activity.prefs.edit();
        if (ItemList.c != null) {
            for (int i = 0; i < ItemList.c.size(); i++) {
                editor.putString("GirlItem" + String.valueOf(i), (String) ItemList.c.get(i));
            }
            editor.putInt("GirlItemNum", ItemList.c.size());
        }
        editor.putInt("GirlGoodWill", activity.receptionView.getMenuLayer().getOffset());
        activity.saveCostumeState();
        // commit runs before finish so the saved state is in place for the next screen.
        editor.commit();
        Intent intent = new Intent(activity, EventBattleMatchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}

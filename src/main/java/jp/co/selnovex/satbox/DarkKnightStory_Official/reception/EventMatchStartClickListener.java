/*
 * Sends the player from the reception to the current event's screen. After the shared guard steps
 * it saves the same item, GirlGoodWill and costume state as the battle buttons and commits. It
 * then picks the target activity from the stored ServerEventNum value and replaces the reception
 * with it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_match.EventBattleMatchActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_royale.EventBattleRoyaleActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_champ_battle.EventChampBattleActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_data.EventDataActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture.EventDungeonCaptureActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no3.EventMissionEmblemActivityNo3;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle.EventRareBattleActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2.EventRareBattleActivityNo2;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster.EventRareMonsterActivity;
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
        // While the intro script is waiting, a tap only advances it; ReceptionDialogue clears
        // waiting on the call after the script's eighth line.
        if (activity.receptionView.getDialogLayer().isWaiting()) {
            activity.receptionView.getDialogLayer().advanceScript();
            return;
        }
        if (activity.dialogCooldown > 0) return;
        // dialogCooldown lives on the activity, so a tap here also blocks the other reception
        // buttons while it stays above zero.
        activity.dialogCooldown = 6;

        if (activity.touchPending) {
            activity.receptionView.getDialogLayer().hideMessage(true);
            activity.receptionView.getReceptionGirl().reactToOutfit();
            activity.touchPending = false;
            return;
        }

        // イベントマッチモードへ遷移
        ItemList.items = new ArrayList(activity.receptionView.getPlayerData().items);
        // Items are saved as GirlItem0 to GirlItem(n-1) with the count in GirlItemNum. For
        // example, 2 items write GirlItem0, GirlItem1 and GirlItemNum=2. A null ItemList.receptionItems leaves
        // the old keys as they were.
        final SharedPreferences.Editor editor = activity.prefs.edit();
        if (ItemList.receptionItems != null) {
            for (int i = 0; i < ItemList.receptionItems.size(); i++) {
                editor.putString("GirlItem" + String.valueOf(i), ItemList.receptionItems.get(i));
            }
            editor.putInt("GirlItemNum", ItemList.receptionItems.size());
        }
        editor.putInt("GirlGoodWill", activity.receptionView.getReceptionGirl().getOffset());
        activity.saveCostumeState();
        // The commit happens before ServerEventNum is read; this listener does not write that key,
        // so the switch sees the value stored earlier.
        editor.commit();
        // The event number the lobby last read from the server (kind 7, saved as ServerEventNum)
        // picks the event screen, as it picks the lobby banner and the post-battle updates.
        Class screen;
        // getLong returns 0 when the key is absent, which falls to EventBattleMatchActivity; the
        // long is cast to int first, so a stored 25 selects EventDungeonCaptureActivity, while
        // 4294967301 (2^32 + 5) wraps to 5 and selects EventBattleRoyaleActivity.
        switch ((int) activity.prefs.getLong("ServerEventNum", 0)) {
            case 1: case 34: screen = EventDataActivity.class; break;
            case 2: case 3: case 4: case 10: case 43: screen = EventMissionEmblemActivityNo3.class; break;
            case 5: case 6: case 7: screen = EventBattleRoyaleActivity.class; break;
            case 13: case 31: case 40: screen = EventChampBattleActivity.class; break;
            case 16: screen = EventRareBattleActivity.class; break;
            case 22: screen = EventRareBattleActivityNo2.class; break;
            case 24: case 25: case 26: screen = EventDungeonCaptureActivity.class; break;
            case 45: case 46: case 47: screen = EventRareMonsterActivity.class; break;
            // Every number not listed above, including 0, opens EventBattleMatchActivity.
            default: screen = EventBattleMatchActivity.class; break;
        }
        Intent intent = new Intent(activity, screen);
        // Launched with FLAG_ACTIVITY_NEW_TASK like the online battle, then finish() removes the
        // reception.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}

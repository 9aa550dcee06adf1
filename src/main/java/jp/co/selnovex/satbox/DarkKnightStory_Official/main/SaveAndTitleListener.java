/*
 * Saves the play state when the dialog button is pressed, returns to the title screen and closes
 * the game activity. Compared with the throne save it also writes max HP and MP, the bank count
 * under Report, a Start flag, the endless and event backgrounds, the time of the save and a count
 * of unlocked achievements, but not ClearStage or WorldClearStage. Every value goes through one
 * editor that is committed just before TitleActivity starts.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class SaveAndTitleListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    SaveAndTitleListener(final MainActivity mainActivity) {
        activity = mainActivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // The live item list is copied into the shared ItemList.items before saving, so later code
        // works with this snapshot.
        ItemList.items = new ArrayList(activity.playView.getPlayer().items);
        SharedPreferences.Editor editor = activity.prefs.edit();
        if (ItemList.items != null) {
            for (int k = 0; k < ItemList.items.size(); k++) {
                // Items are saved as Item0 to ItemN-1 with ItemNum as the count; older higher keys
                // are left in place, so readers must stop at ItemNum.
                editor.putString((new StringBuilder("Item")).append(String.valueOf(k)).toString(), ItemList.items.get(k));
            }

            editor.putInt("ItemNum", ItemList.items.size());
        }
        editor.putInt("Money", activity.playView.getPlayer().getGold());
        editor.putFloat("Exp", activity.playView.getPlayer().getExp());
        editor.putInt("Level", activity.playView.getPlayer().getLevel());
        editor.putInt("Report", activity.playView.getPlayer().getBankCount());
        editor.putInt("Stage", activity.playView.getArea().getStage());
        // Only one of Area and WorldArea is updated per save, and NormalArea says which of them is
        // current.
        if (!activity.playView.getArea().isNormalArea()) {
            editor.putInt("WorldArea", activity.playView.getArea().getAreaNumber());
        } else {
            editor.putInt("Area", activity.playView.getArea().getAreaNumber());
        }
        editor.putBoolean("NormalArea", activity.playView.getArea().isNormalArea());
        // Stage -1 also stores the area as EndlessArea and stage -10 as EventArea.
        if (activity.playView.getArea().getStage() == -1) {
            editor.putInt("EndlessArea", activity.playView.getArea().getAreaNumber());
        }
        if (activity.playView.getArea().getStage() == -10) {
            editor.putInt("EventArea", activity.playView.getArea().getAreaNumber());
        }
        editor.putInt("MaxHp", activity.playView.getPlayer().getMaxHp());
        editor.putInt("MaxMp", activity.playView.getPlayer().getMaxMp());
        editor.putInt("Hp", activity.playView.getPlayer().getHp());
        editor.putInt("Mp", activity.playView.getPlayer().getMp());
        editor.putInt("Start", 1);
        // Slot names are read through getItemEffects().mainView.getPlayer(), a different path from
        // the direct getPlayer() used for the other values.
        editor.putString("WeaponName", activity.playView.getItemEffects().mainView.getPlayer().getItemSlot1());
        editor.putString("ShieldName", activity.playView.getItemEffects().mainView.getPlayer().getItemSlot2());
        editor.putString("MagicWeaponName", activity.playView.getItemEffects().mainView.getPlayer().getItemSlot3());
        editor.putString("HelmetName", activity.playView.getItemEffects().mainView.getPlayer().getItemSlot4());
        editor.putString("ProtectName", activity.playView.getItemEffects().mainView.getPlayer().getItemSlot5());
        editor.putString("HandName", activity.playView.getItemEffects().mainView.getPlayer().getItemSlot6());
        editor.putString("ShoesName", activity.playView.getItemEffects().mainView.getPlayer().getItemSlot7());
        editor.putInt("CyclopsKill", activity.playView.getPlayer().getCyclopsKill());
        editor.putInt("DragonKill", activity.playView.getPlayer().getDragonKill());
        editor.putInt("UnicornKill", activity.playView.getPlayer().getUnicornKill());
        editor.putInt("ChimeraKill", activity.playView.getPlayer().getChimeraKill());
        editor.putInt("TigerKill", activity.playView.getPlayer().getTigerKill());
        editor.putInt("GriffonKill", activity.playView.getPlayer().getGriffonKill());
        editor.putInt("FairyPowder", activity.playView.getPlayer().getLives());
        editor.putInt("EndlessBg", activity.playView.getMapRenderer().getEndlessBg());
        editor.putInt("EventBg", activity.playView.getMapRenderer().getEventBg());

        final Calendar c = Calendar.getInstance(); // カレンダーインスタンス
        // Only day of month, hour, minute and second are stored; month and year are not, so a save
        // read exactly one month later has the same Day.
        final int D = c.get(Calendar.DATE);        // 日付
        final int H = c.get(Calendar.HOUR_OF_DAY); // 時刻（時単位）
        final int M = c.get(Calendar.MINUTE);      // 時刻（分単位）
        final int S = c.get(Calendar.SECOND);      // 時刻（秒単位）
        editor.putInt("Day", D);
        editor.putInt("Hour", H);
        editor.putInt("Minute", M);
        editor.putInt("Second", S);

        Log.d("HpSave", "---------------");

        int trueCount = 0;
        // Counting starts at j = 1, so for an unlocked array of length 10 the keys Achieve1 to
        // Achieve9 are checked.
        for (int j = 1; j < Achievements.unlocked.length; j++) {
            String key = "Achieve" + String.valueOf(j);
            // Reads go through prefs, not the editor, so they see only values already committed,
            // not anything put earlier in this click.
            boolean data = activity.prefs.getBoolean(key, false);
            if (data) {
                trueCount++;
            }
        }
        editor.putInt("AchieveCount", trueCount);
        // commit runs synchronously, so the save is complete before the title screen opens.
        editor.commit();
        Intent intent = new Intent(activity.getApplicationContext(), TitleActivity.class);
        activity.startActivity(intent);
        // finish closes the game activity, so Back from the title does not return to it.
        activity.finish();
    }
}

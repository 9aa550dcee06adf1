package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/**
 * Dialog button handler that saves progress, then opens ThroneActivity with ChangeState 3 and
 * closes this activity.
 */
final class SaveAndThroneListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    SaveAndThroneListener(final MainActivity mainActivity) {
        activity = mainActivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Items use the same key scheme as the title save: Item0 to ItemN-1, plus ItemNum.
        ItemList.items = new ArrayList(activity.playView.getPlayer().items);
        SharedPreferences.Editor editor = activity.prefs.edit();
        if (ItemList.items != null) {
            for (int k = 0; k < ItemList.items.size(); k++) {
                editor.putString((new StringBuilder("Item")).append(String.valueOf(k)).toString(), (String) ItemList.items.get(k));
            }

            editor.putInt("ItemNum", ItemList.items.size());
        }
        editor.putInt("Money", activity.playView.getPlayer().getMoney());
        editor.putFloat("Exp", activity.playView.getPlayer().getExp());
        editor.putInt("Level", activity.playView.getPlayer().getLevel());
        // Unlike the title save, this writes ClearStage and WorldClearStage. It skips Report,
        // MaxHp, MaxMp, Start, the backgrounds, the timestamp and AchieveCount, so those keep
        // their earlier values.
        editor.putInt("ClearStage", activity.playView.getPlayer().getClearStage());
        editor.putInt("WorldClearStage", activity.playView.getPlayer().getWorldClearStage());

        if (!activity.playView.getStageInfo().isNormalArea()) {
            editor.putInt("WorldArea", activity.playView.getStageInfo().getArea());
        } else {
            editor.putInt("Area", activity.playView.getStageInfo().getArea());
        }
        editor.putBoolean("NormalArea", activity.playView.getStageInfo().isNormalArea());
        if (activity.playView.getStageInfo().getStage() == -1) {
            editor.putInt("EndlessArea", activity.playView.getStageInfo().getArea());
        }
        if (activity.playView.getStageInfo().getStage() == -10) {
            editor.putInt("EventArea", activity.playView.getStageInfo().getArea());
        }
        editor.putInt("Stage", activity.playView.getStageInfo().getStage());

        editor.putInt("Hp", activity.playView.getPlayer().getHp());
        editor.putInt("Mp", activity.playView.getPlayer().getMp());

        // The getItemEffects() results are discarded. Names here are stored after stripPrefix,
        // while the title save stores them without it.
        activity.playView.getItemEffects();
        editor.putString("WeaponName", ItemEffects.stripPrefix(activity.playView.getPlayer().getWeaponName()));
        activity.playView.getItemEffects();
        editor.putString("ShieldName", ItemEffects.stripPrefix(activity.playView.getPlayer().getShieldName()));
        activity.playView.getItemEffects();
        editor.putString("MagicWeaponName", ItemEffects.stripPrefix(activity.playView.getPlayer().getMagicWeaponName()));
        activity.playView.getItemEffects();
        editor.putString("HelmetName", ItemEffects.stripPrefix(activity.playView.getPlayer().getHelmetName()));
        activity.playView.getItemEffects();
        editor.putString("ProtectName", ItemEffects.stripPrefix(activity.playView.getPlayer().getProtectName()));
        activity.playView.getItemEffects();
        editor.putString("HandName", ItemEffects.stripPrefix(activity.playView.getPlayer().getHandName()));
        activity.playView.getItemEffects();
        editor.putString("ShoesName", ItemEffects.stripPrefix(activity.playView.getPlayer().getShoesName()));
        editor.putInt("CyclopsKill", activity.playView.getPlayer().getCyclopsKill());
        editor.putInt("DragonKill", activity.playView.getPlayer().getDragonKill());
        editor.putInt("UnicornKill", activity.playView.getPlayer().getUnicornKill());
        editor.putInt("ChimeraKill", activity.playView.getPlayer().getChimeraKill());
        editor.putInt("TigerKill", activity.playView.getPlayer().getTigerKill());
        editor.putInt("GriffonKill", activity.playView.getPlayer().getGriffonKill());
        editor.putInt("FairyPowder", activity.playView.getPlayer().getFairyPowder());
        // commit writes synchronously, so the throne screen started below reads the new values.
        editor.commit();
        Intent intent = new Intent(activity.getApplicationContext(), ThroneActivity.class);
        intent.putExtra("ChangeState", 3);
        activity.startActivity(intent);
        activity.finish();
    }
}

/*
 * Saves the current play state to the activity's preferences when the dialog button is pressed,
 * then opens the throne screen and closes the game activity. Items, stats, area and stage,
 * equipment slot names, kill counts and lives all go through one editor and are committed together
 * before the new activity starts, so the throne screen reads fresh values. SaveAndTitleListener
 * writes the same key layout with some extra keys.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class SaveAndThroneListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    SaveAndThroneListener(final MainActivity mainActivity) {
        activity = mainActivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // The player's items are copied into the shared ItemList.items, so later code sees this
        // snapshot, not the live list.
        ItemList.items = new ArrayList(activity.playView.getPlayer().items);
        SharedPreferences.Editor editor = activity.prefs.edit();
        if (ItemList.items != null) {
            for (int k = 0; k < ItemList.items.size(); k++) {
                // Items are stored as Item0, Item1 and so on; stale higher keys from a longer
                // earlier list are not removed, so ItemNum, not key presence, bounds the list.
                editor.putString((new StringBuilder("Item")).append(String.valueOf(k)).toString(), ItemList.items.get(k));
            }

            editor.putInt("ItemNum", ItemList.items.size());
        }
        editor.putInt("Money", activity.playView.getPlayer().getGold());
        editor.putFloat("Exp", activity.playView.getPlayer().getExp());
        editor.putInt("Level", activity.playView.getPlayer().getLevel());
        // Key names differ from getter names here: tokens go under ClearStage, crystals under
        // WorldClearStage, and lives under FairyPowder further down.
        editor.putInt("ClearStage", activity.playView.getPlayer().getTokens());
        editor.putInt("WorldClearStage", activity.playView.getPlayer().getCrystals());

        // Normal and other areas keep separate keys, Area and WorldArea, and NormalArea records
        // which one is current.
        if (!activity.playView.getArea().isNormalArea()) {
            editor.putInt("WorldArea", activity.playView.getArea().getAreaNumber());
        } else {
            editor.putInt("Area", activity.playView.getArea().getAreaNumber());
        }
        editor.putBoolean("NormalArea", activity.playView.getArea().isNormalArea());
        // Stage -1 also records the area as EndlessArea, and stage -10 as EventArea; other stages
        // write neither key.
        if (activity.playView.getArea().getStage() == -1) {
            editor.putInt("EndlessArea", activity.playView.getArea().getAreaNumber());
        }
        if (activity.playView.getArea().getStage() == -10) {
            editor.putInt("EventArea", activity.playView.getArea().getAreaNumber());
        }
        editor.putInt("Stage", activity.playView.getArea().getStage());

        editor.putInt("Hp", activity.playView.getPlayer().getHp());
        editor.putInt("Mp", activity.playView.getPlayer().getMp());

        // The getItemEffects() results are discarded. The slots hold the plain names, stored in full
        // as the title save stores them.
        activity.playView.getItemEffects();
        editor.putString("WeaponName", activity.playView.getPlayer().getItemSlot1());
        activity.playView.getItemEffects();
        editor.putString("ShieldName", activity.playView.getPlayer().getItemSlot2());
        activity.playView.getItemEffects();
        editor.putString("MagicWeaponName", activity.playView.getPlayer().getItemSlot3());
        activity.playView.getItemEffects();
        editor.putString("HelmetName", activity.playView.getPlayer().getItemSlot4());
        activity.playView.getItemEffects();
        editor.putString("ProtectName", activity.playView.getPlayer().getItemSlot5());
        activity.playView.getItemEffects();
        editor.putString("HandName", activity.playView.getPlayer().getItemSlot6());
        activity.playView.getItemEffects();
        editor.putString("ShoesName", activity.playView.getPlayer().getItemSlot7());
        editor.putInt("CyclopsKill", activity.playView.getPlayer().getCyclopsKill());
        editor.putInt("DragonKill", activity.playView.getPlayer().getDragonKill());
        editor.putInt("UnicornKill", activity.playView.getPlayer().getUnicornKill());
        editor.putInt("ChimeraKill", activity.playView.getPlayer().getChimeraKill());
        editor.putInt("TigerKill", activity.playView.getPlayer().getTigerKill());
        editor.putInt("GriffonKill", activity.playView.getPlayer().getGriffonKill());
        editor.putInt("FairyPowder", activity.playView.getPlayer().getLives());
        // commit is synchronous, so the save is on disk before ThroneActivity starts.
        editor.commit();
        Intent intent = new Intent(activity.getApplicationContext(), ThroneActivity.class);
        // ThroneActivity gets ChangeState 3 as an extra; the title save passes no extra.
        intent.putExtra("ChangeState", 3);
        activity.startActivity(intent);
        // finish closes this game activity, so Back from the throne screen does not return to it.
        activity.finish();
    }
}

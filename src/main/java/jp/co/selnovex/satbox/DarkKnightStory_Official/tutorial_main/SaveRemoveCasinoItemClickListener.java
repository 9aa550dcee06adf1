/*
 * Dialog button handler that removes one item whose name is "カジノチケット" from the player's items. It
 * then saves the same player and stage data as SaveAndCasinoClickListener, adds OpenCasino true,
 * and commits. Finally it opens CasinoTitle and finishes the activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.casino.CasinoTitle;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class SaveRemoveCasinoItemClickListener implements DialogInterface.OnClickListener {
    final Tutorial_MainActivity activity;

    SaveRemoveCasinoItemClickListener(Tutorial_MainActivity tutorial_MainActivity) {
        this.activity = tutorial_MainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The scan compares the value from getItemName(i) and breaks at the first match. Only one
        // entry is removed: for a list [A, T, T], only index 1 goes, leaving [A, T]. If no item
        // matches, nothing is removed.
        for (int i = 0; i < this.activity.mainView.getPlayer().items.size(); i++) {
            if (this.activity.mainView.getPlayer().getItemName(i).equals("カジノチケット")) {
                this.activity.mainView.getPlayer().items.remove(i);
                break;
            }
        }
        // The copy is made after the removal, so both the static snapshot and the saved keys lack
        // the removed item.
        ItemList.items = new ArrayList<>(this.activity.mainView.getPlayer().items);
        SharedPreferences.Editor edit = this.activity.prefs.edit();
        if (ItemList.items != null) {
            // Same key scheme: Item0 to ItemN-1 with the count in ItemNum, so the count is one
            // lower when an item was removed.
            for (int i = 0; i < ItemList.items.size(); i++) {
                edit.putString("Item" + String.valueOf(i), ItemList.items.get(i));
            }
            edit.putInt("ItemNum", ItemList.items.size());
        }
        edit.putInt("Money", this.activity.mainView.getPlayer().getGold());
        edit.putInt("Stage", this.activity.mainView.getStageInfo().getStage());
        edit.putInt("Area", this.activity.mainView.getStageInfo().getArea());
        // Only stage -1 writes EndlessArea; other stages leave that key untouched.
        if (this.activity.mainView.getStageInfo().getStage() == -1) {
            edit.putInt("EndlessArea", this.activity.mainView.getStageInfo().getArea());
        }
        edit.putInt("Hp", this.activity.mainView.getPlayer().getHp());
        edit.putInt("Mp", this.activity.mainView.getPlayer().getMp());
        // Exp is stored as a float, unlike the int values around it.
        edit.putFloat("Exp", this.activity.mainView.getPlayer().getExp());
        edit.putInt("Level", this.activity.mainView.getPlayer().getLevel());
        edit.putString("WeaponName", this.activity.mainView.getPlayer().getSlotOne());
        edit.putString("ShieldName", this.activity.mainView.getPlayer().getSlotTwo());
        edit.putString("MagicWeaponName", this.activity.mainView.getPlayer().getSlotThree());
        edit.putString("HelmetName", this.activity.mainView.getPlayer().getSlotFour());
        edit.putString("ProtectName", this.activity.mainView.getPlayer().getSlotFive());
        edit.putString("HandName", this.activity.mainView.getPlayer().getSlotSix());
        edit.putString("ShoesName", this.activity.mainView.getPlayer().getSlotSeven());
        // The six counters go under fixed key names; renaming a key means the value is written
        // under a different name.
        edit.putInt("CyclopsKill", this.activity.mainView.getPlayer().getHitCount());
        edit.putInt("DragonKill", this.activity.mainView.getPlayer().getMissCount());
        edit.putInt("UnicornKill", this.activity.mainView.getPlayer().getWinCount());
        edit.putInt("ChimeraKill", this.activity.mainView.getPlayer().getLossCount());
        edit.putInt("TigerKill", this.activity.mainView.getPlayer().getEscapeCount());
        edit.putInt("GriffonKill", this.activity.mainView.getPlayer().getDefeatCount());
        edit.putInt("EndlessBg", this.activity.mainView.getStageBackground().getEndlessIndex());
        edit.putString("ToCasino", "Main");
        // Besides the item removal, OpenCasino is the one key this handler writes that
        // SaveAndCasinoClickListener does not.
        edit.putBoolean("OpenCasino", true);
        edit.putInt("FairyPowder", this.activity.mainView.getPlayer().getLives());
        // commit is synchronous, so the save completes before the casino activity is launched.
        edit.commit();
        Intent intent = new Intent(this.activity.getApplicationContext(), CasinoTitle.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        // finish closes this activity after the launch, so it is not kept on the back stack.
        this.activity.finish();
    }
}

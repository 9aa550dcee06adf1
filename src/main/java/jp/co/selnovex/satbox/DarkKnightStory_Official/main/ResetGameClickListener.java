/*
 * Handles the button on the defeat dialog. The player loses a tenth of experience and gold and is
 * sent back to area 1. Inventory, equipment, stats, kill counts, area counters and achievements
 * are then written through one editor and one commit. Finally control passes to ThroneActivity and
 * this activity finishes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/**
 * 戦闘で死亡時クリックリスナークラス
 */
final class ResetGameClickListener implements
        DialogInterface.OnClickListener {
    final MainActivity activity;

    ResetGameClickListener(MainActivity act) {
        this.activity = act;
    }

    /**
     * Cuts experience and gold to 90%, truncated by the int cast, so 155 gold becomes 139 and 1
     * gold becomes 0. It then resets both in-memory area counters before saving.
     */
    public final void onClick(DialogInterface dialog,
                              int whichButton) {
        // 戦闘フラグをfalse
        activity.fighting = false;
        // 経験値を1割消滅させる
        activity.playView.getPlayer().setExp((int)(activity.playView.getPlayer().getExp() * 0.9));
        // ゴールドを1割消滅させる
        activity.playView.getPlayer().setGold((int)(activity.playView.getPlayer().getGold() * 0.9));
        // 1F目に飛ばす
        activity.playView.getArea().setAreaNumber(1);
        // Because the in-memory endless area is reset here, the endless-area achievements below
        // read the last committed preference value instead.
        activity.playView.getArea().setEndlessArea(1);

        SharedPreferences.Editor editor = activity.prefs
                .edit();
        // プレイヤーが最後に持っていた装備品を保存
        ItemList.items = new ArrayList<String>(activity.playView
                .getPlayer().items);
        // ItemList.items gets a copy of the inventory, and each entry is saved as Item0, Item1 and
        // so on, with the count in ItemNum.
        for (int i = 0; i < ItemList.items.size(); i++) {
            editor.putString("Item" + String.valueOf(i),
                    ItemList.items.get(i));
        }
        editor.putInt("ItemNum", ItemList.items.size());
        // プレイヤーの所持金を保存
        editor.putInt("Money",
                activity.playView.getPlayer().getGold());
        // プレイヤーの経験値、LVを保存
        editor.putFloat("Exp",
                activity.playView.getPlayer().getExp());
        // Experience is stored as a float, while level is stored as an int.
        editor.putInt("Level",
                activity.playView.getPlayer().getLevel());
        // プレイヤーの魔王討伐フラグを偽に
        editor.putBoolean("KingFlg", false);
        // プレイヤーの体力、魔法力を最大値に
        activity.playView.getPlayer().setHp(
                activity.playView.getPlayer().getMaxHp());
        // HP and MP are refilled in memory, and the same maxima are saved, so both copies agree.
        activity.playView.getPlayer().setMp(
                activity.playView.getPlayer().getMaxMp());
        editor.putInt("Hp", activity.playView.getPlayer().getMaxHp());
        editor.putInt("Mp", activity.playView.getPlayer().getMaxMp());

        // 装備を保存
        editor.putString("WeaponName",
                activity.playView.getPlayer().getItemSlot1());
        editor.putString("ShieldName",
                activity.playView.getPlayer().getItemSlot2());
        editor.putString("MagicWeaponName",
                activity.playView.getPlayer().getItemSlot3());
        editor.putString("HelmetName",
                activity.playView.getPlayer().getItemSlot4());
        editor.putString("ProtectName",
                activity.playView.getPlayer().getItemSlot5());
        editor.putString("HandName",
                activity.playView.getPlayer().getItemSlot6());
        editor.putString("ShoesName",
                activity.playView.getPlayer().getItemSlot7());

        // 討伐数を保存
        editor.putInt("CyclopsKill", activity.playView
                .getPlayer().getCyclopsKill());
        // Kill counts for the six monster types are saved as they are, unchanged by the defeat.
        editor.putInt("DragonKill", activity.playView
                .getPlayer().getDragonKill());
        editor.putInt("UnicornKill", activity.playView
                .getPlayer().getUnicornKill());
        editor.putInt("ChimeraKill", activity.playView
                .getPlayer().getChimeraKill());
        editor.putInt("TigerKill", activity.playView
                .getPlayer().getTigerKill());
        editor.putInt("GriffonKill", activity.playView
                .getPlayer().getGriffonKill());

        // 妖精の粉の個数も保存
        editor.putInt("FairyPowder",
                activity.playView.getPlayer().getLives());

        // エンドレス背景を0に
        editor.putInt("EndlessBg", 0);

        // The stored defeat count plus one is saved in both branches, and Achieve9 is set once the
        // count reaches 10. For example, a stored 9 becomes 10 and sets it.
        int med = activity.prefs.getInt("Achieve9Click",
                0) + 1;
        if (med >= 10) {
            // アチーブメントを達成
            editor.putBoolean("Achieve9", true);
            editor.putInt("Achieve9Click",
                    med);
        } else {
            editor.putInt("Achieve9Click",
                    med);
        }


        // Defaults to 1 when the key is absent. The checks are not exclusive, so a value of 1500
        // sets Achieve47, Achieve46 and Achieve45.
        int earea = activity.prefs.getInt(
                "EndlessArea", 1);
        if (earea >= 10000) {
            // アチーブメントを達成
            editor.putBoolean("Achieve49", true);
        }
        if (earea >= 4000) {
            // アチーブメントを達成
            editor.putBoolean("Achieve48", true);
        }
        if (earea >= 1000) {
            // アチーブメントを達成
            editor.putBoolean("Achieve47", true);
        }
        if (earea >= 300) {
            // アチーブメントを達成
            editor.putBoolean("Achieve46", true);
        }
        if (earea >= 100) {
            // アチーブメントを達成
            editor.putBoolean("Achieve45", true);
        }

        // All stored area counters restart at 1, matching the in-memory reset.
        editor.putInt("Area", 1);

        editor.putInt("WorldArea", 1);
        editor.putInt("EndlessArea", 1);
        editor.putInt("EventArea", 1);
        // NormalArea is read from the area object after the resets above.
        editor.putBoolean("NormalArea", activity.playView
                        .getArea().isNormalArea());
        // commit writes synchronously, so the preferences are stored before ThroneActivity is
        // started.
        editor.commit();
        Intent intent = new Intent(
                activity.getApplicationContext(),
                ThroneActivity.class);
        // ChangeState 5 is passed to ThroneActivity, and finish closes this activity so the back
        // stack does not return to it.
        intent.putExtra("ChangeState", 5);
        activity.startActivity(intent);
        activity.finish();
    }
}

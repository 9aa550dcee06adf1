/*
 * Writes the whole game state to SharedPreferences through one editor and then returns to
 * TitleActivity. Values come from throneView's player data, elf and achievements, and from
 * counters and flags kept on ThroneActivity. The player's item list is first copied into the
 * static ItemList.items, so both item lists are saved from ItemList. Everything is written by a
 * single commit() before the title screen starts and this activity finishes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;

import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

// セーブ＋終了 が選ばれたときの処理（日付と時間を記録して保存し、タイトルへ戻る）
final class ThroneSaveAndExitListener implements DialogInterface.OnClickListener {
    final ThroneActivity activity;
    
    ThroneSaveAndExitListener(ThroneActivity throneActivity) {
        activity = throneActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // SharedPreferencesに値を保存
        ItemList.items = new ArrayList(activity.throneView.getPlayerData().items);
        SharedPreferences.Editor ed = activity.prefs.edit();
        // アイテムの保存
        if (ItemList.items != null) {
            // Items are stored as Item0 to Item(n-1) plus ItemNum. For example, 3 items write
            // Item0, Item1, Item2 and ItemNum 3. Item keys at higher indexes from an earlier save
            // are left in place, so ItemNum tells how many belong to this save.
            for (int i = 0; i < ItemList.items.size(); i++) {
                ed.putString("Item" + String.valueOf(i), ItemList.items.get(i));
            }
            ed.putInt("ItemNum", ItemList.items.size());
        }
        // Elf items use the same scheme under ElfItem<i> and ElfItemNum. If the list is null they
        // are skipped, which leaves any earlier ElfItem values untouched.
        if (ItemList.elfItems != null) {
            // エルフアイテムの保存
            for (int i = 0; i < ItemList.elfItems.size(); i++) {
                ed.putString("ElfItem" + String.valueOf(i), ItemList.elfItems.get(i));
            }
            ed.putInt("ElfItemNum", ItemList.elfItems.size());
        }
        // Gold is stored as Money and gems as Coin; Exp is stored as a float, unlike the other
        // counters.
        ed.putInt("Money", activity.throneView.getPlayerData().getGold());
        ed.putInt("Coin", activity.throneView.getPlayerData().getGems());
        ed.putFloat("Exp", activity.throneView.getPlayerData().getExp());
        ed.putInt("Level", activity.throneView.getPlayerData().getLevel());
        // Achieve holds the last label text and AchieveNum the selected index taken from the
        // achievements object.
        ed.putString("Achieve", activity.throneView.getAchievements().getLastLabel());
        ed.putInt("AchieveNum", activity.throneView.getAchievements().getSelected());
        // コンティニュー関連の値を保存
        ed.putInt("CheckFloor", activity.checkFloor);
        ed.putInt("KingHeal", activity.kingHeal);
        ed.putInt("GoodWill", activity.throneView.getElf().getAffection());
        ed.putInt("Report", activity.throneView.getPlayerData().getBankCount());
        ed.putInt("Start", 0);
        // HP・MPを保存
        ed.putInt("MaxHp", activity.throneView.getPlayerData().getMaxHp());
        ed.putInt("MaxMp", activity.throneView.getPlayerData().getMaxMp());
        ed.putInt("Hp", activity.throneView.getPlayerData().getHp());
        ed.putInt("Mp", activity.throneView.getPlayerData().getMp());
        // 耳鑑定の記録を保存
        ed.putInt("Ear", activity.throneView.getElf().getEarringIndex());
        if (activity.throneView.getElf().earOwned[1]) {
            ed.putBoolean("EarHaveFlg1", activity.throneView.getElf().earOwned[1]);
        }
        if (activity.throneView.getElf().earOwned[2]) {
            ed.putBoolean("EarHaveFlg2", activity.throneView.getElf().earOwned[2]);
        }
        if (activity.throneView.getElf().earOwned[3]) {
            ed.putBoolean("EarHaveFlg3", activity.throneView.getElf().earOwned[3]);
        }
        // 羽鑑定の記録を保存
        ed.putInt("Feather", activity.throneView.getElf().getFeatherIndex());
        if (activity.throneView.getElf().featherOwned[1]) {
            ed.putBoolean("FeatherHaveFlg1", activity.throneView.getElf().featherOwned[1]);
        }
        if (activity.throneView.getElf().featherOwned[2]) {
            ed.putBoolean("FeatherHaveFlg2", activity.throneView.getElf().featherOwned[2]);
        }
        if (activity.throneView.getElf().featherOwned[3]) {
            ed.putBoolean("FeatherHaveFlg3", activity.throneView.getElf().featherOwned[3]);
        }
        if (activity.throneView.getElf().featherOwned[4]) {
            ed.putBoolean("FeatherHaveFlg4", activity.throneView.getElf().featherOwned[4]);
        }
        if (activity.throneView.getElf().featherOwned[5]) {
            ed.putBoolean("FeatherHaveFlg5", activity.throneView.getElf().featherOwned[5]);
        }
        if (activity.throneView.getElf().featherOwned[6]) {
            ed.putBoolean("FeatherHaveFlg6", activity.throneView.getElf().featherOwned[6]);
        }
        // 玉鑑定の記録を保存
        ed.putInt("Glass", activity.throneView.getElf().getGlassesIndex());
        if (activity.throneView.getElf().glassOwned[1]) {
            ed.putBoolean("GlassHaveFlg1", activity.throneView.getElf().glassOwned[1]);
        }
        if (activity.throneView.getElf().glassOwned[2]) {
            ed.putBoolean("GlassHaveFlg2", activity.throneView.getElf().glassOwned[2]);
        }
        if (activity.throneView.getElf().glassOwned[3]) {
            ed.putBoolean("GlassHaveFlg3", activity.throneView.getElf().glassOwned[3]);
        }
        // 着せ替えの記録を保存
        ed.putInt("Costume", activity.throneView.getElf().getClothesIndex());
        if (activity.throneView.getElf().costumeOwned[1]) {
            ed.putBoolean("CosHaveFlg1", activity.throneView.getElf().costumeOwned[1]);
        }
        if (activity.throneView.getElf().costumeOwned[2]) {
            ed.putBoolean("CosHaveFlg2", activity.throneView.getElf().costumeOwned[2]);
        }
        if (activity.throneView.getElf().costumeOwned[3]) {
            ed.putBoolean("CosHaveFlg3", activity.throneView.getElf().costumeOwned[3]);
        }
        if (activity.throneView.getElf().costumeOwned[4]) {
            ed.putBoolean("CosHaveFlg4", activity.throneView.getElf().costumeOwned[4]);
        }
        if (activity.throneView.getElf().costumeOwned[5]) {
            ed.putBoolean("CosHaveFlg5", activity.throneView.getElf().costumeOwned[5]);
        }
        if (activity.throneView.getElf().costumeOwned[6]) {
            ed.putBoolean("CosHaveFlg6", activity.throneView.getElf().costumeOwned[6]);
        }
        if (activity.throneView.getElf().costumeOwned[7]) {
            ed.putBoolean("CosHaveFlg7", activity.throneView.getElf().costumeOwned[7]);
        }
        if (activity.throneView.getElf().costumeOwned[8]) {
            ed.putBoolean("CosHaveFlg8", activity.throneView.getElf().costumeOwned[8]);
        }
        if (activity.throneView.getElf().costumeOwned[9]) {
            ed.putBoolean("CosHaveFlg9", activity.throneView.getElf().costumeOwned[9]);
        }
        if (activity.throneView.getElf().costumeOwned[10]) {
            ed.putBoolean("CosHaveFlg10", activity.throneView.getElf().costumeOwned[10]);
        }
        if (activity.throneView.getElf().costumeOwned[11]) {
            ed.putBoolean("CosHaveFlg11", activity.throneView.getElf().costumeOwned[11]);
        }
        if (activity.throneView.getElf().costumeOwned[12]) {
            ed.putBoolean("CosHaveFlg12", activity.throneView.getElf().costumeOwned[12]);
        }
        if (activity.throneView.getElf().costumeOwned[13]) {
            ed.putBoolean("CosHaveFlg13", activity.throneView.getElf().costumeOwned[13]);
        }
        if (activity.throneView.getElf().costumeOwned[14]) {
            ed.putBoolean("CosHaveFlg14", activity.throneView.getElf().costumeOwned[14]);
        }
        if (activity.throneView.getElf().costumeOwned[15]) {
            ed.putBoolean("CosHaveFlg15", activity.throneView.getElf().costumeOwned[15]);
        }
        if (activity.throneView.getElf().costumeOwned[16]) {
            ed.putBoolean("CosHaveFlg16", activity.throneView.getElf().costumeOwned[16]);
        }
        if (activity.throneView.getElf().costumeOwned[17]) {
            ed.putBoolean("CosHaveFlg17", activity.throneView.getElf().costumeOwned[17]);
        }
        if (activity.throneView.getElf().costumeOwned[18]) {
            ed.putBoolean("CosHaveFlg18", activity.throneView.getElf().costumeOwned[18]);
        }
        if (activity.throneView.getElf().costumeOwned[19]) {
            ed.putBoolean("CosHaveFlg19", activity.throneView.getElf().costumeOwned[19]);
        }
        if (activity.throneView.getElf().costumeOwned[20]) {
            ed.putBoolean("CosHaveFlg20", activity.throneView.getElf().costumeOwned[20]);
        }
        if (activity.throneView.getElf().costumeOwned[21]) {
            ed.putBoolean("CosHaveFlg21", activity.throneView.getElf().costumeOwned[21]);
        }
        if (activity.throneView.getElf().costumeOwned[22]) {
            ed.putBoolean("CosHaveFlg22", activity.throneView.getElf().costumeOwned[22]);
        }
        // 装備中武器の名前を保存
        ed.putString("WeaponName", activity.throneView.getPlayerData().getItemSlot1());
        // 装備中盾の名前を保存
        ed.putString("ShieldName", activity.throneView.getPlayerData().getItemSlot2());
        // 装備中魔法武器の名前を保存
        ed.putString("MagicWeaponName", activity.throneView.getPlayerData().getItemSlot3());
        // 装備中兜の名前を保存
        ed.putString("HelmetName", activity.throneView.getPlayerData().getItemSlot4());
        // 装備中プロテクトの名前を保存
        ed.putString("ProtectName", activity.throneView.getPlayerData().getItemSlot5());
        // 装備中腕の名前を保存
        ed.putString("HandName", activity.throneView.getPlayerData().getItemSlot6());
        // 装備中靴の名前を保存
        ed.putString("ShoesName", activity.throneView.getPlayerData().getItemSlot7());
        // サイクロプスのフラグを保存
        ed.putBoolean("CyclopsFlg", activity.cyclopsFlag);
        // 新世界へのフラッグを保存
        ed.putBoolean("NewWorldFlg", activity.newWorldFlag);
        // ニューワールドのエルフのフラグを保存
        ed.putBoolean("NewWorldElfFlg", activity.newWorldElfTextShown);
        // 日付と時間の保存
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so GMonth is 0 for January and 11 for December. The other
        // fields are the day of the month, the 24-hour hour, the minute and the second.
        int nDate = calendar.get(Calendar.MONTH);
        int nDate2 = calendar.get(Calendar.DATE);
        int nTime = calendar.get(Calendar.HOUR_OF_DAY);
        int nTime2 = calendar.get(Calendar.MINUTE);
        int nTime3 = calendar.get(Calendar.SECOND);
        // Day to Second and GDay to GSecond get the same values; only the G set also records the
        // month.
        ed.putInt("Day", nDate2);
        ed.putInt("Hour", nTime);
        ed.putInt("Minute", nTime2);
        ed.putInt("Second", nTime3);
        ed.putInt("GMonth", nDate);
        ed.putInt("GDay", nDate2);
        ed.putInt("GHour", nTime);
        ed.putInt("GMinute", nTime2);
        ed.putInt("GSecond", nTime3);
        // AchieveCount counts the true flags from Achieve1 to Achieve(length-1), read from prefs
        // rather than from this editor, so it reflects earlier commits. For example, if only
        // Achieve2 and Achieve5 are true, it stores 2.
        int nGetAchieveNum = 0;
        for (int i = 1; i < Achievements.unlocked.length; i++) {
            if (activity.prefs.getBoolean("Achieve" + String.valueOf(i), false)) {
                nGetAchieveNum++;
            }
        }
        ed.putInt("AchieveCount", nGetAchieveNum);
        // コミット
        ed.commit();
        // TitleActivity is started and this activity is finished; unlike the event result handler,
        // no NEW_TASK flag is added.
        Intent intent = new Intent(activity.getApplicationContext(), TitleActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}

/*
 * Handles the throne screen's save button. It first runs the same tap priority chain as the other
 * throne buttons. After that, a tap while the view is unpaused and dialogCooldown is at 0 or below
 * writes the game state to the activity's SharedPreferences in one commit, starts
 * IndexHomeActivity and finishes the throne activity. The saved state comes from PlayerData
 * (items, gold, gems, exp, level, HP, MP and equipped slot names), from the elf (affection, worn
 * accessory indices and owned flags), from the achievements object, from activity fields and from
 * the clock. busyFlag is set when a save begins; from then on, taps past the priority chain do
 * nothing here. While the view is paused, a tap closes the open list instead.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.index.home.IndexHomeActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/**
 * Holds only the activity reference. All state it changes lives on that activity, in the static
 * ItemList or in the preferences.
 */
final class ThroneSaveClickListener implements android.view.View.OnClickListener
{
    final ThroneActivity activity;

    ThroneSaveClickListener(ThroneActivity throneactivity)
    {
        activity = throneactivity;
    }

    public final void onClick(View view)
    {
        // Index for the elf-item loop. It starts at 0 and only that loop advances it.
        int j = 0;
        if (activity.pendingTap)
        {
            activity.throneView.getThroneSerifController().setMessageVisible(true);
            activity.throneView.getElf().onCostume();
            activity.pendingTap = false;
        }
        else if (activity.throneView.getThroneSerifController().isTalking())
        {
            // Each running conversation or event gets one advance per tap, checked in this fixed
            // order before anything else.
            activity.throneView.getThroneSerifController().advanceTalk();
        }
        else if (activity.throneView.getThroneSerifController().isCyclopsEvent())
        {
            activity.throneView.getThroneSerifController().advanceCyclopsEvent();
        }
        else if (activity.throneView.getThroneSerifController().isNewWorldEvent())
        {
            activity.throneView.getThroneSerifController().advanceNewWorldEvent();
        }
        else if (activity.throneView.getThroneSerifController().isNewWorldElfEvent())
        {
            activity.throneView.getThroneSerifController().advanceNewWorldElfEvent();
        }
        else
        if (activity.pendingCheck)
        {
            // While pendingCheck stays true, taps reach rollCheckReward and never the save below.
            activity.rollCheckReward();
        }
        else
        if (!activity.busyFlag)
        {
            // This branch is gated by busyFlag, not by dialogCooldown. The cooldown is tested only
            // on the save path, so showing the elf or closing the list works even while the
            // cooldown is above 0.
            activity.throneView.getElf().setNormalFace();
            if (activity.throneView.getSilhouette().isVisible())
            {
                // While the silhouette is showing, the tap only swaps it for the elf and plays the
                // default line; nothing is saved on this tap.
                activity.throneView.getElf().setVisible(true);
                activity.throneView.getSilhouette().setVisible(false);
                activity.throneView.getThroneSerifController().showSerif(activity.getString(R.string.chara_dark_elf), activity.getString(R.string.throne_serif_0));
                activity.throneView.playVoice(0);
            } else
            if (!activity.throneView.isPaused())
            {
                // While dialogCooldown is above 0, a tap with the view unpaused does nothing at
                // all.
                if (activity.dialogCooldown <= 0)
                {
                    // The cooldown and busyFlag are set before anything is written. This listener
                    // never clears busyFlag, so a second save cannot start while the activity
                    // finishes.
                    activity.dialogCooldown = 6;
                    activity.busyFlag = true;
                    // ItemList.items is replaced by a new ArrayList built from the player's items.
                    // Later changes to the player's list therefore do not alter the static list,
                    // and the null check below always passes.
                    ItemList.items = new ArrayList(activity.throneView.getPlayerData().items);
                    SharedPreferences.Editor editor = activity.prefs.edit();
                    if (ItemList.items != null)
                    {
                        // Items are stored as Item0 to Item(n-1), plus ItemNum = n; for example,
                        // three items write Item0, Item1, Item2 and ItemNum 3. Keys at n or above
                        // from an earlier, longer save stay in place, and ItemNum marks where the
                        // current list ends.
                        for (int i = 0; i < ItemList.items.size(); i++)
                        {
                            editor.putString((new StringBuilder("Item")).append(String.valueOf(i)).toString(), ItemList.items.get(i));
                        }

                        editor.putInt("ItemNum", ItemList.items.size());
                    }
                    // ElfItems are not rebuilt here; whatever ItemList.elfItems holds is written
                    // as ElfItem0 onward with ElfItemNum. When elfItems is null, neither the
                    // entries nor the count are written, so earlier values stay in prefs.
                    if (ItemList.elfItems != null)
                    {
                        for (; j < ItemList.elfItems.size(); j++)
                        {
                            editor.putString((new StringBuilder("ElfItem")).append(String.valueOf(j)).toString(), ItemList.elfItems.get(j));
                        }

                        editor.putInt("ElfItemNum", ItemList.elfItems.size());
                    }
                    editor.putInt("Money", activity.throneView.getPlayerData().getGold());
                    editor.putInt("Coin", activity.throneView.getPlayerData().getGems());
                    // Exp is the only value stored with putFloat, so it has to be read back with
                    // getFloat. Reading that key with getInt throws ClassCastException.
                    editor.putFloat("Exp", activity.throneView.getPlayerData().getExp());
                    editor.putInt("Level", activity.throneView.getPlayerData().getLevel());
                    // The label and selected index go under Achieve and AchieveNum. The plain
                    // Achieve key is separate from the numbered Achieve flags.
                    editor.putString("Achieve", activity.throneView.getAchievements().getLastLabel());
                    editor.putInt("AchieveNum", activity.throneView.getAchievements().getSelected());
                    // CheckFloor and KingHeal come straight from activity fields, GoodWill from
                    // the elf's affection, and Report from the bank count.
                    editor.putInt("CheckFloor", activity.checkFloor);
                    editor.putInt("KingHeal", activity.kingHeal);
                    editor.putInt("GoodWill", activity.throneView.getElf().getAffection());
                    editor.putInt("Report", activity.throneView.getPlayerData().getBankCount());
                    // Maximum and current HP and MP are stored under separate keys. Their order
                    // does not matter, because every edit goes out in the single commit.
                    editor.putInt("MaxHp", activity.throneView.getPlayerData().getMaxHp());
                    editor.putInt("Hp", activity.throneView.getPlayerData().getHp());
                    editor.putInt("MaxMp", activity.throneView.getPlayerData().getMaxMp());
                    editor.putInt("Mp", activity.throneView.getPlayerData().getMp());
                    // Each accessory group stores the worn index (Ear, Feather, Glass, Costume),
                    // followed by its owned flags.
                    editor.putInt("Ear", activity.throneView.getElf().getEarringIndex());
                    // Owned flags are written only when true, so a false entry leaves any earlier
                    // stored value untouched and a flag once saved as true stays true. Index 0 of
                    // each owned array is never saved; ear flags cover indices 1 to 3.
                    if (activity.throneView.getElf().earHave[1])
                    {
                        editor.putBoolean("EarHaveFlg1", activity.throneView.getElf().earHave[1]);
                    }
                    if (activity.throneView.getElf().earHave[2])
                    {
                        editor.putBoolean("EarHaveFlg2", activity.throneView.getElf().earHave[2]);
                    }
                    if (activity.throneView.getElf().earHave[3])
                    {
                        editor.putBoolean("EarHaveFlg3", activity.throneView.getElf().earHave[3]);
                    }
                    // Feather flags cover indices 1 to 6 under FeatherHaveFlg1 to FeatherHaveFlg6.
                    editor.putInt("Feather", activity.throneView.getElf().getFeatherIndex());
                    if (activity.throneView.getElf().featherHave[1])
                    {
                        editor.putBoolean("FeatherHaveFlg1", activity.throneView.getElf().featherHave[1]);
                    }
                    if (activity.throneView.getElf().featherHave[2])
                    {
                        editor.putBoolean("FeatherHaveFlg2", activity.throneView.getElf().featherHave[2]);
                    }
                    if (activity.throneView.getElf().featherHave[3])
                    {
                        editor.putBoolean("FeatherHaveFlg3", activity.throneView.getElf().featherHave[3]);
                    }
                    if (activity.throneView.getElf().featherHave[4])
                    {
                        editor.putBoolean("FeatherHaveFlg4", activity.throneView.getElf().featherHave[4]);
                    }
                    if (activity.throneView.getElf().featherHave[5])
                    {
                        editor.putBoolean("FeatherHaveFlg5", activity.throneView.getElf().featherHave[5]);
                    }
                    if (activity.throneView.getElf().featherHave[6])
                    {
                        editor.putBoolean("FeatherHaveFlg6", activity.throneView.getElf().featherHave[6]);
                    }
                    // Glass flags cover indices 1 to 3 under GlassHaveFlg1 to GlassHaveFlg3.
                    editor.putInt("Glass", activity.throneView.getElf().getGlassesIndex());
                    if (activity.throneView.getElf().glassHave[1])
                    {
                        editor.putBoolean("GlassHaveFlg1", activity.throneView.getElf().glassHave[1]);
                    }
                    if (activity.throneView.getElf().glassHave[2])
                    {
                        editor.putBoolean("GlassHaveFlg2", activity.throneView.getElf().glassHave[2]);
                    }
                    if (activity.throneView.getElf().glassHave[3])
                    {
                        editor.putBoolean("GlassHaveFlg3", activity.throneView.getElf().glassHave[3]);
                    }
                    // Costume flags cover indices 1 to 22 under CosHaveFlg1 to CosHaveFlg22. The
                    // costumeHave array needs at least 23 entries, or the later checks throw
                    // ArrayIndexOutOfBoundsException.
                    editor.putInt("Costume", activity.throneView.getElf().getClothesIndex());
                    if (activity.throneView.getElf().costumeHave[1])
                    {
                        editor.putBoolean("CosHaveFlg1", activity.throneView.getElf().costumeHave[1]);
                    }
                    if (activity.throneView.getElf().costumeHave[2])
                    {
                        editor.putBoolean("CosHaveFlg2", activity.throneView.getElf().costumeHave[2]);
                    }
                    if (activity.throneView.getElf().costumeHave[3])
                    {
                        editor.putBoolean("CosHaveFlg3", activity.throneView.getElf().costumeHave[3]);
                    }
                    if (activity.throneView.getElf().costumeHave[4])
                    {
                        editor.putBoolean("CosHaveFlg4", activity.throneView.getElf().costumeHave[4]);
                    }
                    if (activity.throneView.getElf().costumeHave[5])
                    {
                        editor.putBoolean("CosHaveFlg5", activity.throneView.getElf().costumeHave[5]);
                    }
                    if (activity.throneView.getElf().costumeHave[6])
                    {
                        editor.putBoolean("CosHaveFlg6", activity.throneView.getElf().costumeHave[6]);
                    }
                    if (activity.throneView.getElf().costumeHave[7])
                    {
                        editor.putBoolean("CosHaveFlg7", activity.throneView.getElf().costumeHave[7]);
                    }
                    if (activity.throneView.getElf().costumeHave[8])
                    {
                        editor.putBoolean("CosHaveFlg8", activity.throneView.getElf().costumeHave[8]);
                    }
                    if (activity.throneView.getElf().costumeHave[9])
                    {
                        editor.putBoolean("CosHaveFlg9", activity.throneView.getElf().costumeHave[9]);
                    }
                    if (activity.throneView.getElf().costumeHave[10])
                    {
                        editor.putBoolean("CosHaveFlg10", activity.throneView.getElf().costumeHave[10]);
                    }
                    if (activity.throneView.getElf().costumeHave[11])
                    {
                        editor.putBoolean("CosHaveFlg11", activity.throneView.getElf().costumeHave[11]);
                    }
                    if (activity.throneView.getElf().costumeHave[12])
                    {
                        editor.putBoolean("CosHaveFlg12", activity.throneView.getElf().costumeHave[12]);
                    }
                    if (activity.throneView.getElf().costumeHave[13])
                    {
                        editor.putBoolean("CosHaveFlg13", activity.throneView.getElf().costumeHave[13]);
                    }
                    if (activity.throneView.getElf().costumeHave[14])
                    {
                        editor.putBoolean("CosHaveFlg14", activity.throneView.getElf().costumeHave[14]);
                    }
                    if (activity.throneView.getElf().costumeHave[15])
                    {
                        editor.putBoolean("CosHaveFlg15", activity.throneView.getElf().costumeHave[15]);
                    }
                    if (activity.throneView.getElf().costumeHave[16])
                    {
                        editor.putBoolean("CosHaveFlg16", activity.throneView.getElf().costumeHave[16]);
                    }
                    if (activity.throneView.getElf().costumeHave[17])
                    {
                        editor.putBoolean("CosHaveFlg17", activity.throneView.getElf().costumeHave[17]);
                    }
                    if (activity.throneView.getElf().costumeHave[18])
                    {
                        editor.putBoolean("CosHaveFlg18", activity.throneView.getElf().costumeHave[18]);
                    }
                    if (activity.throneView.getElf().costumeHave[19])
                    {
                        editor.putBoolean("CosHaveFlg19", activity.throneView.getElf().costumeHave[19]);
                    }
                    if (activity.throneView.getElf().costumeHave[20])
                    {
                        editor.putBoolean("CosHaveFlg20", activity.throneView.getElf().costumeHave[20]);
                    }
                    if (activity.throneView.getElf().costumeHave[21])
                    {
                        editor.putBoolean("CosHaveFlg21", activity.throneView.getElf().costumeHave[21]);
                    }
                    if (activity.throneView.getElf().costumeHave[22])
                    {
                        editor.putBoolean("CosHaveFlg22", activity.throneView.getElf().costumeHave[22]);
                    }
                    activity.throneView.getItemEffects();
                    // Equipment names are stored in full, as the slots hold them.
                    editor.putString("WeaponName", activity.throneView.getPlayerData().getItemSlot1());
                    activity.throneView.getItemEffects();
                    editor.putString("ShieldName", activity.throneView.getPlayerData().getItemSlot2());
                    activity.throneView.getItemEffects();
                    editor.putString("MagicWeaponName", activity.throneView.getPlayerData().getItemSlot3());
                    activity.throneView.getItemEffects();
                    editor.putString("HelmetName", activity.throneView.getPlayerData().getItemSlot4());
                    activity.throneView.getItemEffects();
                    editor.putString("ProtectName", activity.throneView.getPlayerData().getItemSlot5());
                    activity.throneView.getItemEffects();
                    editor.putString("HandName", activity.throneView.getPlayerData().getItemSlot6());
                    activity.throneView.getItemEffects();
                    editor.putString("ShoesName", activity.throneView.getPlayerData().getItemSlot7());
                    // MONTH is zero-based (January is 0). The fields come from the default time
                    // zone.
                    Calendar calendar = Calendar.getInstance();
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    int second = calendar.get(Calendar.SECOND);
                    // Only month, day and time of day are stored, with no year, so two saves
                    // exactly a year apart record the same values.
                    editor.putInt("GMonth", month);
                    editor.putInt("GDay", day);
                    editor.putInt("GHour", hour);
                    editor.putInt("GMinute", minute);
                    editor.putInt("GSecond", second);
                    // The three story flags come from activity fields; NewWorldElfFlg takes its
                    // value from newWorldElfTextShown.
                    editor.putBoolean("CyclopsFlg", activity.cyclopsFlag);
                    editor.putBoolean("NewWorldFlg", activity.newWorldFlag);
                    editor.putBoolean("NewWorldElfFlg", activity.newWorldElfTextShown);
                    // commit applies every edit above at once and blocks until it is written, so
                    // the save is complete before the home activity is started.
                    editor.commit();
                    // The home screen is started from the application context and this activity is
                    // finished, which removes the throne screen from the back stack.
                    Intent intent = new Intent(activity.getApplicationContext(), IndexHomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else if (activity.throneView.isPaused())
            {
                // The scroll position is kept in listPosition before the list is hidden with
                // INVISIBLE and the elf's default line is shown in mode 0.
                activity.listPosition = activity.listView.getFirstVisiblePosition();
                activity.itemLayout.setVisibility(View.INVISIBLE);
                activity.throneView.setPaused(false);
                activity.throneView.getThroneSerifController().showSerif(activity.getString(R.string.chara_dark_elf), activity.getString(R.string.throne_serif_0));
                activity.throneView.playVoice(0);
            }
        }
    }
}

/*
 * Handles each tap on the throne screen as a priority chain in which the first matching state gets
 * one action and the tap ends there. Pending costume reveals, running dialogue, story events and
 * check rewards come first. After those come revealing the elf behind the silhouette, closing the
 * item list and the report prompt. Only when none of these apply, and no cooldown or busy flag is
 * set, does the tap write the whole game state to the activity's SharedPreferences. It then picks
 * the next screen from stored area and stage values. The listener reads and writes ThroneActivity
 * fields directly, so those flags are shared state between the two classes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.map_select.MapSelectActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class ThroneClickListener implements View.OnClickListener {
	final ThroneActivity activity;

	ThroneClickListener(ThroneActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(View view) {
		// Because every branch returns, the order of these checks is the priority. A pending
		// costume reveal beats active talk, talk beats the three story events, and those beat a
		// pending reward roll.
		if (activity.pendingTap) {
			activity.throneView.getThroneSerifController().setMessageVisible(true);
			activity.throneView.getElf().onCostume();
			// Cleared here so the next tap moves on to the later checks instead of repeating the
			// reveal.
			activity.pendingTap = false;
			return;
		}
		if (activity.throneView.getThroneSerifController().isTalking()) {
			activity.throneView.getThroneSerifController().advanceTalk();
			return;
		}
		if (activity.throneView.getThroneSerifController().isCyclopsEvent()) {
			activity.throneView.getThroneSerifController().advanceCyclopsEvent();
			return;
		}
		if (activity.throneView.getThroneSerifController().isNewWorldEvent()) {
			activity.throneView.getThroneSerifController().advanceNewWorldEvent();
			return;
		}
		if (activity.throneView.getThroneSerifController().isNewWorldElfEvent()) {
			activity.throneView.getThroneSerifController().advanceNewWorldElfEvent();
			return;
		}
		if (activity.pendingCheck) {
			activity.rollCheckReward();
			return;
		}
		// busyFlag is set just before the save below, so once set it stops further taps from
		// saving again or starting a second activity, unless something else clears it.
		if (activity.busyFlag) {
			return;
		}
		// Resets the elf's face before any of the remaining paths, including the one that leaves
		// the screen.
		activity.throneView.getElf().setNormalFace();
		// The first tap while the silhouette shows swaps it for the elf and plays the same
		// greeting line and voice 0 that closing the item list uses.
		if (activity.throneView.getSilhouette().isVisible()) {
			activity.throneView.getElf().setVisible(true);
			activity.throneView.getSilhouette().setVisible(false);
			activity.throneView.getThroneSerifController().showMessage(activity.getString(R.string.chara_dark_elf), activity.getString(R.string.throne_serif_0));
			activity.throneView.playVoice(0);
			return;
		}
		// While the view is paused with the item list up, a tap hides the list, resumes the view
		// and greets again instead of leaving.
		if (activity.throneView.isPaused()) {
			// Keep the list scroll position before the item list is hidden.
			activity.listPosition = activity.listView.getFirstVisiblePosition();
			activity.itemLayout.setVisibility(View.INVISIBLE);
			activity.throneView.setPaused(false);
			activity.throneView.getThroneSerifController().showMessage(activity.getString(R.string.chara_dark_elf), activity.getString(R.string.throne_serif_0));
			activity.throneView.playVoice(0);
			return;
		}
		// A positive bank count blocks leaving: the report prompt is shown and nothing is saved.
		if (activity.throneView.getPlayerData().getBankCount() > 0) {
			ThroneActivity.showReportPromptDialog(activity);
			return;
		}
		// Any positive cooldown drops the tap. Setting it to 6 together with busyFlag just below
		// makes a quick second tap unable to rerun the save.
		if (activity.dialogCooldown > 0) {
			return;
		}
		activity.dialogCooldown = 6;
		activity.busyFlag = true;
		// Save the whole game state before leaving the throne room
		ItemList.items = new ArrayList(activity.throneView.getPlayerData().items);
		SharedPreferences.Editor editor = activity.prefs.edit();
		// Items are stored as numbered keys plus a count. For example, three items give Item0,
		// Item1 and Item2 with ItemNum 3. Higher-numbered keys from an earlier, longer save are
		// not removed, so readers must stop at ItemNum.
		if (ItemList.items != null) {
			for (int i = 0; i < ItemList.items.size(); i++) {
				editor.putString((new StringBuilder("Item")).append(String.valueOf(i)).toString(), ItemList.items.get(i));
			}

			editor.putInt("ItemNum", ItemList.items.size());
		}
		// ElfItems is used as it stands without copying. When it is null, the previous ElfItem
		// keys and ElfItemNum stay in prefs untouched.
		if (ItemList.elfItems != null) {
			for (int j = 0; j < ItemList.elfItems.size(); j++) {
				editor.putString((new StringBuilder("ElfItem")).append(String.valueOf(j)).toString(), ItemList.elfItems.get(j));
			}

			editor.putInt("ElfItemNum", ItemList.elfItems.size());
		}
		// Gold is stored under "Money" and gems under "Coin"; the load side must use these same
		// keys.
		editor.putInt("Money", activity.throneView.getPlayerData().getGold());
		editor.putInt("Coin", activity.throneView.getPlayerData().getGems());
		editor.putFloat("Exp", activity.throneView.getPlayerData().getExp());
		editor.putInt("Level", activity.throneView.getPlayerData().getLevel());
		editor.putString("Achieve", activity.throneView.getAchievements().getLastLabel());
		editor.putInt("AchieveNum", activity.throneView.getAchievements().getSelected());
		editor.putInt("CheckFloor", activity.checkFloor);
		editor.putInt("KingHeal", activity.kingHeal);
		editor.putInt("GoodWill", activity.throneView.getElf().getAffection());
		editor.putInt("Report", activity.throneView.getPlayerData().getBankCount());
		editor.putInt("MaxHp", activity.throneView.getPlayerData().getMaxHp());
		editor.putInt("Hp", activity.throneView.getPlayerData().getHp());
		editor.putInt("MaxMp", activity.throneView.getPlayerData().getMaxMp());
		editor.putInt("Mp", activity.throneView.getPlayerData().getMp());
		editor.putInt("Ear", activity.throneView.getElf().getEarringIndex());
		// Ownership flags are written only when true, so a flag already saved as true stays true,
		// and index 0 of each array is never saved. Earrings and glasses use indices 1 to 3 and
		// feathers 1 to 6, so those arrays need at least 4 and 7 entries.
		if (activity.throneView.getElf().earOwned[1]) {
			editor.putBoolean("EarHaveFlg1", activity.throneView.getElf().earOwned[1]);
		}
		if (activity.throneView.getElf().earOwned[2]) {
			editor.putBoolean("EarHaveFlg2", activity.throneView.getElf().earOwned[2]);
		}
		if (activity.throneView.getElf().earOwned[3]) {
			editor.putBoolean("EarHaveFlg3", activity.throneView.getElf().earOwned[3]);
		}
		editor.putInt("Feather", activity.throneView.getElf().getFeatherIndex());
		if (activity.throneView.getElf().featherOwned[1]) {
			editor.putBoolean("FeatherHaveFlg1", activity.throneView.getElf().featherOwned[1]);
		}
		if (activity.throneView.getElf().featherOwned[2]) {
			editor.putBoolean("FeatherHaveFlg2", activity.throneView.getElf().featherOwned[2]);
		}
		if (activity.throneView.getElf().featherOwned[3]) {
			editor.putBoolean("FeatherHaveFlg3", activity.throneView.getElf().featherOwned[3]);
		}
		if (activity.throneView.getElf().featherOwned[4]) {
			editor.putBoolean("FeatherHaveFlg4", activity.throneView.getElf().featherOwned[4]);
		}
		if (activity.throneView.getElf().featherOwned[5]) {
			editor.putBoolean("FeatherHaveFlg5", activity.throneView.getElf().featherOwned[5]);
		}
		if (activity.throneView.getElf().featherOwned[6]) {
			editor.putBoolean("FeatherHaveFlg6", activity.throneView.getElf().featherOwned[6]);
		}
		editor.putInt("Glass", activity.throneView.getElf().getGlassesIndex());
		if (activity.throneView.getElf().glassOwned[1]) {
			editor.putBoolean("GlassHaveFlg1", activity.throneView.getElf().glassOwned[1]);
		}
		if (activity.throneView.getElf().glassOwned[2]) {
			editor.putBoolean("GlassHaveFlg2", activity.throneView.getElf().glassOwned[2]);
		}
		if (activity.throneView.getElf().glassOwned[3]) {
			editor.putBoolean("GlassHaveFlg3", activity.throneView.getElf().glassOwned[3]);
		}
		// Costume flags cover indices 1 through 22, so costumeOwned needs at least 23 entries or
		// this throws ArrayIndexOutOfBoundsException.
		editor.putInt("Costume", activity.throneView.getElf().getClothesIndex());
		if (activity.throneView.getElf().costumeOwned[1]) {
			editor.putBoolean("CosHaveFlg1", activity.throneView.getElf().costumeOwned[1]);
		}
		if (activity.throneView.getElf().costumeOwned[2]) {
			editor.putBoolean("CosHaveFlg2", activity.throneView.getElf().costumeOwned[2]);
		}
		if (activity.throneView.getElf().costumeOwned[3]) {
			editor.putBoolean("CosHaveFlg3", activity.throneView.getElf().costumeOwned[3]);
		}
		if (activity.throneView.getElf().costumeOwned[4]) {
			editor.putBoolean("CosHaveFlg4", activity.throneView.getElf().costumeOwned[4]);
		}
		if (activity.throneView.getElf().costumeOwned[5]) {
			editor.putBoolean("CosHaveFlg5", activity.throneView.getElf().costumeOwned[5]);
		}
		if (activity.throneView.getElf().costumeOwned[6]) {
			editor.putBoolean("CosHaveFlg6", activity.throneView.getElf().costumeOwned[6]);
		}
		if (activity.throneView.getElf().costumeOwned[7]) {
			editor.putBoolean("CosHaveFlg7", activity.throneView.getElf().costumeOwned[7]);
		}
		if (activity.throneView.getElf().costumeOwned[8]) {
			editor.putBoolean("CosHaveFlg8", activity.throneView.getElf().costumeOwned[8]);
		}
		if (activity.throneView.getElf().costumeOwned[9]) {
			editor.putBoolean("CosHaveFlg9", activity.throneView.getElf().costumeOwned[9]);
		}
		if (activity.throneView.getElf().costumeOwned[10]) {
			editor.putBoolean("CosHaveFlg10", activity.throneView.getElf().costumeOwned[10]);
		}
		if (activity.throneView.getElf().costumeOwned[11]) {
			editor.putBoolean("CosHaveFlg11", activity.throneView.getElf().costumeOwned[11]);
		}
		if (activity.throneView.getElf().costumeOwned[12]) {
			editor.putBoolean("CosHaveFlg12", activity.throneView.getElf().costumeOwned[12]);
		}
		if (activity.throneView.getElf().costumeOwned[13]) {
			editor.putBoolean("CosHaveFlg13", activity.throneView.getElf().costumeOwned[13]);
		}
		if (activity.throneView.getElf().costumeOwned[14]) {
			editor.putBoolean("CosHaveFlg14", activity.throneView.getElf().costumeOwned[14]);
		}
		if (activity.throneView.getElf().costumeOwned[15]) {
			editor.putBoolean("CosHaveFlg15", activity.throneView.getElf().costumeOwned[15]);
		}
		if (activity.throneView.getElf().costumeOwned[16]) {
			editor.putBoolean("CosHaveFlg16", activity.throneView.getElf().costumeOwned[16]);
		}
		if (activity.throneView.getElf().costumeOwned[17]) {
			editor.putBoolean("CosHaveFlg17", activity.throneView.getElf().costumeOwned[17]);
		}
		if (activity.throneView.getElf().costumeOwned[18]) {
			editor.putBoolean("CosHaveFlg18", activity.throneView.getElf().costumeOwned[18]);
		}
		if (activity.throneView.getElf().costumeOwned[19]) {
			editor.putBoolean("CosHaveFlg19", activity.throneView.getElf().costumeOwned[19]);
		}
		if (activity.throneView.getElf().costumeOwned[20]) {
			editor.putBoolean("CosHaveFlg20", activity.throneView.getElf().costumeOwned[20]);
		}
		if (activity.throneView.getElf().costumeOwned[21]) {
			editor.putBoolean("CosHaveFlg21", activity.throneView.getElf().costumeOwned[21]);
		}
		if (activity.throneView.getElf().costumeOwned[22]) {
			editor.putBoolean("CosHaveFlg22", activity.throneView.getElf().costumeOwned[22]);
		}
		activity.throneView.getItemEffects();
		// Equipped slots 1 to 7 are saved in the order weapon, shield, magic weapon, helmet,
		// protect, hand, shoes.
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
		// Calendar.MONTH is zero-based, so January is saved as 0.
		Calendar calendar = Calendar.getInstance();
		// Only month, day and time of day are recorded, with no year.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		editor.putBoolean("CyclopsFlg", activity.cyclopsFlag);
		editor.putBoolean("NewWorldFlg", activity.newWorldFlag);
		editor.putBoolean("NewWorldElfFlg", activity.newWorldElfTextShown);
		// Leaving through this path always stores FightFlg as false.
		editor.putBoolean("FightFlg", false);
		editor.putInt("GMonth", month);
		editor.putInt("GDay", day);
		editor.putInt("GHour", hour);
		editor.putInt("GMinute", minute);
		editor.putInt("GSecond", second);
		// commit writes synchronously, so all of the state above is on disk before any activity is
		// started or this one finishes.
		editor.commit();
		// After NewWorldTextEnd is set, the tap moves the game out of the normal area and forces
		// costume 16 on and owned. It then restarts ThroneActivity with ChangeState 300 instead of
		// using the area routing below. These puts reuse the already committed editor, and the
		// second commit writes only them.
		if (activity.prefs.getBoolean("NewWorldTextEnd", false)) {
			editor.putBoolean("NewWorldElfTextStart", true);
			editor.putBoolean("NewWorldFlg", true);
			editor.putBoolean("NormalArea", false);
			editor.putInt("Costume", 16);
			editor.putBoolean("CosHaveFlg16", true);
			editor.commit();
			Intent intent = new Intent(activity.getApplicationContext(), ThroneActivity.class);
			intent.putExtra("ChangeState", 300);
			// FLAG_ACTIVITY_NEW_TASK is needed because the intent is built
			// from the application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.finish();
			return;
		}
		int area;
		// The area key depends on NormalArea: Area in the normal area, WorldArea otherwise, both
		// defaulting to 1. Area 1 always leads to map select.
		if (activity.prefs.getBoolean("NormalArea", true)) {
			area = activity.prefs.getInt("Area", 1);
		} else {
			area = activity.prefs.getInt("WorldArea", 1);
		}
		if (area == 1) {
			Intent intent1 = new Intent(activity.getApplicationContext(), MapSelectActivity.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent1);
			activity.finish();
			return;
		}
		// For any area other than 1, a stored Stage of -10 starts the ranking flow with a progress
		// dialog and leaves this activity open. Every other stage opens MainActivity and finishes
		// this one.
		if (activity.prefs.getInt("Stage", 1) == -10) {
			ThroneActivity.showProgressDialog(activity);
			ThroneActivity.startRanking(activity);
			return;
		} else {
			Intent intent2 = new Intent(activity.getApplicationContext(), MainActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent2);
			activity.finish();
			return;
		}
	}
}

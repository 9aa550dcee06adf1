/*
 * Reads five pending level-up deltas from SharedPreferences, subtracts them from the player's
 * extra stats and derived max HP and MP, refills HP and MP, then zeroes the deltas and saves the
 * resulting stats. It finishes by showing a level-up message with a skill-point count and, when
 * isBgmEnabled() is true, playing a sound.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.SharedPreferences;

final class ApplyLevelUpRunnable implements Runnable {
	final TutorialEventBridge owner;

	ApplyLevelUpRunnable(TutorialEventBridge owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		int atk = owner.activity.prefs.getInt("LevelUpAtk", 0);
		int def = owner.activity.prefs.getInt("LevelUpDef", 0);
		int magic = owner.activity.prefs.getInt("LevelUpMagic", 0);
		int mdef = owner.activity.prefs.getInt("LevelUpMDef", 0);
		int speed = owner.activity.prefs.getInt("LevelUpSpeed", 0);
		owner.activity.prefs.getInt("BaseAttack", 10);
		owner.activity.prefs.getInt("BaseDefense", 10);
		owner.activity.prefs.getInt("BaseMagic", 10);
		owner.activity.prefs.getInt("BaseMagicDef", 10);
		owner.activity.prefs.getInt("BaseSpeed", 10);
		// Max HP falls by 2*(def+mdef) and max MP by 2*(magic+mdef); with def 2, magic 3 and mdef
		// 1 that is 6 HP and 8 MP.
		owner.activity.mainView.getPlayer().addMaxHp(-(def + mdef) * 2);
		owner.activity.mainView.getPlayer().addMaxMp(-(magic + mdef) * 2);
		// Refilling after the max changes makes HP and MP equal their new maxima in the values
		// saved below.
		owner.activity.mainView.getPlayer().setHp(
				owner.activity.mainView.getPlayer().getMaxHp());
		owner.activity.mainView.getPlayer().setMp(
				owner.activity.mainView.getPlayer().getMpMax());
		owner.activity.mainView.getPlayer().addExtraStatOne(-atk);
		owner.activity.mainView.getPlayer().addExtraStatTwo(-def);
		owner.activity.mainView.getPlayer().addExtraStatThree(-magic);
		owner.activity.mainView.getPlayer().addExtraStatFour(-mdef);
		owner.activity.mainView.getPlayer().addExtraStatFive(-speed);
		// Zeroed deltas mean a repeat run subtracts nothing from the stats, though it still
		// refills HP and MP.
		SharedPreferences.Editor editor = owner.activity.prefs.edit();
		editor.putInt("LevelUpAtk", 0);
		editor.putInt("LevelUpDef", 0);
		editor.putInt("LevelUpMagic", 0);
		editor.putInt("LevelUpMDef", 0);
		editor.putInt("LevelUpSpeed", 0);
		editor.putInt("BaseAttack", owner.activity.mainView.getPlayer().getExtraStatOne());
		editor.putInt("BaseDefense", owner.activity.mainView.getPlayer().getExtraStatTwo());
		editor.putInt("BaseMagic", owner.activity.mainView.getPlayer().getExtraStatThree());
		editor.putInt("BaseMagicDef", owner.activity.mainView.getPlayer().getExtraStatFour());
		editor.putInt("BaseSpeed", owner.activity.mainView.getPlayer().getExtraStatFive());
		editor.putInt("MaxHp", owner.activity.mainView.getPlayer().getMaxHp());
		editor.putInt("Hp", owner.activity.mainView.getPlayer().getHp());
		editor.putInt("MaxMp", owner.activity.mainView.getPlayer().getMpMax());
		editor.putInt("Mp", owner.activity.mainView.getPlayer().getMp());
		editor.commit();

		// Three skill points per level above 1: level 5 gives (5-1)*3 = 12, passed on as a string.
		int skillPoint = (owner.activity.mainView.getPlayer().getLevel() - 1) * 3;
		Tutorial_MainActivity.showLevelUpMessage(owner.activity,
				skillPoint + "", true);
		if (owner.activity.mainView.isBgmEnabled()) {
			owner.activity.mainView.getSoundPool().play(
					owner.activity.mainView.getSoundId(5), 0.4f,
					0.4f, 0, 0, 1.0f);
		}
	}
}

/*
 * Closes a finished battle on the UI and records the kill in prefs. The battle ends, the command
 * icons refresh, the enemy HP bars fade out and the area bars and gauge come back. The lifetime
 * Kill total and the per-day DayKill count each go up by one.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.SharedPreferences;

import java.util.Calendar;

final class BattleResetRunnable implements Runnable {
	final MainUiCallback callback;

	BattleResetRunnable(final MainUiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.playView.getEnemy().setName("test");
		// mapDialogOpen is true only while endBattle and updateCommandIcons run.
		callback.activity.mapDialogOpen = true;
		callback.activity.endBattle();
		callback.activity.updateCommandIcons();
		callback.activity.mapDialogOpen = false;
		// コンディション・エリア表示
		MainActivity.fadeView(callback.activity.hpBar,false);
		MainActivity.fadeView(callback.activity.hpBarSub,false);
		MainActivity.fadeView(callback.activity.hpGauge,false);
		MainActivity.fadeView(callback.activity.areaBar,true);
		MainActivity.fadeView(callback.activity.areaGauge,true);
		callback.activity.playView.getArea().setGaugeVisible(true);
		// 討伐数記録
		final Calendar calendar = Calendar.getInstance();
		// 現在の日
		final int checkDay = calendar.get(Calendar.DAY_OF_MONTH);
		// 前回の討伐日
		final int lastDay = callback.activity.prefs.getInt("DayKillCheck", 0);
		// 前回とは違う日
		if(checkDay != lastDay){
			// 1日の討伐数リセット
			final SharedPreferences.Editor editor = callback.activity.prefs.edit();
			// Only the day of the month is compared. With nothing stored yet, DayKillCheck reads
			// 0, which no real day (1 to 31) equals, so the first kill also resets.
			editor.putInt("DayKill", 0);
			editor.commit();
		}
		// Read after the reset commit, so on a new day dayMonster is 0 and DayKill becomes 1.
		final int killMonster = callback.activity.prefs.getInt("Kill", 0);
		final int dayMonster = callback.activity.prefs.getInt("DayKill", 0);
		final SharedPreferences.Editor editor = callback.activity.prefs.edit();
		editor.putInt("Kill", killMonster + 1);
		editor.putInt("DayKill", dayMonster + 1);
		editor.putInt("DayKillCheck", calendar.get(Calendar.DAY_OF_MONTH));
		editor.commit();
	}
}

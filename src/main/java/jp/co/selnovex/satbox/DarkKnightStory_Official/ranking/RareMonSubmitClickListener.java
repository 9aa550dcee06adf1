/*
 * Submit button handler for the rare monster ranking. It checks conditions in a fixed order: first
 * play, bad name characters, first name registration, then whether the score has gone down. Only
 * when all of these pass does it submit the record and update the stored date and flags.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.SharedPreferences;
import android.view.View;

import java.util.Calendar;

final class RareMonSubmitClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based and no part is padded, so the string is year, month minus
		// one and day run together.
		String currentDate = (new StringBuilder())
				.append(calendar.get(Calendar.YEAR))
				.append(calendar.get(Calendar.MONTH))
				.append(calendar.get(Calendar.DATE))
				.toString();
		// The current rare points, 0 when never stored.
		int rareExpression = mon.prefs.getInt("RarePoint", 0);
		// Each branch ends the click, so only the first matching condition acts; a first-time
		// player never reaches the name or score checks.
		if (mon.firstPlay) {
			GameRankRareMon.showFirstPlayDialog(mon);
		} else if (mon.charName.indexOf(" ") != -1 || mon.charName.indexOf("\u3000") != -1 || mon.charName.indexOf("\n") != -1) {
			GameRankRareMon.showNameFormatError(mon);
		} else if (mon.rankFirstFlg) {
			mon.showProgressDialog();
			mon.registerCharName();
		} else if (rareExpression < mon.prefs.getLong("ScoreRareScore", 0L)) {
			GameRankRareMon.showScoreNotUpdatedDialog(mon);
		} else {
			mon.showProgressDialog();
			// The first-record flag picks the argument, 0 for a first rare submission and 1
			// otherwise.
			if (mon.rareRankFirstFlg)
				mon.submitRareRecord(0);
			else
				mon.submitRareRecord(1);
			// The date goes into "RareCalendar" and both first-time flags are cleared in the same
			// commit.
			SharedPreferences.Editor editor = mon.prefs.edit();
			editor.putString("RareCalendar", currentDate);
			editor.putBoolean("RankFirstFlg", false);
			editor.putBoolean("RareRankFirstFlg", false);
			editor.commit();
		}
	}

	RareMonSubmitClickListener(final GameRankRareMon mon) {
		this.mon = mon;
	}

	final GameRankRareMon mon;
}

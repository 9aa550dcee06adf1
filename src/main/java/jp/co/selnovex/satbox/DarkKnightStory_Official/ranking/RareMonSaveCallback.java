/*
 * Callback for a save on the rare monster screen: success clears both first-time flags in memory
 * and in preferences, then submits the rare record. Failure closes the progress dialog and shows a
 * failure toast.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.SharedPreferences;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class RareMonSaveCallback implements ScoreCallback {

	@Override
	public final void onResult(boolean result) {
		if (result) {
			// The flags are cleared on the activity as well as in preferences, so the running
			// screen and later launches agree.
			GameRankRareMon.clearRankFirstFlg(mon);
			GameRankRareMon.clearRareRankFirstFlg(mon);
			SharedPreferences.Editor editor = mon.prefs.edit();
			editor.putBoolean("RankFirstFlg", false);
			editor.putBoolean("RareRankFirstFlg", false);
			editor.commit();
			// Passes 0, the same argument RareMonSubmitClickListener uses while rareRankFirstFlg
			// is set; the progress dialog stays open on this path.
			mon.submitRareRecord(0);
		} else {
			// Only the failure path closes the progress dialog here.
			GameRankRareMon.dismissProgressDialog(mon);
			Toast.makeText(mon, R.string.score_entry_failure, Toast.LENGTH_LONG).show();
		}
	}

	RareMonSaveCallback(final GameRankRareMon mon) {
		this.mon = mon;
	}

	final GameRankRareMon mon;
}

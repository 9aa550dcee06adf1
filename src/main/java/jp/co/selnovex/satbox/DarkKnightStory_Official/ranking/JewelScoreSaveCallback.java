/*
 * Callback for the jewel score upload: success stores the money value, confirms with a toast and
 * reopens the ranking screen; failure only toasts.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class JewelScoreSaveCallback implements ScoreCallback {

	@Override
	public final void onResult(boolean result) {
		Toast toast;
		if (result) {
			SharedPreferences.Editor editor = jewel.prefs.edit();
			// initialMoney is stored under "ScoreMoney" only after the server accepts the score,
			// so a failed upload keeps the old value.
			editor.putInt("ScoreMoney", jewel.initialMoney);
			editor.commit();
			toast = Toast.makeText(jewel, R.string.score_entry_complete, Toast.LENGTH_LONG);
			// Reopening the screen and finishing this one reloads the ranking with the new entry.
			Intent intent = new Intent(jewel, GameRankJewel.class);
			jewel.startActivity(intent);
			jewel.finish();
		} else {
			toast = Toast.makeText(jewel, R.string.score_entry_failure, Toast.LENGTH_LONG);
		}
		toast.show();
	}

	JewelScoreSaveCallback(final GameRankJewel jewel) {
		this.jewel = jewel;
	}

	final GameRankJewel jewel;
}

/*
 * Handles the outcome of a score submission for a BattleSceneActivity. Success posts enemy battle
 * data through the activity's static helper. Failure shows a long toast and returns to the battle
 * world.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class BattleRetryCallback implements ScoreCallback {
	final BattleSceneActivity activity;

	BattleRetryCallback(BattleSceneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean result) {
		if(result) {
			BattleSceneActivity.postEnemyBattleData(this.activity);
		} else {
			Toast.makeText(this.activity, R.string.score_entry_failure, Toast.LENGTH_LONG)
				.show();
			this.activity.goToBattleWorld();
		}
	}
}

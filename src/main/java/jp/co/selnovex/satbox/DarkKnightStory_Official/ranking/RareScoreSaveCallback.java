/*
 * Finishes a rare-score upload. On success it copies the RarePoint preference into ScoreRareScore,
 * closes the progress dialog and restarts GameRankRareMon. On failure it only closes the dialog. A
 * result toast is shown either way.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class RareScoreSaveCallback implements ScoreCallback {

    final GameRankRareMon owner;

    RareScoreSaveCallback(GameRankRareMon game) {
        owner = game;
    }

    @Override
	public void onResult(boolean flg) {
		Toast toast;
		if (flg == true) {
			// Preffarenceの保存
			SharedPreferences.Editor editor = owner.prefs.edit();
			// The int from getInt is widened for putLong; a missing RarePoint stores 0.
			editor.putLong("ScoreRareScore", owner.prefs.getInt("RarePoint", 0));
			editor.commit();
			GameRankRareMon.dismissProgressDialog(owner);
			toast = Toast.makeText(owner, R.string.score_entry_complete, Toast.LENGTH_LONG);
			Intent intent = new Intent(owner, GameRankRareMon.class);
			owner.startActivity(intent);		//再度自分をコール
			owner.finish();
		} else {
			GameRankRareMon.dismissProgressDialog(owner);
			toast = Toast.makeText(owner, R.string.score_entry_failure, Toast.LENGTH_LONG);
		}
		toast.show();
	}
}

/*
 * Handles the ranking query made during name checking for GameRankRareMon. On failure it closes
 * the progress dialog. On success an empty result continues with owner.checkCharName(), while any
 * returned entry closes progress and shows the name-in-use dialog. A fetch result toast is shown
 * in every case.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.widget.ImageView;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class RareRankReloadCallback implements ScoreCallback {

    final GameRankRareMon owner;

    RareRankReloadCallback(GameRankRareMon game) {
        owner = game;
    }

    @Override
	public void onResult(boolean flg) {
		Toast toast;
		owner.imageView = (ImageView) owner.findViewById(R.id.rankname);
		if (flg == false) {
			toast = Toast.makeText(owner, R.string.hiscore_acquisition_failure, Toast.LENGTH_LONG);
			GameRankRareMon.dismissProgressDialog(owner);
		} else {
			toast = Toast.makeText(owner, R.string.hiscore_acquisition_complete, Toast.LENGTH_LONG);
	        List<ScoreEntry> scoreEntryList = owner.rankTask.getResults();
	        if (scoreEntryList.size() == 0) {
	        	// The progress dialog is not dismissed on this path.
	        	owner.checkCharName();
	        } else {
	    		GameRankRareMon.dismissProgressDialog(owner);
	    		GameRankRareMon.showNameInUseDialog(owner);
	        }
		}
		toast.show();
	}
}

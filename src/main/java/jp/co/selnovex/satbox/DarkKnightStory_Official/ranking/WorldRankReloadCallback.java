/*
 * Handles a ranking query for GameRankWorld. On failure it hides progress. On success an empty
 * result continues with owner.requestTotalRank() while progress stays visible; a non-empty result
 * hides progress and shows the name-taken warning. A fetch result toast is shown in every case.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.widget.ImageView;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class WorldRankReloadCallback implements ScoreCallback {

    final GameRankWorld owner;

    WorldRankReloadCallback(GameRankWorld game) {
        owner = game;
    }

    @Override
	public void onResult(boolean flg) {
		Toast toast;
		owner.imageView = (ImageView) owner.findViewById(R.id.rankname);
		if (flg == false) {
			toast = Toast.makeText(owner, R.string.hiscore_acquisition_failure, Toast.LENGTH_LONG);
			owner.hideProgress();
		} else {
			toast = Toast.makeText(owner, R.string.hiscore_acquisition_complete, Toast.LENGTH_LONG);
	        List<ScoreEntry> scoreEntryList = owner.rankRequest.getResults();
	        if (scoreEntryList.size() == 0) {
	        	owner.requestTotalRank();
	        } else {
	    		owner.hideProgress();
	    		GameRankWorld.showNameTakenWarning(owner);
	        }
		}
		toast.show();
	}
}

/*
 * Callback for the jewel name lookup: after a successful query it either continues the name check
 * or shows the name-taken dialog, depending on whether any score came back.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.widget.ImageView;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class JewelRankNameCallback implements ScoreCallback {

	@Override
	public final void onResult(final boolean result) {
		// The header image view is looked up before the result is examined, on both paths.
		jewel.headerImage = (ImageView)jewel.findViewById(R.id.rankname);
		if (result) {
			Toast.makeText(jewel, R.string.hiscore_acquisition_complete, Toast.LENGTH_LONG).show();
			// Success with zero scores calls checkName; any returned score means the name is
			// taken.
			if (jewel.dataRequest.getResults().size() == 0)
				jewel.checkName();
			else
				GameRankJewel.showNameTakenDialog(jewel);
		} else {
			// On failure only a toast appears; neither checkName nor the taken-name dialog runs.
			Toast.makeText(jewel, R.string.hiscore_acquisition_failure, Toast.LENGTH_LONG).show();
		}
	}

	JewelRankNameCallback(final GameRankJewel jewel) {
		this.jewel = jewel;
	}

	final GameRankJewel jewel;
}

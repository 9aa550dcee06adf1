/*
 * Handles a ranking server reply. On success it takes the name from the result entry at index 15,
 * stores it as pendingName, shows it in white on the battle event text and calls claimReward. On
 * failure it shows a long server error toast and hides the progress indicator.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.graphics.Color;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class BattleCallbackListener implements ScoreCallback {
    final GameBattleWorld outer;

    BattleCallbackListener(GameBattleWorld outer0) {
        outer = outer0;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            List list = outer.request.getResults();
            ScoreEntry entry = (ScoreEntry)list.get(15);
            outer.pendingName = entry.getName();
            outer.battleEventText.setTextColor(Color.WHITE);
            outer.battleEventText.setText(outer.pendingName);
            outer.claimReward();
        } else
        {
            Toast.makeText(outer, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            outer.hideProgress();
        }
    }
}

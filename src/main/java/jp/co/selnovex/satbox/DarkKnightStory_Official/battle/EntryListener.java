/*
 * Handles a ranking server reply. On success, an empty result list leads to submitResult and a
 * non-empty one leads to showNameWarning. On failure it shows a short server error toast.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class EntryListener implements ScoreCallback
{
    final GameBattleWorld outer;

    EntryListener(GameBattleWorld gamebattleworld)
    {
        outer = gamebattleworld;
    }

    @Override
    public final void onResult(boolean result)
    {
        if(result)
        {
            List list = outer.request.getResults();
            if(list.size() == 0)
                outer.submitResult();
            else
                outer.showNameWarning();
        } else
        {
            Toast.makeText(outer, outer.getString(R.string.battle_server_false), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * When an opponent row is tapped, looks up the name at that position in GameBattleWorld.enemyList
 * and passes it to GameBattleWorld.showMessage.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.view.View;
import android.widget.AdapterView;

final class BattleItemClickListener implements AdapterView.OnItemClickListener
{
    final GameBattleWorld outer;

    BattleItemClickListener(GameBattleWorld gamebattleworld)
    {
        outer = gamebattleworld;
    }

	@Override
	public final void onItemClick(AdapterView parent, View v, int pos, long id) {
        String opponentName = (String)GameBattleWorld.enemyList.get(pos);
        GameBattleWorld.showMessage(outer, opponentName);
	}
}

/*
 * View click listener that calls showHelp on the owning GameBattleWorld activity when its view is
 * clicked.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.view.View;

final class RetryClickListener implements View.OnClickListener
{
	final GameBattleWorld outer;
	
    RetryClickListener(GameBattleWorld gamebattleworld)
    {
        outer = gamebattleworld;
    }

	@Override
	public final void onClick(View v) {
		outer.showHelp();
	}
}

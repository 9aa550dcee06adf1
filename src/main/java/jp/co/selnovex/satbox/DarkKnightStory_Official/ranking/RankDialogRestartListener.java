/*
 * Dialog button handler created by a BattleWinNameConfirmListener. It reaches that listener's
 * owner activity, starts a new GameRankBattleWin instance with FLAG_ACTIVITY_NEW_TASK and then
 * finishes the owner, whichever button was pressed.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

final class RankDialogRestartListener
	implements android.content.DialogInterface.OnClickListener
{

	final BattleWinNameConfirmListener listener;

	RankDialogRestartListener(BattleWinNameConfirmListener battlewinnameconfirmlistener)
	{
		listener = battlewinnameconfirmlistener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		Intent intent = new Intent(listener.owner.getApplicationContext(), jp.co.selnovex.satbox.DarkKnightStory_Official.ranking.GameRankBattleWin.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		listener.owner.startActivity(intent);
		// The owner is closed only after the replacement has been requested.
		listener.owner.finish();
	}
}

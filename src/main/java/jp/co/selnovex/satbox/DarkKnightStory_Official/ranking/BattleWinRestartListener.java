/*
 * Dialog button handler that restarts GameRankBattleWin. It ignores which button was pressed,
 * starts a fresh instance of the activity and then finishes the current one.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

final class BattleWinRestartListener
	implements android.content.DialogInterface.OnClickListener
{

	final GameRankBattleWin activity;

	BattleWinRestartListener(GameRankBattleWin gamerankbattlewin)
	{
		activity = gamerankbattlewin;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		Intent intent = new Intent(activity.getApplicationContext(), jp.co.selnovex.satbox.DarkKnightStory_Official.ranking.GameRankBattleWin.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		// The old instance is closed only after the new one has been requested.
		activity.finish();
	}
}

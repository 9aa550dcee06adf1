/*
 * Dialog button handler that reloads the GameRankBattleWin screen: whichever button is pressed, it
 * starts a fresh instance of that activity and then finishes the one it was given.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

final class BattleWinDialogRestartListener
	implements android.content.DialogInterface.OnClickListener
{

	final GameRankBattleWin activity;

	BattleWinDialogRestartListener(GameRankBattleWin gamerankbattlewin)
	{
		activity = gamerankbattlewin;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		Intent intent = new Intent(activity.getApplicationContext(), jp.co.selnovex.satbox.DarkKnightStory_Official.ranking.GameRankBattleWin.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		// The new instance is started before this one is closed, so the screen is replaced rather
		// than left empty.
		activity.finish();
	}
}

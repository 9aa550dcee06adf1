/*
 * Dialog button handler that returns to TitleActivity and finishes GameRankBattleWin. The button
 * index i is ignored, so every button wired to it does the same.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

final class ToTitleDialogListener implements DialogInterface.OnClickListener {

	final GameRankBattleWin activity;

	ToTitleDialogListener(GameRankBattleWin gamerankbattlewin) {
		activity = gamerankbattlewin;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent(activity.getApplicationContext(), jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity.class);
		// The intent is built from the application context, and FLAG_ACTIVITY_NEW_TASK is the flag
		// Android requires for starts from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}

/*
 * OK-button handler for the dialog that rejects a name containing spaces or line breaks. It
 * reaches the activity through the NameConfirmListener that created it, starts a fresh
 * GameRankBattleWin and then finishes the old instance.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

final class NameFormatErrorListener
	implements android.content.DialogInterface.OnClickListener
{

	final NameConfirmListener nameListener;

	NameFormatErrorListener(NameConfirmListener nameconfirmlistener)
	{
		nameListener = nameconfirmlistener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		Intent intent = new Intent(nameListener.activity.getApplicationContext(), jp.co.selnovex.satbox.DarkKnightStory_Official.ranking.GameRankBattleWin.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		nameListener.activity.startActivity(intent);
		// Finishing after the start means the input is discarded and the screen shows again from
		// scratch.
		nameListener.activity.finish();
	}
}

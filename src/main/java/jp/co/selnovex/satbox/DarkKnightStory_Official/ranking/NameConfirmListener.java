/*
 * Handles the confirm button of the name-entry dialog on GameRankBattleWin. The whitespace test
 * runs first and the length test second, and each failure shows its own error dialog whose OK
 * button restarts the screen. A valid name is stored on the activity and saved to preferences
 * under "CharName", and then the activity is relaunched and finished.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

final class NameConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	final GameRankBattleWin activity;

	NameConfirmListener(GameRankBattleWin gamerankbattlewin)
	{
		activity = gamerankbattlewin;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		// Name must contain no half-width/full-width spaces or line breaks and be 1 to 6 characters long
		if(activity.nameInput.getText().toString().indexOf(" ") == -1 && activity.nameInput.getText().toString().indexOf("\u3000") == -1 && activity.nameInput.getText().toString().indexOf("\n") == -1)
			if(activity.nameInput.length() > 6 || activity.nameInput.length() <= 0)
				(new AlertDialog.Builder(activity)).setTitle("\u6587\u5B57\uFF74\uFF97\uFF70\uFF081~6\u6587\u5B57\uFF09").setPositiveButton("OK", new NameLengthErrorListener(this)).show();
			else
			{
				// Reached only for names of 1 to 6 characters with no spaces or line breaks.
				// "abcdefg" (7 characters) shows the length dialog instead, and "a b" shows the
				// format dialog even though its length would pass.
				activity.charName = activity.nameInput.getText().toString();
				// commit writes synchronously, so the name is saved before the relaunch below
				// starts.
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putString("CharName", activity.charName);
				editor.commit();
				// The new instance is started first and the current one is finished after it.
				Intent intent = new Intent(activity.getApplicationContext(), jp.co.selnovex.satbox.DarkKnightStory_Official.ranking.GameRankBattleWin.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				activity.finish();
			}
		else
			(new AlertDialog.Builder(activity)).setTitle("\u534A\u89D2\u3001\u5168\u89D2\u30B9\u30DA\u30FC\u30B9\u3001\u6539\u884C\u306F\u4F7F\u3048\u307E\u305B\u3093\u3002").setPositiveButton("OK", new NameFormatErrorListener(this)).show();
	}
}

/*
 * Dialog button handler that saves the typed character name for the rare monster screen when its
 * length is 1 to 6, then relaunches the screen. It checks length only; whitespace is not checked
 * here.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

final class RareMonNameDialogListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Out-of-range lengths, for example 0 or 7 characters, show the error dialog, whose OK
		// relaunches the screen through RareMonNameRetryListener.
		if (mon.nameInput.length() > CHAR_NAME_LENGTH || mon.nameInput.length() <= 0) {
			(new AlertDialog.Builder(mon)).setTitle("文字ｴﾗｰ（1~6文字）").setPositiveButton("OK", new RareMonNameRetryListener(this)).show();
		} else {
			// The name is stored in the screen field and in the "CharName" preference before the
			// relaunch so the new screen sees it.
			mon.charName = mon.nameInput.getText().toString();
			SharedPreferences.Editor editor = mon.prefs.edit();
			editor.putString("CharName", mon.charName);
			editor.commit();
			Intent intent = new Intent(mon.getApplicationContext(), GameRankRareMon.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mon.startActivity(intent);
			mon.finish();
		}
	}

	RareMonNameDialogListener(final GameRankRareMon mon) {
		this.mon = mon;
	}

	final GameRankRareMon mon;
	/**
	 * Maximum accepted name length in characters.
	 */
	private static final int CHAR_NAME_LENGTH = 6;
}

/*
 * Dialog button handler that checks the character name typed on the rare monster screen. Names
 * with spaces or newlines, or with a length outside 1 to 6, bring up an error dialog whose OK
 * relaunches the screen. A valid name is saved to the screen and to preferences, and the screen is
 * relaunched to use it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

final class RareMonNameCheckListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Rejects a half-width space, a full-width space U+3000 or a newline anywhere in the name;
		// this check runs before the length check, so "a b" reports the space error.
		if (mon.nameInput.getText().toString().indexOf(" ") != -1
				|| mon.nameInput.getText().toString().indexOf("\u3000") != -1
				|| mon.nameInput.getText().toString().indexOf("\n") != -1) {
			(new AlertDialog.Builder(mon)).setTitle("半角、全角スペース、改行は使えません。").setPositiveButton("OK", new RareMonNameErrorRetryListener(this)).show();
		} else if (mon.nameInput.length() > CHAR_NAME_LENGTH || mon.nameInput.length() <= 0) {
			(new AlertDialog.Builder(mon)).setTitle("文字ｴﾗｰ（1~6文字）").setPositiveButton("OK", new RareMonNameRetryDialogListener(this)).show();
		} else {
			// The accepted name goes into both the screen's field and the "CharName" preference,
			// and the relaunched screen reads it from there.
			mon.charName = mon.nameInput.getText().toString();
			SharedPreferences.Editor editor = mon.prefs.edit();
			editor.putString("CharName", mon.charName);
			// commit writes synchronously, so the name is saved before the relaunch below.
			editor.commit();
			// Starting a fresh copy and finishing this one reloads the screen with the saved name.
			Intent intent = new Intent(mon.getApplicationContext(), GameRankRareMon.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mon.startActivity(intent);
			mon.finish();
		}
	}

	RareMonNameCheckListener(final GameRankRareMon mon) {
		this.mon = mon;
	}

	final GameRankRareMon mon;
	/**
	 * Upper length limit: "abcdef" (6 characters) passes, while "abcdefg" (7) or an empty name
	 * shows the error dialog.
	 */
	private static final int CHAR_NAME_LENGTH = 6;
}

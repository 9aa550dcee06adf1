/*
 * Validates the name in GameRankWorld's nameEditText when the dialog button is pressed. Names
 * containing a half-width space, a full-width space or a newline are rejected first. Lengths
 * outside 1 to 6 are rejected next. Each rejection shows an alert whose OK restarts the activity.
 * A valid name is committed to preferences as CharName, and GameRankWorld restarts itself.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;

final class WorldNameValidateListener implements OnClickListener {

    final GameRankWorld owner;

    WorldNameValidateListener(GameRankWorld game) {
        owner = game;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.nameEditText.getText().toString().indexOf(" ") != -1 || owner.nameEditText.getText().toString().indexOf("　") != -1 || owner.nameEditText.getText().toString().indexOf("\n") != -1) {
			new AlertDialog.Builder(owner)
			.setTitle("半角、全角スペース、改行は使えません。")
			.setPositiveButton("OK", new WorldNameSpaceWarnListener(this))
			.show();
			// This return means a name with a space never reaches the length check, so only one
			// alert appears.
			return;
		}
		if (owner.nameEditText.length() > 6 || owner.nameEditText.length() <= 0) {
			new AlertDialog.Builder(owner)
			.setTitle("文字ｴﾗｰ（1~6文字）")
			.setPositiveButton("OK", new WorldNameLengthWarnListener(this))
			.show();
			return;
		} else {
			owner.charName = owner.nameEditText.getText().toString();
			SharedPreferences.Editor editor = owner.prefs.edit();
			editor.putString("CharName", owner.charName);
			// commit() is synchronous, so the saved name exists before the restart.
			editor.commit();
		    Intent intent = new Intent(owner.getApplicationContext(), GameRankWorld.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    owner.startActivity(intent);			//再度自分をコール
		    owner.finish();
		}
	}
}

/*
 * Checks the name typed into GameRankWorld's nameEditText when the dialog button is pressed. A
 * name of 1 to 6 characters is stored and the activity restarts itself. Any other length shows an
 * error dialog whose OK, through WorldNameRetryListener, also restarts GameRankWorld.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;

final class WorldNameConfirmListener implements OnClickListener {

    final GameRankWorld owner;

    WorldNameConfirmListener(GameRankWorld game) {
        owner = game;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An empty field and a seventh character both fail this check.
		if (owner.nameEditText.length() > 6 || owner.nameEditText.length() <= 0) {
			new AlertDialog.Builder(owner)
			.setTitle("文字ｴﾗｰ（1~6文字）")
			.setPositiveButton("OK", new WorldNameRetryListener(this))
			.show();
		} else {
			owner.charName = owner.nameEditText.getText().toString();
			SharedPreferences.Editor editor = owner.prefs.edit();
			editor.putString("CharName", owner.charName);
			// commit() writes synchronously, so CharName is stored before the restarted instance
			// is launched.
			editor.commit();
		    Intent intent = new Intent(owner.getApplicationContext(), GameRankWorld.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    owner.startActivity(intent);			//再度自分をコール
		    owner.finish();
		}
	}
}

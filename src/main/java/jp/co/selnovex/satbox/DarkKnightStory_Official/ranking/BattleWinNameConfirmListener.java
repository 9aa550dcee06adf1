/*
 * Checks the name typed into GameRankBattleWin's name field when the dialog button is pressed, and
 * stores it only if its length is valid. A name of 1 to 6 characters is saved and the activity
 * restarts itself; any other length shows an error dialog instead.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;

final class BattleWinNameConfirmListener implements OnClickListener  {

    final GameRankBattleWin owner;

    BattleWinNameConfirmListener(GameRankBattleWin game) {
        owner = game;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both bounds use the text length, so an empty field and a seventh character both go to
		// the error branch.
		if (owner.nameInput.length() > 6 || owner.nameInput.length() <= 0) {
			new AlertDialog.Builder(owner)
			.setTitle("文字ｴﾗｰ（1~6文字）")
			.setPositiveButton("OK", new RankDialogRestartListener(this))
			.show();
		} else {
			owner.charName = owner.nameInput.getText().toString();
			SharedPreferences.Editor editor = owner.prefs.edit();
			editor.putString("CharName", owner.charName);
			// commit() writes synchronously, so CharName is already stored before the new instance
			// starts.
			editor.commit();
		    Intent intent = new Intent(owner.getApplicationContext(), GameRankBattleWin.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    owner.startActivity(intent);			//再度自分をコール
		    owner.finish();
		}
	}
}

/*
 * A dialog click handler that removes one リバースカード and sets the player's HP to half of max HP;
 * integer division rounds odd values down, so 75 gives 37.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class HalfHpDialogListener implements DialogInterface.OnClickListener {
	final Tutorial_MainActivity activity;
	HalfHpDialogListener(Tutorial_MainActivity activity) {this.activity = activity;}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.mainView.getPlayer().removeItem("リバースカード", 1);
		activity.mainView.getPlayer().setHp(activity.mainView.getPlayer().getMaxHp() / 2);
	}
}

package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class ResetDialogListener implements DialogInterface.OnClickListener {
	final Tutorial_MainActivity activity;
	ResetDialogListener(Tutorial_MainActivity activity) {this.activity = activity;}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
			// Declining the card ends the fight as a defeat (saveHp stores boss HP and reports it).
			activity.mainView.getPlayer().saveHp();
	}
}

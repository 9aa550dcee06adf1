package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class ResetDialogListener implements DialogInterface.OnClickListener {
	final Tutorial_MainActivity activity;
	ResetDialogListener(Tutorial_MainActivity activity) {this.activity = activity;}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
			// Only the player status is reset here. Nothing is written to preferences.
			activity.mainView.getPlayer().initStatus();
	}
}

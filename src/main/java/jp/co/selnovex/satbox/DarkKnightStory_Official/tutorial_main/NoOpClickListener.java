/*
 * Click listener whose onClick does nothing: a button using it changes no game state and leaves
 * eventLock as it is.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	final Tutorial_MainActivity activity;

	NoOpClickListener(Tutorial_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

/*
 * Dialog button listener whose only action is calling saveProgress on the player held by the
 * activity's play view; the button pressed is ignored.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

/**
 * Resets the player from a dialog button.
 */
final class PlayerResetClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    PlayerResetClickListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		activity.playView.getPlayer().saveProgress();
	}

}

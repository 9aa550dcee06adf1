/*
 * Dialog button listener that ignores which button was pressed and only sets the shared
 * MainActivity.mapDialogOpen field back to false.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

/**
 * Clears the open-dialog flag.
 */
final class ResetDialogFlagListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ResetDialogFlagListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		//ダイアログを消してフラグをもとへ
		activity.mapDialogOpen = false;
	}

}

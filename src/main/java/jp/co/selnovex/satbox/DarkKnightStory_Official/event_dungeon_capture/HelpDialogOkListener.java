/*
 * Handles OK on the help dialog; onClick does nothing, so pressing OK only lets the AlertDialog
 * close as its buttons do by default.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture;

import android.content.DialogInterface;

/**ヘルプダイアログOK処理**/
final class HelpDialogOkListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) { }

	HelpDialogOkListener(EventDungeonCaptureActivity activity)
    {
        this.activity = activity;
    }
	final EventDungeonCaptureActivity activity;
}

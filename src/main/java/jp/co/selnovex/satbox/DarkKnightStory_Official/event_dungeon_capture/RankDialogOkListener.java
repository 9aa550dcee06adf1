/*
 * Handles OK on the ranking dialog; onClick is empty, so OK only closes the dialog, and the
 * creating RankDialogListener is kept in owner.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture;

import android.content.DialogInterface;

final class RankDialogOkListener implements DialogInterface.OnClickListener
{
	RankDialogOkListener(RankDialogListener rankdialoglistener)
    {
        owner = rankdialoglistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final RankDialogListener owner;
}

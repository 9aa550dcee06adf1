/*
 * Confirms a pending item use: pressing the dialog button applies the item whose name the activity
 * last stored in lastItemName.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

final class DialogConfirmClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	DialogConfirmClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		activity.useItem(activity.lastItemName);
	}
}

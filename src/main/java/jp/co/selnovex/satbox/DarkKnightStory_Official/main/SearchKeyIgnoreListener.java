/*
 * Makes a dialog ignore the search key by returning true for it, which consumes it; other keys
 * return false and continue to the dialog's usual handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyIgnoreListener implements DialogInterface.OnKeyListener
{
	final MainActivity activity;

	SearchKeyIgnoreListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// Consume the search key (84)
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		default:
			return false;
		}
	}
}

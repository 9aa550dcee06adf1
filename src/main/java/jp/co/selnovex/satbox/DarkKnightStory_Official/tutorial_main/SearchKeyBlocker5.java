package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyBlocker5 implements DialogInterface.OnKeyListener
{
	final Tutorial_MainActivity activity;

	SearchKeyBlocker5(Tutorial_MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// Returning true consumes the search key so the dialog ignores it; other keys pass through.
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}

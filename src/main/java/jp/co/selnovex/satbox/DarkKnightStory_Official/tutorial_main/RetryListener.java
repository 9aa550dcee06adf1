/*
 * Passes the stored text and flag to Tutorial_MainActivity.showLevelUpMessage on each press. Both
 * are fixed at construction, so every press repeats the same call.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class RetryListener implements DialogInterface.OnClickListener
{
	final Tutorial_MainActivity activity;
	private final String text;
	private final boolean flag;

	RetryListener(Tutorial_MainActivity activity, String text, boolean flag)
	{
		this.activity = activity;
		this.text = text;
		this.flag = flag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Tutorial_MainActivity.showLevelUpMessage(this.activity, this.text, this.flag);
	}
}

/*
 * Dialog handler that sets KingFlg to false and NormalArea to true in prefs and marks the current
 * area as normal in memory as well. It then commits, starts TalkActivity as a new task and
 * finishes this activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import jp.co.selnovex.satbox.DarkKnightStory_Official.talk.TalkActivity;

/**
 * Clears the king flag, returns to the normal area and opens the talk screen.
 */
final class SaveAndTalkListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    SaveAndTalkListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		SharedPreferences.Editor prefsEditor = activity.prefs.edit();
		prefsEditor.putBoolean("KingFlg",false);
		// The in-memory area and the stored NormalArea flag are both set to normal, so the two
		// agree.
		activity.playView.getArea().setNormalArea(true);
		prefsEditor.putBoolean("NormalArea", true);
		prefsEditor.commit();
		//会話へ
        Intent talkIntent = new Intent(activity.getApplicationContext(), TalkActivity.class);
        talkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(talkIntent);
        // finish closes this screen after the talk activity is started, so the two do not stack.
        activity.finish();
	}

}

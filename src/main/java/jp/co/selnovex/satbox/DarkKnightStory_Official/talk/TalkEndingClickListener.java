/*
 * Click handler that moves the talk scene on by one line per tap. If isAutoSave is false, it steps
 * the king lines and opens the fight dialog once nextKingSerif returns true. If it is true, it
 * steps the end lines; once nextEndSerif returns true it clears the flag, saves it under KingFlg
 * and switches to EndingActivity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.talk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.ending.EndingActivity;

final class TalkEndingClickListener implements View.OnClickListener {
    final TalkActivity activity;

    TalkEndingClickListener(TalkActivity talkActivity) {
        activity = talkActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.talkView.getPlayerData().isAutoSave()) {
            if (activity.talkView.getDialogueBox().nextKingSerif())
                activity.showKingFightDialog();
        } else if (activity.talkView.getDialogueBox().nextEndSerif()) {
            // The flag is cleared before it is written, so KingFlg stores the cleared state.
            // commit writes synchronously, so the value is saved before EndingActivity starts.
            activity.talkView.getPlayerData().setAutoSave(false);
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("KingFlg", activity.talkView.getPlayerData().isAutoSave());
            editor.commit();
            Intent intent = new Intent(activity.getApplicationContext(), EndingActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}

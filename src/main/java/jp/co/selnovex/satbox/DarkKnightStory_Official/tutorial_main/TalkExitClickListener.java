/*
 * Dialog button handler that commits KingFlg as false, starts TalkActivity with the new-task flag,
 * and finishes the current activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import jp.co.selnovex.satbox.DarkKnightStory_Official.talk.TalkActivity;

final class TalkExitClickListener implements DialogInterface.OnClickListener {
    final Tutorial_MainActivity activity;

    TalkExitClickListener(Tutorial_MainActivity tutorial_MainActivity) {
        this.activity = tutorial_MainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences.Editor edit = this.activity.prefs.edit();
        edit.putBoolean("KingFlg", false);
        // commit runs before startActivity, so KingFlg is already stored as false when
        // TalkActivity starts.
        edit.commit();
        Intent intent = new Intent(this.activity.getApplicationContext(), TalkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        // finish closes this screen once TalkActivity has been requested.
        this.activity.finish();
    }
}

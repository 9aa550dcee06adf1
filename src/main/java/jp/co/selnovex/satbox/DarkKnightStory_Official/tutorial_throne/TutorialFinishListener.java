/*
 * Ends the throne tutorial from a dialog button. It sends message 12 to the activity's
 * eventHandler and stores TutorialFinish as true and TutorialPlay as false in the activity's
 * preferences. It then starts TitleActivity with the TutorialDialog extra set and finishes this
 * activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;

final class TutorialFinishListener implements DialogInterface.OnClickListener {
   final Tutorial_ThroneActivity activity;

   TutorialFinishListener(Tutorial_ThroneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.activity.eventHandler.sendEmptyMessage(12);
      SharedPreferences.Editor editor = this.activity.prefs.edit();
      editor.putBoolean("TutorialFinish", true);
      editor.putBoolean("TutorialPlay", false);
      // commit writes synchronously, so both flags are stored before TitleActivity is started.
      editor.commit();

      Intent intent = new Intent();
      intent.setClass(this.activity.getApplicationContext(), TitleActivity.class);
      intent.putExtra("TutorialDialog", true);
      this.activity.startActivity(intent);
      this.activity.finish();
   }
}

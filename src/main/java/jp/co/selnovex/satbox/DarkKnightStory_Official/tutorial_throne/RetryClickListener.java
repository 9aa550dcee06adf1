/*
 * Opens the activity's earring dialog through the static showEarringDialog helper, then dismisses
 * the activity's costumeChangeDialog on any click.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
   final Tutorial_ThroneActivity activity;

   RetryClickListener(Tutorial_ThroneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Tutorial_ThroneActivity.showEarringDialog(this.activity);
      this.activity.costumeChangeDialog.dismiss();
   }
}

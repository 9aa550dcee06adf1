/*
 * Opens the activity's feather dialog through the static showFeatherDialog helper, then dismisses
 * the activity's costumeChangeDialog on any click.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
   final Tutorial_ThroneActivity activity;

   DismissClickListener(Tutorial_ThroneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Tutorial_ThroneActivity.showFeatherDialog(this.activity);
      this.activity.costumeChangeDialog.dismiss();
   }
}

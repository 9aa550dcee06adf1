/*
 * Dialog button handler that sets mapDialogOpen on the activity to false for any button and
 * performs no other action.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

final class DialogFlagClearListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  DialogFlagClearListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.mapDialogOpen = false;
  }
}

/*
 * Dialog button handler that resets the activity's mapDialogOpen flag to false, ignoring which
 * button was pressed and the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

final class DialogFlagResetListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  DialogFlagResetListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.mapDialogOpen = false;
  }
}

/*
 * Dialog button handler that clears the activity's mapDialogOpen flag, whichever button was
 * pressed, and does nothing else.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

final class DialogCloseFlagListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  DialogCloseFlagListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.mapDialogOpen = false;
  }
}

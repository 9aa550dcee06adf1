/*
 * Dialog button handler that only clears mapDialogOpen on the activity, regardless of which dialog
 * button triggered it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

final class DialogResetFlagListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  DialogResetFlagListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.mapDialogOpen = false;
  }
}

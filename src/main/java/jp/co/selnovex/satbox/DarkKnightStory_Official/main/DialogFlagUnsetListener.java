/*
 * Dialog button handler that marks the map dialog as closed by setting mapDialogOpen to false, for
 * any button.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

final class DialogFlagUnsetListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  DialogFlagUnsetListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.mapDialogOpen = false;
  }
}

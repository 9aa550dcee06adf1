/*
 * Dialog button handler whose only effect, for any button, is setting the activity's mapDialogOpen
 * flag back to false.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

final class DialogDismissFlagListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  DialogDismissFlagListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.mapDialogOpen = false;
  }
}

/*
 * Key listener for the progress dialog that turns a Back press into the back-confirmation dialog
 * instead of a plain cancel.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDialogListener
  implements DialogInterface.OnKeyListener
{
  final InAppActivity activity;

  BackKeyDialogListener(InAppActivity paramInAppActivity)
  {
    this.activity = paramInAppActivity;
  }

  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool;
    // Key code 4 is KeyEvent.KEYCODE_BACK. Returning true consumes it so the dialog is not
    // cancelled directly, while other keys get normal handling.
    if (paramInt == 4)
    {
      this.activity.showBackDialog();
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}

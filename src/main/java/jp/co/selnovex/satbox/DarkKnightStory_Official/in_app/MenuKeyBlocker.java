/*
 * Key listener for the back-confirmation dialog that consumes key code 84 and returns false for
 * every other key, so those keys get normal dialog handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyBlocker
  implements DialogInterface.OnKeyListener
{
  final InAppActivity activity;

  MenuKeyBlocker(InAppActivity paramInAppActivity)
  {
    this.activity = paramInAppActivity;
  }

  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    // Swallows the search key.
    return paramInt == 84;
  }
}

/*
 * Clears SeltetraSdk.dialogShowing when an error dialog closes, so showErrorDialog can show the
 * next one.
 */
package jp.seltetra.sdk;

import android.content.DialogInterface;

final class DialogDismissListener
  implements DialogInterface.OnDismissListener
{
  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    SeltetraSdk.dialogShowing = false;
  }
}

/*
 * OK-button listener for ErrorDialogReceiver's dialog; onClick does nothing, and the dialog's
 * button closes the dialog on its own.
 */
package jp.seltetra.sdk;

import android.content.DialogInterface;

final class ReceiverClickListener
  implements DialogInterface.OnClickListener
{
  final ErrorDialogReceiver receiver;

  ReceiverClickListener(ErrorDialogReceiver receiver)
  {
    this.receiver = receiver;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}

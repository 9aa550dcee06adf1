/*
 * OK-button handler for the terms dialog. Its body is empty, so clicking OK only closes the
 * dialog, as alert dialogs do by default.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.content.DialogInterface;

final class TermsOkListener
  implements DialogInterface.OnClickListener
{
  final TermsButtonListener termsListener;

  TermsOkListener(TermsButtonListener paramTermsButtonListener)
  {
    this.termsListener = paramTermsButtonListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}

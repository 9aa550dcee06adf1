/*
 * Click handler for the negative button of the back-confirmation dialog. Its body is empty, so the
 * dialog just closes and the purchase screen stays open.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.content.DialogInterface;

final class BackDialogNoListener
  implements DialogInterface.OnClickListener
{
  final InAppActivity activity;

  BackDialogNoListener(InAppActivity paramInAppActivity)
  {
    this.activity = paramInAppActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}

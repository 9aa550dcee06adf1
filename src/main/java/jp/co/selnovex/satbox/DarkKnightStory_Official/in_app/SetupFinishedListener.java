/*
 * Runs when billing setup completes, and only on success starts the asynchronous inventory query
 * with the activity's queryListener. A failed setup skips consuming owned purchases and shows
 * nothing to the user.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.util.Log;

import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.BillingResult;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.SetupListener;

final class SetupFinishedListener
  implements SetupListener
{
  final InAppActivity activity;

  SetupFinishedListener(InAppActivity paramInAppActivity)
  {
    this.activity = paramInAppActivity;
  }

  public final void onSetupFinished(BillingResult paramBillingResult)
  {
    Log.d("InAppActivity", "Setup finished.");
    if (paramBillingResult.isSuccess())
    {
      Log.d("InAppActivity", "Setup successful. Querying inventory.");
      this.activity.billingHelper.queryInventoryAsync(this.activity.queryListener);
    }
  }
}

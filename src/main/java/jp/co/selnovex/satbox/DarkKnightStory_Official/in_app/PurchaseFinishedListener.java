/*
 * Callback for a finished purchase flow. On failure it closes the progress dialog and shows a
 * short cancellation toast. On success it marks the entry consumed and, if its product id is in
 * productIds, hands it to consumeAsync so ConsumeFinishedListener credits the coins.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.util.Log;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.BillingResult;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.PurchaseEntry;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.PurchaseListener;

final class PurchaseFinishedListener
  implements PurchaseListener
{
  final InAppActivity activity;

  PurchaseFinishedListener(InAppActivity paramInAppActivity)
  {
    this.activity = paramInAppActivity;
  }

  public final void onPurchaseFinished(BillingResult paramBillingResult, PurchaseEntry paramPurchaseEntry)
  {
    Log.d("InAppActivity", "Purchase finished: " + paramBillingResult + ", purchase: " + paramPurchaseEntry);
    if (paramBillingResult.isFailure())
    {
      this.activity.dismissProgressDialog();
      Toast.makeText(this.activity.context, "購入処理をキャンセルしました", 0).show();
      return;
    }
    InAppActivity.consumePurchase(paramPurchaseEntry);
    Log.d("InAppActivity", "Purchase successful.");
    // productIds has no duplicates, so consumeAsync runs at most once; a product id outside the
    // array is never consumed or credited here.
    for (int i = 0; i < this.activity.productIds.length; i++)
    {
      if (paramPurchaseEntry.getSku().equals(this.activity.productIds[i]))
        this.activity.billingHelper.consumeAsync(paramPurchaseEntry, this.activity.consumeListener);
    }
  }
}

/*
 * Handles the inventory query started after billing setup. On success it checks owned products in
 * productIds order and sends the first one found to consumeAsync, so ConsumeFinishedListener
 * credits its coins. A failed query returns silently.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.util.Log;

import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.BillingResult;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.Inventory;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.InventoryListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.PurchaseEntry;

final class InventoryQueryListener
  implements InventoryListener
{
  final InAppActivity activity;

  InventoryQueryListener(InAppActivity paramInAppActivity)
  {
    this.activity = paramInAppActivity;
  }

  public final void onInventoryQueried(BillingResult paramBillingResult, Inventory paramInventory)
  {
    Log.d("InAppActivity", "Query inventory finished.");
    if (paramBillingResult.isFailure())
      return;
    Log.d("InAppActivity", "Query inventory was successful.");
    // Consumes the first owned product that has not been consumed yet.
    for (int i = 0; i < this.activity.productIds.length; i++)
    {
      PurchaseEntry localPurchaseEntry = paramInventory.getPurchase(this.activity.productIds[i]);
      if (localPurchaseEntry != null)
      {
        InAppActivity.consumePurchase(localPurchaseEntry);
        // Returning here means at most one product is consumed per query; any other owned products
        // in the list stay unconsumed by this call.
        this.activity.billingHelper.consumeAsync(paramInventory.getPurchase(this.activity.productIds[i]), this.activity.consumeListener);
        return;
      }
    }
    Log.d("InAppActivity", "Initial inventory query finished; enabling main UI.");
  }
}

/*
 * Purchase button handler for product dp_004. It follows the same two steps as the other Dp
 * buttons: show the progress dialog, then launch billing with request code 10001.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.view.View;

/**
 * 2000Dp購入ボタン. Starts the purchase of dp_004 through the billing helper.
 */
final class Dp2000BuyButtonListener implements View.OnClickListener {
  final InAppActivity activity;

  Dp2000BuyButtonListener(InAppActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    this.activity.showProgressDialog();
    // The shared purchaseListener on the activity receives the outcome for every Dp product.
    this.activity.billingHelper.launchPurchaseFlow(this.activity, "dp_004", 10001, this.activity.purchaseListener);
  }
}

/*
 * Purchase button handler for dp_005. It shows the progress dialog, then starts the billing flow
 * with request code 10001, and purchaseListener handles the result.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.view.View;

/**
 * 5000Dp購入ボタン. Starts the purchase of dp_005 through the billing helper.
 */
final class Dp5000BuyButtonListener implements View.OnClickListener {
  final InAppActivity activity;

  Dp5000BuyButtonListener(InAppActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    this.activity.showProgressDialog();
    this.activity.billingHelper.launchPurchaseFlow(this.activity, "dp_005", 10001, this.activity.purchaseListener);
  }
}

/*
 * Purchase button handler for product dp_003. It shows the activity's progress dialog, then starts
 * the billing flow with request code 10001, and the result goes to purchaseListener.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.view.View;

/**
 * 1200Dp購入ボタン. Starts the purchase of dp_003 through the billing helper.
 */
final class Dp1200BuyButtonListener implements View.OnClickListener {
  final InAppActivity activity;

  Dp1200BuyButtonListener(InAppActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    // The progress dialog is shown before the flow is launched.
    this.activity.showProgressDialog();
    this.activity.billingHelper.launchPurchaseFlow(this.activity, "dp_003", 10001, this.activity.purchaseListener);
  }
}

/*
 * Purchase button handler for dp_001. It shows the progress dialog, then asks the activity's
 * billingHelper to launch the purchase flow with request code 10001.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.view.View;

/**
 * 200Dp購入ボタン. Starts the purchase of dp_001 through the billing helper.
 */
final class Dp200BuyButtonListener implements View.OnClickListener {
  final InAppActivity activity;

  Dp200BuyButtonListener(InAppActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    this.activity.showProgressDialog();
    this.activity.billingHelper.launchPurchaseFlow(this.activity, "dp_001", 10001, this.activity.purchaseListener);
  }
}

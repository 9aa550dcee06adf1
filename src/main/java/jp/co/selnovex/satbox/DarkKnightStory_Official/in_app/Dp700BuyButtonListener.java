/*
 * Purchase button handler for dp_002. It shows the progress dialog first, then starts billing with
 * request code 10001 through the activity's helper.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.view.View;

/**
 * 700Dp購入ボタン. Starts the purchase of dp_002 through the billing helper.
 */
final class Dp700BuyButtonListener implements View.OnClickListener {
  final InAppActivity activity;

  Dp700BuyButtonListener(InAppActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    this.activity.showProgressDialog();
    this.activity.billingHelper.launchPurchaseFlow(this.activity, "dp_002", 10001, this.activity.purchaseListener);
  }
}

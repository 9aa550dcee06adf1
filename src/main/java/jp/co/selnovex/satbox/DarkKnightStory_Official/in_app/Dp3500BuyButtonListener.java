/*
 * Purchase button handler for dp_007. It puts up the progress dialog, then launches the billing
 * flow under the same 10001 request code that every Dp button here uses.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.view.View;

/**
 * 3500Dp購入ボタン. Starts the purchase of dp_007 through the billing helper.
 */
final class Dp3500BuyButtonListener implements View.OnClickListener {
  final InAppActivity activity;

  Dp3500BuyButtonListener(InAppActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    this.activity.showProgressDialog();
    this.activity.billingHelper.launchPurchaseFlow(this.activity, "dp_007", 10001, this.activity.purchaseListener);
  }
}

/*
 * Callback run after the billing helper consumes a purchase. On success it credits the DP amount
 * tied to the product id through InAppActivity.addCoins, shows the matching string resource as a
 * short toast, and closes the progress dialog. The amounts are dp_001 200, dp_002 700, dp_003
 * 1200, dp_004 2000, dp_006 3000, dp_007 3500 and dp_005 5000. The checks are separate if
 * statements, but since the ids all differ, at most one branch runs. An unlisted id credits
 * nothing and leaves the progress dialog open.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.util.Log;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.BillingResult;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.ConsumeListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.PurchaseEntry;

final class ConsumeFinishedListener
  implements ConsumeListener
{
  final InAppActivity activity;

  ConsumeFinishedListener(InAppActivity paramInAppActivity)
  {
    this.activity = paramInAppActivity;
  }

  public final void onConsumeFinished(PurchaseEntry paramPurchaseEntry, BillingResult paramBillingResult)
  {
    Log.d("InAppActivity", "Consumption finished. Purchase: " + paramPurchaseEntry + ", result: " + paramBillingResult);
    // On failure no coins are credited and the progress dialog is not dismissed here.
    if (paramBillingResult.isSuccess())
    {
      if (paramPurchaseEntry.getSku().equals("dp_001"))
      {
        this.activity.addCoins(200);
        Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.inapp_200dp_buy), 0).show();
        this.activity.dismissProgressDialog();
      }
      if (paramPurchaseEntry.getSku().equals("dp_002"))
      {
        this.activity.addCoins(700);
        Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.inapp_700dp_buy), 0).show();
        this.activity.dismissProgressDialog();
      }
      if (paramPurchaseEntry.getSku().equals("dp_003"))
      {
        this.activity.addCoins(1200);
        Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.inapp_1200dp_buy), 0).show();
        this.activity.dismissProgressDialog();
      }
      if (paramPurchaseEntry.getSku().equals("dp_004"))
      {
        this.activity.addCoins(2000);
        Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.inapp_2000dp_buy), 0).show();
        this.activity.dismissProgressDialog();
      }
      if (paramPurchaseEntry.getSku().equals("dp_006"))
      {
        this.activity.addCoins(3000);
        Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.inapp_3000dp_buy), 0).show();
        this.activity.dismissProgressDialog();
      }
      if (paramPurchaseEntry.getSku().equals("dp_007"))
      {
        this.activity.addCoins(3500);
        Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.inapp_3500dp_buy), 0).show();
        this.activity.dismissProgressDialog();
      }
      // The ids are not in size order: dp_005 is the largest pack at 5000, and dp_006 maps to
      // 3000.
      if (paramPurchaseEntry.getSku().equals("dp_005"))
      {
        this.activity.addCoins(5000);
        Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.inapp_5000dp_buy), 0).show();
        this.activity.dismissProgressDialog();
      }
    }
    else
    {
      Toast.makeText(this.activity.context, "test", 0).show();
    }
  }
}

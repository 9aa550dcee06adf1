/*
 * Handles the positive button of the back-confirmation dialog. It closes the progress dialog and
 * leaves the purchase screen for the screen chosen by the "GoApp" preference.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu.GachaMenuActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.shop.ShopActivity;

final class BackDialogYesListener
  implements DialogInterface.OnClickListener
{
  final InAppActivity activity;

  BackDialogYesListener(InAppActivity paramInAppActivity)
  {
    this.activity = paramInAppActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // purchaseDone makes this one-shot: once the first click has navigated away, later clicks
    // return without starting another activity.
    if (this.activity.purchaseDone)
      return;
    this.activity.dismissProgressDialog();
    this.activity.purchaseDone = true;
    Intent localIntent1 = new Intent(this.activity, ShopActivity.class);
    Intent localIntent2;
    // A "GoApp" of 0 or a missing value opens the shop, 1 opens the gacha menu, and any other
    // value opens the info screen. InAppActivity.onKeyDown makes the same choice.
    if (this.activity.prefs.getInt("GoApp", 0) == 0)
      localIntent2 = new Intent(this.activity, ShopActivity.class);
    else if (this.activity.prefs.getInt("GoApp", 0) == 1)
      localIntent2 = new Intent(this.activity, GachaMenuActivity.class);
    else
      localIntent2 = new Intent(this.activity, InfoActivity.class);
    this.activity.startActivity(localIntent2);
    this.activity.finish();
  }
}

/*
 * Final step of the auth-key chain: when the post succeeds, it adds coinAmount to the Coin
 * preference and shows the granted amount. In both outcomes it then closes the progress dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app_support;

import android.app.AlertDialog;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class CoinGrantCallback
  implements ScoreCallback
{
  final InAppSupportActivity activity;

  CoinGrantCallback(InAppSupportActivity activity, int coinAmount)
  {
    this.activity = activity;
    this.coinAmount = coinAmount;
  }
  
  public final void onResult(boolean success)
  {
    if (success)
    {
      Toast.makeText(this.activity, R.string.score_entry_complete, 1);
      int oldtCoin = this.activity.prefs.getInt("Coin", 0);
      // With 120 stored and a coinAmount of 30, the new value is 150; a missing key counts as 0.
      int newCoin = oldtCoin + this.coinAmount;
      InAppSupportActivity owner = this.activity;
      owner.prefsEditor.putInt("Coin", newCoin);
      // commit writes synchronously, so the new total is stored before the dialog appears.
      owner.prefsEditor.commit();
      this.activity.coinDialog = new AlertDialog.Builder(this.activity).setPositiveButton("OK", null).setMessage(new StringBuilder(String.valueOf(this.coinAmount)).append("Dpをお渡ししました。\nご確認ください。").toString()).setTitle("認証キー").show();
    }
    else
    {
      Toast.makeText(this.activity, R.string.score_entry_failure, 1);
    }
    
    this.activity.dismissProgress();
  }
  
 
  
  private final int coinAmount;

}

/*
 * Middle step of the auth-key chain: after the first post succeeds, it calls submitScore with the
 * same key, amount and quantity, so CoinGrantCallback grants the quantity. On failure it only
 * closes the progress dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app_support;

import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class SubmitScoreCallback
  implements ScoreCallback
{
  final InAppSupportActivity activity;

  SubmitScoreCallback(InAppSupportActivity activity, String authKey, int dpAmount, int quantity)
  {
    this.activity = activity;
    this.authKey = authKey;
    this.dpAmount = dpAmount;
    this.quantity = quantity;
  }
  
  public final void onResult(boolean success)
  {
    if (success)
    {
      Toast.makeText(this.activity, R.string.score_entry_complete, 1);
      // The progress dialog stays open here, because CoinGrantCallback closes it when the next
      // post returns.
      this.activity.submitScore(this.authKey, this.dpAmount, this.quantity);
      

    }
    else
    {
      Toast.makeText(this.activity, R.string.score_entry_failure, 1);
      this.activity.dismissProgress();

    }
    
 
  }
  
  private final String authKey;
  private final int dpAmount;
  private final int quantity;

}

/*
 * Handles the reply to the lookup started by InAppSupportActivity.verifyAuthKey. It reads the
 * first fetched entry from the activity's billingHelper and rejects the key when nothing came back
 * or the entry's quantity is not positive. It stops when the stored purchase count already reaches
 * the entry's amount. Otherwise it posts a record and passes the values on to SubmitScoreCallback.
 * The stop paths dismiss the progress dialog here, but the posting path leaves it open for the
 * later callbacks.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app_support;

import android.app.AlertDialog;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;
import jp.co.selnovex.satbox.ranking.ScorePostTask;

final class AuthCheckCallback
  implements ScoreCallback
{
  final InAppSupportActivity activity;

  AuthCheckCallback(InAppSupportActivity activity, String authKey)
  {
    this.activity = activity;
    this.authKey = authKey;
  }
  
  public final void onResult(boolean success)
  {
    if (success)
    {
      Toast.makeText(this.activity, R.string.hiscore_acquisition_complete, 1);
      List results = this.activity.billingHelper.getResults();
      if (results.size() == 0)
      {
        this.activity.authErrorDialog = new AlertDialog.Builder(this.activity).setPositiveButton("OK", null).setMessage("認証キーが一致しません。\nもう一度お確かめください。").setTitle("認証キー").show();
        this.activity.dismissProgress();
        return;
      }
      int dpAmount = ((ScoreEntry)results.get(0)).getData2().intValue();
      int quantity = ((ScoreEntry)results.get(0)).getData3().intValue();
      // A missing DpBuyNum counts as 0, so with a data2 of 3 the grant goes ahead, while a stored
      // 3 or more shows the already-granted dialog.
      int boughtCount = this.activity.prefs.getInt("DpBuyNum", 0);
      if (quantity <= 0)
      {
        this.activity.invalidAuthDialog = new AlertDialog.Builder(this.activity).setPositiveButton("OK", null).setMessage("認証キーが一致しません。\nもう一度お確かめください。").setTitle("認証キー").show();
        this.activity.dismissProgress();
        return;
      }
      if (boughtCount >= dpAmount)
      {
        this.activity.alreadyPurchasedDialog = new AlertDialog.Builder(this.activity).setPositiveButton("OK", null).setMessage("以前購入されたDarkPointは正常に付与されています。\n（外的要因で付与されなかった場合はサポートの対象になりません）").setTitle("認証キー").show();
        this.activity.dismissProgress();
        return;
      }
      String charName = this.activity.prefs.getString("CharName", "名前を登録していない");
      // The posted name joins the stored character name, or a fixed placeholder, to the key with
      // an underscore, e.g. "Rei_K42".
      ScorePostTask postTask = new ScorePostTask(18, 0, new StringBuilder(String.valueOf(charName)).append("_").append(this.authKey).toString(), 0L, dpAmount, quantity, 0L);
      postTask.setActivity(this.activity);
      postTask.setListener(new SubmitScoreCallback(this.activity, this.authKey, dpAmount, quantity));
      try {
        postTask.start();
      }
      catch (Exception ignored)
      {
      }
    }
    else
    {
      Toast.makeText(this.activity, R.string.hiscore_acquisition_failure, 1);
      this.activity.dismissProgress();
    }
    
  
  }
  
  private final String authKey;

}

/*
 * Receives the result of the score request held in activity.scoreTask and sends the player on
 * according to the first entry's getData3 value. On success, a value of 25 opens MainActivity; any
 * other value returns to MapSelectActivity with a toast. Each success path finishes this activity
 * and dismisses the progress dialog. On failure it shows the server error toast, dismisses the
 * progress dialog and clears busyFlag.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.Intent;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.map_select.MapSelectActivity;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class ThroneEventResultHandler implements ScoreCallback {
    final ThroneActivity activity;
    
    ThroneEventResultHandler(ThroneActivity throneActivity) {
        activity = throneActivity;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            List list = activity.scoreTask.getResults();
            // Only the first result is read, so the list must hold at least one entry or get(0)
            // throws.
            if (((ScoreEntry) list.get(0)).getData3().longValue() == 25L) {
                Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
                ThroneActivity.dismissProgressDialog(activity);
            }  else if (((ScoreEntry) list.get(0)).getData3().longValue() <= 24L) {
                Toast.makeText(activity, "イベントの開始をお待ち下さい。", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity.getApplicationContext(), MapSelectActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
                ThroneActivity.dismissProgressDialog(activity);
            } else if (((ScoreEntry) list.get(0)).getData3().longValue() >= 24L) {
                Toast.makeText(activity, "イベントが終了したのでデスタワーに入れませんでした。", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity.getApplicationContext(), MapSelectActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
                ThroneActivity.dismissProgressDialog(activity);
            }
        } else {
            // 通信失敗
            Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
            ThroneActivity.dismissProgressDialog(activity);
            // busyFlag is cleared only on failure; the success paths finish the activity instead.
            activity.busyFlag = false;
        }
    }
}

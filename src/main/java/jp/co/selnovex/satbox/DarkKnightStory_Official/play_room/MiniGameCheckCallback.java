/*
 * Handles the reply to the server score request made before a minigame. On success it compares the
 * day of the first returned entry with the day saved in preferences: the same day shows the
 * already-played dialog, and a new day is stored with the play state reset before MiniGameActivity
 * replaces this activity. Failure shows a connection-error toast, and the progress dialog is
 * dismissed on every path.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.minigame.MiniGameActivity;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

/** ミニゲーム参加可否の確認コールバック */
final class MiniGameCheckCallback implements ScoreCallback {
    final PlayRoomActivity activity;

    MiniGameCheckCallback(PlayRoomActivity playRoomActivity) { activity = playRoomActivity; }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            List<ScoreEntry> entries = activity.netSession.getResults();
            // Whole days since the epoch in UTC; for example 172,800,000 ms divided by 86,400,000
            // gives day 2. An empty result list makes get(0) throw.
            long today = entries.get(0).getDate().getTime() / (1000 * 60 * 60 * 24);
            long lastPlayed = activity.pref.getLong("MiniGameCheckDay", 0);
            if (today == lastPlayed) {
                PlayRoomActivity.showAlreadyPlayedDialog(activity);
            } else {
                SharedPreferences.Editor editor = activity.pref.edit();
                editor.putLong("MiniGameCheckDay", entries.get(0).getDate().getTime() / (1000 * 60 * 60 * 24));
                editor.putInt("MiniGamePlayState", 0);
                // commit writes synchronously, so the new day and play state are stored before
                // MiniGameActivity starts.
                editor.commit();
                Context context = activity.getApplicationContext();
                Intent intent = new Intent(context, MiniGameActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
            // Also reached after finish(), so the progress dialog closes on both the
            // already-played and the launch path.
            PlayRoomActivity.dismissProgressDialog(activity);
        } else {
            Toast.makeText(activity, "サーバ接続に失敗しました。", Toast.LENGTH_SHORT).show();
            PlayRoomActivity.dismissProgressDialog(activity);
        }
    }
}

/*
 * Click handler that leaves the title for the world ranking screen. It ignores taps while an
 * earlier tap is pending and records the "Achieve3" flag. It then starts GameRankWorld in a new
 * task, clears the app's running flag, requests exit through TitleActivity and finishes the title
 * activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.ranking.GameRankWorld;

/**
 * ランキングボタンを押下された時のリスナ.
 *
 */
final class RankingStartListener implements View.OnClickListener {
    /** ランチャー. */
    final TitleActivity activity;

    /**
     * コンストラクタ.
     *
     * @param activityArg ランチャー
     */
    RankingStartListener(final TitleActivity activityArg) {
        this.activity = activityArg;
    }

    @Override
    public void onClick(final View v) {
        // Any count above zero means a recent tap is still pending, so this click is ignored;
        // setting it to 6 makes the following taps ignored while it stays above zero.
        if (activity.pendingCount <= 0) {
            activity.pendingCount = 6;
            // 短時間でのダブルクリック防止

            final SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("Achieve3", true);
            // commit stores the flag synchronously, before this activity is finished below.
            editor.commit();

            final Intent i = new Intent(activity, GameRankWorld.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(i);

            // The order is: ranking screen started, shared running flag cleared, exit requested,
            // then the title activity finished.
            activity.app.isRunning = false;
            TitleActivity.setExitRequested(activity);
            activity.finish();
        }
    }
}

/*
 * Callback for a ranking-server request made at game start. On success it saves the player's
 * progress from the title activity into prefs and launches either the tutorial throne screen or
 * the main throne screen, depending on TutorialFinish. It then closes the title. On failure it
 * goes back to the emblem confirmation step.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne.Tutorial_ThroneActivity;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class StartGameCallback implements ScoreCallback {
    final TitleActivity activity;

    StartGameCallback(TitleActivity a) {
        activity = a;
    }

    public final void onResult(boolean success) {
        if (success) {
            Intent intent;
            // RankFirstFlg is cleared and committed before clearFirstPlay runs. The player state
            // follows in a second commit.
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("RankFirstFlg", false);
            editor.commit();
            // The editor is reused after this commit, so values put after it are written by the
            // next commit.
            TitleActivity.clearFirstPlay(activity);

            // These values come from title activity fields. Hp and MaxHp come from the title
            // view's player data.
            editor.putBoolean("FirstPlay", activity.firstPlay);
            editor.putString("CharName", activity.charName);
            editor.putInt("Money", activity.money);
            editor.putInt("Coin", activity.coin);
            editor.putFloat("Exp", activity.exp);
            editor.putInt("Level", activity.level);
            editor.putInt("ClearStage", activity.clearStage);
            editor.putInt("WorldClearStage", activity.worldClearStage);
            editor.putInt("Hp", activity.titleView.getPlayerData().getHp());
            editor.putInt("MaxHp", activity.titleView.getPlayerData().getMaxHp());
            // Every successful start resets BossClearFlg to false.
            editor.putBoolean("BossClearFlg", false);
            editor.commit();

            // A missing TutorialFinish counts as unfinished, so a fresh install goes to the
            // tutorial with TutorialPlay set to true.
            if (!activity.prefs.getBoolean("TutorialFinish", false)) {
                editor.putBoolean("TutorialPlay", true);
                editor.commit();
                // Only the tutorial intent gets FLAG_ACTIVITY_NEW_TASK. Both intents carry
                // ChangeState 1.
                intent = new Intent(activity.getApplicationContext(), Tutorial_ThroneActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ChangeState", 1);
            } else {
                intent = new Intent(activity.getApplicationContext(), ThroneActivity.class);
                intent.putExtra("ChangeState", 1);
                // MainFirstFlg is set only on the main-screen path.
                editor.putBoolean("MainFirstFlg", true);
                editor.commit();
            }

            // The next screen starts before app.isRunning is cleared and the title finishes.
            activity.startActivity(intent);
            activity.app.isRunning = false;
            TitleActivity.setExitRequested(activity);
            activity.finish();
        } else {
            // dismissProgress runs, a failure toast is shown, and showEmblemConfirm is called.
            TitleActivity.dismissProgress(activity);
            Toast.makeText(activity, "サーバー接続に失敗しました。", Toast.LENGTH_LONG).show();
            TitleActivity.showEmblemConfirm(activity);
        }
    }
}

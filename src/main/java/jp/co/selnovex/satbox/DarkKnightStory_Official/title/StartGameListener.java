/*
 * Click handler for the start button that ignores taps while an earlier tap is pending. On a first
 * play without a stored "HandOver" flag it shows the handover dialog; otherwise it starts the game
 * at once.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.view.View;

/**
 * ゲームスタートボタンを押下された時のリスナ.
 *
 */
final class StartGameListener implements View.OnClickListener {
    /** ランチャー. */
    final TitleActivity activity;

    /**
     * コンストラクタ.
     *
     * @param activityArg ランチャー
     */
    StartGameListener(final TitleActivity activityArg) {
        this.activity = activityArg;
    }

    @Override
    public void onClick(final View v) {
        if (activity.pendingCount <= 0) {
            // Any count above zero blocks this handler, so 6 keeps later taps ignored until the
            // count is back at zero or below.
            activity.pendingCount = 6;
            // 短時間でのダブルクリック防止

            if (!activity.prefs.getBoolean("HandOver", false)
                    && activity.firstPlay) {
                // A missing "HandOver" key reads as false, so a fresh install on its first play
                // takes this branch.
                TitleActivity.showHandoverDialog(activity);
            } else {
                TitleActivity.startGame(activity);
            }
        }
    }
}

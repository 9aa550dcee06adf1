/*
 * Opens the glasses selection by calling ThroneActivity.showGlassSelectDialog, then dismisses the
 * costume swap dialog so only the new dialog stays on screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.view.View;

final class ThroneAchieveDismissListener implements View.OnClickListener {
    final ThroneActivity activity;
    
    ThroneAchieveDismissListener(ThroneActivity throneActivity) {
        activity = throneActivity;
    }
    // ダイアログを閉じる
    @Override
    public final void onClick(View v) {
        ThroneActivity.showGlassSelectDialog(activity);
        activity.costumeSwapDialog.dismiss();
    }
}

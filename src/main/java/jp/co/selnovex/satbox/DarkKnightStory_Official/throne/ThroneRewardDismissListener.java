/*
 * Opens the feather selection by calling ThroneActivity.showFeatherSelectDialog, then dismisses
 * the costume swap dialog so only the new dialog stays on screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.view.View;

final class ThroneRewardDismissListener implements View.OnClickListener {
    final ThroneActivity activity;

    ThroneRewardDismissListener(ThroneActivity throneActivity) {
        activity = throneActivity;
    }

    @Override
    public final void onClick(View v) {
        ThroneActivity.showFeatherSelectDialog(activity);
        activity.costumeSwapDialog.dismiss();
    }
}

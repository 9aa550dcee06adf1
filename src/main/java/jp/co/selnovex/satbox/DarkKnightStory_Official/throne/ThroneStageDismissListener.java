/*
 * Opens the costume selection by calling ThroneActivity.showCostumeSelectDialog, then dismisses
 * the costume swap dialog so only the new dialog stays on screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.view.View;

final class ThroneStageDismissListener implements View.OnClickListener {
    final ThroneActivity activity;
    
    ThroneStageDismissListener(ThroneActivity throneActivity) {
        activity = throneActivity;
    }

    @Override
    public final void onClick(View v) {
        ThroneActivity.showCostumeSelectDialog(activity);
        activity.costumeSwapDialog.dismiss();
    }
}

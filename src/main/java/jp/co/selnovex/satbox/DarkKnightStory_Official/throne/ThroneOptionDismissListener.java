package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.view.View;

/**
 * Opens the earring selection by calling ThroneActivity.showEarSelectDialog, then dismisses the
 * costume swap dialog so only the new dialog stays on screen.
 */
final class ThroneOptionDismissListener implements View.OnClickListener {
    final ThroneActivity activity;
    
    ThroneOptionDismissListener(ThroneActivity throneActivity) {
        activity = throneActivity;
    }

    @Override
    public final void onClick(View v) {
        ThroneActivity.showEarSelectDialog(activity);
        activity.costumeSwapDialog.dismiss();
    }
}

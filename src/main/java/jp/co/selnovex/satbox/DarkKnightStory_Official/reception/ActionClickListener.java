/*
 * Opens the exit dialog when this button is tapped, but only if the guard steps shared by the
 * reception buttons let the tap through.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.view.View;

/**
 * ダイアログ表示ボタンのクリックリスナー
 */
final class ActionClickListener implements View.OnClickListener {
    final ReceptionActivity activity;

    ActionClickListener(ReceptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.receptionView.getDialogLayer().isWaiting()) {
            activity.receptionView.getDialogLayer().advanceScript();
            return;
        }
        if (activity.dialogCooldown > 0) return;
        // The cooldown is set before the touchPending branch, so even a tap spent on the outfit
        // reaction blocks further taps while the value stays above zero.
        activity.dialogCooldown = 6;

        if (activity.touchPending) {
            activity.receptionView.getDialogLayer().hideMessage(true);
            activity.receptionView.getReceptionGirl().reactToOutfit();
            activity.touchPending = false;
            return;
        }
        activity.showExitDialog();
    }
}

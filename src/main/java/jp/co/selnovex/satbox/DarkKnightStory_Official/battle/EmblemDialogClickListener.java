/*
 * Handles the emblem dialog's button click. It shows the progress dialog, then requests emblem
 * data while the EmblemDataRegist preference is false, which is the default when unset, or
 * requests emblem registration once it is true.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;

// EmblemDialogListener
final class EmblemDialogClickListener implements DialogInterface.OnClickListener {
    final BattleSceneActivity activity;

    EmblemDialogClickListener(BattleSceneActivity battlesceneactivity) {
        activity = battlesceneactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        if (!activity.prefs.getBoolean("EmblemDataRegist", false)) {
            activity.showProgressDialog();
            activity.requestEmblemData();
        } else {
            activity.showProgressDialog();
            activity.requestEmblemRegist();
        }
    }
}

/*
 * Dialog button handler that leaves for a throne screen, chosen by the TutorialPlay preference.
 * The tutorial version gets the Tutorial extra set to 2, the regular one gets none, and both
 * receive ChangeState 3 before the activity finishes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne.Tutorial_ThroneActivity;

final class ThroneExitClickListener implements DialogInterface.OnClickListener {
    final Tutorial_MainActivity activity;

    ThroneExitClickListener(Tutorial_MainActivity tutorial_MainActivity) {
        this.activity = tutorial_MainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent;
        // A missing TutorialPlay key reads as false, which picks ThroneActivity.
        if (this.activity.prefs.getBoolean("TutorialPlay", false)) {
            intent = new Intent(this.activity.getApplicationContext(), Tutorial_ThroneActivity.class);
            intent.putExtra("Tutorial", 2);
        } else {
            intent = new Intent(this.activity.getApplicationContext(), ThroneActivity.class);
        }
        // ChangeState is added after the branch, so both intents carry it; unlike the other exit
        // handlers here, no new-task flag is set.
        intent.putExtra("ChangeState", 3);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}

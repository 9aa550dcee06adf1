/*
 * Dialog button handler that sets the activity's shared eventLock flag to false when clicked.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;

final class DismissFlagClickListenerTwo implements DialogInterface.OnClickListener {
    final Tutorial_MainActivity activity;

    DismissFlagClickListenerTwo(Tutorial_MainActivity tutorial_MainActivity) {
        this.activity = tutorial_MainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // No check on i, so whichever dialog button was pressed, the flag ends up false.
        this.activity.eventLock = false;
    }
}

/*
 * Each click shows or hides eventLog, choosing the branch from the activity's eventLogVisible flag
 * alone.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewXListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewXListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // eventLogVisible must mirror the initial layout
        // state, or taps lag one behind.
        if (activity.eventLogVisible) {
            // Hiding with GONE removes the log's layout space too.
            activity.eventLog.setVisibility(View.GONE);
            activity.eventLogVisible = false;
        } else {
            activity.eventLog.setVisibility(View.VISIBLE);
            // Setting true here sends the next click to the hide branch. For example, two clicks
            // restore the start state.
            activity.eventLogVisible = true;
        }
    }
}

/*
 * Toggles text17Log between shown and hidden per click, storing the state in the activity's
 * text17LogVisible.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewLListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewLListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // text17LogVisible must mirror the initial layout
        // state, since only the flag is read.
        if (activity.text17LogVisible) {
            // Hiding uses GONE, so the log's space in the layout collapses too.
            activity.text17Log.setVisibility(View.GONE);
            activity.text17LogVisible = false;
        } else {
            activity.text17Log.setVisibility(View.VISIBLE);
            // Setting the flag true here makes the next click take the hide branch. For example,
            // the sequence runs shown, hidden, shown.
            activity.text17LogVisible = true;
        }
    }
}

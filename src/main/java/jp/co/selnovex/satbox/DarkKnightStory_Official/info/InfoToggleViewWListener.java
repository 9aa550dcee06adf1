/*
 * Toggles updateLog between VISIBLE and GONE per click, tracking the state in the activity's
 * updateLogVisible flag.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewWListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewWListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // updateLogVisible must start matching the layout
        // for each tap to flip the view.
        if (activity.updateLogVisible) {
            // GONE also releases the log's space in the layout.
            activity.updateLog.setVisibility(View.GONE);
            activity.updateLogVisible = false;
        } else {
            activity.updateLog.setVisibility(View.VISIBLE);
            // The flag is written after the view changes, so it always reflects what was just
            // applied.
            activity.updateLogVisible = true;
        }
    }
}

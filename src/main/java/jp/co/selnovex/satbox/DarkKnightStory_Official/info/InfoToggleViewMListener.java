/*
 * Switches text18Log's visibility on every click. The activity-level text18LogVisible flag holds
 * the current state, and the view is not queried for it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewMListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewMListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // text18LogVisible must start matching the layout,
        // or the first tap shows no change.
        if (activity.text18LogVisible) {
            // GONE removes the log from layout, not just from view.
            activity.text18Log.setVisibility(View.GONE);
            activity.text18LogVisible = false;
        } else {
            activity.text18Log.setVisibility(View.VISIBLE);
            // The flag is updated inside each branch so it stays equal to the visibility just set.
            activity.text18LogVisible = true;
        }
    }
}

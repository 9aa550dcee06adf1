/*
 * Flips fairyLog's visibility on each click. The activity's fairyLogVisible field is the only
 * state consulted to pick the branch.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewTListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewTListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // fairyLogVisible must start matching the layout, or
        // the first tap shows no change.
        if (activity.fairyLogVisible) {
            // GONE takes the log out of the layout entirely.
            activity.fairyLog.setVisibility(View.GONE);
            activity.fairyLogVisible = false;
        } else {
            activity.fairyLog.setVisibility(View.VISIBLE);
            // Each branch stores the opposite flag, so repeated clicks alternate shown and hidden.
            activity.fairyLogVisible = true;
        }
    }
}

/*
 * Toggles text21Log on each click, using the activity's text21LogVisible as the record of whether
 * it is shown.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewQListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewQListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The toggle reads only text21LogVisible, so it must
        // match the view's starting state.
        if (activity.text21LogVisible) {
            // GONE collapses the log's space as well as hiding it.
            activity.text21Log.setVisibility(View.GONE);
            activity.text21LogVisible = false;
        } else {
            activity.text21Log.setVisibility(View.VISIBLE);
            // The flag is flipped in step with setVisibility, so two clicks return the log to its
            // starting state.
            activity.text21LogVisible = true;
        }
    }
}

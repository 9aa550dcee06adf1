/*
 * Alternates text22Log between shown and hidden per click, with the state held in the activity's
 * text22LogVisible.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewRListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewRListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // If text22LogVisible starts out of step with the
        // layout, taps lag one behind.
        if (activity.text22LogVisible) {
            // GONE, not INVISIBLE, so nothing is reserved for the log while it is hidden.
            activity.text22Log.setVisibility(View.GONE);
            activity.text22LogVisible = false;
        } else {
            activity.text22Log.setVisibility(View.VISIBLE);
            // Storing true after showing means the following click hides it. For example, a
            // sequence of false, shown, true.
            activity.text22LogVisible = true;
        }
    }
}

/*
 * Shows or hides text13Log on each click, based only on the activity's text13LogVisible flag.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewHListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewHListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The toggle trusts text13LogVisible, so it must
        // match the layout's starting state.
        if (activity.text13LogVisible) {
            // GONE removes the log from the layout as well as hiding it.
            activity.text13Log.setVisibility(View.GONE);
            activity.text13LogVisible = false;
        } else {
            activity.text13Log.setVisibility(View.VISIBLE);
            // Flipping the flag here means a second click hides the view again. For example, false
            // leads to shown, which leads to true.
            activity.text13LogVisible = true;
        }
    }
}

/*
 * Shows or hides text20Log on each click, deciding only by the activity's text20LogVisible flag.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewPListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewPListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // text20LogVisible must start matching the layout,
        // or the first tap shows no change.
        if (activity.text20LogVisible) {
            // GONE frees the log's layout space while it is hidden.
            activity.text20Log.setVisibility(View.GONE);
            activity.text20LogVisible = false;
        } else {
            activity.text20Log.setVisibility(View.VISIBLE);
            // Writing true here makes the next click hide the log. For example, a false flag
            // becomes shown plus true.
            activity.text20LogVisible = true;
        }
    }
}

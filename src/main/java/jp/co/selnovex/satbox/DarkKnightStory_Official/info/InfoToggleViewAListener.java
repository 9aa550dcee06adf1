/*
 * Flips text6Log between shown and hidden on each click. The current state is kept in the
 * activity's text6LogVisible flag, and the view itself is never asked.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewAListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewAListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // text6LogVisible must start matching the layout, or
        // the first tap shows no change.
        if (activity.text6LogVisible) {
            // GONE, unlike INVISIBLE, also drops the log's layout space.
            activity.text6Log.setVisibility(View.GONE);
            activity.text6LogVisible = false;
        } else {
            activity.text6Log.setVisibility(View.VISIBLE);
            // Because the flag is set in each branch, the next click takes the other branch.
            activity.text6LogVisible = true;
        }
    }
}

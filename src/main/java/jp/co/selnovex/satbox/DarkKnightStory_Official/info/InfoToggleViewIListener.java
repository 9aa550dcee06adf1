/*
 * Alternates text14Log between VISIBLE and GONE on each click, keeping the state in the activity's
 * text14LogVisible field.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewIListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewIListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // text14LogVisible must start matching the layout,
        // or the first tap shows no change.
        if (activity.text14LogVisible) {
            // With GONE, the surrounding layout closes up the space the log used.
            activity.text14Log.setVisibility(View.GONE);
            activity.text14LogVisible = false;
        } else {
            activity.text14Log.setVisibility(View.VISIBLE);
            // Each branch writes the opposite flag value, so successive clicks alternate.
            activity.text14LogVisible = true;
        }
    }
}

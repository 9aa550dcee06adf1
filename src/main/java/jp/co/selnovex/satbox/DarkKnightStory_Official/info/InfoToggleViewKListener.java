/*
 * Each click reverses text16Log's visibility. The activity's text16LogVisible boolean is used as
 * the single record of whether the log is showing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewKListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewKListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // If text16LogVisible starts out of step, the first
        // tap leaves the view unchanged.
        if (activity.text16LogVisible) {
            // GONE is used rather than INVISIBLE, so the log takes no space while hidden.
            activity.text16Log.setVisibility(View.GONE);
            activity.text16LogVisible = false;
        } else {
            activity.text16Log.setVisibility(View.VISIBLE);
            // The flag is stored last so it matches the visibility just applied.
            activity.text16LogVisible = true;
        }
    }
}

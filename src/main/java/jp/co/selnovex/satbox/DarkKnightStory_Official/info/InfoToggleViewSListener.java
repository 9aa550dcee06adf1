package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewSListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewSListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // text23LogVisible must mirror the initial layout
        // state for each tap to flip the view.
        if (activity.text23LogVisible) {
            activity.text23Log.setVisibility(View.GONE);
            activity.text23LogVisible = false;
        } else {
            activity.text23Log.setVisibility(View.VISIBLE);
            activity.text23LogVisible = true;
        }
    }
}

package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewCListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewCListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // text8LogVisible must mirror the initial layout
        // state for each tap to flip the view.
        if (activity.text8LogVisible) {
            activity.text8Log.setVisibility(View.GONE);
            activity.text8LogVisible = false;
        } else {
            activity.text8Log.setVisibility(View.VISIBLE);
            activity.text8LogVisible = true;
        }
    }
}

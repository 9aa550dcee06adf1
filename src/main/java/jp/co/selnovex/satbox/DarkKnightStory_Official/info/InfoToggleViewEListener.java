package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewEListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewEListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // If text10LogVisible starts out of step with the
        // layout, the first tap shows no change.
        if (activity.text10LogVisible) {
            activity.text10Log.setVisibility(View.GONE);
            activity.text10LogVisible = false;
        } else {
            activity.text10Log.setVisibility(View.VISIBLE);
            activity.text10LogVisible = true;
        }
    }
}

package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewEListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewEListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 8 is View.GONE and 0 is View.VISIBLE. If text10LogVisible starts out of step with the
        // layout, the first tap shows no change.
        if (activity.text10LogVisible) {
            activity.text10Log.setVisibility(8);
            activity.text10LogVisible = false;
        } else {
            activity.text10Log.setVisibility(0);
            activity.text10LogVisible = true;
        }
    }
}

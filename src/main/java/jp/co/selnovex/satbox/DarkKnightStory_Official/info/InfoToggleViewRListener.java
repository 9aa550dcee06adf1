package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewRListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewRListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 8 is View.GONE and 0 is View.VISIBLE. If text22LogVisible starts out of step with the
        // layout, taps lag one behind.
        if (activity.text22LogVisible) {
            activity.text22Log.setVisibility(8);
            activity.text22LogVisible = false;
        } else {
            activity.text22Log.setVisibility(0);
            activity.text22LogVisible = true;
        }
    }
}

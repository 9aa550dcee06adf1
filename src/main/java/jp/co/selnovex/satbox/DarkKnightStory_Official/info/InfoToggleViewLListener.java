package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewLListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewLListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 8 is View.GONE and 0 is View.VISIBLE. text17LogVisible must mirror the initial layout
        // state, since only the flag is read.
        if (activity.text17LogVisible) {
            activity.text17Log.setVisibility(8);
            activity.text17LogVisible = false;
        } else {
            activity.text17Log.setVisibility(0);
            activity.text17LogVisible = true;
        }
    }
}

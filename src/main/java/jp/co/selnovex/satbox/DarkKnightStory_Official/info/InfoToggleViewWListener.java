package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewWListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewWListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 8 is View.GONE and 0 is View.VISIBLE. updateLogVisible must start matching the layout
        // for each tap to flip the view.
        if (activity.updateLogVisible) {
            activity.updateLog.setVisibility(8);
            activity.updateLogVisible = false;
        } else {
            activity.updateLog.setVisibility(0);
            activity.updateLogVisible = true;
        }
    }
}

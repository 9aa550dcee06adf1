package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewXListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewXListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 8 is View.GONE and 0 is View.VISIBLE. eventLogVisible must mirror the initial layout
        // state, or taps lag one behind.
        if (activity.eventLogVisible) {
            activity.eventLog.setVisibility(8);
            activity.eventLogVisible = false;
        } else {
            activity.eventLog.setVisibility(0);
            activity.eventLogVisible = true;
        }
    }
}

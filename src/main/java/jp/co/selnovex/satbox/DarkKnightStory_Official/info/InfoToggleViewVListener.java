package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewVListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewVListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // If liteLogVisible starts out of step with the
        // layout, the first tap does nothing.
        if (activity.liteLogVisible) {
            activity.liteLog.setVisibility(View.GONE);
            activity.liteLogVisible = false;
        } else {
            activity.liteLog.setVisibility(View.VISIBLE);
            activity.liteLogVisible = true;
        }
    }
}

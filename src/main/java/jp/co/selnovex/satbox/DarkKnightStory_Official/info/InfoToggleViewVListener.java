package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewVListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewVListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 8 is View.GONE and 0 is View.VISIBLE. If liteLogVisible starts out of step with the
        // layout, the first tap does nothing.
        if (activity.liteLogVisible) {
            activity.liteLog.setVisibility(8);
            activity.liteLogVisible = false;
        } else {
            activity.liteLog.setVisibility(0);
            activity.liteLogVisible = true;
        }
    }
}

package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewUListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewUListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 8 is View.GONE and 0 is View.VISIBLE. sdLogVisible has to agree with the view's starting
        // visibility, since only the flag is read.
        if (activity.sdLogVisible) {
            activity.sdLog.setVisibility(8);
            activity.sdLogVisible = false;
        } else {
            activity.sdLog.setVisibility(0);
            activity.sdLogVisible = true;
        }
    }
}

package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewUListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewUListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // sdLogVisible has to agree with the view's starting
        // visibility, since only the flag is read.
        if (activity.sdLogVisible) {
            activity.sdLog.setVisibility(View.GONE);
            activity.sdLogVisible = false;
        } else {
            activity.sdLog.setVisibility(View.VISIBLE);
            activity.sdLogVisible = true;
        }
    }
}

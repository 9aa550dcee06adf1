package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewMListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewMListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 8 is View.GONE and 0 is View.VISIBLE. text18LogVisible must start matching the layout,
        // or the first tap shows no change.
        if (activity.text18LogVisible) {
            activity.text18Log.setVisibility(8);
            activity.text18LogVisible = false;
        } else {
            activity.text18Log.setVisibility(0);
            activity.text18LogVisible = true;
        }
    }
}

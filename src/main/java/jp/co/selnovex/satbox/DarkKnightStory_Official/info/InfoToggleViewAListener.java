package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewAListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewAListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 8 is View.GONE and 0 is View.VISIBLE. text6LogVisible must start matching the layout, or
        // the first tap shows no change.
        if (activity.text6LogVisible) {
            activity.text6Log.setVisibility(8);
            activity.text6LogVisible = false;
        } else {
            activity.text6Log.setVisibility(0);
            activity.text6LogVisible = true;
        }
    }
}

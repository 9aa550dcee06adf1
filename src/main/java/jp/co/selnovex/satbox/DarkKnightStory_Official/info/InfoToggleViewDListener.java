package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewDListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewDListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The flag, not the view, is read, so
        // text9LogVisible must start in step.
        if (activity.text9LogVisible) {
            activity.text9Log.setVisibility(View.GONE);
            activity.text9LogVisible = false;
        } else {
            activity.text9Log.setVisibility(View.VISIBLE);
            activity.text9LogVisible = true;
        }
    }
}

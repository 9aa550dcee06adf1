package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewJListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewJListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // text15LogVisible has to agree with the view's
        // starting visibility for taps to flip it.
        if (activity.text15LogVisible) {
            activity.text15Log.setVisibility(View.GONE);
            activity.text15LogVisible = false;
        } else {
            activity.text15Log.setVisibility(View.VISIBLE);
            activity.text15LogVisible = true;
        }
    }
}

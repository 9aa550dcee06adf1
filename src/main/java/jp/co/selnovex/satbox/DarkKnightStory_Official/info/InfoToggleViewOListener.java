package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewOListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewOListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // One flag drives both views, so they show and hide together.
        // Both views must start with the same visibility.
        if (activity.text1ViewsVisible) {
            activity.text1View1.setVisibility(View.GONE);
            activity.text1View2.setVisibility(View.GONE);
            activity.text1ViewsVisible = false;
        } else {
            activity.text1View1.setVisibility(View.VISIBLE);
            activity.text1View2.setVisibility(View.VISIBLE);
            activity.text1ViewsVisible = true;
        }
    }
}

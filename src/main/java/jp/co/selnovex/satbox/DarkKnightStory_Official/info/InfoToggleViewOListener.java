package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewOListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewOListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // One flag drives both views, so they show and hide together. 8 is View.GONE and 0 is
        // View.VISIBLE. Both views must start with the same visibility.
        if (activity.text1ViewsVisible) {
            activity.text1View1.setVisibility(8);
            activity.text1View2.setVisibility(8);
            activity.text1ViewsVisible = false;
        } else {
            activity.text1View1.setVisibility(0);
            activity.text1View2.setVisibility(0);
            activity.text1ViewsVisible = true;
        }
    }
}

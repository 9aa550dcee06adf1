package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewBListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewBListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 8 is View.GONE and 0 is View.VISIBLE. text7LogVisible has to agree with the view's
        // starting visibility, or the first tap does nothing.
        if (activity.text7LogVisible) {
            activity.text7Log.setVisibility(8);
            activity.text7LogVisible = false;
        } else {
            activity.text7Log.setVisibility(0);
            activity.text7LogVisible = true;
        }
    }
}

package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewBListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewBListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // text7LogVisible has to agree with the view's
        // starting visibility, or the first tap does nothing.
        if (activity.text7LogVisible) {
            activity.text7Log.setVisibility(View.GONE);
            activity.text7LogVisible = false;
        } else {
            activity.text7Log.setVisibility(View.VISIBLE);
            activity.text7LogVisible = true;
        }
    }
}

package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewNListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewNListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 8 is View.GONE and 0 is View.VISIBLE. text19LogVisible has to agree with the view's
        // starting visibility for each tap to flip it.
        if (activity.text19LogVisible) {
            activity.text19Log.setVisibility(8);
            activity.text19LogVisible = false;
        } else {
            activity.text19Log.setVisibility(0);
            activity.text19LogVisible = true;
        }
    }
}

package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewNListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewNListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // text19LogVisible has to agree with the view's
        // starting visibility for each tap to flip it.
        if (activity.text19LogVisible) {
            activity.text19Log.setVisibility(View.GONE);
            activity.text19LogVisible = false;
        } else {
            activity.text19Log.setVisibility(View.VISIBLE);
            activity.text19LogVisible = true;
        }
    }
}

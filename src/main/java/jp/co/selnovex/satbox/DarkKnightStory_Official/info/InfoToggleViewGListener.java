package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewGListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewGListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // text12LogVisible must start equal to the view's
        // real visibility, or taps lag one behind.
        if (activity.text12LogVisible) {
            activity.text12Log.setVisibility(View.GONE);
            activity.text12LogVisible = false;
        } else {
            activity.text12Log.setVisibility(View.VISIBLE);
            activity.text12LogVisible = true;
        }
    }
}

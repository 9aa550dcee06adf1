package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewFListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewFListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 8 is View.GONE, which frees its layout space, and 0 is View.VISIBLE. text11LogVisible
        // must start matching the layout.
        if (this.activity.text11LogVisible) {
            this.activity.text11Log.setVisibility(8);
            this.activity.text11LogVisible = false;
        } else {
            this.activity.text11Log.setVisibility(0);
            this.activity.text11LogVisible = true;
        }
    }
}

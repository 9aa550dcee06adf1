/*
 * Toggles text11Log's visibility on each click. text11LogVisible on the activity records the
 * current state, and the view is never queried.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewFListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewFListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // View.GONE frees its layout space. text11LogVisible
        // must start matching the layout.
        if (this.activity.text11LogVisible) {
            this.activity.text11Log.setVisibility(View.GONE);
            // Updating the flag in the same branch keeps it paired with the view, so the next
            // click undoes this one.
            this.activity.text11LogVisible = false;
        } else {
            this.activity.text11Log.setVisibility(View.VISIBLE);
            // For example, true hides the view and stores false, and the next tap shows it again.
            this.activity.text11LogVisible = true;
        }
    }
}

/*
 * Toggles text2View1's visibility on each click. Its state is kept in the activity's
 * text2View1Visible boolean.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoToggleViewYListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoToggleViewYListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // text2View1Visible must start matching the layout,
        // or the first tap shows no change.
        if (activity.text2View1Visible) {
            // GONE means text2View1 stops taking layout space while hidden.
            activity.text2View1.setVisibility(View.GONE);
            activity.text2View1Visible = false;
        } else {
            activity.text2View1.setVisibility(View.VISIBLE);
            // Flipping the flag in each branch makes successive clicks alternate shown and hidden.
            activity.text2View1Visible = true;
        }
    }
}

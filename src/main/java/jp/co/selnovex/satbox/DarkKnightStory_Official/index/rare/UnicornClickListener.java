package jp.co.selnovex.satbox.DarkKnightStory_Official.index.rare;

import android.view.View;

/**
 * Click listener that shows the Unicorn entry (index 2) of the rare boss index.
 */
final class UnicornClickListener implements View.OnClickListener {

    final IndexRareActivity activity;

    /**
     * Constructs the listener.
     */
    UnicornClickListener(IndexRareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Index 2 is the Unicorn slot. When showBoss returns false, nothing is displayed, so the
        // buttons stay visible and the dialog is shown instead.
        IndexRareActivity act = this.activity;

        // Call showBoss with index 2 (Unicorn)
        boolean shown = act.playView.getRareBossImage().showBoss(2);

        if (shown) {
            act.setButtonsVisibility(View.INVISIBLE);
        } else {
            IndexRareActivity.showNoLookDialog(act);
        }
    }
}

package jp.co.selnovex.satbox.DarkKnightStory_Official.index.rare;

import android.view.View;

/**
 * Click listener that shows the Tiger entry (index 4) of the rare boss index.
 */
final class TigerClickListener implements View.OnClickListener {

    final IndexRareActivity activity;

    /**
     * Constructs the listener.
     */
    TigerClickListener(IndexRareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        IndexRareActivity act = this.activity;

        // 4 is the Tiger slot in the 0-5 boss order, so changing it opens a different entry. The
        // buttons are hidden only on success.
        boolean shown = act.playView.getRareBossImage().showBoss(4);

        if (shown) {
            act.setButtonsVisibility(View.INVISIBLE);
        } else {
            IndexRareActivity.showNoLookDialog(act);
        }
    }
}

package jp.co.selnovex.satbox.DarkKnightStory_Official.index.rare;

import android.view.View;

/**
 * Click listener that shows the Griffon entry (index 5) of the rare boss index.
 */
final class GriffonClickListener implements View.OnClickListener {

    final IndexRareActivity activity;

    /**
     * Constructs the listener.
     */
    GriffonClickListener(IndexRareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        IndexRareActivity act = this.activity;

        // Index 5 is the Griffon slot. If showBoss returns false, the buttons stay visible and the
        // no-look dialog explains why instead.
        boolean shown = act.playView.getRareBossImage().showBoss(5);

        if (shown) {
            act.setButtonsVisibility(View.INVISIBLE);
        } else {
            IndexRareActivity.showNoLookDialog(act);
        }
    }
}

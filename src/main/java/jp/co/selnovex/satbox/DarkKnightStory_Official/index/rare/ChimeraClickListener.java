package jp.co.selnovex.satbox.DarkKnightStory_Official.index.rare;

import android.view.View;

/**
 * Click listener that shows the Chimera entry (index 3) of the rare boss index.
 */
final class ChimeraClickListener implements View.OnClickListener {

    final IndexRareActivity activity;

    /**
     * Constructs the listener.
     */
    ChimeraClickListener(IndexRareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        IndexRareActivity act = this.activity;

        boolean shown = act.playView.getRareBossImage().showBoss(3);

        // The buttons are hidden only when index 3 was actually shown. A false result keeps them
        // visible so the player can pick another entry.
        if (shown) {
            act.setButtonsVisibility(View.INVISIBLE);
        } else {
            IndexRareActivity.showNoLookDialog(act);
        }
    }
}

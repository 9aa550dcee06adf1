/*
 * Confirm handler that finds the pending item in the player's items and removes it, keeping it in
 * dropItem. It shows the dark elf's speech, blocks input, sets elfPhase to 5, clears pendingItem
 * and turnPhase, and hides the item panel; it does nothing if the slot at turnPhase is null.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.content.DialogInterface;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ReleaseDarkElfListener implements DialogInterface.OnClickListener {
    final Tutorial_ThroneActivity parent;
    ReleaseDarkElfListener(final Tutorial_ThroneActivity activity)  {
        super();
        this.parent = activity;
    }
    public final void onClick(DialogInterface dialog, int id)  {
        // The scroll position is saved before the search, even when nothing matches.
        parent.listPosition = parent.itemList.getFirstVisiblePosition();
        for(int i = 0; i < parent.playView.getPlayer().items.size(); i++) {
            if(((String)parent.playView.getPlayer().items.get(i)).equals(parent.pendingItem)) {
                if(parent.playView.getPlayer().items.get(parent.turnPhase) == null) {
                    return;
                }
                if(parent.pendingItem == null) {
                    return;
                }
                parent.playView.getTutorialThroneOverlay().showSpeech(parent.getString(R.string.chara_dark_elf), parent.getString(R.string.throne_check_elf_0));
                parent.inputBlocked = true;
                parent.dropItem = parent.pendingItem;
                parent.elfPhase = 5;
                parent.playView.getPlayer().items.remove(i);
                // Once pendingItem is null, later entries no longer equal it, so at most one entry
                // is removed per click.
                parent.pendingItem = null;
                parent.turnPhase = 0;
                parent.itemPanel.setVisibility(View.INVISIBLE);
            }
        }
    }
}

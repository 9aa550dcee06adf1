/*
 * Click handler for elf costume slot 7: if owned, it shows elf image 7 and sets the elf controls
 * to INVISIBLE; otherwise it opens the obtain dialog for slot 7.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.view.View;

final class CostumeSlot7ClickListener implements View.OnClickListener {
    final IndexElfActivity activity;

    CostumeSlot7ClickListener(IndexElfActivity indexElfActivity) {
        this.activity = indexElfActivity;
    }

    public final void onClick(View v) {
        // Index 7 is the highest image any slot listener requests.
        if (this.activity.prefs.getBoolean("CosHaveFlg7", false)) {
            this.activity.playView.getElfSpriteRenderer().loadElfImage(7);
            this.activity.setElfVisibility(View.INVISIBLE);
            return;
        }
        IndexElfActivity.showHowToObtainDialog(this.activity, 7);
    }
}

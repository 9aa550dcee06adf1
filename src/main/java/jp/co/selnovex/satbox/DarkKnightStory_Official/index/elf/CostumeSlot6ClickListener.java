/*
 * Click handler for elf costume slot 6: if owned, it shows elf image 6 and sets the elf controls
 * to INVISIBLE; otherwise it opens the obtain dialog for slot 6.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.view.View;

final class CostumeSlot6ClickListener implements View.OnClickListener {
    final IndexElfActivity activity;

    CostumeSlot6ClickListener(IndexElfActivity indexElfActivity) {
        this.activity = indexElfActivity;
    }

    public final void onClick(View v) {
        // The slot number, the flag suffix and the image index are all 6.
        if (this.activity.prefs.getBoolean("CosHaveFlg6", false)) {
            this.activity.playView.getElfSpriteRenderer().loadElfImage(6);
            this.activity.setElfVisibility(View.INVISIBLE);
            return;
        }
        IndexElfActivity.showHowToObtainDialog(this.activity, 6);
    }
}

/*
 * Click handler for elf costume slot 3: if owned, it shows elf image 3 and sets the elf controls
 * to INVISIBLE; otherwise it opens the obtain dialog for slot 3.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.view.View;

final class CostumeSlot3ClickListener implements View.OnClickListener {
    final IndexElfActivity activity;

    CostumeSlot3ClickListener(IndexElfActivity indexElfActivity) {
        this.activity = indexElfActivity;
    }

    public final void onClick(View v) {
        // The early return keeps an owned costume from also opening the dialog.
        if (this.activity.prefs.getBoolean("CosHaveFlg3", false)) {
            this.activity.playView.getElfSpriteRenderer().loadElfImage(3);
            this.activity.setElfVisibility(View.INVISIBLE);
            return;
        }
        IndexElfActivity.showHowToObtainDialog(this.activity, 3);
    }
}

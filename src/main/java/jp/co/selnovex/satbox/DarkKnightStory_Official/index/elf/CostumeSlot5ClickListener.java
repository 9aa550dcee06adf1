/*
 * Click handler for elf costume slot 5: if owned, it shows elf image 5 and sets the elf controls
 * to INVISIBLE; otherwise it opens the obtain dialog for slot 5.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.view.View;

final class CostumeSlot5ClickListener implements View.OnClickListener {
    final IndexElfActivity activity;

    CostumeSlot5ClickListener(IndexElfActivity indexElfActivity) {
        this.activity = indexElfActivity;
    }

    public final void onClick(View v) {
        // An absent CosHaveFlg5 key reads as false, so the dialog is shown.
        if (this.activity.prefs.getBoolean("CosHaveFlg5", false)) {
            this.activity.playView.getElfSpriteRenderer().loadElfImage(5);
            this.activity.setElfVisibility(View.INVISIBLE);
            return;
        }
        IndexElfActivity.showHowToObtainDialog(this.activity, 5);
    }
}

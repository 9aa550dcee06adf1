/*
 * Click handler for elf costume slot 1: if the slot is owned, it shows elf image 1 and sets the
 * activity's elf controls to INVISIBLE; otherwise it calls showHowToObtainDialog for slot 1.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.view.View;

final class CostumeSlot1ClickListener implements View.OnClickListener {
    final IndexElfActivity activity;

    CostumeSlot1ClickListener(IndexElfActivity indexElfActivity) {
        this.activity = indexElfActivity;
    }

    public final void onClick(View v) {
        // An absent CosHaveFlg1 key reads as false, so an unset flag leads to the dialog.
        if (this.activity.prefs.getBoolean("CosHaveFlg1", false)) {
            this.activity.playView.getElfSpriteRenderer().loadElfImage(1);
            this.activity.setElfVisibility(View.INVISIBLE);
            return;
        }
        IndexElfActivity.showHowToObtainDialog(this.activity, 1);
    }
}

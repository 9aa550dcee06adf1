/*
 * Click handler for elf costume slot 2: if the slot is owned, it shows elf image 2 and sets the
 * elf controls to INVISIBLE; otherwise it opens the obtain dialog for slot 2.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.view.View;

final class CostumeSlot2ClickListener implements View.OnClickListener {
    final IndexElfActivity activity;

    CostumeSlot2ClickListener(IndexElfActivity indexElfActivity) {
        this.activity = indexElfActivity;
    }

    public final void onClick(View v) {
        // CosHaveFlg2 defaults to false, so a never-written flag counts as not owned.
        if (this.activity.prefs.getBoolean("CosHaveFlg2", false)) {
            this.activity.playView.getElfSpriteRenderer().loadElfImage(2);
            this.activity.setElfVisibility(View.INVISIBLE);
            return;
        }
        IndexElfActivity.showHowToObtainDialog(this.activity, 2);
    }
}

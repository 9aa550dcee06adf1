/*
 * Click handler for elf costume slot 4: if owned, it shows elf image 4 and sets the elf controls
 * to INVISIBLE; otherwise it opens the obtain dialog for slot 4.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.view.View;

final class CostumeSlot4ClickListener implements View.OnClickListener {
    final IndexElfActivity activity;

    CostumeSlot4ClickListener(IndexElfActivity indexElfActivity) {
        this.activity = indexElfActivity;
    }

    public final void onClick(View v) {
        // CosHaveFlg4 is read fresh on each click, so ownership written elsewhere takes effect at
        // once.
        if (this.activity.prefs.getBoolean("CosHaveFlg4", false)) {
            this.activity.playView.getElfSpriteRenderer().loadElfImage(4);
            this.activity.setElfVisibility(View.INVISIBLE);
            return;
        }
        IndexElfActivity.showHowToObtainDialog(this.activity, 4);
    }
}

/*
 * Click handler that sets the elf controls to INVISIBLE and then shows elf image 0, the default,
 * with no ownership check.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.view.View;

final class ElfDefaultSelectClickListener implements View.OnClickListener {
    final IndexElfActivity activity;

    ElfDefaultSelectClickListener(IndexElfActivity indexElfActivity) {
        this.activity = indexElfActivity;
    }

    public final void onClick(View v) {
        this.activity.setElfVisibility(View.INVISIBLE);
        this.activity.playView.getElfSpriteRenderer().loadElfImage(0);
    }
}

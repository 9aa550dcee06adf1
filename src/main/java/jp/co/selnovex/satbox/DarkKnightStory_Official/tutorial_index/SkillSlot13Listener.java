/*
 * Click handler for slot 13: asks the play view's panel to show boss 13; on true the activity's
 * buttons are hidden, on false the activity shows its locked dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_index;

import android.view.View;

final class SkillSlot13Listener implements View.OnClickListener {
    
    final Tutorial_IndexActivity activity;

    SkillSlot13Listener(Tutorial_IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.playView.getPanel().showBoss(13) == true) {
            activity.setButtonsVisibility(View.INVISIBLE);
        } else {
            Tutorial_IndexActivity.showLockedDialog(activity);
        }
    }
}

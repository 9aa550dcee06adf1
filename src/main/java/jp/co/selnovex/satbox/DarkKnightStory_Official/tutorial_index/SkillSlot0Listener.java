/*
 * Click handler for slot 0: asks the play view's panel to show boss 0; on true the activity's
 * buttons are hidden, on false its locked dialog appears.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_index;

import android.view.View;

final class SkillSlot0Listener implements View.OnClickListener {
    
    final Tutorial_IndexActivity activity;

    SkillSlot0Listener(Tutorial_IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.playView.getPanel().showBoss(0) == true) {
            activity.setButtonsVisibility(View.INVISIBLE);
        } else {
            Tutorial_IndexActivity.showLockedDialog(activity);
        }
    }
}

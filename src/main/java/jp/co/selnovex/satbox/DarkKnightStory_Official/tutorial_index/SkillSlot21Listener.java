/*
 * Click handler for slot 21: calls showRareBoss(21) on the play view's panel; on true the
 * activity's buttons are hidden, on false the activity shows its locked dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_index;

import android.view.View;

final class SkillSlot21Listener implements View.OnClickListener {
    
    final Tutorial_IndexActivity activity;

    SkillSlot21Listener(Tutorial_IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.playView.getPanel().showRareBoss(21) == true) {
            activity.setButtonsVisibility(View.INVISIBLE);
        } else {
            Tutorial_IndexActivity.showLockedDialog(activity);
        }
    }
}

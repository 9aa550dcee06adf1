/*
 * Back button handler for the index screen: if the play view's boss image panel is open it hides
 * it and shows the buttons again, otherwise it finishes the activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_index;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
    
    final Tutorial_IndexActivity activity;
    
    BackButtonListener(Tutorial_IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        if (activity.playView.getPanel().isVisible() == true) {
            activity.playView.getPanel().hide();
            activity.setButtonsVisibility(View.VISIBLE);
        } else {
            activity.finish();
        }
    }
}

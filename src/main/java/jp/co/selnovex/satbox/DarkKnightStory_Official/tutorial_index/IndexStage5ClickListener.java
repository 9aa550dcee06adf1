/*
 * Handles the stage-5 button. If the panel shows boss image 5, the activity hides its buttons;
 * otherwise it shows the locked dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_index;

import android.view.View;

final class IndexStage5ClickListener implements View.OnClickListener {
	final Tutorial_IndexActivity activity;

	IndexStage5ClickListener(Tutorial_IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.playView.getPanel().showBoss(5)) {
			activity.setButtonsVisibility(View.INVISIBLE);
		} else {
			Tutorial_IndexActivity.showLockedDialog(activity);
		}
	
	}
}

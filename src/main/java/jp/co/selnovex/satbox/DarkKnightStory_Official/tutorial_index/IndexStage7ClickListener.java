/*
 * Handles the stage-7 button. If showBoss(7) succeeds the activity hides its buttons; if it is
 * refused, the locked dialog appears.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_index;

import android.view.View;

final class IndexStage7ClickListener implements View.OnClickListener {
	final Tutorial_IndexActivity activity;

	IndexStage7ClickListener(Tutorial_IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.playView.getPanel().showBoss(7)) {
			activity.setButtonsVisibility(View.INVISIBLE);
		} else {
			Tutorial_IndexActivity.showLockedDialog(activity);
		}
	
	}
}

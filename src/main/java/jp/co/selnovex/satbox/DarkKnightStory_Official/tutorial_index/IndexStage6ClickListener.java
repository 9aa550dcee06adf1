/*
 * Handles the stage-6 button. When showBoss(6) succeeds the activity's buttons become invisible;
 * otherwise the locked dialog is shown.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_index;

import android.view.View;

final class IndexStage6ClickListener implements View.OnClickListener {
	final Tutorial_IndexActivity activity;

	IndexStage6ClickListener(Tutorial_IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.playView.getPanel().showBoss(6)) {
			activity.setButtonsVisibility(View.INVISIBLE);
		} else {
			Tutorial_IndexActivity.showLockedDialog(activity);
		}
			
		
	}
}

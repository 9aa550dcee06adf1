/*
 * Handles the stage 12 boss button. If loadBoss(12) finds the stage unlocked and shows it, the
 * stage buttons are hidden; otherwise the activity shakes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.boss;

import android.view.View;

final class BossStageClickListener12 implements View.OnClickListener {

	final IndexBossActivity activity;

	BossStageClickListener12(IndexBossActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (this.activity.bossView.getBossImage().loadBoss(12)) {
			activity.setBossButtonsVisibility(View.INVISIBLE);
		} else {
			activity.shake();
		}
	}
}

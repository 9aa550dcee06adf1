/*
 * Handles the stage 0 boss button. If loadBoss(0) finds the stage unlocked and shows it, the stage
 * buttons are hidden; otherwise the activity shakes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.boss;

import android.view.View;

final class BossStageClickListener0 implements View.OnClickListener {

	final IndexBossActivity activity;

	BossStageClickListener0(IndexBossActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (this.activity.bossView.getBossImage().loadBoss(0)) {
			activity.setBossButtonsVisibility(View.INVISIBLE);
		} else {
			activity.shake();
		}
	}
}

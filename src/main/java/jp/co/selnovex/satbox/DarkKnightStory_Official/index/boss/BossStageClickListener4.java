/*
 * Handles the stage 4 boss button. If loadBoss(4) finds the stage unlocked and shows it, the stage
 * buttons are hidden; otherwise the activity shakes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.boss;

import android.view.View;

final class BossStageClickListener4 implements View.OnClickListener {

	final IndexBossActivity activity;

	BossStageClickListener4(IndexBossActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (this.activity.bossView.getBossImage().loadBoss(4)) {
			activity.setBossButtonsVisibility(View.INVISIBLE);
		} else {
			activity.shake();
		}
	}
}

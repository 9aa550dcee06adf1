/*
 * Handles the stage 13 boss button. If loadBoss(13) finds the stage unlocked and shows it, the
 * stage buttons are hidden; otherwise the activity shakes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.boss;

import android.view.View;

final class BossStageClickListener13 implements View.OnClickListener {

	final IndexBossActivity activity;

	BossStageClickListener13(IndexBossActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (this.activity.bossView.getBossImage().loadBoss(13)) {
			activity.setBossButtonsVisibility(View.INVISIBLE);
		} else {
			activity.shake();
		}
	}
}

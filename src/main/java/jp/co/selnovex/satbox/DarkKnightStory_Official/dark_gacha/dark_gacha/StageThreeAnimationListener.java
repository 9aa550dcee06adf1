/*
 * Animation listener that sends message code 3 to the activity's timerHandler with no delay when
 * its animation ends; start and repeat events are ignored.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

import android.view.animation.Animation;

final class StageThreeAnimationListener implements Animation.AnimationListener {

	final SATBOXActivity activity;

	StageThreeAnimationListener(SATBOXActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation anim) {
	}

	@Override
	public final void onAnimationRepeat(Animation anim) {
	}

	@Override
	public final void onAnimationEnd(Animation anim) {
		activity.timerHandler.sendEmptyMessageDelayed(3, 0L);
	}
}

/*
 * Animation listener that sends message code 2 to the activity's timerHandler one second (1000 ms)
 * after its animation ends; start and repeat events are ignored.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

import android.view.animation.Animation;

final class StageTwoAnimationListener implements Animation.AnimationListener {

	final SATBOXActivity activity;

	StageTwoAnimationListener(SATBOXActivity activity) {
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
		activity.timerHandler.sendEmptyMessageDelayed(2, 1000L);
	}
}

/*
 * When the credit image's fade-out ends, sends message 3 at once to the activity's StepHandler,
 * which opens the title screen.
 */
package com.Base.Sample;

import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener{
	final SATBOXActivity activity;

	FadeOutListener(SATBOXActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.handler.sendEmptyMessageDelayed(3,0);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}
}

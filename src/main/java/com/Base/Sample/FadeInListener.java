/*
 * When the credit image's fade-in ends, sends message 2 to the activity's StepHandler one second
 * later, which starts the fade-out.
 */
package com.Base.Sample;

import android.view.animation.Animation;

final class FadeInListener implements Animation.AnimationListener{
	final SATBOXActivity activity;

	FadeInListener(SATBOXActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.handler.sendEmptyMessageDelayed(2,1000);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}
}

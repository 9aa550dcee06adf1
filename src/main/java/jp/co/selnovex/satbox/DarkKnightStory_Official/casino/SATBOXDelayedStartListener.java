/*
 * Animation listener that, once its animation ends, has the activity's handler fade out one second
 * later through message 2.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.animation.Animation;

final
class SATBOXDelayedStartListener implements Animation.AnimationListener {
	
	SATBOXDelayedStartListener(SATBOXActivity satboxActivity) {
		this.activity = satboxActivity;
	}

	public
	void onAnimationEnd(Animation animation) {

		//次のページを表示します : 1秒後に実行します。
		this.activity.handler.sendEmptyMessageDelayed(2, 1000L);
	}
	
	/**
	 * Repeat and start events need no action; only the end matters.
	 */
	public
	void onAnimationRepeat(Animation animation) {
		return;
	}

	public
	void onAnimationStart(Animation animation) {
		return;
	}

	final
	SATBOXActivity activity;
}

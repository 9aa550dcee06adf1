/*
 * Animation listener that opens the casino title once its animation ends, by queuing message 3 on
 * the activity's handler.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.view.animation.Animation;

final
class SATBOXImmediateStartListener implements Animation.AnimationListener {
	
	SATBOXImmediateStartListener(SATBOXActivity satboxActivity) {
		this.activity = satboxActivity;
	}
	
	/**
	 * Even with a delay of 0, the start runs from the handler's message queue rather than inside
	 * this callback.
	 */
	public
	void onAnimationEnd(Animation animation) {

		//ゲームを開始します : 0秒後に実行します。
		this.activity.handler.sendEmptyMessageDelayed(3, 0L);
	}
	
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

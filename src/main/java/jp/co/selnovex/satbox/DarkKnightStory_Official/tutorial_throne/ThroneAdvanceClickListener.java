/*
 * Handles taps on the advance button using state shared with Tutorial_ThroneActivity. A pending
 * touch only reopens the overlay frame and costume message. Otherwise, outside startMode 3, the
 * tap either advances the tutorial step or ends an achieve or present phase.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.view.View;

/** チュートリアルを進めるボタンのOnClickListener。
 *
 *  分岐:
 *    - pendingTouch=true: フレームを開き直して pendingTouch=false
 *    - startMode==3: 何もしない
 *    - それ以外:
 *      - isTapEnabled()=true: advanceStep()
 *      - state==S_ACHIEVE or S_PRESENT: onPhaseEnd()
 *      - その他: 何もしない */
final class ThroneAdvanceClickListener implements View.OnClickListener {

	final Tutorial_ThroneActivity activity;

	ThroneAdvanceClickListener(Tutorial_ThroneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// pendingTouch is cleared after the frame reopens, so only the next tap reaches the step
		// logic.
		if (this.activity.pendingTouch) {
			this.activity.playView.getTutorialThroneOverlay().setFrameOpen(true);
			this.activity.playView.getThroneLayer().showCostumeMessage();
			this.activity.pendingTouch = false;
		} else {
			if (this.activity.startMode != 3) {
				if (this.activity.playView.getTutorialThroneOverlay().isTapEnabled()) {
					this.activity.advanceStep();
				} else {
					if (this.activity.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_ACHIEVE || this.activity.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_PRESENT) {
						this.activity.onPhaseEnd();
					}
				}
			}
		}
	}
}

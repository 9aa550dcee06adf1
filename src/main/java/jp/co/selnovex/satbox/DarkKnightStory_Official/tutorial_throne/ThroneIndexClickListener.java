/*
 * Handles the index button, which opens Tutorial_IndexActivity and passes startMode as the
 * "Tutorial" extra. In free mode (startMode 3) it does nothing while fastMode is set. Otherwise it
 * first dismisses an active king silhouette, then closes an open item panel if the view is paused,
 * and starts the index screen only from an unpaused view. In guided mode, the collect step opens
 * the index screen and ends the phase, while achieve or present steps only end the phase.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_index.Tutorial_IndexActivity;

/** 目次ボタンのOnClickListener。
 *
 *  分岐:
 *    - pendingTouch=true: フレームを開き直して pendingTouch=false
 *    - startMode==3:
 *      - fastMode==true: 何もしない
 *      - fastMode==false: Tutorial_IndexActivityへ遷移、またはアイテム一覧パネルを閉じる
 *    - それ以外:
 *      - isTapEnabled()=true: advanceStep()
 *      - state==S_COLLECT: Tutorial_IndexActivityへ遷移 + onPhaseEnd()
 *      - state==S_ACHIEVE or S_PRESENT: onPhaseEnd()
 *      - その他: 何もしない */
final class ThroneIndexClickListener implements View.OnClickListener {

	final Tutorial_ThroneActivity activity;

	ThroneIndexClickListener(Tutorial_ThroneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.pendingTouch) {
			this.activity.playView.getTutorialThroneOverlay().setFrameOpen(true);
			this.activity.playView.getThroneLayer().showCostumeMessage();
			this.activity.pendingTouch = false;
		} else {
			if (this.activity.startMode == 3) {
				if (!this.activity.fastMode) {
					// Unlike the check and gift buttons, refresh runs on every free-mode tap while
					// fastMode is off, before any speed guard, and soundOn is never checked.
					this.activity.playView.getThroneLayer().refresh();
					if (this.activity.playView.getKingSilhouetteDrawer().isActive()) {
						this.activity.playView.getThroneLayer().setVisible(true);
						this.activity.playView.getKingSilhouetteDrawer().setActive(false);
						this.activity.playView.getTutorialThroneOverlay().showSpeech(this.activity.getString(R.string.chara_dark_elf), this.activity.getString(R.string.throne_serif_0));
					} else {
						if (!this.activity.playView.isPaused()) {
							// ２重タッチを防ぐ
							if (this.activity.speed <= 0) {
								// The speed guard covers only the activity launch, so dismissing
								// the king or closing the panel is not throttled here.
								this.activity.speed = 6;
								Intent i = new Intent(this.activity.getApplicationContext(), Tutorial_IndexActivity.class);
								i.putExtra("Tutorial", this.activity.startMode);
								this.activity.startActivity(i);
							}
						} else {
							if (this.activity.playView.isPaused()) {
								this.activity.listPosition = this.activity.itemList.getFirstVisiblePosition();
								this.activity.itemPanel.setVisibility(View.INVISIBLE);
								this.activity.playView.setPaused(false);
								this.activity.playView.getTutorialThroneOverlay().showSpeech(this.activity.getString(R.string.chara_dark_elf), this.activity.getString(R.string.throne_serif_0));
							}
						}
					}
				}
			} else {
				if (this.activity.playView.getTutorialThroneOverlay().isTapEnabled()) {
					this.activity.advanceStep();
				} else {
					if (this.activity.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_COLLECT) {
						// The index activity is started before onPhaseEnd runs. Unlike the
						// free-mode launch, this path has no speed guard.
						Intent i = new Intent(this.activity.getApplicationContext(), Tutorial_IndexActivity.class);
						i.putExtra("Tutorial", this.activity.startMode);
						this.activity.startActivity(i);
						this.activity.onPhaseEnd();
					} else {
						if (this.activity.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_ACHIEVE || this.activity.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_PRESENT) {
							this.activity.onPhaseEnd();
						}
					}
				}
			}
		}
	}
}

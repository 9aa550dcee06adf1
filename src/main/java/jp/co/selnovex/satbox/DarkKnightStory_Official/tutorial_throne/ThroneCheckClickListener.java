/*
 * Handles the check button by branching on Tutorial_ThroneActivity fields (pendingTouch,
 * startMode, soundOn, speed, listPosition) and on the overlay's step state. In free mode
 * (startMode 3), successive taps first dismiss an active king silhouette, then open the
 * checked-item panel and pause the view, then close the panel again. In guided mode it reacts only
 * when the overlay allows a tap or is in a check, achieve or present step.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** チェックボタンのOnClickListener。
 *
 *  分岐:
 *    - pendingTouch=true: フレームを開き直して pendingTouch=false
 *    - startMode==3: アイテム一覧パネルの開閉
 *    - それ以外:
 *      - isTapEnabled()=true: advanceStep()
 *      - state==S_CHECK: onPhaseEnd() + アイテム一覧パネル表示
 *      - state==S_ACHIEVE or S_PRESENT: onPhaseEnd()
 *      - その他: 何もしない */
final class ThroneCheckClickListener implements View.OnClickListener {

	final Tutorial_ThroneActivity activity;

	ThroneCheckClickListener(Tutorial_ThroneActivity activity) {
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
				// ２重タッチを防ぐ
				if (!this.activity.soundOn && this.activity.speed <= 0) {
					// Setting speed to 6 shuts the guard above, so taps are ignored until speed is
					// 0 or below again. Taps are also ignored while soundOn is true.
					this.activity.speed = 6;
					this.activity.playView.getThroneLayer().refresh();
					// Dismissing the king comes first: it shows the throne layer again and hides
					// the silhouette, so the item panel can open only on a later tap.
					if (this.activity.playView.getKingSilhouetteDrawer().isActive()) {
						this.activity.playView.getThroneLayer().setVisible(true);
						this.activity.playView.getKingSilhouetteDrawer().setActive(false);
						this.activity.playView.getTutorialThroneOverlay().showSpeech(this.activity.getString(R.string.chara_dark_elf), this.activity.getString(R.string.throne_serif_0));
					} else {
						if (!this.activity.playView.isPaused()) {
							this.activity.image.setBackgroundResource(R.drawable.item_mini);
							this.activity.showCheckedList();
							this.activity.itemPanel.setVisibility(View.VISIBLE);
							this.activity.playView.setPaused(true);
							this.activity.playView.getTutorialThroneOverlay().showSpeech(this.activity.getString(R.string.chara_dark_elf), this.activity.getString(R.string.throne_btn_check));
						} else {
							if (this.activity.playView.isPaused()) {
								// Stores the first visible row in listPosition before the panel is
								// hidden and the view unpaused.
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
					if (this.activity.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_CHECK) {
						// onPhaseEnd runs before the panel opens and the view is paused. Free mode
						// tests that same pause flag to choose between opening and closing the
						// panel.
						this.activity.onPhaseEnd();
						this.activity.image.setBackgroundResource(R.drawable.item_mini);
						this.activity.showCheckedList();
						this.activity.itemPanel.setVisibility(View.VISIBLE);
						this.activity.playView.setPaused(true);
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

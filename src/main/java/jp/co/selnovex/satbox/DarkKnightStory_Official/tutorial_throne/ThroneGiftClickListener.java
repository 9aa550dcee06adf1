/*
 * Handles the gift button with the same pendingTouch, free-mode and guided branches as the check
 * button, using the same Tutorial_ThroneActivity fields. In free mode the opening step differs: it
 * sets the player's mode to 0x04, fills the panel with showItemList instead of the checked list,
 * then pauses the view. In guided mode a check step is ignored here, so only tap-enabled, achieve
 * and present states react.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** ギフトボタンのOnClickListener。
 *
 *  分岐:
 *    - pendingTouch=true: フレームを開き直して pendingTouch=false
 *    - startMode==3: アイテム一覧パネルの開閉
 *    - それ以外:
 *      - isTapEnabled()=true: advanceStep()
 *      - state==S_ACHIEVE or S_PRESENT: onPhaseEnd()
 *      - その他: 何もしない
 *
 *  CheckClickListener との違い: ギフトボタンは S_CHECK フェーズを処理しない */
final class ThroneGiftClickListener implements View.OnClickListener {

	final Tutorial_ThroneActivity activity;

	ThroneGiftClickListener(Tutorial_ThroneActivity activity) {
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
					// Setting speed to 6 blocks repeat taps until it falls to 0 or below. A true
					// soundOn also blocks them.
					this.activity.speed = 6;
					this.activity.playView.getThroneLayer().refresh();
					if (this.activity.playView.getKingSilhouetteDrawer().isActive()) {
						this.activity.playView.getThroneLayer().setVisible(true);
						this.activity.playView.getKingSilhouetteDrawer().setActive(false);
						this.activity.playView.getTutorialThroneOverlay().showSpeech(this.activity.getString(R.string.chara_dark_elf), this.activity.getString(R.string.throne_serif_0));
					} else {
						if (!this.activity.playView.isPaused()) {
							this.activity.image.setBackgroundResource(R.drawable.item_mini);
							// The player mode is changed only on this opening path. Closing the
							// panel below leaves it as it was set.
							this.activity.playView.getPlayer().setMode(0x04);
							this.activity.showItemList();
							this.activity.itemPanel.setVisibility(View.VISIBLE);
							this.activity.playView.setPaused(true);
							this.activity.playView.getTutorialThroneOverlay().showSpeech(this.activity.getString(R.string.chara_dark_elf), this.activity.getString(R.string.throne_btn_present));
						} else {
							if (this.activity.playView.isPaused()) {
								// Closing saves the first visible list row in listPosition, hides
								// the panel and unpauses, so the next allowed tap opens the panel
								// again.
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
					if (this.activity.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_ACHIEVE || this.activity.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_PRESENT) {
						this.activity.onPhaseEnd();
					}
				}
			}
		}
	}
}

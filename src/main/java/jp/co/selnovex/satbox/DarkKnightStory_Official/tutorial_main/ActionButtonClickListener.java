/*
 * Routes each tap of the tutorial's action button by checking the activity's and main view's state
 * in a fixed order: a running boss fight, phase 4, tutorialMode 3, an enabled advance step, then
 * the current tutorial stage. Earlier checks return before later ones, but the final stage checks
 * run one after another. The listener holds no state of its own: it reads and writes the
 * activity's fields, such as barLimit, attackMode, counter and the command buttons, and keeps the
 * area bar in line with the stage info after each step forward.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** チュートリアル：アクションボタンのクリック処理。 */
final class ActionButtonClickListener implements android.view.View.OnClickListener {
	final Tutorial_MainActivity activity;
	ActionButtonClickListener(Tutorial_MainActivity activity) {this.activity = activity;}

	@Override
	public final void onClick(View v) {
		// During a boss fight a tap only advances the boss's lines, and the fight finishes once
		// nextBossLine returns true; the tap never reaches the other handlers.
		if(activity.mainView.isFightStarted()){
			if(activity.mainView.getTutorialController().nextBossLine()){
				activity.mainView.finishFight();
			}
			return;
		}

		if(activity.mainView.getPhase() == 4) {
			activity.mainView.resetToExplore();
			return;
		}

		// In tutorialMode 3 the tap is ignored while a command, item or menu panel, the event
		// lock, the stage-select guide or a blackout is active, and the method returns after this
		// block in every case.
		if(activity.tutorialMode == 3) {
			if(!activity.commandOpen && !activity.eventLock && !activity.menuShown && !activity.itemOpen && !activity.mainView.getStageSelectGuide().isActive()
					&& !activity.mainView.isBlackout()) {
				if(!activity.inBattle) {
					// barLimit throttles steps: a positive value drops the tap, and otherwise it
					// is set to 5 before stepping, so the next step waits until barLimit is back
					// at 0 or below.
					if(activity.barLimit > 0) {
						return;
					}
					activity.barLimit = 5;
					// When the background id is area + 1, only stage -1 keeps advancing; other
					// stages call showBossWarningDialog instead.
					if(activity.mainView.getBackgroundId() == activity.mainView.getStageInfo().getArea() + 1) {
						if(activity.mainView.getStageInfo().getStage() == -1) {
							activity.mainView.requestExplore();
							activity.mainView.getStageInfo().advance(1);
							// This is checked after advance(1), so the background changes when
							// stage -1 has just reached an area of the form 20k+1, such as 21 or
							// 41.
							if(activity.mainView.getStageInfo().getStage() == -1 && activity.mainView.getStageInfo().getArea() % 20 == 1) {
								activity.mainView.getStageBackground().nextEndlessBackground();
							}
							activity.updateMaxArea();
							// The bar is zero-based: with maxArea 10 and area 5, max is 9 and both
							// progress values are 4.
							activity.areaBar.setMax(activity.maxArea - 1);
							activity.areaBar.setProgress(activity.mainView.getStageInfo().getArea() - 1);
							activity.areaBar.setSecondaryProgress(activity.mainView.getStageInfo().getArea() - 1);
						}else {
							Tutorial_MainActivity.showBossWarningDialog(activity);
						}
					}else {
						activity.mainView.requestExplore();
						activity.mainView.getStageInfo().advance(1);
						if(activity.mainView.getStageInfo().getStage() == -1 && activity.mainView.getStageInfo().getArea() % 20 == 1) {
							activity.mainView.getStageBackground().nextEndlessBackground();
						}
						activity.updateMaxArea();
						activity.areaBar.setMax(activity.maxArea - 1);
						activity.areaBar.setProgress(activity.mainView.getStageInfo().getArea() - 1);
						activity.areaBar.setSecondaryProgress(activity.mainView.getStageInfo().getArea() - 1);
					}
				}else {
					// In battle, only battle step 0 refreshes the command buttons; at other steps
					// the tap has no effect.
					if(activity.mainView.getBattleStep() == 0) {
						activity.command1Button.setBackgroundResource(R.drawable.attack_com_sub);
						if(activity.selectingAttack) {
							activity.command2Button.setBackgroundResource(R.drawable.guard_com_no);
						}else {
							activity.command2Button.setBackgroundResource(R.drawable.guard_com);
						}
						// Division binds before subtraction, so this is the MP left after paying
						// element 4 of the magic item's stats divided by 20: with MP 10 and a stat
						// of 250, 10 - 12 = -2, and magic is shown unavailable.
						int mpCost = activity.mainView.getPlayer().getMp() - activity.mainView.getTutorialItemHandler().getItemStats(activity.mainView.getPlayer().getSlotThree())[4] / 20;
						if("なし".equals(activity.mainView.getPlayer().getSlotThree())) {
							activity.command3Button.setBackgroundResource(R.drawable.magic_com_no);
						}else if(mpCost < 0) {
							activity.command3Button.setBackgroundResource(R.drawable.magic_com_no);
						}else {
							activity.command3Button.setBackgroundResource(R.drawable.magic_com);
						}
						activity.attackMode = 0;
					}
				}
			}
			return;
		}

		if(activity.mainView.getTutorialController().isAdvanceEnabled()){
			activity.runTutorialStep();
			return;
		}

		// These stage checks are plain ifs that re-read getStage, so if advanceTutorial moves the
		// stage to a value tested further down, that block also runs in the same tap. A positive
		// barLimit here returns early and skips them all.
		if(activity.mainView.getTutorialController().getStage() == TutorialStage.S_NEXT){
			activity.advanceTutorial();
			if(activity.barLimit > 0) {
				return;
			}
			activity.barLimit = 5;
			if(activity.mainView.getBackgroundId() == activity.mainView.getStageInfo().getArea() + 1) {
				if(activity.mainView.getStageInfo().getStage() == -1) {
					activity.mainView.requestExplore();
					activity.mainView.getStageInfo().advance(1);
					if(activity.mainView.getStageInfo().getStage() == -1 && activity.mainView.getStageInfo().getArea() % 20 == 1) {
						activity.mainView.getStageBackground().nextEndlessBackground();
					}
					activity.updateMaxArea();
					activity.areaBar.setMax(activity.maxArea - 1);
					activity.areaBar.setProgress(activity.mainView.getStageInfo().getArea() - 1);
					activity.areaBar.setSecondaryProgress(activity.mainView.getStageInfo().getArea() - 1);
				}else {
					Tutorial_MainActivity.showBossWarningDialog(activity);
				}
			}else {
				activity.mainView.requestExplore();
				activity.mainView.getStageInfo().advance(1);
				if(activity.mainView.getStageInfo().getStage() == -1 && activity.mainView.getStageInfo().getArea() % 20 == 1) {
					activity.mainView.getStageBackground().nextEndlessBackground();
				}
				activity.updateMaxArea();
				activity.areaBar.setMax(activity.maxArea - 1);
				activity.areaBar.setProgress(activity.mainView.getStageInfo().getArea() - 1);
				activity.areaBar.setSecondaryProgress(activity.mainView.getStageInfo().getArea() - 1);
			}
		}
		// Besides advancing the S_ACM step, counter is reset to 0 and the command buttons are
		// refreshed the same way as in tutorialMode 3.
		if(activity.mainView.getTutorialController().getStage() == TutorialStage.S_ACM){
			activity.advanceTutorial();
			activity.counter = 0;
			if(activity.mainView.getBattleStep() == 0) {
				activity.command1Button.setBackgroundResource(R.drawable.attack_com_sub);
				if(activity.selectingAttack) {
					activity.command2Button.setBackgroundResource(R.drawable.guard_com_no);
				}else {
					activity.command2Button.setBackgroundResource(R.drawable.guard_com);
				}
				int mpCost = activity.mainView.getPlayer().getMp() - activity.mainView.getTutorialItemHandler().getItemStats(activity.mainView.getPlayer().getSlotThree())[4] / 20;
				if("なし".equals(activity.mainView.getPlayer().getSlotThree())) {
					activity.command3Button.setBackgroundResource(R.drawable.magic_com_no);
				}else if(mpCost < 0) {
					activity.command3Button.setBackgroundResource(R.drawable.magic_com_no);
				}else {
					activity.command3Button.setBackgroundResource(R.drawable.magic_com);
				}
				activity.attackMode = 0;
			}
		}
		if(activity.mainView.getTutorialController().getStage() == TutorialStage.S_MAP
				|| activity.mainView.getTutorialController().getStage() == TutorialStage.S_ITEM2
				|| activity.mainView.getTutorialController().getStage() == TutorialStage.S_STATUS2){
			activity.advanceTutorial();
		}
	}
}

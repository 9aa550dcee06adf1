/*
 * Click handler for a main-screen button that picks one action by checking state in a fixed order.
 * The order is: a started fight, then phase 4, then tutorialMode 3 controls, then tutorial
 * stepping. In mode 3 with no command or item panel open, outside battle it toggles the
 * stage-select guide along with the area bar and gauge. In battle at step 0, it checks the magic
 * slot and MP; if both allow, it sets the command button images and attackMode 2.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class MainButtonAltClickListener implements View.OnClickListener {
    final Tutorial_MainActivity activity;

    MainButtonAltClickListener(Tutorial_MainActivity tutorial_MainActivity) {
        this.activity = tutorial_MainActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.mainView.isFightStarted()) {
            // finishFight runs only on a click where nextBossLine returns true; other clicks just
            // advance through its lines.
            if (this.activity.mainView.getTutorialController().nextBossLine()) {
                this.activity.mainView.finishFight();
            }
        } else if (this.activity.mainView.getPhase() == 4) {
            this.activity.mainView.resetToExplore();
        } else if (this.activity.tutorialMode == 3) {
            // While a command or item panel is open, clicks in mode 3 do nothing.
            if (!this.activity.commandOpen && !this.activity.itemOpen) {
                if (!this.activity.inBattle) {
                    // If the guide is active, the fade calls get true and the guide is switched
                    // off; otherwise they get false and it is switched on.
                    if (this.activity.mainView.getStageSelectGuide().isActive()) {
                        Tutorial_MainActivity.fadeProgressBar(this.activity.areaBar, true);
                        Tutorial_MainActivity.fadeImage(this.activity.areaGauge, true);
                        this.activity.mainView.getStageSelectGuide().setActive(false);
                    } else {
                        Tutorial_MainActivity.fadeProgressBar(this.activity.areaBar, false);
                        Tutorial_MainActivity.fadeImage(this.activity.areaGauge, false);
                        this.activity.mainView.getStageSelectGuide().setActive(true);
                    }
                } else if (this.activity.mainView.getBattleStep() == 0) {
                    // The MP cost is slot three's stat 4 divided by 20 using integer division. For
                    // example, stat 250 gives a cost of 12, so with 10 MP, B is -2 and the MP
                    // warning shows.
                    int B = this.activity.mainView.getPlayer().getMp() - this.activity.mainView.getTutorialItemHandler().getItemStats(this.activity.mainView.getPlayer().getSlotThree())[4] / 20;
                    // The name check comes before the MP check, so an empty magic slot always
                    // shows the equip warning, even if B is negative.
                    if ("なし".equals(this.activity.mainView.getPlayer().getSlotThree())) {
                        this.activity.showEquipMagicWarning();
                    } else if (B < 0) {
                        this.activity.showMpLackWarning();
                    } else {
                        this.activity.command1Button.setBackgroundResource(R.drawable.attack_com);
                        // selectingAttack picks the unavailable guard image; otherwise the normal
                        // guard image is used.
                        if (this.activity.selectingAttack) {
                            this.activity.command2Button.setBackgroundResource(R.drawable.guard_com_no);
                        } else {
                            this.activity.command2Button.setBackgroundResource(R.drawable.guard_com);
                        }
                        this.activity.command3Button.setBackgroundResource(R.drawable.magic_com_sub);
                        // This button sets attackMode to 2, while MainButtonClickListener sets 1.
                        this.activity.attackMode = 2;
                    }
                }
            }
        } else if (this.activity.mainView.getTutorialController().isAdvanceEnabled()) {
            this.activity.runTutorialStep();
        } else {
            // After an advance at S_MAP, the stage is read again below. If it now equals S_MAP,
            // S_ITEM2 or S_STATUS2, a second advance runs on the same click.
            if (this.activity.mainView.getTutorialController().getStage() == TutorialStage.S_MAP) {
                this.activity.advanceTutorial();
            }
            if (this.activity.mainView.getTutorialController().getStage() == TutorialStage.S_MAP || this.activity.mainView.getTutorialController().getStage() == TutorialStage.S_ITEM2 || this.activity.mainView.getTutorialController().getStage() == TutorialStage.S_STATUS2) {
                this.activity.advanceTutorial();
            }
        }
    }
}

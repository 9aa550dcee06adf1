/*
 * Click handler for a main-screen button that picks one action by checking state in a fixed order.
 * The order is: a started fight, then phase 4, then tutorialMode 3 controls, then tutorial
 * stepping. In mode 3 with no panel open, outside battle it opens Tutorial_ShopActivity when
 * barLimit allows. In battle at step 0 it either rejects guarding or sets the command images and
 * attackMode 1. In the last branch, the S_ACM, S_SHOP and map-type stages each advance the
 * tutorial, and S_SHOP may also launch the shop.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop.Tutorial_ShopActivity;

final class MainButtonClickListener implements View.OnClickListener {
    final Tutorial_MainActivity activity;

    MainButtonClickListener(Tutorial_MainActivity tutorial_MainActivity) {
        this.activity = tutorial_MainActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.mainView.isFightStarted()) {
            if (this.activity.mainView.getTutorialController().nextBossLine()) {
                this.activity.mainView.finishFight();
            }
        } else if (this.activity.mainView.getPhase() == 4) {
            this.activity.mainView.resetToExplore();
        } else if (this.activity.tutorialMode == 3) {
            if (!this.activity.commandOpen && !this.activity.itemOpen) {
                if (!this.activity.inBattle) {
                    // The shop opens only when barLimit is 0 or below. Setting it to 6 first means
                    // a repeated tap here does not start a second shop.
                    if (this.activity.barLimit <= 0) {
                        this.activity.barLimit = 6;
                        Intent intent = new Intent(this.activity.getApplicationContext(), Tutorial_ShopActivity.class);
                        // The shop receives the current tutorialMode under the "Tutorial" extra.
                        intent.putExtra("Tutorial", this.activity.tutorialMode);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.activity.startActivity(intent);
                    }
                } else if (this.activity.mainView.getBattleStep() == 0) {
                    // While selectingAttack is true, guarding is refused with a message before HP
                    // is checked.
                    if (this.activity.selectingAttack) {
                        Tutorial_MainActivity.showGuardUnavailableMessage(this.activity);
                    } else if (this.activity.mainView.getPlayer().getHp() < 10) {
                        Tutorial_MainActivity.showLowHpMessage(this.activity);
                    } else {
                        this.activity.command1Button.setBackgroundResource(R.drawable.attack_com);
                        this.activity.command2Button.setBackgroundResource(R.drawable.guard_com_sub);
                        // Same cost formula as the magic button, but here it only chooses the
                        // magic image. An empty slot or a negative B gives magic_com_no; otherwise
                        // magic_com is used.
                        int B = this.activity.mainView.getPlayer().getMp() - this.activity.mainView.getTutorialItemHandler().getItemStats(this.activity.mainView.getPlayer().getSlotThree())[4] / 20;
                        if ("なし".equals(this.activity.mainView.getPlayer().getSlotThree())) {
                            this.activity.command3Button.setBackgroundResource(R.drawable.magic_com_no);
                        } else if (B < 0) {
                            this.activity.command3Button.setBackgroundResource(R.drawable.magic_com_no);
                        } else {
                            this.activity.command3Button.setBackgroundResource(R.drawable.magic_com);
                        }
                        this.activity.attackMode = 1;
                    }
                }
            }
        } else if (this.activity.mainView.getTutorialController().isAdvanceEnabled()) {
            this.activity.runTutorialStep();
        } else {
            // At S_ACM the tutorial advances, then counter and attackMode are both set to 1.
            if (this.activity.mainView.getTutorialController().getStage() == TutorialStage.S_ACM) {
                this.activity.advanceTutorial();
                this.activity.counter = 1;
                this.activity.attackMode = 1;
            }
            if (this.activity.mainView.getTutorialController().getStage() == TutorialStage.S_SHOP) {
                this.activity.advanceTutorial();
                // Returning here also skips the map-stage check below, so this click gets no
                // second advance.
                if (this.activity.barLimit > 0) {
                    return;
                }
                this.activity.barLimit = 6;
                Intent intent2 = new Intent(this.activity.getApplicationContext(), Tutorial_ShopActivity.class);
                intent2.putExtra("Tutorial", this.activity.tutorialMode);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent2);
            }
            // The stage is read after any earlier advance, so a single click can advance twice if
            // it lands on one of these stages.
            if (this.activity.mainView.getTutorialController().getStage() == TutorialStage.S_MAP || this.activity.mainView.getTutorialController().getStage() == TutorialStage.S_ITEM2 || this.activity.mainView.getTutorialController().getStage() == TutorialStage.S_STATUS2) {
                this.activity.advanceTutorial();
            }
        }
    }
}

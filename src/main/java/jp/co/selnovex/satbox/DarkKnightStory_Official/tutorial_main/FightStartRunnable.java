/*
 * Starts a tutorial fight when run: it resets the step count and the attack selection, then takes
 * one of two paths chosen by the player's flag B. With the flag set, it spawns the monster
 * selected by 魔王 and marks the activity as in battle; otherwise it calls startBattle and
 * updateCommandIcons. Both paths fill the HP bars from the enemy, swap the area bar and gauge for
 * the HP display, hide the stage info, post the appearance message and use speed to pick who acts
 * first.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** チュートリアル：戦闘開始メッセージ表示 */
final class FightStartRunnable implements Runnable {
	final TutorialEventBridge owner;
	FightStartRunnable(TutorialEventBridge owner) { this.owner = owner; }

	@Override
	public final void run() {
		owner.activity.mainView.resetStepCount();
		Tutorial_MainActivity.clearSelectingAttack(owner.activity);
		// 【戦闘開始】
		if(owner.activity.mainView.getPlayer().isFlagB()){
			// This path sets inBattle itself and shows only the main HP bar, not hpSubBar.
			owner.activity.inBattle = true;
			owner.activity.enemyName = owner.activity.mainView.getTutorialEnemy().selectMonster("魔王");
			owner.activity.mainView.getTutorialEnemy().spawnMonster(owner.activity.enemyName);
			owner.activity.hpBar.setMax(owner.activity.mainView.getTutorialEnemy().getMaxHp());
			owner.activity.hpBar.setProgress(owner.activity.mainView.getTutorialEnemy().getHp());
			owner.activity.hpBar.setSecondaryProgress(owner.activity.mainView.getTutorialEnemy().getHp());
			Tutorial_MainActivity.fadeProgressBar(owner.activity.hpBar, true);
			Tutorial_MainActivity.fadeImage(owner.activity.hpGauge, true);
			Tutorial_MainActivity.fadeProgressBar(owner.activity.areaBar, false);
			Tutorial_MainActivity.fadeImage(owner.activity.areaGauge, false);
			owner.activity.mainView.getStageInfo().setVisible(false);
			owner.activity.mainView.getMessageWindow().updateStory(true, true);
			owner.activity.mainView.getObiBanner().setHolding(true);
			owner.activity.mainView.getMessageWindow().addMessage(owner.activity.enemyName + owner.activity.getString(R.string.fight_appeared));
			// Ties go to the player: with stat five at 12 and enemy speed 12, the battle starts at
			// step 0 with the target guide active; otherwise it starts at step 1.
			if(owner.activity.mainView.getPlayer().getTotalStatFive() >= owner.activity.mainView.getTutorialEnemy().getSpeed()) {
				owner.activity.mainView.setBattleStep(0);
				owner.activity.mainView.getTargetGuide().randomizePositionHidden();
				owner.activity.mainView.getTargetGuide().setActive(true);
			} else {
				owner.activity.mainView.setBattleStep(1);
			}
		}else{
			owner.activity.startBattle();
			owner.activity.updateCommandIcons();
			owner.activity.hpBar.setMax(owner.activity.mainView.getTutorialEnemy().getMaxHp());
			owner.activity.hpBar.setProgress(owner.activity.mainView.getTutorialEnemy().getHp());
			owner.activity.hpBar.setSecondaryProgress(owner.activity.mainView.getTutorialEnemy().getHp());
			// hpSubBar tracks the enemy's shown HP rather than its current HP.
			owner.activity.hpSubBar.setMax(owner.activity.mainView.getTutorialEnemy().getMaxHp());
			owner.activity.hpSubBar.setProgress(owner.activity.mainView.getTutorialEnemy().getShownHp());
			owner.activity.hpSubBar.setSecondaryProgress(owner.activity.mainView.getTutorialEnemy().getShownHp());
			Tutorial_MainActivity.fadeProgressBar(owner.activity.hpBar, true);
			Tutorial_MainActivity.fadeProgressBar(owner.activity.hpSubBar, true);
			Tutorial_MainActivity.fadeImage(owner.activity.hpGauge, true);
			Tutorial_MainActivity.fadeProgressBar(owner.activity.areaBar, false);
			Tutorial_MainActivity.fadeImage(owner.activity.areaGauge, false);
			owner.activity.mainView.getStageInfo().setVisible(false);
			owner.activity.mainView.getMessageWindow().updateStory(true, true);
			owner.activity.mainView.getObiBanner().setHolding(true);
			// enemyName is not assigned on this path, so the message uses the value the activity
			// already holds.
			owner.activity.mainView.getMessageWindow().addMessage(owner.activity.enemyName + owner.activity.getString(R.string.fight_appeared));
			if(owner.activity.mainView.getPlayer().getTotalStatFive() >= owner.activity.mainView.getTutorialEnemy().getSpeed()) {
				owner.activity.mainView.setBattleStep(0);
				owner.activity.mainView.setBattleStep(0);
				owner.activity.mainView.getTargetGuide().setActive(true);
				// On this path a faster player also marks the enemy with setPlayerFirst(true); a
				// slower player gets no such call, and the target guide is turned off below.
				owner.activity.mainView.getTutorialEnemy().setPlayerFirst(true);
				// Against a boss the guide only gets a hidden random position; other enemies also
				// get a random velocity, and this is the same for both speed outcomes.
				if(owner.activity.mainView.getTutorialEnemy().isBoss()) {
					owner.activity.mainView.getTargetGuide().randomizePositionHidden();
				}else {
					owner.activity.mainView.getTargetGuide().randomizePosition();
					owner.activity.mainView.getTargetGuide().randomizeVelocity();
				}
			} else {
				owner.activity.mainView.setBattleStep(1);
				if(owner.activity.mainView.getTutorialEnemy().isBoss()) {
					owner.activity.mainView.getTargetGuide().randomizePositionHidden();
				}else {
					owner.activity.mainView.getTargetGuide().randomizePosition();
					owner.activity.mainView.getTargetGuide().randomizeVelocity();
				}
				owner.activity.mainView.getTargetGuide().setActive(false);
			}
		}
	}
}

/*
 * Returns the tutorial from battle to exploring: it renames the enemy to test, ends the battle and
 * refreshes the command icons, then fades out both HP bars and the HP gauge, fades the area bar
 * and gauge back in, and shows the stage info.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import java.util.Calendar;

/** チュートリアルリセット処理 */
final class TutorialResetRunnable implements Runnable {
	final TutorialEventBridge owner;
	TutorialResetRunnable(TutorialEventBridge owner) { this.owner = owner; }

	@Override
	public final void run() {
		owner.activity.mainView.getTutorialEnemy().setMonsterName("test");
		// eventLock is true only while endBattle and updateCommandIcons run.
		owner.activity.eventLock = true;
		owner.activity.endBattle();
		owner.activity.updateCommandIcons();
		owner.activity.eventLock = false;
		Tutorial_MainActivity.fadeProgressBar(owner.activity.hpBar, false);
		Tutorial_MainActivity.fadeProgressBar(owner.activity.hpSubBar, false);
		Tutorial_MainActivity.fadeImage(owner.activity.hpGauge, false);
		Tutorial_MainActivity.fadeProgressBar(owner.activity.areaBar, true);
		Tutorial_MainActivity.fadeImage(owner.activity.areaGauge, true);
		owner.activity.mainView.getStageInfo().setVisible(true);
		Calendar c = Calendar.getInstance();
		int dayOfMonth = c.get(Calendar.DATE);
	}
}

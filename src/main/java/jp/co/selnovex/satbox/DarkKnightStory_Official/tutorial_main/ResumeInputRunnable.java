/*
 * Posted by TutorialEventBridge.onRecoveryEvent; sets eventLock true before showing the fairy heal
 * dialog for the bridge's activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

final class ResumeInputRunnable implements Runnable {
	final TutorialEventBridge owner;

	ResumeInputRunnable(TutorialEventBridge owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.eventLock = true;
		Tutorial_MainActivity.showFairyHealDialog(owner.activity);
	}
}

/*
 * Posted by TutorialEventBridge.onRandomEvent; sets eventLock true first, then shows the drop
 * dialog for the activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

final class EnableInputRunnable implements Runnable {
	final TutorialEventBridge owner;

	EnableInputRunnable(TutorialEventBridge owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.eventLock = true;
		Tutorial_MainActivity.showDropDialog(owner.activity);
	}
}

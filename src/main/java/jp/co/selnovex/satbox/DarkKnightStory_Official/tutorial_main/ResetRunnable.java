/*
 * Posted by TutorialEventBridge.onEncounter; when run, it only shows the fairy powder dialog for
 * the activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

final class ResetRunnable implements Runnable {
	final TutorialEventBridge owner;

	ResetRunnable(TutorialEventBridge owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Tutorial_MainActivity.showFairyPowderDialog(owner.activity);
	}
}

/*
 * Posted by TutorialEventBridge.onItemUse; when run, it only shows the reverse card dialog for the
 * activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

final class UpdateViewRunnable implements Runnable {
	final TutorialEventBridge owner;

	UpdateViewRunnable(TutorialEventBridge owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Tutorial_MainActivity.showReverseCardDialog(owner.activity);
	}
}

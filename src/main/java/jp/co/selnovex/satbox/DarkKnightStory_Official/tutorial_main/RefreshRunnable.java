/*
 * Posted by TutorialEventBridge.onRewardShown; when uiHandler runs it, it only shows the
 * enemy-left dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

final class RefreshRunnable implements Runnable {
	final TutorialEventBridge owner;

	RefreshRunnable(TutorialEventBridge owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Tutorial_MainActivity.showEnemyLeftDialog(owner.activity);
	}
}

/*
 * A task that, when run, shows the defeat dialog for the activity held by its owning
 * TutorialEventBridge.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

/** チュートリアル：ターン終了処理 */
final class TurnEndRunnable implements Runnable {
	final TutorialEventBridge owner;
	TurnEndRunnable(TutorialEventBridge owner) { this.owner = owner; }

	@Override
	public final void run() {
		// ターン終了処理
		Tutorial_MainActivity.showDefeatDialog(owner.activity);
	}
}

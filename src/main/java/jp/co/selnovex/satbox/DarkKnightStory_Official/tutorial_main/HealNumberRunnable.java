/*
 * A task that passes the amount fixed at construction to showTreasureDialog for the activity held
 * by its owning TutorialEventBridge.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

/** チュートリアル：回復量表示 */
final class HealNumberRunnable implements Runnable {
	final TutorialEventBridge owner;
	private final int amount;
	HealNumberRunnable(TutorialEventBridge owner, int amount) {
		this.owner = owner;
		this.amount = amount;
	}
	@Override
	public final void run() {
		Tutorial_MainActivity.showTreasureDialog(owner.activity, amount);
	}
}

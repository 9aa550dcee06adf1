/*
 * A task that passes the amount fixed at construction to showRewardDialog for the activity held by
 * its owning TutorialEventBridge.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

/** チュートリアル：ダメージ数値表示 */
final class DamageNumberRunnable implements Runnable {
	final TutorialEventBridge owner;
	private final int amount;
	DamageNumberRunnable(TutorialEventBridge owner, int amount) {
		this.owner = owner;
		this.amount = amount;
	}
	@Override
	public final void run() {
		Tutorial_MainActivity.showRewardDialog(owner.activity, amount);
	}
}

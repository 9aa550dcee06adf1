/*
 * Runnable posted by GachaPostListener.onReady; its run method does nothing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

final class NoOpRunnable implements Runnable {

	final GachaPostListener owner;

	NoOpRunnable(GachaPostListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
	}
}

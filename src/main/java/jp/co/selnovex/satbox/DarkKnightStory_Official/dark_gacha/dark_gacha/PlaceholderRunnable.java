/*
 * Runnable that keeps a MainActivity reference and does nothing when run.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

final class PlaceholderRunnable implements Runnable {

	final MainActivity activity;

	PlaceholderRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
	}
}

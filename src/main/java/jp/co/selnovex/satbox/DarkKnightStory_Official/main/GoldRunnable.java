/*
 * callback.activity is read at run time, while the amount is fixed when built, so the activity may
 * change between posting and running but the amount cannot.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

/**
 * Carries an amount fixed at construction into showRewardDialog.
 */
final class GoldRunnable implements Runnable {
	final MainUiCallback callback;
	private final int value;

	GoldRunnable(final MainUiCallback callback, final int value) {
		this.callback = callback;
		this.value = value;
	}

	@Override
	public final void run() {
		MainActivity.showRewardDialog(callback.activity, value);
	}
}

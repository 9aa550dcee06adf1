/*
 * callback.activity is looked up at run time, not at construction, so the dialog opens on
 * whichever activity the callback then holds.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

/**
 * Carries a value fixed at construction into showTreasureDialog.
 */
final class MessageRunnable implements Runnable {
	final MainUiCallback callback;
	private final int value;

	MessageRunnable(final MainUiCallback callback, final int value) {
		this.callback = callback;
		this.value = value;
	}

	@Override
	public final void run() {
		MainActivity.showTreasureDialog(callback.activity, value);
	}
}

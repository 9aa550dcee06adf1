package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

/**
 * Wraps showFairyHealDialog so it can be posted as a Runnable.
 */
final class RefreshRunnable implements Runnable {
	final MainUiCallback callback;

	RefreshRunnable(final MainUiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		MainActivity.showFairyHealDialog(callback.activity);

	}
}

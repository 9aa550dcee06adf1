/*
 * Running it calls showSendingProgress on the activity the callback holds at that moment.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

final class SendingRunnable implements Runnable {
	final MainUiCallback callback;

	SendingRunnable(final MainUiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.showSendingProgress();
	}
}

/*
 * Requests event data for the area number read when run, not when the Runnable was built.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

final class EventRunnable implements Runnable {
	final MainUiCallback callback;

	EventRunnable(final MainUiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.requestEventData(callback.activity.playView.getArea().getAreaNumber());
	}
}

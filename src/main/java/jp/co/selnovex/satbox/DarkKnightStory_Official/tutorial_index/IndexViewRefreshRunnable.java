/*
 * Runnable that only holds a Tutorial_IndexView. Its run method has an empty body, so executing it
 * changes nothing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_index;

final class IndexViewRefreshRunnable implements Runnable {
	final Tutorial_IndexView view;

	IndexViewRefreshRunnable(Tutorial_IndexView view) {
		this.view = view;
	}

	@Override
	public final void run() {
	}
}

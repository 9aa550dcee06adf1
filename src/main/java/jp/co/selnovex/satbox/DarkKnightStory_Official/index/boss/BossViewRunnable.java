/*
 * Holds an IndexBossView, and its run method does nothing when called.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.boss;

final class BossViewRunnable implements Runnable {

	final IndexBossView view;

	BossViewRunnable(IndexBossView view) {
		this.view = view;
	}

	@Override
	public final void run() {
	}
}

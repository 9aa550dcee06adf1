/*
 * A Runnable that holds a ThroneView; its run method does nothing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

final class ThroneViewTask implements Runnable {
	final ThroneView view;

	ThroneViewTask(ThroneView throneview) {
		view = throneview;
	}

	@Override
	public final void run() {}
}

/*
 * Runnable that keeps a reference to the throne view; its run method performs no work.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

/** Tutorial_ThroneView 用の Runnable。処理は持たない。 */
final class ThroneViewUpdater implements Runnable {

	final Tutorial_ThroneView view;

	ThroneViewUpdater(Tutorial_ThroneView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		// 処理なし
	}
}

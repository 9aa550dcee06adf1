/*
 * Empty task that EndingView posts to its handler on each 1 ms wait between frames; run does
 * nothing, so each post only queues a message on the handler's thread.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ending;

final class IdleRunnable implements Runnable {
	//親
	final EndingView view;
	
	//===================================================================
	//  コンストラクタ
	//===================================================================
	/**
	 * コンストラクタ
	 * @param view_
	 */
	IdleRunnable(EndingView view_) {
		view = view_;
	}

	//===================================================================
	//  Runnableの実装（何もしない）
	//===================================================================
	@Override
	public final void run() {
	}
}

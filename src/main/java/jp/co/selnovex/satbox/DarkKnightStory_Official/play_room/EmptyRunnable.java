package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

/**
 * 何もしないRunnable
 * 
 */
final class EmptyRunnable implements Runnable{
	/** 所持画像PlayRoomView */
	final PlayRoomView view;
	
	/**
	 * Constructor - 初期化
	 */
	EmptyRunnable(PlayRoomView view) {
		// Running it does nothing. Posting it only adds a no-op to the handler's queue.
		this.view = view;
	}
	
	/**
	 * 実行
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run(){}
}

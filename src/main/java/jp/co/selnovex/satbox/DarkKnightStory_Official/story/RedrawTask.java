/*
 * Runnable that the drawing thread posts to the view's Handler. It keeps a reference to its
 * StoryView, but its run method has no body, so each post only queues an empty task.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.story;

/**
 * 描画スレッドからHandlerへ投げる処理
 *
 */
final class RedrawTask implements Runnable {

	/** スレッド親View */
	final StoryView view;

	// ----------------------------------------------------------------------------
	/** コンストラクタ <p>
	 *
	 * @param p_view スレッド親View
	 ******************************************************************************/
	RedrawTask(StoryView p_view)
	{
		view = p_view;
	}

	// ----------------------------------------------------------------------------
	/** 処理なし <p>
	 *****************************************************************************/
	@Override
	public final void run()
	{
	}

}

package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

/**
 * MapSelectView 用の No-Op Runnable
 */
final class NoOpViewRunnable implements Runnable
{
	/** ビュー */
	final MapSelectView v;

	/**
	 * コンストラクタ
	 * @param view ビュー
	 */
	NoOpViewRunnable(MapSelectView view)
	{
		v = view;
	}

	/** 何もしない */
	@Override
	public final void run()
	{
	}
}

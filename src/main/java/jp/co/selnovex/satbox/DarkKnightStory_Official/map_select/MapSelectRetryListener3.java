package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;

/** マップセレクトリトライリスナー3 */
final class MapSelectRetryListener3 implements DialogInterface.OnClickListener
{
	/** アクティビティ */
	final MapSelectActivity mActivity;

	/**
	 * コンストラクタ
	 * @param activity アクティビティ
	 */
	MapSelectRetryListener3(MapSelectActivity activity)
	{
		mActivity = activity;
	}

	/** ボタンが選択された時の処理 */
	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
		// The button index in arg1 is ignored, so any button on this dialog calls exit().
		mActivity.exit();
	}
}

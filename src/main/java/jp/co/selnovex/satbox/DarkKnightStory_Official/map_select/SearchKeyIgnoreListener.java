/*
 * Dialog key listener that consumes the search key and leaves every other key to the dialog's
 * normal handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.view.KeyEvent;

/** 検索キーを無視するリスナー */
final class SearchKeyIgnoreListener implements android.content.DialogInterface.OnKeyListener
{
	/** アクティビティ */
	final MapSelectActivity mActivity;

	/**
	 * コンストラクタ
	 * @param activity アクティビティ
	 */
	SearchKeyIgnoreListener(MapSelectActivity activity)
	{
		mActivity = activity;
	}

	// 検索キーの入力はここで消費する
	@Override
    public final boolean onKey(android.content.DialogInterface diaInt, int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			// The action is not checked, so both the down and up events of the search key are
			// swallowed.
			return true;
		}
		else
		{
			return false;
		}

	}
}

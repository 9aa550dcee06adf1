/*
 * Dialog key listener that consumes the search key by returning true, so the dialog never acts on
 * it. Any other key returns false and keeps its normal handling, including back.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * ダイアログで検索キーを無効にするリスナー
 *
 */
final class SearchKeyListener implements DialogInterface.OnKeyListener {

	final ShopActivity activity;

	SearchKeyListener(ShopActivity a) {
		this.activity = a;
	}

	/**
	 * 検索キーのイベントを消費する
	 */
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return false;
	}

}

/*
 * Click handler for a dialog button that always calls exit on the given MapSelectActivity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;

/** ダイアログクリックリスナー */
final class ExitDialogClickListener implements DialogInterface.OnClickListener {

	/** MapSelectActivity */
	final MapSelectActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param m
	 *            MapSelectActivity
	 */
	ExitDialogClickListener(final MapSelectActivity m) {
		this.activity = m;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The dialog and button index are ignored; every click ends in exit.
		this.activity.exit();
	}

}

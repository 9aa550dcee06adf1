/*
 * Click handler for a dialog button whose only action is to call exit on the owning
 * MapSelectActivity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;

/** ダイアログ閉じるクリックリスナー */
final class CloseDialogClickListener implements
		DialogInterface.OnClickListener {

	/** MapSelectActivity */
	final MapSelectActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param actv
	 *            MapSelectActivity
	 */
	CloseDialogClickListener(final MapSelectActivity actv) {
		this.activity = actv;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The arguments go unused, so any button bound to this listener behaves the same way.
		this.activity.exit();
	}

}

/*
 * Click handler for a dialog button that always delegates to MapSelectActivity's exit method.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;

/** ダイアログキャンセルクリックリスナー */
final class CancelDialogClickListener implements
		DialogInterface.OnClickListener {

	/** MapSelectActivity */
	final MapSelectActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param actv
	 *            MapSelectActivity
	 */
	CancelDialogClickListener(final MapSelectActivity actv) {
		this.activity = actv;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The dialog and button index are ignored; the result is the same whichever button is
		// wired to this listener.
		this.activity.exit();
	}

}

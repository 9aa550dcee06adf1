/*
 * Click handler for a dialog button that forwards every click to MapSelectActivity's exit method.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;

/** ダイアログ閉じるクリックリスナー */
final class ResumeDialogClickListener implements
		DialogInterface.OnClickListener {

	/** MapSelectActivity */
	final MapSelectActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param actv
	 *            MapSelectActivity
	 */
	ResumeDialogClickListener(final MapSelectActivity actv) {
		this.activity = actv;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The dialog and button index are unused, so the outcome never depends on which button was
		// pressed.
		this.activity.exit();
	}

}

/*
 * Click handler for a dialog button that calls exit on the owning MapSelectActivity and does
 * nothing else.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;

/** ダイアログ閉じるクリックリスナー */
final class DialogDismissClickListener implements
		DialogInterface.OnClickListener {

	/** MapSelectActivity */
	final MapSelectActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param actv
	 *            MapSelectActivity
	 */
	DialogDismissClickListener(final MapSelectActivity actv) {
		this.activity = actv;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The dialog and button index are not consulted, so every button wired here ends the same
		// way.
		this.activity.exit();
	}

}

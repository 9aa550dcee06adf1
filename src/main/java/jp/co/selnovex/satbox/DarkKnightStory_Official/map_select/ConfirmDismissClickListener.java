/*
 * Click handler for a confirmation dialog button that forwards the click to MapSelectActivity's
 * exit method.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;

/** 確認ダイアログ閉じるクリックリスナー */
final class ConfirmDismissClickListener implements
		DialogInterface.OnClickListener {

	/** MapSelectActivity */
	final MapSelectActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param actv
	 *            MapSelectActivity
	 */
	ConfirmDismissClickListener(final MapSelectActivity actv) {
		this.activity = actv;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Which dialog fired and which button was pressed are not checked; each click takes this
		// single path.
		this.activity.exit();
	}

}

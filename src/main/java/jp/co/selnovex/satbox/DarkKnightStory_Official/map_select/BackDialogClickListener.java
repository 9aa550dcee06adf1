/*
 * Click handler for a dialog button that hands control back to the owning MapSelectActivity by
 * calling its exit method.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;

/** 戻るダイアログクリックリスナー */
final class BackDialogClickListener implements DialogInterface.OnClickListener {

	/** MapSelectActivity */
	final MapSelectActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param actv
	 *            MapSelectActivity
	 */
	BackDialogClickListener(final MapSelectActivity actv) {
		this.activity = actv;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Neither the dialog nor the button index is read, so every click takes the same path.
		this.activity.exit();
	}

}

/*
 * Gives a dialog button a click listener that takes no action of its own; onClick never reads the
 * stored activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.DialogInterface;

/**
 * 何もしないダイアログ用リスナ
 */
final class EmptyDialogListener implements DialogInterface.OnClickListener {

	final DeviceListActivity activity;
	
	EmptyDialogListener(final DeviceListActivity parametActivity) {
		
		activity = parametActivity;
		
	}
	
	@Override
	public final void onClick(final DialogInterface parametDialog, final int parametWhich) {
		
		//何もしない
		
	}

}

/*
 * Click handler that starts the result exchange: it flags this side as result-ready, sends 0 to
 * the peer and shows a cancelable waiting spinner.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

	// 接続待ち状態を発生させるリスナー
	final class StartWaitingListener implements android.content.DialogInterface.OnClickListener {

		/**
		 * Same spinner as WaitingStartListener, but it keeps the profile already in owner_ and
		 * calls markResultReady instead of markStrategyReady.
		 */
		StartWaitingListener(BluetoothStrategySetting owner) {owner_ = owner;}

		final BluetoothStrategySetting owner_;

		@Override
		public final void onClick(DialogInterface dialog_, int which_) {
			owner_.markResultReady();

	    	// This 0 drives the peer's battleStep 5 branch: a peer not yet ready takes resultRole
	    	// 2, and a ready peer that has not begun answers 0 and takes resultRole 1.
	    	owner_.sendMessage(String.valueOf(0));

	    	//接続待機ダイアログ発生
	    	owner_.progressDialog = new ProgressDialog(owner_.activityContext);
	    	owner_.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    	owner_.progressDialog.setMessage(owner_.getResources().getString(R.string.bluetooth_waiting));
	    	owner_.progressDialog.setCancelable(true);
	    	owner_.progressDialog.setOnKeyListener(new BackKeyDismissListener(StartWaitingListener.this));
	    	owner_.progressDialog.show();
		}
	};

/*
 * Runs on the UI thread after EndingListener posts it. It shows the ending message in a dialog
 * whose OK button returns to the title through TitleReturnClick, while MenuKeyBlocker consumes the
 * search key. Any exception while building or showing the dialog is logged and not rethrown.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ending;

import android.app.AlertDialog;
import android.util.Log;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class EndDialogTask implements Runnable {
	//親
	final EndingListener listener;
	/** コンストラクタ */
	EndDialogTask(EndingListener listener_) {
		listener = listener_;
	}
	/** エンディング終了　(UI thread) */
	@Override
	public final void run() {
		EndingActivity activity = listener.activity;
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setOnKeyListener(new MenuKeyBlocker(activity));
			builder.setPositiveButton("OK", new TitleReturnClick(activity));
			builder.setMessage(activity.getString(R.string.dialog_end_ending));
			builder.show();
		} catch(Exception ex) {
			Log.e("EndDialogTask", "end dialog failed", ex);
		}
	}
}

/*
 * Set on the progress dialog after a timeout or unknown host: when that dialog closes, it clears
 * dialogShowing and then shows the network error dialog.
 */
package jp.seltetra.sdk;

import android.app.Activity;
import android.content.DialogInterface;

final class RetryDialogDismissListener implements
		DialogInterface.OnDismissListener {

	RetryDialogDismissListener(HttpRequestThread thread,
			Activity activity) {
		this.thread = thread;
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Clearing the flag first keeps showErrorDialog's guard from blocking the message.
		SeltetraSdk.dialogShowing = false;
		SeltetraSdk.showErrorDialog(this.activity,
				"ネットワークに\n接続できませんでした",
				"再度、時間をあけてから\nお試しください。");
	}

	final HttpRequestThread thread;
	private final Activity activity;
}

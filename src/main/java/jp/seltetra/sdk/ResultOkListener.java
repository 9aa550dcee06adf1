/*
 * OK-button listener for showErrorDialog dialogs; it sets RESULT_OK on the activity, which reaches
 * the caller when that activity finishes.
 */
package jp.seltetra.sdk;

import android.app.Activity;
import android.content.DialogInterface;

final class ResultOkListener implements DialogInterface.OnClickListener {

	ResultOkListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		this.activity.setResult(Activity.RESULT_OK);
	}

	private final Activity activity;
}

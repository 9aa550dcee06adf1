package jp.seltetra.sdk;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog button handler that sets the list activity's result to RESULT_OK; it does not finish the
 * activity.
 */
final class DialogOkListener implements DialogInterface.OnClickListener {
	private final SeltetraListActivity activity;

	DialogOkListener(SeltetraListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		activity.setResult(Activity.RESULT_OK);
	}
}

package jp.seltetra.sdk;

import android.view.View;

/**
 * Click handler that closes the popup activity by finishing it.
 */
final class CloseClickListener implements View.OnClickListener {
	final SeltetraPopupActivity activity;

	CloseClickListener(SeltetraPopupActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}

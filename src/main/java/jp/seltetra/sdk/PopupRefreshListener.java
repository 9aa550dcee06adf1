package jp.seltetra.sdk;

import android.view.View;

/**
 * Click handler that opens the campaign list from the popup; the popup itself is not finished
 * here.
 */
final class PopupRefreshListener implements View.OnClickListener {
	final SeltetraPopupActivity activity;

	PopupRefreshListener(SeltetraPopupActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		SeltetraSdk.openList(activity);
	}
}

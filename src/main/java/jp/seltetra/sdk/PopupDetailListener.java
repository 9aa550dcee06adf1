package jp.seltetra.sdk;

import android.view.View;

/**
 * Click handler that opens the popup item's pcUrl, using the popup activity as the context.
 */
final class PopupDetailListener implements View.OnClickListener {
	final SeltetraPopupActivity activity;

	PopupDetailListener(SeltetraPopupActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		SeltetraSdk.openUrl(activity, activity.item.pcUrl);
	}
}

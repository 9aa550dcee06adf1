package jp.seltetra.sdk;

import android.view.View;

/**
 * Click handler that opens the popup item's url, using the popup activity as the context.
 */
final class PopupGoListener implements View.OnClickListener {
	final SeltetraPopupActivity activity;

	PopupGoListener(SeltetraPopupActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		SeltetraSdk.openUrl(activity, activity.item.url);
	}
}

package jp.seltetra.sdk;

import android.view.View;

/**
 * Finishes the tab screen and then calls onContentReady; finish only schedules the close, so that
 * call still runs on a live activity.
 */
final class TabBaseCloseListener implements View.OnClickListener {
	final SeltetraTabBaseActivity activity;

	TabBaseCloseListener(SeltetraTabBaseActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
		activity.onContentReady();
	}
}

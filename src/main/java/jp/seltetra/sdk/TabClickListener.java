package jp.seltetra.sdk;

import android.view.View;

/**
 * Tab click handler: stores the tapped tab's Integer tag as the global selected index, then
 * restyles the tabs and reloads the list.
 */
final class TabClickListener implements View.OnClickListener {
	final SeltetraListActivity activity;

	TabClickListener(SeltetraListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		SeltetraSdk.selectedIndex = (Integer) v.getTag();
		activity.updateTabStyles();
		activity.refreshList();
	}
}

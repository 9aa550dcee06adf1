package jp.seltetra.sdk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Handles taps on campaign list rows. Depending on the row type, it opens the item screen, opens a
 * URL or loads the next page, and only when the network is connected.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final SeltetraListActivity activity;
	private final CampaignAdapter adapter;

	ItemClickListener(SeltetraListActivity activity, CampaignAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	public final void onItemClick(AdapterView l, View v, int position, long id) {
		AdItem item = (AdItem) ((ListView) l).getItemAtPosition(position);

		boolean isConnected = SeltetraSdk.isNetworkConnected(SeltetraSdk.appContext);

		if (item.type == AdType.NORMAL) // normal item
		{
			if (isConnected) {
				Intent intent = new Intent(activity, SeltetraItemActivity.class);
				intent.putExtra("item", item.toBundle());
				activity.startActivity(intent);
			}
		} else if (item.type == AdType.MESSAGE) // message like information
		{
			if (isConnected) SeltetraSdk.openUrl(activity, item.url);
		} else if (item.type == AdType.MORE) // read more
		{
			// refresh does nothing once noMoreItems is set.
			if (isConnected) adapter.refresh();
		}

		// Any tap made while offline, whatever the row type, ends with this alert instead of an
		// action.
		if (!isConnected) {
			SeltetraListActivity.showAlert(activity, "ネットワークに\n接続できませんでした", "再度、時間をあけてから\nお試しください。");
		}
	}
}

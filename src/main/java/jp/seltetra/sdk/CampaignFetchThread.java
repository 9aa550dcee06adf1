/*
 * Background thread that builds the parameter pairs for one page of campaigns and starts the
 * request whose XML reply goes to CampaignXmlCallback.
 */
package jp.seltetra.sdk;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;

final class CampaignFetchThread extends Thread
{
	private final Handler handler;
	final CampaignAdapter adapter;

	CampaignFetchThread(CampaignAdapter adapter, Handler handler)
	{
		super();
		this.adapter = adapter;
		this.handler = handler;
	}

	public final void run()
	{
		String hash = SeltetraSdk.getDevKey();
		String deviceId = SeltetraSdk.decodeString(SeltetraSdk.getDeviceId(adapter.context));
		// The page number skips the two placeholder rows: a list of 2 gives page 1, and after ten
		// items arrive, a list of 12 gives page 2.
		String[][] data = {
				{"account", SeltetraSdk.account},
				{"space", SeltetraSdk.spaceId},
				{"type", adapter.type},
				{"uid", SeltetraSdk.userId},
				{"device", Build.DEVICE},
				{"limit", "10"},
				{"page", "" + ((adapter.items.size() - 2) / 10 + 1)},
				{"dev_key", hash},
				{"id", deviceId},
				{"ver", CampaignAdapter.VERSION},
		};

		String url = "https://ad.sdk.example/sdk/sp/campaigns.xml";
		StreamCallback callback = new CampaignXmlCallback(CampaignFetchThread.this, handler);

		// The cast throws ClassCastException unless the adapter's context is an Activity.
		SeltetraSdk.startRequest(Activity.class.cast(adapter.context), url, data, callback, true, adapter.progressDialog);
	}
}

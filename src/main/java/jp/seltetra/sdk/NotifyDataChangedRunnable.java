package jp.seltetra.sdk;

/**
 * Posted to the handler so the adapter takes the parsed list and is notified on the UI thread.
 */
final class NotifyDataChangedRunnable implements Runnable
{
	final CampaignXmlCallback callback;

	NotifyDataChangedRunnable(CampaignXmlCallback callback)
	{
		this.callback = callback;
	}

	public final void run()
	{
		callback.thread.adapter.items = callback.items;
		callback.thread.adapter.notifyDataSetChanged();
	}
}

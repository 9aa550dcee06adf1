package jp.seltetra.sdk;

/**
 * Posted to the handler so the adapter is notified on the UI thread after items change.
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
		callback.thread.adapter.notifyDataSetChanged();
	}
}

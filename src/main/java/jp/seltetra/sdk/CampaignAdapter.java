/*
 * List adapter for campaign ads. Construction shows a spinner dialog, seeds a message row and a
 * "more" row, and starts the first page fetch. Each fetch runs on a CampaignFetchThread, and its
 * result comes back through a Handler. Views are built per item, and normal items are cached in a
 * shared map by cid.
 */
package jp.seltetra.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class CampaignAdapter extends BaseAdapter
{
	/**
	 * Sent to the server as the ver parameter of each campaign request.
	 */
	protected static String VERSION = "1.1";

	protected Context context;
	protected List items;
	protected String type;
	protected Boolean noMoreItems = false;
	ProgressDialog progressDialog;

	public CampaignAdapter(Context context, String type)
	{
		this.context = context;
		this.type = type;
		items = new ArrayList();

		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("お待ちください...");
		progressDialog.setCancelable(true);
		progressDialog.show();

		// placeholder message and "more" entries
		items.add(new AdItem(AdType.MESSAGE));
		items.add(new AdItem(AdType.MORE));

		refresh();
	}

	public final void refresh()
	{
		// noMoreItems becomes true once a fetched page holds fewer than 10 items; after that,
		// refresh does nothing.
		if (!noMoreItems) // more unread data
		{
			// fetch items in thread
			Handler handler = new Handler();
			// new Handler() binds to the calling thread's Looper, so refresh must be called on a
			// thread that has one, normally the UI thread, where the results are then posted.
			new CampaignFetchThread(this, handler).start();
		}

		// ignore otherwise
	}

	public final int getCount()
	{
		return items.size();
	}

	public final Object getItem(int position)
	{
		return items.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View v, ViewGroup parent)
	{
		AdItem item = (AdItem) getItem(position);
		// The convertView v is not reused, and only NORMAL views are cached, so message and "more"
		// rows are rebuilt on every call.
		ItemView view = (ItemView) SeltetraSdk.messageMap.get(item.cid);

		if (view == null) // need to load
		{
			item.loadMessage(context, this);
			view = new ItemView(context, item);

			if (item.type == AdType.NORMAL) // normal item
				SeltetraSdk.messageMap.put(item.cid, view);
		}

		return view;
	}
}

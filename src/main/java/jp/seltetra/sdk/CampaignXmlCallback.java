package jp.seltetra.sdk;

import android.os.Handler;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a campaigns page into AdItems, inserts them into a copy of the adapter's list, and then
 * posts the copy and a refresh of the list.
 */
final class CampaignXmlCallback
		implements StreamCallback
{
	private final Handler handler;
	final CampaignFetchThread thread;
	List items;

	CampaignXmlCallback(CampaignFetchThread thread, Handler handler)
	{
		this.thread = thread;
		this.handler = handler;
	}

	public final void onStreamReceived(InputStream stream)
	{
		// XML to String
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		StringBuilder sb = new StringBuilder();
		try
		{
			String line = null;

			reader.readLine(); // skip the first line
			while ((line = reader.readLine()) != null)
				sb.append(line.replaceAll("^([\\s]+)?<", "<"));
		}
		catch (Throwable t)
		{
		}
		String result = sb.toString();

		// decode
		XmlPullParser parser = Xml.newPullParser();
		try
		{
			// If setInput fails, the parse below throws, no items are added and the list is
			// treated as ended.
			parser.setInput(new StringReader(result));
		}
		catch (XmlPullParserException e)
		{
		}

		// for new items
		int newItemCount = 0;
		items = new ArrayList(thread.adapter.items);

		try
		{
			int eventType = parser.getEventType();
			String name = "";
			HashMap child = new HashMap();

			eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						name = parser.getName();

						if ("item".equals(name)) // item started
							child = new HashMap();

						break;
					case XmlPullParser.TEXT:
						// Text is stored under the most recent tag name, whether that tag opened
						// or closed.
						if (!"item".equals(name) && !"ads".equals(name)) // skip item,ads element
							child.put(name, parser.getText());

						break;
					case XmlPullParser.END_TAG:
						name = parser.getName();
						if (name.matches("^item$")) // item finished
						{
							newItemCount++;
							// Items are added to the copy on the request thread; the list gets it only
							// later through the handler.
							items.add(items.size() - 1, new AdItem(child)); // insert before the last entry
						}

						break;
					default:
						break;
				}
				eventType = parser.next();
			}
		}
		catch (Throwable t)
		{
		}

		// With fewer than 10 items, including zero on error, the MORE entry is removed and no
		// further pages are fetched.
		if (newItemCount < 10) // less than a full page: nothing more to read
		{
			thread.adapter.noMoreItems = true;
			items.remove(items.size() - 1); // remove more button
		}

		thread.adapter.progressDialog.dismiss();
		handler.post(new NotifyDataChangedRunnable(CampaignXmlCallback.this));
	}
}

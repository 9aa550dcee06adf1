/*
 * Parses the messages XML for MessageLoaderThread. It reads the body into one string, collects the
 * text of each child element of the first item into a map, sets the loader's AdItem title from
 * "title" and url from "link", and posts a NotifyDataSetRunnable so the adapter refreshes on the
 * handler's thread. Read and parse errors are swallowed, so a failed or empty response still ends
 * with title and url set to null and an adapter refresh.
 */
package jp.seltetra.sdk;

import android.os.Handler;
import android.util.Xml;
import android.widget.BaseAdapter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class XmlResponseHandler
  implements StreamCallback
{
  XmlResponseHandler(MessageLoaderThread loader, Handler handler, BaseAdapter adapter)
  {
    this.loader = loader;
    this.handler = handler;
    this.adapter = adapter;
  }

  @Override
  public final void onStreamReceived(InputStream stream)
  {
    // No charset is given, so the platform default is used (UTF-8 on Android).
    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
    String content = "";

    try
    {
      // The first line is skipped; the remaining lines are joined with whitespace before tags removed.
      reader.readLine();
      while (true)
      {
        String line = reader.readLine();
        if (line == null)
          break;
        // Leading whitespace before a tag is removed and lines are joined with no separator, so
        // text spanning several lines loses its line breaks.
        content = content + line.replaceAll("^([\\s]+)?<", "<");
      }
    }
    catch (Throwable ignored)
    {
    }

    XmlPullParser parser = Xml.newPullParser();
    try
    {
      parser.setInput(new StringReader(content));
    }
    catch (XmlPullParserException ignored)
    {
    }

    HashMap fields = new HashMap();
    try
    {
      parser.getEventType();
      String tagName = "";
      int itemDone = 0;
      // Collects the text of each child tag of the first <item>.
      for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next())
      {
        // Event codes follow XmlPullParser: 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG, 4 TEXT.
        switch (eventType)
        {
        case 2:
          // A new map at the start of an item discards any text collected before it.
          tagName = parser.getName();
          if ("item".equals(tagName))
            fields = new HashMap();
          break;
        case 3:
          tagName = parser.getName();
          if ("item".equals(tagName))
            itemDone = 1;
          break;
        // tagName holds the last start or end tag, so text after a closing child tag is stored
        // under that tag's name and can replace its value; an element with no text adds no key.
        case 4:
          if (!"item".equals(tagName) && !"ads".equals(tagName))
            fields.put(tagName, parser.getText());
          break;
        default:
          break;
        }
        // Stopping at the first closing item leaves any later items unread.
        if (itemDone != 0)
          break;
      }
    }
    catch (Exception ignored)
    {
    }

    // Missing "title" or "link" entries set the fields to null, replacing the placeholder title.
    this.loader.ad.title = ((String)fields.get("title"));
    this.loader.ad.url = ((String)fields.get("link"));
    // This method runs on HttpRequestThread; the refresh runs on the handler's thread.
    this.handler.post(new NotifyDataSetRunnable(this, this.adapter));
  }

  final MessageLoaderThread loader;
  private final Handler handler;
  private final BaseAdapter adapter;
}

/*
 * Posted to a Handler so that adapter.notifyDataSetChanged runs on the handler's thread rather
 * than on the network thread that parsed the response.
 */
package jp.seltetra.sdk;

import android.widget.BaseAdapter;

final class NotifyDataSetRunnable
  implements Runnable
{
  NotifyDataSetRunnable(XmlResponseHandler parent, BaseAdapter adapter)
  {
    this.parent = parent;
    this.adapter = adapter;
  }

  @Override
  public final void run()
  {
    this.adapter.notifyDataSetChanged();
  }

  final XmlResponseHandler parent;
  private final BaseAdapter adapter;
}

/*
 * Callback that ignores the response body, for requests whose result is not read;
 * HttpRequestThread still closes the stream afterward.
 */
package jp.seltetra.sdk;

import java.io.InputStream;

final class NoOpStreamCallback
  implements StreamCallback
{
  NoOpStreamCallback()
  {
  }

  @Override
  public final void onStreamReceived(InputStream stream)
  {
  }
}

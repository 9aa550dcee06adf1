/*
 * Receives the response body of a request started by SeltetraSdk.startRequest, on the request's
 * thread; HttpRequestThread closes the stream once the call returns.
 */
package jp.seltetra.sdk;

import java.io.InputStream;

interface StreamCallback
{
  public abstract void onStreamReceived(InputStream stream);
}

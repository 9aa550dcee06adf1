/*
 * Turns a received image stream into a bitmap and posts a BitmapDisplayTask to the given handler,
 * which shows it, caches it under the URL and hides the progress bar.
 */
package jp.seltetra.sdk;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;

final class BitmapStreamCallback
  implements StreamCallback
{
  final SeltetraItemActivity activity;
  private final Handler handler;
  private final ImageView imageView;
  private final String url;
  private final ProgressBar progressBar;

  BitmapStreamCallback(SeltetraItemActivity activity, Handler handler, ImageView imageView, String url, ProgressBar progressBar)
  {
    this.activity = activity;
    this.handler = handler;
    this.imageView = imageView;
    this.url = url;
    this.progressBar = progressBar;
  }

  @Override
  public final void onStreamReceived(InputStream stream)
  {
    // Decoding runs on the calling thread; only the view updates go through the handler.
    this.handler.post(new BitmapDisplayTask(this, this.imageView, BitmapFactory.decodeStream(stream), this.url, this.progressBar));
  }
}

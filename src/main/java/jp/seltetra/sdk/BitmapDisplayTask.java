package jp.seltetra.sdk;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Runs on the handler's thread. It shows the bitmap, stores it in SeltetraSdk.adMap under its URL,
 * then hides the progress bar.
 */
final class BitmapDisplayTask
  implements Runnable
{
  final BitmapStreamCallback owner;
  private final ImageView imageView;
  private final Bitmap bitmap;
  private final String url;
  private final ProgressBar progressBar;

  BitmapDisplayTask(BitmapStreamCallback owner, ImageView imageView, Bitmap bitmap, String url, ProgressBar progressBar)
  {
    this.owner = owner;
    this.imageView = imageView;
    this.bitmap = bitmap;
    this.url = url;
    this.progressBar = progressBar;
  }

  @Override
  public final void run()
  {
    this.imageView.setImageBitmap(this.bitmap);
    SeltetraSdk.adMap.put(this.url, this.bitmap);
    // INVISIBLE rather than GONE, so the bar keeps its layout space after hiding.
    this.progressBar.setVisibility(View.INVISIBLE);
  }
}

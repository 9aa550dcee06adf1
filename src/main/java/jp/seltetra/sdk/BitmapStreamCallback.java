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

  BitmapStreamCallback(SeltetraItemActivity paramSeltetraItemActivity, Handler paramHandler, ImageView paramImageView, String paramString, ProgressBar paramProgressBar)
  {
    this.activity = paramSeltetraItemActivity;
    this.handler = paramHandler;
    this.imageView = paramImageView;
    this.url = paramString;
    this.progressBar = paramProgressBar;
  }

  @Override
  public final void onStreamReceived(InputStream paramInputStream)
  {
    // The stream is decoded on the thread that delivers it. Only the view update is posted to the
    // handler, which must run on the thread owning the views. An undecodable stream yields a null
    // bitmap, which is passed on unchanged.
    this.handler.post(new BitmapDisplayTask(this, this.imageView, BitmapFactory.decodeStream(paramInputStream), this.url, this.progressBar));
  }
}

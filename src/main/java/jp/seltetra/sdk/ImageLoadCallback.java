package jp.seltetra.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;

/**
 * Receives a banner image stream, decodes it on the thread that delivers it, and passes the bitmap
 * to a BitmapSetter on the handler's thread.
 */
final class ImageLoadCallback implements StreamCallback
{
	private final Handler handler;
	private final String url;
	private final ImageView iv;
	private final ProgressBar pb;
	final ItemView parent;

	ImageLoadCallback(ItemView parent, Handler handler, String url, ImageView iv, ProgressBar pb)
	{
		this.parent = parent;
		this.handler = handler;
		this.url = url;
		this.iv = iv;
		this.pb = pb;
	}

	public final void onStreamReceived(InputStream stream)
	{
		final Bitmap bitmap = BitmapFactory.decodeStream(stream);

		// The handler was created in the ItemView constructor, so the view update runs on the
		// thread that built the view.
		handler.post(new BitmapSetter(ImageLoadCallback.this, url, bitmap, iv, pb));
	}
}

package jp.seltetra.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Decodes the popup image stream on the thread that delivers it and posts the bitmap to the
 * handler, whose thread sets it through PopupBitmapSetter.
 */
final class PopupImageCallback
		implements StreamCallback
{
	private final Handler handler;
	private final ImageView imageView;
	final SeltetraPopupActivity activity;

	PopupImageCallback(SeltetraPopupActivity activity, Handler handler, ImageView imageView)
	{
		this.activity = activity;
		this.handler = handler;
		this.imageView = imageView;
	}

	public final void onStreamReceived(InputStream stream)
	{
		// decodeStream returns null for data it cannot decode, and that value is posted as is.
		final Bitmap bitmap = BitmapFactory.decodeStream(stream);
		handler.post(new PopupBitmapSetter(PopupImageCallback.this, imageView, bitmap));
	}
}

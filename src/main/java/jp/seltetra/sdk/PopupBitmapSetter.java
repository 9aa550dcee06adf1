package jp.seltetra.sdk;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Runnable that sets a downloaded bitmap on the popup's image view; unlike BitmapSetter, it caches
 * nothing and has no spinner to hide.
 */
final class PopupBitmapSetter implements Runnable
{
	private final Bitmap bitmap;
	private final ImageView imageView;
	final PopupImageCallback callback;

	PopupBitmapSetter(PopupImageCallback callback, ImageView imageView, Bitmap bitmap)
	{
		this.callback = callback;
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	public final void run()
	{
		imageView.setImageBitmap(bitmap);
	}
}

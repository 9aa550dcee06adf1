/*
 * Runnable posted to a handler after a banner download; it caches the decoded bitmap, shows it in
 * the image view and hides the loading spinner.
 */
package jp.seltetra.sdk;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

final class BitmapSetter implements Runnable
{
	private final Bitmap bitmap;
	private final ImageView iv;
	private final ProgressBar pb;
	private final String url;
	final ImageLoadCallback parent;

	BitmapSetter(ImageLoadCallback parent, String url, Bitmap bitmap, ImageView iv, ProgressBar pb)
	{
		this.parent = parent;
		this.url = url;
		this.bitmap = bitmap;
		this.iv = iv;
		this.pb = pb;
	}

	public final void run()
	{
		// Caching by URL lets any later ItemView with the same banner URL show the bitmap at once
		// instead of requesting it again.
		SeltetraSdk.adMap.put(url, bitmap);

		iv.setImageBitmap(bitmap);
		pb.setVisibility(View.INVISIBLE); // hidden, not gone
	}
}

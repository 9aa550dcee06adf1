package net.cyvenor.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows an indeterminate progress bar until an image fetched on a background thread arrives
 * through the handler.
 */
public class LoaderImageView extends LinearLayout {

	ImageView imageView;
	ProgressBar progressBar;
	Drawable drawable;
	private Context context;
	/**
	 * The handler is bound to the thread that builds the view, normally the UI thread, so the
	 * fetch thread can hand results back to it.
	 */
	final Handler handler = new Handler(new ImageLoadHandler(this));

	/**
	 * An AttributeSet is passed to our constructor when we're instantiated
	 * from an XML layout file. This allows us to customize our widget with
	 * the "image" attribute defined in the XML file.
	 *
	 * @param context the context the view runs in
	 * @param attrs   the attributes from the XML layout
	 */
	public LoaderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// A null namespace matches only an unprefixed "image" attribute in the XML.
		String imageUrl = attrs.getAttributeValue(null, "image");
		if (imageUrl != null) {
			setupViews(context, imageUrl);

		} else {
			// Without an image attribute, only the empty views are built and no fetch starts.
			setupViews(context, null);

		}
	}

	// URLから画像を取得する
	static Drawable loadImageFromUrl(String url) throws IOException {
		// This is a blocking network read and must be called off the UI thread. The cast requires
		// the URL's content to be an InputStream.
		InputStream is = (InputStream) new URL(url).getContent();
		try {
			return Drawable.createFromStream(is, "name");
		} finally {
			is.close();
		}
	}

	private void setupViews(Context context, String imageUrl) {
		this.context = context;

		// 表示用イメージ
		imageView = new ImageView(this.context);
		imageView.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		// プログレスバー
	    progressBar = new ProgressBar(this.context);
		progressBar.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		progressBar.setIndeterminate(true);

	    // We're implementing this with LinearLayout, so we can just call
        // addView to put our other views into it, since LinearLayout is a
        // ViewGroup.
		this.addView(progressBar);
		this.addView(imageView);

		if (imageUrl != null) {

			drawable = null;

			progressBar.setVisibility(View.VISIBLE);
			// GONE rather than INVISIBLE, so the empty image takes no space while loading.
			imageView.setVisibility(View.GONE);	// 画像を見せないように

			// 別スレッドで取得
			Thread t = new ImageFetchTask(this, imageUrl);
			t.start();
		}
	}
}

/*
 * Builds the row view for one ad item, choosing its layout by item type. A normal item gets a 50dp
 * banner with a spinner over it and a text column holding the title and points. The banner comes
 * from the shared bitmap cache or is fetched; ImageLoadCallback and BitmapSetter later replace the
 * spinner with the image. A message item gets a MessageView and a "more" item gets a centred
 * label, both 50dp tall; any other type leaves the frame empty.
 */
package jp.seltetra.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ItemView extends FrameLayout
{
	AdItem item;

	ItemView(Context context, AdItem item)
	{
		super(context);

		this.item = item;

		if (item.type == AdType.NORMAL) // normal item
		{
			ImageView iv = new ImageView(context);
			ProgressBar pb = new ProgressBar(context, null, android.R.attr.progressBarStyleSmallInverse);

			int margin = SeltetraSdk.dpToPx(5);

			pb.setIndeterminate(true);
			// Padding of twice the 5dp margin on each side leaves a 30dp spinner inside the 50dp
			// box.
			pb.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);

			addView(iv, new LinearLayout.LayoutParams(SeltetraSdk.dpToPx(50), SeltetraSdk.dpToPx(50)));
			// In a FrameLayout both children sit at the top-left corner, so the spinner covers the
			// image area until the bitmap arrives.
			addView(pb, new LinearLayout.LayoutParams(SeltetraSdk.dpToPx(50), SeltetraSdk.dpToPx(50)));

			Handler handler = new Handler();

			String key = item.bannerUrl;
			Bitmap bitmap = (Bitmap) SeltetraSdk.adMap.get(key);
			if (bitmap != null)
			{
				iv.setImageBitmap(bitmap);
				pb.setVisibility(View.INVISIBLE);
			}
			else
			{
				String url = item.bannerUrl;
				StreamCallback callback = new ImageLoadCallback(ItemView.this, handler, key, iv, pb);

				SeltetraSdk.startRequest(url, SeltetraSdk.emptyPairs, callback);
			}

			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			// The 55dp left padding clears the 50dp image plus a 5dp gap, so the text sits beside
			// it.
			linearLayout.setPadding(SeltetraSdk.dpToPx(55), 0, 0, 0);

			addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			TextView title = new TextView(context);
			title.setText(item.title);
			title.setTextColor(Color.BLACK);
			linearLayout.addView(title);

			TextView detail = new TextView(context);
			detail.setText(item.point + " " + item.unit);
			linearLayout.addView(detail);

			setPadding(margin, margin, margin, margin);
		}
		else if (item.type == AdType.MESSAGE) // message item
		{
			MessageView tv = new MessageView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setText(item.title);
			tv.setTextColor(Color.BLACK);
			addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, SeltetraSdk.dpToPx(50)));
		}
		else if (item.type == AdType.MORE) // more item
		{
			TextView tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setText("もっと見る");
			tv.setTextColor(Color.BLACK);
			addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, SeltetraSdk.dpToPx(50)));
		}
	}
}

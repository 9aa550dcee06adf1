/*
 * Detail screen for one ad item, built inside the tab frame of SeltetraTabBaseActivity. The base
 * onCreate calls buildContent, which reads the item from the intent's "item" bundle and lays out a
 * scrolling column: title, banner with point count, a GET button, four header-and-text sections
 * and three footer buttons. The banner comes from the shared adMap cache or, on a miss, from a
 * background request. Once the layout exists an impression logger thread is started for the item,
 * and onCreate then gives every tab button an ItemClickListener2.
 */
package jp.seltetra.sdk;

import static jp.seltetra.sdk.SeltetraSdk.adMap;
import static jp.seltetra.sdk.SeltetraSdk.dpToPx;
import static jp.seltetra.sdk.SeltetraSdk.emptyPairs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Iterator;

public class SeltetraItemActivity extends SeltetraTabBaseActivity {
	/**
	 * Colour constants; orangeColor and accentColor hold the same value, so the section headers
	 * and the footer button drawables use one orange.
	 */
	private final int greenColor = Color.argb(255, 0, 128, 0);
	private final int whiteColor = Color.argb(255, 255, 255, 255);
	private final int orangeColor = Color.argb(255, 255, 162, 0);
	private final int accentColor = Color.argb(255, 255, 162, 0);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// tabButtons is created and filled by the base onCreate, so this loop only sees buttons
		// because it runs after super.onCreate.
		for (Iterator iterator = tabButtons.iterator(); iterator.hasNext();) {
			Button button = (Button) iterator.next();
			button.setOnClickListener(new ItemClickListener2(this));
		}
	}

	@Override
	protected final void buildContent(LinearLayout layout) {
		// Every text shown below comes from the AdItem built from the intent's "item" bundle
		// extra.
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("item");
		AdItem item = new AdItem(bundle);

		ScrollView scroll;
		scroll = new ScrollView(this);
		// Weight 1 lets the scroll view take the height left after the header above it and the tab
		// bar that the base class appends once buildContent returns.
		layout.addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		{
			LinearLayout top = new LinearLayout(this);
			top.setOrientation(LinearLayout.VERTICAL);
			// A ScrollView holds a single child, so every row goes into this vertical column.
			scroll.addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			{
				final TextView textView = new TextView(this);
				top.addView(textView);
				// Title row: fixed 28dp height, with left padding doubled to 8dp against 4dp on
				// the other sides.
				textView.setHeight(dpToPx(28));
				int padding = dpToPx(4);
				textView.setPadding(padding * 2, padding, padding, padding);
				textView.setText(item.title);
				textView.setTextColor(Color.BLACK);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			}
			final View line = new View(this);
			line.setBackgroundColor(accentColor);
			// The rule's height is 3 raw pixels, not dp, so its visual thickness shrinks as screen
			// density rises.
			top.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 3));
			{
				// FrameLayout stacks its children at the same origin: the 72dp banner, the spinner
				// over it, and the point text pushed right by its padding.
				FrameLayout layout2 = new FrameLayout(this);
				top.addView(layout2);
				{
					int padding = dpToPx(5);
					final ImageView imageView = new ImageView(this);
					imageView.setPadding(padding * 2, padding, padding, padding);

					// Indeterminate spinner covering the banner spot until an image is set; on a
					// cache hit it is made invisible at once, still keeping its space.
					final ProgressBar progress = new ProgressBar(this, null, android.R.attr.progressBarStyleInverse);
					progress.setIndeterminate(true);
					progress.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);

					// new Handler() binds to the looper of the thread running buildContent, which
					// is the UI thread, and is handed to the callback along with the views to
					// update.
					final Handler handler = new Handler();

					// Use the cached banner if present, otherwise load it in the background
					Bitmap loaded = (Bitmap) adMap.get(item.bannerUrl);
					if (loaded != null) {
						imageView.setImageBitmap(loaded);
						progress.setVisibility(View.INVISIBLE);
					} else {
						SeltetraSdk.startRequest(item.bannerUrl, emptyPairs, new BitmapStreamCallback(this, handler, imageView, item.bannerUrl, progress));
					}
					layout2.addView(imageView, new LinearLayout.LayoutParams(dpToPx(72), dpToPx(72)));
					layout2.addView(progress, new LinearLayout.LayoutParams(dpToPx(72), dpToPx(72)));
				}

				int padding = dpToPx(5);
				final TextView textView = new TextView(this);
				// Left padding is 10dp plus the 72dp banner width, 82dp in all, which keeps the
				// point text clear of the image sharing this FrameLayout.
				textView.setPadding(padding * 2 + dpToPx(72), padding, padding, padding);
				textView.setTextColor(Color.BLACK);
				// Label, line break, then the value: point "500" with unit "pt" shows "500 pt" on
				// the second line.
				textView.setText("ポイント数:\n" + item.point + " " + item.unit);
				layout2.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			{
				LinearLayout layout2 = new LinearLayout(this);
				layout2.setGravity(Gravity.CENTER);
				int padding = dpToPx(4);
				layout2.setPadding(padding, padding * 2, padding, padding * 2);
				top.addView(layout2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				{
					// Green drawable with index 0 of count 1 and all four radii 8, the same
					// arguments the base class uses for its standalone back button.
					GradientButtonDrawable background = new GradientButtonDrawable(greenColor, 0, 1);
					background.setRadii(8, 8, 8, 8);
					RoundedBackgroundDrawable bg2 = new RoundedBackgroundDrawable(whiteColor, orangeColor, new RectF(2, 2, 2, 2), new RectF(0, 2, 2, 2));

					final Button button = new Button(this);
					button.setWidth(dpToPx(200));
					button.setBackgroundDrawable(background);
					button.setText("ポイントをGET!!");
					button.setTextColor(Color.WHITE);
					button.setGravity(Gravity.CENTER);
					// ActionClickListener receives the whole AdItem, so the tap acts on the item
					// this screen shows.
					ActionClickListener actionClickListener = new ActionClickListener(this, item);
					button.setOnClickListener(actionClickListener);
					layout2.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				}
			}
			{
				LinearLayout layout2 = new LinearLayout(this);
				layout2.setGravity(Gravity.CENTER);
				top.addView(layout2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				{
					// Four sections follow, each a 40dp white-on-orange header and a black body,
					// added straight to top in this order: applicant count from actions, point
					// conditions, campaign details from description, and issue time.
					RoundedBackgroundDrawable bg = new RoundedBackgroundDrawable(accentColor, accentColor, null, new RectF(10, 8, 10, 8));
					final TextView textView = new TextView(this);
					textView.setHeight(dpToPx(40));
					int padding = dpToPx(4);
					textView.setPadding(padding * 4, padding * 2, padding, padding);
					textView.setText("申し込み人数");
					textView.setBackgroundDrawable(bg);
					textView.setTextColor(Color.WHITE);
					top.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
				{
					final TextView textView = new TextView(this);
					int padding = dpToPx(4);
					textView.setPadding(padding * 2, padding * 2, padding * 2, padding);
					textView.setText(item.actions);
					textView.setTextColor(Color.BLACK);
					top.addView(textView);
				}
				{
					RoundedBackgroundDrawable bg = new RoundedBackgroundDrawable(accentColor, accentColor, null, new RectF(10, 8, 10, 8));
					final TextView textView = new TextView(this);
					textView.setHeight(dpToPx(40));
					int padding = dpToPx(4);
					textView.setPadding(padding * 4, padding * 2, padding, padding);
					textView.setText("ポイント発行条件");
					textView.setBackgroundDrawable(bg);
					textView.setTextColor(Color.WHITE);
					top.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
				{
					final TextView textView = new TextView(this);
					int padding = dpToPx(4);
					textView.setPadding(padding * 2, padding * 2, padding * 2, padding);
					textView.setText(item.condition);
					textView.setTextColor(Color.BLACK);
					top.addView(textView);
				}
				{
					RoundedBackgroundDrawable bg = new RoundedBackgroundDrawable(accentColor, accentColor, null, new RectF(10, 8, 10, 8));
					final TextView textView = new TextView(this);
					textView.setHeight(dpToPx(40));
					int padding = dpToPx(4);
					textView.setPadding(padding * 4, padding * 2, padding, padding);
					textView.setText("キャンペーン詳細");
					textView.setBackgroundDrawable(bg);
					textView.setTextColor(Color.WHITE);
					top.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
				{
					final TextView textView = new TextView(this);
					int padding = dpToPx(4);
					textView.setPadding(padding * 2, padding * 2, padding * 2, padding);
					textView.setText(item.description);
					textView.setTextColor(Color.BLACK);
					top.addView(textView);
				}
				{
					RoundedBackgroundDrawable bg = new RoundedBackgroundDrawable(accentColor, accentColor, null, new RectF(10, 8, 10, 8));
					final TextView textView = new TextView(this);
					textView.setHeight(dpToPx(40));
					int padding = dpToPx(4);
					textView.setPadding(padding * 4, padding * 2, padding, padding);
					textView.setText("発行時間");
					textView.setBackgroundDrawable(bg);
					textView.setTextColor(Color.WHITE);
					top.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
				{
					final TextView textView = new TextView(this);
					int padding = dpToPx(4);
					textView.setPadding(padding * 2, padding * 2, padding * 2, padding);
					textView.setText(item.issue);
					textView.setTextColor(Color.BLACK);
					top.addView(textView);
				}
			}
			{
				// An empty row whose 8dp top and bottom padding only adds a 16dp vertical gap
				// before the footer buttons.
				LinearLayout layout2 = new LinearLayout(this);
				layout2.setGravity(Gravity.CENTER);
				int padding = dpToPx(4);
				layout2.setPadding(padding, padding * 2, padding, padding * 2);
				top.addView(layout2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			// Each footer button below gets its own drawable instance; this one serves the first.
			RoundedBackgroundDrawable bg3 = new RoundedBackgroundDrawable(whiteColor, orangeColor, new RectF(2, 2, 2, 2), new RectF(0, 2, 2, 2));
			{
				LinearLayout layout2 = new LinearLayout(this);
				layout2.setGravity(Gravity.CENTER);
				top.addView(layout2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				{
					final Button button = new Button(this);
					button.setText("お問い合わせ");
					button.setHeight(dpToPx(32));
					int padding = dpToPx(4);
					button.setPadding(padding * 2, 0, padding * 2, 0);
					button.setBackgroundDrawable(bg3);
					layout2.addView(button);
					// The three footer buttons open inquiry, terms of use and privacy policy
					// through their own listeners, each given this activity.
					button.setOnClickListener(new InquiryClickListener(this));
				}
				{
					final Button button = new Button(this);
					button.setText("利用規約");
					button.setHeight(dpToPx(32));
					int padding = dpToPx(4);
					button.setPadding(padding * 2, 0, padding * 2, 0);
					// A Drawable keeps a single set of bounds and state, so buttons of different
					// widths cannot share one instance.
					button.setBackgroundDrawable(new RoundedBackgroundDrawable(whiteColor, orangeColor, new RectF(2, 2, 2, 2), new RectF(0, 2, 2, 2)));
					layout2.addView(button);
					button.setOnClickListener(new TermsClickListener(this));
				}
				{
					final Button button = new Button(this);
					button.setText("個人情報保護方針");
					button.setHeight(dpToPx(32));
					int padding = dpToPx(4);
					button.setPadding(padding * 2, 0, padding * 2, 0);
					button.setBackgroundDrawable(new RoundedBackgroundDrawable(whiteColor, orangeColor, new RectF(2, 2, 2, 2), new RectF(0, 2, 2, 2)));
					layout2.addView(button);
					button.setOnClickListener(new PrivacyClickListener(this));
				}
			}
		}
		// Started last and on its own thread, so buildContent returns without waiting for the
		// impression logging to finish.
		new ImpressionLoggerThread(this, item).start();
	}

}

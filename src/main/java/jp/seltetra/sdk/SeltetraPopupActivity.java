/*
 * Modal popup offering one ad item, drawn as a dimmed full-screen FrameLayout with a card and a
 * close button layered on top. onCreate reads the item from the intent's "item" bundle, then
 * stacks three parts in the card: an orange offer strip, a scrolling white middle with banner,
 * title, price, user count, GET button and conditions, and an orange strip with detail and more
 * buttons. Numeric fields are shown with digit grouping, and the banner is fetched through
 * SeltetraSdk.startRequest with a PopupImageCallback each time. Back key presses are consumed
 * before the activity's default handling.
 */
package jp.seltetra.sdk;

import static jp.seltetra.sdk.SeltetraSdk.dpToPx;
import static jp.seltetra.sdk.SeltetraSdk.emptyPairs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

public class SeltetraPopupActivity extends Activity {
	/**
	 * Built from the intent in onCreate; null until then.
	 */
	AdItem item;
	/**
	 * FILL_PARENT is the older name for MATCH_PARENT and has the same value.
	 */
	final int matchParent = LayoutParams.FILL_PARENT;
	final int wrapParent = LayoutParams.WRAP_CONTENT;
	final int panelColor = Color.argb(255, 255, 200, 100);
	/**
	 * Computed when the instance is constructed, before onCreate runs.
	 */
	final int panelPadding = SeltetraSdk.dpToPx(5);

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key is swallowed while the popup is shown
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				return true;
			}
		}
		// Everything not consumed above, including the back key's ACTION_UP, goes through normal
		// dispatch.
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView a few lines below, or Android
		// throws an exception.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("item");
		item = new AdItem(bundle);

		final Integer topMargin = dpToPx(20);

		FrameLayout frameLayout = new FrameLayout(this);
		// Black at alpha 80 of 255 dims whatever is behind the popup by about 31%.
		frameLayout.setBackgroundColor(Color.argb(80, 0, 0, 0));
		this.setContentView(frameLayout);

		LinearLayout topLayout = new LinearLayout(this);
		topLayout.setOrientation(LinearLayout.VERTICAL);

		// Top padding is doubled to 40dp, leaving room for the close button that the FrameLayout
		// draws over the card's top-right corner.
		topLayout.setPadding(topMargin, topMargin * 2, topMargin, topMargin);
		{
			Boolean portrait = OrientationUtil.isPortrait(this);
			{
				LinearLayout layout = new LinearLayout(this);
				layout.setBackgroundColor(panelColor);
				layout.setPadding(panelPadding, panelPadding * 2, panelPadding, panelPadding * 2);
				layout.setGravity(Gravity.CENTER);
				topLayout.addView(layout, new LinearLayout.LayoutParams(matchParent, dpToPx(40)));
				{
					final TextView textView = new TextView(this);
					// "%1$,3d" groups digits and pads to width 3, and trim drops the padding: 5
					// becomes "  5" then "5", 12000 becomes "12,000" with the default locale's
					// separator. parseInt throws NumberFormatException on a non-integer point,
					// which aborts onCreate.
					String offerText = "今すぐ" + String.format("%1$,3d", Integer.parseInt(item.point)).trim() + item.unit + "をGET!";
					textView.setText(offerText);
					textView.setTextColor(Color.BLACK);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					layout.addView(textView);
				}
			}
			{
				portrait = OrientationUtil.isPortrait(this);
				LinearLayout layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setBackgroundColor(Color.WHITE);
				layout.setPadding(panelPadding, panelPadding, panelPadding, panelPadding);
				layout.setLayoutParams(new LayoutParams(matchParent, matchParent));
				ScrollView scroll = new ScrollView(this);
				scroll.setBackgroundColor(Color.WHITE);
				scroll.addView(layout);
				// Length 0 turns off the faded edges at the top and bottom of the scroll area.
				scroll.setFadingEdgeLength(0);
				// Weight 1 with match_parent makes the middle scroll area take whatever height the
				// two orange strips leave.
				topLayout.addView(scroll, new LinearLayout.LayoutParams(matchParent, matchParent, 1));
				{
					LinearLayout row1 = new LinearLayout(this);
					LinearLayout column2 = new LinearLayout(this);
					column2.setOrientation(LinearLayout.VERTICAL);
					column2.setPadding(panelPadding, 0, 0, 0);
					{
						final TextView textView = new TextView(this);
						textView.setText(item.title);
						textView.setTextColor(Color.BLACK);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
						column2.addView(textView);
					}
					{
						final TextView textView = new TextView(this);
						// downloadPrice and actions must also be integer strings; they are
						// formatted the same way as the points.
						String price = String.format("%1$,3d", Integer.parseInt(item.downloadPrice)).trim();
						textView.setText(price + "円");
						textView.setTextColor(Color.BLACK);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
						column2.addView(textView);
					}
					{
						final TextView textView = new TextView(this);
						String userCount = String.format("%1$,3d", Integer.parseInt(item.actions)).trim();
						textView.setText(userCount + "人が利用中");
						textView.setTextColor(Color.BLACK);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
						column2.addView(textView);
					}
					{
						ImageView imageView = new ImageView(this);
						final Handler handler = new Handler();
						// Unlike the detail screen, no adMap lookup is made, so the banner is
						// requested every time the popup opens; the Handler made here is bound to
						// the UI thread's looper.
						SeltetraSdk.startRequest(item.bannerUrl, emptyPairs, new PopupImageCallback(this, handler, imageView));
						// The image is added before column2, so the 72dp banner sits left of the
						// title, price and user-count column.
						row1.addView(imageView, new LayoutParams(SeltetraSdk.dpToPx(72), SeltetraSdk.dpToPx(72)));
					}
					row1.addView(column2);
					layout.addView(row1);
				}
				{
					LinearLayout row3 = new LinearLayout(this);
					row3.setPadding(panelPadding, panelPadding * 2, panelPadding, panelPadding * 2);
					{
						Button button = new StateButton(this, -16744448, -16711936);
						String points = String.format("%1$,3d", Integer.parseInt(item.point)).trim();
						button.setText(points + item.unit + " GET!!");
						button.setTextColor(Color.WHITE);
						button.setGravity(Gravity.CENTER);
						button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						button.setOnClickListener(new PopupGoListener(this));
						row3.addView(button, new LinearLayout.LayoutParams(matchParent, wrapParent));
					}
					layout.addView(row3);
				}
				{
					TextView textView = new TextView(this);
					textView.setText("次の条件をみたすことで\nポイントを獲得できます");
					textView.setTextColor(Color.BLACK);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					textView.setPadding(0, 0, 0, panelPadding);
					textView.setLayoutParams(new LayoutParams(matchParent, wrapParent));
					textView.setGravity(Gravity.CENTER);
					layout.addView(textView);
				}
				{
					ScrollView scroll2 = new ScrollView(this);
					// Conditions and description sit in a ScrollView nested inside the outer one.
					layout.addView(scroll2);
					{
						TextView textView = new TextView(this);
						textView.setText("獲得条件: " + item.condition + "\n" + item.description);
						textView.setTextColor(Color.BLACK);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						textView.setLayoutParams(new LayoutParams(matchParent, matchParent, 1));
						scroll2.addView(textView, new LayoutParams(matchParent, wrapParent));
					}
				}
			}
		}
		{
			Boolean portrait = OrientationUtil.isPortrait(this);
			LinearLayout layout = new LinearLayout(this);
			layout.setBackgroundColor(panelColor);
			layout.setPadding(panelPadding, panelPadding * 2, panelPadding, panelPadding * 2);
			layout.setOrientation(LinearLayout.VERTICAL);
			topLayout.addView(layout, new LinearLayout.LayoutParams(matchParent, wrapParent));
			{
				LinearLayout row = new LinearLayout(this);
				// Empty view used as a gap between the two buttons
				ImageView spacer = new ImageView(this);
				spacer.setLayoutParams(new ViewGroup.LayoutParams(panelPadding * 2, wrapParent));
				row.setLayoutParams(new LinearLayout.LayoutParams(matchParent, wrapParent, 1));
				row.setGravity(Gravity.CENTER);
				layout.setGravity(Gravity.RIGHT);
				{
					Button button = new StateButton(this, -5592406, Color.WHITE);
					button.setText("詳細を確認");
					button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					button.setOnClickListener(new PopupDetailListener(this));
					row.addView(button);
				}
				row.addView(spacer);
				{
					Button button = new StateButton(this, -5592406, Color.WHITE);
					button.setText("もっと見る");
					button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					button.setOnClickListener(new PopupRefreshListener(this));
					row.addView(button);
				}
				layout.addView(row, new LayoutParams(matchParent, wrapParent));
				{
					TextView textView = new TextView(this);
					textView.setText("powered by seltetra");
					textView.setTextColor(Color.BLACK);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					textView.setGravity(Gravity.RIGHT);
					// Portrait puts the credit text on its own full-width line under the buttons;
					// landscape appends it to the button row with 10dp left padding, keeping the
					// strip to one line.
					if (portrait) {
						layout.addView(textView, new LayoutParams(matchParent, wrapParent));
					} else {
						textView.setPadding(panelPadding * 2, 0, 0, 0);
						row.addView(textView);
					}
				}
			}
		}
		{
			LinearLayout close = new LinearLayout(this);
			close.setLayoutParams(new LinearLayout.LayoutParams(matchParent, wrapParent));
			close.setGravity(Gravity.RIGHT);
			close.setPadding(0, SeltetraSdk.dpToPx(24), SeltetraSdk.dpToPx(8), 0);
			Button button = new CloseButton(this);
			button.setOnClickListener(new CloseClickListener(this));
			close.addView(button);
			// topLayout is added before close, so the close button is drawn above the card where
			// they overlap.
			frameLayout.addView(topLayout);
			frameLayout.addView(close);
		}
	}
}

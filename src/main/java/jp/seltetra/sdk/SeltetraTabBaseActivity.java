/*
 * Shared frame for the tabbed screens: onCreate sets a white vertical layout holding a header with
 * back button and title, then the subclass content from buildContent, then a bottom bar with one
 * button per entry in tabs. The selected tab is SeltetraSdk.selectedIndex; updateTabStyles
 * disables that button and recolours every tab from it, and SeltetraListActivity re-runs it in
 * onResume when the index changes. tabButtons must exist before addTabBar fills it, and subclasses
 * read it only after super.onCreate.
 */
package jp.seltetra.sdk;

import static jp.seltetra.sdk.SeltetraSdk.dpToPx;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class SeltetraTabBaseActivity extends SeltetraBaseActivity {
	private int selectedColor = Color.argb(255, 85, 125, 170);
	private int headerColor = Color.argb(255, 135, 155, 190);
	private int tabColor = Color.argb(255, 145, 165, 190);
	/**
	 * Raw list of the tab Buttons in tabs order, so list position equals tab index; created in
	 * onCreate and filled by addTabBar.
	 */
	protected ArrayList tabButtons;
	/**
	 * Each entry is {label, code}. The array position is the tab index compared with
	 * SeltetraSdk.selectedIndex.
	 */
	protected String[][] tabs = new String[][] { { "HOT", "popular" }, { "Free", "free" }, { "New!", "new" }, { "おすすめ", "top" }, { "アプリ", "apps" } };

	private void addTabBar(LinearLayout linearLayout) {
		LinearLayout layout = new LinearLayout(this);
		layout.setBackgroundDrawable(new SplitGradientDrawable(headerColor));
		int padding = dpToPx(5);
		layout.setPadding(padding, padding, padding, padding);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(40)));
		linearLayout.addView(layout);

		for (int i = 0; i < tabs.length; i++) {
			String[] tab = tabs[i];
			// This starting drawable is replaced on every button by updateTabStyles right after
			// the loop.
			GradientButtonDrawable drawable = new GradientButtonDrawable(selectedColor, 0, 1);
			drawable.setRadii(8, 8, 8, 8);

			final Button button = new Button(this);
			button.setBackgroundDrawable(drawable);
			button.setText(tab[0]);
			button.setTextColor(Color.WHITE);
			button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			// Width WRAP_CONTENT with weight 1 spreads the bar's leftover width evenly among the
			// five buttons.
			layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(34), 1));
			tabButtons.add(button);
		}
		updateTabStyles();

		WebView webView = new WebView(this);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setSupportZoom(false);
	}

	protected abstract void buildContent(LinearLayout layout);

	/**
	 * SeltetraSdk.selectedIndex must be 0 to tabs.length - 1, or this throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected final String currentTabCode() {
		return tabs[SeltetraSdk.selectedIndex][1];
	}

	protected void onContentReady() {
	}

	final void updateTabStyles() {
		for (int i = 0; i < tabButtons.size(); i++) {
			Button b = (Button) tabButtons.get(i);
			// The tag holds the tab index
			b.setTag(new Integer(i));

			GradientButtonDrawable drawable;
			// Example with selectedIndex 2 and five buttons: button 2 is disabled and drawn in
			// selectedColor, buttons 0, 1, 3 and 4 stay enabled in tabColor, so the tab already
			// shown cannot be tapped.
			if (SeltetraSdk.selectedIndex == i) {
				b.setEnabled(false);
				drawable = new GradientButtonDrawable(selectedColor, i, tabButtons.size());
			} else {
				b.setEnabled(true);
				drawable = new GradientButtonDrawable(tabColor, i, tabButtons.size());
			}
			// Only the end buttons get setRadii, the first (8, 0, 8, 0) and the last (0, 8, 0, 8);
			// middle buttons keep the drawable's default corners, and a single button takes the
			// first branch.
			if (i == 0) {
				drawable.setRadii(8, 0, 8, 0);
			} else {
				if (i == tabButtons.size() - 1) {
					drawable.setRadii(0, 8, 0, 8);
				}
			}
			b.setBackgroundDrawable(drawable);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must exist before addTabBar runs below, since that method adds to it.
		tabButtons = new ArrayList();

		{
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setBackgroundColor(Color.WHITE);
			this.setContentView(linearLayout);

			{
				RelativeLayout relativeLayout = new RelativeLayout(this);
				relativeLayout.setBackgroundDrawable(new SplitGradientDrawable(headerColor));
				int padding = dpToPx(4);
				relativeLayout.setPadding(padding, padding, padding, 0);
				relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(40)));
				linearLayout.addView(relativeLayout);
				{
					final Button button = new Button(this);
					button.setText("back");
					button.setTextColor(Color.WHITE);

					GradientButtonDrawable drawable = new GradientButtonDrawable(selectedColor, 0, 1);
					drawable.setRadii(8, 8, 8, 8);
					button.setBackgroundDrawable(drawable);
					button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					button.setOnClickListener(new TabBaseCloseListener(this));
					relativeLayout.addView(button, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(32)));
				}
				{
					final TextView textView = new TextView(this);
					textView.setGravity(Gravity.CENTER);
					textView.setText("ポイントをGET!");
					textView.setGravity(Gravity.CENTER);
					textView.setTextColor(Color.WHITE);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
					// The title fills the whole RelativeLayout with centred text, so it overlaps
					// the back button, which is added first and sits at the top-left.
					relativeLayout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
			// buildContent runs before addTabBar, so the subclass content sits between header and
			// tab bar, and tabButtons is still empty while buildContent runs.
			buildContent(linearLayout);
			addTabBar(linearLayout);
		}
	}
}

/*
 * Campaign list screen inside the tab frame: buildContent adds one ListView, and refreshList fills
 * it with a CampaignAdapter for the tab code at SeltetraSdk.selectedIndex. onResume restyles the
 * tabs and rebuilds the list only when that index differs from lastTabIndex, the one it last
 * showed.
 */
package jp.seltetra.sdk;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

import java.util.Iterator;

public class SeltetraListActivity extends SeltetraTabBaseActivity {
	protected int lastTabIndex;
	protected ListView listView;

	static void showAlert(SeltetraListActivity activity, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogOkListener(activity));
		builder.create();
		builder.show();
	}

	@Override
	protected final void buildContent(LinearLayout layout) {
		listView = new ListView(this);
		// A cache colour hint of 0 stops the list painting a solid colour behind rows while
		// scrolling.
		listView.setCacheColorHint(0);
		layout.addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
	}

	protected final void refreshList() {
		CampaignAdapter adapter = new CampaignAdapter(this, currentTabCode());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this, adapter));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 is never a valid tab index, so the first onResume rebuilds for any valid
		// selectedIndex.
		lastTabIndex = -1;
		for (Iterator iterator = tabButtons.iterator(); iterator.hasNext();) {
			Button button = (Button) iterator.next();
			button.setOnClickListener(new TabClickListener(this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuild the list only when the selected tab has changed
		if (lastTabIndex != SeltetraSdk.selectedIndex) {
			updateTabStyles();
			refreshList();
			lastTabIndex = SeltetraSdk.selectedIndex;
		}
	}

	@Override
	protected final void onContentReady() {
	}
}

/*
 * Shows the offer list in a ListActivity. onCreate reads listType, directMarket and minimumPoints
 * from the intent extras and binds an AppListAdapter, and each onResume starts a ListLoader on a
 * new thread. A row click takes one of two paths. It either sends tap tracking and opens the
 * item's market URL with an ACTION_VIEW intent, or it starts AppDetailActivity inside
 * WallActivity's local activity manager and shows its window.
 */
package net.cyvenor.sdk;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.cyvenor.util.SessionTracker;

public class AppListActivity extends ListActivity
{
	/**
	 * Built in onCreate and used by onListItemClick to turn a clicked position into its AppItem.
	 */
	AppListAdapter adapter;

	/**
	 * These overrides only delegate to ListActivity and add no behaviour.
	 */
	@Override
    public ListAdapter getListAdapter() {
		return super.getListAdapter();
	}

	@Override
	public long getSelectedItemId() {
		return super.getSelectedItemId();
	}

	@Override
	public int getSelectedItemPosition() {
		return super.getSelectedItemPosition();
	}

	@Override
	public ListView getListView() {
		return super.getListView();
	}

  @Override
  public void setListAdapter(ListAdapter adapter) {
	  super.setListAdapter(adapter);
  }

  @Override
  public void setSelection(int position) {
  	super.setSelection(position);
  }

  /**
   * When true, a row click goes straight to the market even if the item has a detail page. It is
   * set from the "directMarket" extra.
   */
  private boolean directMarket = false;

  /**
   * Passed to the adapter, and taken from the "minimumPoints" extra.
   */
  private int minimumPoints = 0;

  /**
   * Tap tracking is sent first, and a failure there is only logged, so the market still opens. A
   * null market URL logs an error and returns before any intent is built.
   */
  public void jumpMarket(AppItem item) {
		try {
			Log.d("CyvenorSDK", "sendTapTracking");
			CyvenorApi.sendTapTracking(item);
		}
		catch (Exception e) {
			CyvenorLog.error("AppListActivity.jumpMarket", "sendDownloadTap "+e.getClass().getName()+ " " +e.getMessage());
		}

		String url = item.getMarketUrl();

		if (url != null) {
			Log.d("CyvenorTestApp", url);
			CyvenorLog.debug("AppListActivity.jumpMarket", "url="+url);
		}
		else {
			CyvenorLog.error("AppListActivity.jumpMarket", "url=null");
			return;
		}
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The market app starts in a new task. If no activity can handle the URL, the exception is
		// caught and logged.
		market.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(market);
		}
		catch (Exception e) {
			CyvenorLog.error("AppListActivity.jumpMarket", "market intent "+e.getClass().getName()+ " " +e.getMessage());
		}
	}

  @Override
  public void onContentChanged()
  {
    super.onContentChanged();
  }

  /**
   * Handed to the adapter in onCreate.
   */
  private List items = new ArrayList();

	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		getListView().setFadingEdgeLength(0);
		getListView().setDividerHeight(0);
		getListView().setScrollingCacheEnabled(false);

		Bundle bundle = getIntent().getExtras();

		// Without extras, listType stays 0, directMarket stays false and minimumPoints stays 0.
		int listType = 0;
		if (bundle != null) {
			listType = bundle.getInt("listType");
			directMarket = bundle.getBoolean("directMarket");
			minimumPoints = bundle.getInt("minimumPoints");
		}

		int rowId = 0;

		// Both calls share one try block, so if "cyvenor_row" cannot be resolved, rowId stays 0 and
		// setListType is skipped too.
		try {
			rowId = ResourceHelper.getLayoutId("cyvenor_row");
			CyvenorApi.setListType(listType);
		}catch (Exception e){}

		Context ac = getApplicationContext();
		// The callback is read from CyvenorApi once, when the activity is created.
		ListCallback lcb = CyvenorApi.listCallback;

		adapter = new AppListAdapter(ac, rowId, this, lcb, listType, minimumPoints, items);

		setListAdapter(adapter);
	}

	/**
	 * Called when a key is pressed. The back key is handed to the parent
	 * activity if there is one; otherwise the default handling is performed.
	 * 
	 * @param keyCode the pressed key
	 * @param event   the key event
	 * @return true if the event was handled
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("CyvenorSDK", "AppListActivity.onKeyDown: back");

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.getParent() != null) {
				return this.getParent().onKeyDown(keyCode, event);
			}
			else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// リストアイテムをクリックしたときのイベント
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		AppItem item = adapter.getItem(position);

		// The market path is taken when directMarket is set or the detail id is "0" or empty. For
		// example, detailId "0" skips the detail screen even with directMarket false. The item is
		// fetched again by app id before jumpMarket, and any failure shows a retry toast.
		if (directMarket || item.getDetailId().equalsIgnoreCase("0") || item.getDetailId().equalsIgnoreCase("")) {
			// 詳細画面を挟まずにマーケットへ遷移
			try {
						jumpMarket(CyvenorApi.getAppItem(item.getAppId()));
						}
			catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Retry later! Cyvenor server or your network is unavairable now.", Toast.LENGTH_SHORT).show();
			}

		}
		else {
			Intent intent = new Intent(this, AppDetailActivity.class);
			intent.putExtra("httpDataList", item);
			try {
				// If the list type cannot be read, the intent is still sent, only without the
				// listType extra.
				intent.putExtra("listType", CyvenorApi.getListType());
			}catch (CyvenorException me) {
				Log.d("CyvenorSDK", me.toString());
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen runs under WallActivity's LocalActivityManager with id
			// "AppDetailActivity" and CLEAR_TOP. Its window is then handed to showWindow.
			Window window = WallActivity.instance.getLocalActivityManager().startActivity("AppDetailActivity", intent);
			Log.d("send_appid", item.getAppId());
			WallActivity.instance.showWindow(window);
		}
	}

	/**
	 * Called after onStart() when the activity is being re-initialized from a
	 * previously saved state.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle icicle) {
		super.onRestoreInstanceState(icicle);
	}

	/**
	 * Called when the activity starts interacting with the user.
	 */
	@Override
	protected void onResume() {
		// This runs on every resume, including the first one after onCreate, so the list is loaded
		// again each time the screen returns.
		SessionTracker.track(this);
		ListLoader r = new ListLoader(this);
		Thread t = new Thread(r);
		t.start();

		super.onResume();
	}
}

package net.cyvenor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import net.cyvenor.util.SessionTracker;

/**
 * Detail screen for one AppItem passed under the "httpDataList" extra. DetailLoader runs on a
 * background thread whenever the screen is created or restarted.
 */
public class AppDetailActivity extends Activity {
	Activity hostActivity;
	AppItem item = null;

	final Handler handler = new Handler();

	/**
	 * One Runnable instance is shared by every load thread, so it must tolerate running more than
	 * once.
	 */
	private Runnable r = new DetailLoader(this);

	public void jumpMarket(View v) {
		try {
			// A tracking failure is only logged, so the market launch still happens.
			CyvenorApi.sendTapTracking(this.item);
		}catch (Exception e) {
			CyvenorLog.error("AppDetailActivity.jumpMarket", "sendDownloadTap "+e.getClass().getName()+ " " +e.getMessage());
		}

		String url = this.item.getMarketUrl();

		if (url != null) {
			CyvenorLog.debug("AppListActivity.jumpMarket", "url="+url);
		}
		else {
			return;
		}
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets the market app open in its own task.
		market.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(market);
		}
		catch (Exception e) {
			CyvenorLog.error("AppDetailActivity.jumpMarket", "market intent "+e.getClass().getName()+ " " +e.getMessage());
		}
	}

	/**
	 * Called when the activity is first created. This is where you should do
	 * all of your normal static set up: create views, bind data to lists, and
	 * so on. This method is passed a Bundle object containing the activity's
	 * previous state, if that state was captured. Always followed by onStart().
	 * 
	 * @param savedInstanceState the previously saved state, or null
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			this.setContentView(ResourceHelper.getLayoutId("cyvenor_detail"));
		}catch (Exception e) {
			e.printStackTrace();
			// If the layout cannot be resolved, onCreate returns before the item is read and
			// before any load starts.
			return;
		}
		this.hostActivity = CyvenorApi.hostActivity;
		// The launching intent must carry an AppItem under "httpDataList".
		this.item = (AppItem)this.getIntent().getExtras().getSerializable("httpDataList");
		SessionTracker.track(this);
		Thread t = new Thread(r);
		t.start();
		CyvenorLog.debug("AppDetailActivity", this.item.getAppId());
		try {
			// Tracking errors are swallowed so the detail screen opens regardless.
			CyvenorApi.trackDetailView(this.item.getAppId());
		} catch (Exception e) {

		}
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When this runs inside a host activity, the parent receives the back key instead.
			if (this.getParent() != null) {
				return this.getParent().onKeyDown(keyCode, event);

			}
			else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Called after onStop when the current activity is being re-displayed to the
	 * user (the user has navigated back to it). It will be followed by
	 * onStart() and then onResume().
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		SessionTracker.track(this);
		// A new thread is needed for each reload because a finished Thread cannot be started
		// again.
		Thread t = new Thread(r);
		t.start();
		CyvenorLog.debug("AppDetailActivity", this.item.getAppId());
	}

	/**
	 * Called when the activity starts interacting with the user.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
}

/*
 * The three buttons reach CyvenorApi through listener fields. The offer wall button starts the
 * intent from getOfferWallIntent with the fixed user and reward ids set in onCreate, the confirm
 * button calls CyvenorApi.confirm, and the status button starts StatusActivity. Failures from the
 * wall and status starts are only printed. Confirm failures are logged and shown as a centred long
 * toast.
 */
package net.cyvenor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Demo host screen. It builds three buttons in code and initialises CyvenorApi each time it
 * resumes.
 */
public class SampleActivity extends Activity {

	/**
	 * Set to "USER0000" in onCreate and passed to getOfferWallIntent. CyvenorApi.initialize takes
	 * its user id from UserIdProvider instead.
	 */
	private String userId = null;
	private String rewardId = null;

	/**
	 * goCyvenorOfferWall does the same work through a method with a View parameter.
	 */
	public View.OnClickListener offerWallListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			try {
				Intent i = CyvenorApi.getOfferWallIntent(SampleActivity.this, userId, rewardId);
				startActivity(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public View.OnClickListener confirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				confirmResults(v);
		}
	};

	public View.OnClickListener statusListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				launchStatusView(v);
		}
	};

	/**
	 * Errors from confirm are caught here, so a click never throws out of the listener.
	 */
	public void confirmResults(View view) {
		try {
			CyvenorApi.confirm();
		} catch (Exception e) {
			CyvenorLog.error("SampleActivity", "Exception : " + e.getClass().getName() + " " + e.getMessage());
			// The toast uses CyvenorApi.hostActivity as its context, not this activity.
			Toast toast = Toast.makeText(CyvenorApi.hostActivity, e.getMessage(), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public void launchStatusView(View view) {
		try {
			Intent i = new Intent(this, StatusActivity.class);
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as offerWallListener, but as a method taking a View.
	 */
	public void goCyvenorOfferWall(View view) {
		try {
			Intent i = CyvenorApi.getOfferWallIntent(SampleActivity.this, userId, rewardId);
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		userId = "USER0000";

		rewardId = "REWARD01";

		// オファーウォール呼び出しボタン
		Button cyvenorOfferWallButton = new Button(this);
		cyvenorOfferWallButton.setText("Launch offer wall");
		cyvenorOfferWallButton.setOnClickListener(offerWallListener);
		// Each button gets its own wrap-content params.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cyvenorOfferWallButton.setLayoutParams(lp);

		// 消化ボタン
		Button cyvenorConfirmButton = new Button(this);
		cyvenorConfirmButton.setText("Confirm soon!");
		cyvenorConfirmButton.setOnClickListener(confirmListener);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cyvenorConfirmButton.setLayoutParams(lp2);

		// ステータス表示ボタン
		Button cyvenorStatusButton = new Button(this);
		cyvenorStatusButton.setText("Show status");
		cyvenorStatusButton.setOnClickListener(statusListener);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cyvenorStatusButton.setLayoutParams(lp3);

		// A LinearLayout is horizontal by default, so the three buttons sit in one row in the
		// order added.
		LinearLayout ll = new LinearLayout(this);
		ll.addView(cyvenorOfferWallButton);
		ll.addView(cyvenorConfirmButton);
		ll.addView(cyvenorStatusButton);

		// The row is added to android.R.id.content instead of being set with setContentView, so it
		// is appended to the activity's content frame.
		ViewGroup parent = (ViewGroup)findViewById(android.R.id.content);
		parent.addView(ll);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// getDeviceId is called inside the try below, so any exception it throws ends in the same
		// log and toast.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		try {
			// Runs on every resume, so initialize and then confirm repeat each time the screen
			// comes back. If initialize throws, confirm is skipped.
			CyvenorApi.initialize(this, UserIdProvider.getUserId(this, "Default"), tm.getDeviceId(), "TestScenario", true, 30000L);

			CyvenorApi.confirm();
		} catch (Exception e) {

			CyvenorLog.error("SampleActivity", "Exception : " + e.getClass().getName() + " " + e.getMessage());
			// The same centred toast as in confirmResults, also using CyvenorApi.hostActivity as
			// its context.
			Toast toast = Toast.makeText(CyvenorApi.hostActivity, e.getMessage(), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}

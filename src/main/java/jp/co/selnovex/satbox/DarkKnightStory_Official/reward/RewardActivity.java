/*
 * Hosts the reward screen. onCreate reads the vibration and sound flags from the "prefkey"
 * preferences and wires the Cyvenor button. Each onResume hands CyvenorResourceMap and the device
 * id to t.a and toasts any exception. Through interface u, a(int) adds points to the stored "Coin"
 * total and passes the amount to RewardAmountHandler through the static lastCoinGain, while a(y)
 * turns the reported values into a toast. The options menu opens the config, help or info screen,
 * a market search or a web page, or finishes the activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reward;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import com.Base.Sample.BaseActivity;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;

import net.cyvenor.sdk.ab;
import net.cyvenor.sdk.t;
import net.cyvenor.sdk.u;
import net.cyvenor.sdk.y;

public class RewardActivity extends BaseActivity implements u {

	private boolean vibrationEnabled;
	private Vibrator vibrator;

	private boolean soundEnabled;
	private SharedPreferences prefs;

	/**
	 * Built in field initializers with no Looper argument, so each handler binds to the looper of
	 * the thread constructing the activity, the main thread, where its dialogs can be shown.
	 */
	private Handler coinHandler = new PendingCountHandler(this);
	private Handler rewardHandler = new RewardAmountHandler(this);

	/**
	 * These are static, so every instance shares them and the handlers read them through the
	 * class. A non-zero value is an amount waiting to be shown.
	 */
	static int pendingCoins = 0;
	static int lastCoinGain = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.reward);

		//Preference
		prefs = getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    	//バイブフラグを取り出す
    	vibrationEnabled = prefs.getBoolean("VibFlg", true);
    	
    	//サウンドフラグを取り出す
    	soundEnabled = prefs.getBoolean("SoundFlg", true);
    	
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        
        // CYVENOR ボタンの設定
        final Button CyvenorButton = (Button)findViewById(R.id.btn_cyvenor);
        // R.layout.reward must contain btn_cyvenor, or findViewById returns null and this line
        // throws.
        CyvenorButton.setOnClickListener(new CyvenorButtonListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater mInflater = getMenuInflater();
		mInflater.inflate(R.menu.menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {

		boolean ret = super.onMenuItemSelected(featureId, item);

		//プリファレンス取得
		SharedPreferences.Editor conf_editor = getSharedPreferences("prefkey", Context.MODE_PRIVATE)
														.edit();

		if(item.getItemId() == R.id.menu_config){
			//設定ボタン選択時
			Intent intent = new Intent(getApplicationContext(), ConfigActivity.class);
			// getApplicationContext() is not an Activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK; the help and info branches do the same.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if(item.getItemId() == R.id.menu_apk){
			//アプリ選択時
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleStudio"));
			startActivity(intent);
		} else if(item.getItemId() == R.id.menu_hp){
			//ホームページ選択時
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example/apps/"));
			startActivity(intent);
		} else if(item.getItemId() == R.id.menu_help){
			//ヘルプ選択時
			Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if(item.getItemId() == R.id.menu_end){
			//終了選択時
			finish();
		} else if(item.getItemId() == R.id.menu_info){
			//ゲーム紹介
			Intent intent = new Intent(getApplicationContext(), InfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

		return ret;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		return super.onPrepareOptionsMenu(menu);
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

		/* for cyvenor */
		TelephonyManager telManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// getDeviceId is inside the try, so if it throws (for example a SecurityException without
		// phone-state permission), none of the three t.a calls run and the message is toasted.
		try {
			String sUDID = telManager.getDeviceId();

			// CyvenorResourceMap supplies this app's layout, view, string and drawable ids by name.
			t.a(new CyvenorResourceMap());

			t.a(this, this, sUDID, "test", false, 3000L); 

			t.a();

		} catch (ab e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/* (非 Javadoc)
	 * @see net.cyvenor.sdk.u#a(int)
	 */
	@Override
	public final boolean a(int sNewPoints) {
		// prefs is set in onCreate, so this relies on onCreate having run. For example, a stored
		// 120 plus 30 commits 150; an absent key counts as 0.
		SharedPreferences.Editor editor = prefs.edit();
		int coin = prefs.getInt("Coin", 0);
		coin += sNewPoints;
		editor.putInt("Coin", coin);
		editor.commit();

		Log.d("---------GetCoin", sNewPoints + "");

		// The amount is parked here before posting because RewardAmountHandler reads it from this
		// field. If two calls land before the handler runs, only the later amount is shown and the
		// second message finds 0.
		lastCoinGain = sNewPoints;
		rewardHandler.sendEmptyMessage(0);

		return true;
	}

	/* (非 Javadoc)
	 * @see net.cyvenor.sdk.u#a(net.cyvenor.sdk.y)
	 */
	@Override
	public final boolean a(y pOfferwallException) {
		StringBuffer msg = new StringBuffer();
		msg.append(pOfferwallException.b()).append(" : ");
		// When e() is 201, one fixed notice follows "b() : ". Otherwise a different notice follows
		// it, then ": ", e(), " : " and f(), e.g. "B : notice: 500 : F".
		if (pOfferwallException.e() == 201){
			
			msg.append("他のアプリでインストール済みの為成果になりませんでした。");  // エラーメッセージ
			
		} else {
			
			msg.append("期間内に成果を確認できませんでした。").append(": ").append(pOfferwallException.e()).append(" : ").append(pOfferwallException.f());  // エラーメッセージ
			
		}

		Toast.makeText(getApplicationContext().getApplicationContext(), msg.toString(), Toast.LENGTH_LONG).show();

		Log.d("finalizeOnError()", "ok********************************");
		
		return true;
	}
}

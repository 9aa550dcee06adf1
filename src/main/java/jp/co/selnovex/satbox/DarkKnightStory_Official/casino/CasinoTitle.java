/*
 * Shows the casino title screen: onCreate inflates the layout, loads two sound effects, reads
 * settings and the return target from the "prefkey" preferences, and gives each of four buttons a
 * listener built with this activity. The embedded CasinoView draws a message box. onStart puts
 * that box into intro mode while FirstCasino is still true, and each finished touch advances it
 * one stage. Pressing Back starts MainActivity or MapSelectActivity according to the stored
 * origin, writes FirstCasino as false and finishes, so later visits start with the intro off
 * unless that flag is set true again.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.map_select.MapSelectActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;

public class CasinoTitle extends BaseActivity {
	private CasinoView playView;
	private Button blackJackButton;
	private Button pokerButton;
	private Button bigAndSmallButton;
	private Button backButton;
	/**
	 * Copied from FirstCasino in onCreate (default true) and handed to the message box in onStart.
	 */
	public boolean firstCasino;
	/**
	 * Screen that Back returns to; only the exact string "Main" picks MainActivity, and any other
	 * stored value picks MapSelectActivity.
	 */
	public String origin="Main";
	View rootView;

	SharedPreferences prefs;
	SoundPool soundPool;// サウンドプール
	/**
	 * Sample IDs from SoundPool.load: index 0 is the title effect, index 1 the coin effect.
	 */
	int[] seIds = new int[2];
	static final float[] scale = {0.99f, 0.99f};

	/**
	 * Read from VibFlg and SoundFlg, both defaulting to true when unset.
	 */
	boolean vibrationEnabled,soundEnabled;
	boolean returning=false;

	// 画面の向きを固定し、画面を離れる処理中にする
	void lockScreenOrientation() {
		// Marks that the screen is being left; nothing in this class resets it.
		returning = true;
		// Locks to whichever of landscape or portrait is current, so the screen does not rotate
		// while leaving; any orientation other than landscape is locked as portrait.
		setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// フルスクリーンにする
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// アプリ名を非表示にする
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 独自レイアウトを設定
		rootView = getLayoutInflater().inflate(R.layout.casino_title, null);
		rootView.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		// This must come after requestWindowFeature above, because Android rejects that request
		// once content has been set.
		setContentView(rootView, params);
		playView = (CasinoView) findViewById(R.id.play_view);

		// At most two streams play at once, on the music stream; the last argument is the quality
		// value, which SoundPool does not use.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

		seIds[0] = soundPool.load(getApplication(), R.raw.casino_se_title, 1);
		seIds[1] = soundPool.load(getApplication(), R.raw.casino_se_coin, 1);

		SharedPreferences pref = getSharedPreferences("prefkey", MODE_PRIVATE);
		vibrationEnabled = pref.getBoolean("VibFlg", true);
		soundEnabled = pref.getBoolean("SoundFlg", true);

		// ToCasino holds the return target; when it is missing, Back goes to MainActivity.
		origin=pref.getString("ToCasino", "Main");
		firstCasino=pref.getBoolean("FirstCasino", true);

		blackJackButton = (Button) findViewById(R.id.casino_black_jack);
		pokerButton = (Button) findViewById(R.id.casino_poker);
		bigAndSmallButton = (Button) findViewById(R.id.casino_big_and_small);
		backButton = (Button) findViewById(R.id.casino_back);

		// prefs opens the same "prefkey" file as pref above, and onKeyDown and the menu handler
		// write through it.
		prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		blackJackButton.setOnClickListener(new CasinoTitleBlackJackListener(this));
		pokerButton.setOnClickListener(new CasinoTitlePokerListener(this));
		bigAndSmallButton.setOnClickListener(new CasinoTitleBigAndSmallListener(this));
		backButton.setOnClickListener(new CasinoTitleExitListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The effects are stopped before release, since the pool cannot be used once released.
		if(soundPool != null) {
			for (int i = 0; i < seIds.length; i++) {
				soundPool.stop(seIds[i]);
			}
			soundPool.release();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent;
			if(origin.equals("Main")){
				intent = new Intent(this, MainActivity.class);
			}else{
				intent = new Intent(this, MapSelectActivity.class);
			}
			startActivity(intent);
			// FirstCasino is written false only on this Back path, with commit so the write
			// completes before finish.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("FirstCasino", false);
			editor.commit();
			finish();
			// Returning true consumes Back so the default handling does not also run; other keys
			// go to the superclass.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// メニューアイテムを選択したとき
	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result = super.onMenuItemSelected(featureId, item);
		SharedPreferences pref = getSharedPreferences("prefkey", MODE_PRIVATE);
		SharedPreferences.Editor	editor = pref.edit();

		if (item.getItemId() == R.id.menu_config) {
			Intent intent = new Intent(getApplicationContext(), ConfigActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else if (item.getItemId() == R.id.menu_apk) {
			// Choosing the more-apps item records Achieve32 as true before the browser opens.
			editor = prefs.edit();
			editor.putBoolean("Achieve32",true);
			editor.commit();
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/index.php/moreapp")));
		} else if (item.getItemId() == R.id.menu_hp) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example/apps/")));
		} else if (item.getItemId() == R.id.menu_help) {
			Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_end) {
			// End closes only this activity, without starting another screen or changing
			// FirstCasino.
			finish();
		}
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so intro mode follows firstCasino as read in onCreate rather than a
		// fresh read of the preferences.
		playView.getCasinoMessageBox().setIntroMode(firstCasino);
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_UP:
				// Only ACTION_UP advances, so one tap moves one stage; every touch event is
				// reported as handled.
				playView.getCasinoMessageBox().advanceStage();
				break;
		}
		return true;
	}
}

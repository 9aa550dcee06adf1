/*
 * Hosts the ending scene: onStart inflates the ending layout, finds the EndingView and gives it an
 * EndingListener, whose end notification posts the closing dialog on the handler also created in
 * onStart. Each touch-down advances the scene's phase, Back is swallowed, and the options menu
 * opens settings, help, info, a store search or a web page, or finishes the activity. onPause,
 * onResume and onDestroy pause, restart and release the media player when one is set, and
 * onDestroy also releases the view's scene.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ending;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.Base.Sample.BaseActivity;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;

public class EndingActivity extends BaseActivity {
	SharedPreferences namePrefs;
	Handler handler;
	boolean ready;                   //準備完了通知
	View rootView;
	private EndingView playView;     //ゲーム用ビュー
	/**
	 * True from onCreate until the first onResume that finds a paused player; that resume leaves
	 * the player paused and clears the flag, and later resumes restart playback.
	 */
	private boolean skipResume;      //メディア側再開スキップフラグ
	private MediaPlayer mediaPlayer; //メディアプレイヤー
	/**
	 * Read in onCreate from the prefkey preferences under VibFlg, defaulting to true when the
	 * setting was never saved.
	 */
	private boolean vibrationEnabled;    //振動機能の利用
	private Vibrator vibrator;       //振動機能
	/**
	 * Built with this activity when the activity is constructed and handed to the view on every
	 * onStart.
	 */
	private EndingCallback endListener = new EndingListener(this);

	/********************************************************************/
	/** ライフサイクル処理 (Activity)                                    */
	/********************************************************************/
	/**
	 * アプリ起動時に呼び出される
	 */
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.skipResume = true;
		this.mediaPlayer = null;
		this.ready = false;
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);	//振動機能の呼び出し
		SharedPreferences settings = getSharedPreferences( "prefkey", MODE_PRIVATE );      //設定の読み込み
		vibrationEnabled = settings.getBoolean( "VibFlg", true );   //振動の設定を読み込む
	}

	/**
	 * アプリ起動時のメニューを作成する
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu( menu );
	}

	/**
	 * 終了時に呼び出される
	 */
	 @Override
	public void onDestroy() {
		 super.onDestroy();

		//音楽終了
		if(mediaPlayer != null) {
			// stop runs only while playing; release follows, and the field is set to null so later
			// callbacks skip the player.
			if(mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}

		//マルチスレッド終了
		if(this.playView != null) {
			// noOp is an empty static method; release passes on to the scene's release, and
			// clearing the field stops a second release.
			this.playView.noOp();
			this.playView.release();
			this.playView = null;
		}
	}

	/**
	 * キー入力を処理する
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if( keyCode == KeyEvent.KEYCODE_BACK ) {
			// Returning true consumes Back, so the ending can only be left through the dialog's OK
			// button or the menu's end item.
			return true;
		}
		return super.onKeyDown( keyCode, event );
	}

	/**
	 * メニュー項目が選択された場合に呼び出される。
	 */
	@Override
	public synchronized boolean onMenuItemSelected(final int featureID, MenuItem menuItem) {
		// super runs first and its result is returned whichever item matched; unknown items fall
		// through every branch.
		final boolean result = super.onMenuItemSelected(featureID, menuItem);

		if(menuItem.getItemId() == R.id.menu_config) {
			Intent intent = new Intent(this.getApplicationContext(), ConfigActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		else if(menuItem.getItemId() == R.id.menu_apk) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleDev"));
			startActivity(intent);
		}
		else if(menuItem.getItemId() == R.id.menu_hp) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example/"));
			startActivity(intent);
		}
		else if(menuItem.getItemId() == R.id.menu_help) {
			Intent intent = new Intent(this.getApplicationContext(), HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		else if(menuItem.getItemId() == R.id.menu_end) {
			finish();
		}
		else if(menuItem.getItemId() == R.id.menu_info) {
			Intent intent = new Intent(this.getApplicationContext(), InfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		return result;
	}

	/**
	 * ポーズ時に呼び出される
	 */
	@Override
	protected void onPause() {
		super.onPause();

		// 一時停止
		if (this.mediaPlayer != null && this.mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	/**
	 * メニュー表示時に呼び出される
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * 再開時に呼び出される
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			if( this.skipResume ) {
				this.skipResume = false;
			} else {
				mediaPlayer.start();
			}
		}
	}

	/**
	 * 画面再構築時に呼び出される
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Created here, not in onCreate, so EndingListener.onEnd depends on onStart having run;
		// each onStart also inflates a fresh layout and binds a new EndingView, whose setup builds
		// a new scene.
		handler = new Handler();
		rootView = getLayoutInflater().inflate(R.layout.ending, null);
		rootView.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		setContentView(rootView, params);
		this.playView = (EndingView)findViewById(R.id.play_view);
		playView.setEndListener(endListener);

		namePrefs = getSharedPreferences("preName", MODE_PRIVATE);
	}

	/**
	 * 停止時に呼び出される
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/********************************************************************/
	/** その他処理 (Activity)                                    */
	/********************************************************************/
	/**
	 * 画面のタッチを処理する
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent motionEvent) {
		if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			// Only ACTION_DOWN advances the phase, so one tap moves one step however long it is
			// held; every event returns true to mark it handled.
			this.playView.getScene().advancePhase();
		}

		return true;
	}

}

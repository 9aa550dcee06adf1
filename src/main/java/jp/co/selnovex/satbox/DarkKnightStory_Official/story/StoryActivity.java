/*
 * Hosts the story screen. Each onStart inflates the story layout, which builds a StoryView that
 * runs its own drawing thread, while this activity handles menu navigation, the back key and media
 * cleanup. onCreate reads the vibration and sound flags from the "prefkey" preferences. onResume
 * and onPause start and pause the player only when one exists. The back key and several menu items
 * open other activities, each launched with FLAG_ACTIVITY_NEW_TASK.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.story;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.Base.Sample.BaseActivity;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;

/**
 * ストーリー画面のActivity
 * ***********************************************************************************/
public class StoryActivity extends BaseActivity{

	/** 再生する音声 */
	private MediaPlayer player;
	/** ストーリー描画View */
	private StoryView playView;
    /** 画面レイアウトのView */
	View layoutView;
	/** 初回のonResumeで再生を開始しないためのフラグ */
    private boolean skip_onResume;
	/** バイブレータ */
	private Vibrator vibrator;
	/** 準備完了か */
	boolean isReady;
	/** 振動On/Off */
	boolean vibrationOn;
	/** 音On/Off */
	boolean soundOn;
	/** 設定情報 */
	SharedPreferences prefs;

	// ---------------------------------------------------------------------------
	/** 起動時に呼び出される
	 * @param  savedInstanceState 保存された状態
	 * **************************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before any resume so that the first onResume after creation skips starting the
		// player.
		skip_onResume = true;
		player = null;
		isReady = false;

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// Both flags default to true when their keys have never been written.
		SharedPreferences pref = getSharedPreferences("prefkey", MODE_PRIVATE);
		vibrationOn = pref.getBoolean("VibFlg", true);
		soundOn = pref.getBoolean("SoundFlg", true);

	}

	// ---------------------------------------------------------------------------
	/** メニュー作成時に呼び出される
	 * @param  menu メニュー情報
	 * **************************************************************************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	// ---------------------------------------------------------------------------
	/** Activity破棄時に呼び出される
	 * **************************************************************************/
	@Override
	public void onDestroy() {
		super.onDestroy();

		// The player is stopped only while it is playing, then released, and the reference is
		// dropped so later lifecycle calls see null.
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
		
		if (playView != null) {
			StoryView.prepare();
			// Recycles the background bitmaps and drops the text lines held by the view.
			playView.release();
			playView = null;
		}
	}
	
    // ---------------------------------------------------------------------------
    /** キー操作制御
     * @param keyCode キー入力情報
     * @param event  イベント情報
     * @return  イベントを処理した場合true
     * **************************************************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		// Back always leaves the story for the title screen and finishes this activity, returning
		// true so the superclass does not also handle the key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// タイトル画面に戻る
			Intent i = new Intent(getApplicationContext(), TitleActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();

			ret = true;
		}else{
			// All other keys keep the superclass behaviour.
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	// ---------------------------------------------------------------------------
	/** 選択されたOptionsMenu を処理する
	 * @param featureId 未使用
	 * @param item MenuItem情報
	 * @return  上位クラスの処理結果
	 * **************************************************************************/
	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The superclass result is computed first and returned unchanged, whichever item is
		// handled below.
		boolean ret = super.onMenuItemSelected(featureId, item);
        SharedPreferences pref = getSharedPreferences("prefkey", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        /* 設定メニュー選択時に呼び出される */
		if (item.getItemId() == R.id.menu_config) {
			Intent i = new Intent(getApplicationContext(), ConfigActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		/* アプリ紹介メニュー選択時に呼び出される */
		} else if (item.getItemId() == R.id.menu_apk) {
			// Sets the "Achieve32" flag in the same preferences with a synchronous commit before
			// opening the external page in a viewer.
			SharedPreferences.Editor e = pref.edit();
			e.putBoolean("Achieve32", true);
			e.commit();
			startActivity(new Intent("android.intent.action.VIEW", Uri
					.parse("http://games.example/index.php/moreapp")));
		/* 公式HPメニュー選択時に呼び出される */
		} else if (item.getItemId() == R.id.menu_hp) {
			startActivity(new Intent("android.intent.action.VIEW", Uri
					.parse("http://www.studio.example/games/")));
		/* ヘルプメニュー選択時に呼び出される */
		} else if (item.getItemId() == R.id.menu_help) {
			Intent i = new Intent(getApplicationContext(), HelpActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		/* 終了メニュー選択時に呼び出される */
		} else if (item.getItemId() == R.id.menu_end) {
			// Ending from the menu finishes this activity without opening the title screen, unlike
			// the back key.
			finish();
		/* インフォメーションメニュー選択時に呼び出される */
		} else if (item.getItemId() == R.id.menu_info) {
			Intent i = new Intent(getApplicationContext(), InfoActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
		return ret;
	}

	// ---------------------------------------------------------------------------
	/** Pauseに入った際に呼び出される
	 * **************************************************************************/
	@Override
	protected void onPause() {
		super.onPause();
		// Pausing only touches a player that is currently playing; a null player is ignored.
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	// ---------------------------------------------------------------------------
	/** メニュー表示時に呼び出される
	 * @param  menu メニュー情報
	 * **************************************************************************/
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	// ---------------------------------------------------------------------------
	/** Resume時に呼び出される
	 * **************************************************************************/
	@Override
	protected void onResume() {
		super.onResume();
		// Example: on the first resume with a non-playing player, the flag is cleared and the
		// method returns without playing; each later resume starts the player.
		if (player != null && !player.isPlaying()) {
			// 初回のResumeでは再生しない
			if (skip_onResume) {
				skip_onResume = false;
				return;
			}
			player.start();
		}
	}

	// ---------------------------------------------------------------------------
	/** Visible時に呼び出される
	 * **************************************************************************/
	@Override
	protected void onStart() {
		super.onStart();

		 // Inflating on every start builds a new StoryView, whose constructor loads the images and
		 // sets up the text; setContentView then attaches it.
		 layoutView = getLayoutInflater().inflate(R.layout.story, null);
		 layoutView.setVisibility(View.VISIBLE);
		 FrameLayout.LayoutParams params_menu = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		 setContentView(layoutView, params_menu);
		
		// playView is looked up after setContentView, because findViewById searches the content
		// that was just set.
		playView = (StoryView)findViewById(R.id.play_view);
		
        prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
        
	}


	// -----------------------------------------------------------------------------
	/** Invisible時に呼び出される。
	 * **************************************************************************/
	@Override
	protected void onStop() {
		super.onStop();
	}


	// ---------------------------------------------------------------------------
	/** タッチイベント
	 * @param event  タッチ位置情報
	 * **************************************************************************/
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Every touch is reported as consumed without any action, so the story moves forward only
		// by its frame countdown.
		return true;
	}
	
	
}

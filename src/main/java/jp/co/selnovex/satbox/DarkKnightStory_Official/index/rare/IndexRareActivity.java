/*
 * Runs the rare boss index: onStart inflates index_rare, finds the drawing surface IndexRareView
 * and restores the player's HP, MP and cleared stage into it from "prefkey", then marks each rare
 * monster with a kill count above zero and binds the six boss buttons and the return button. A
 * boss button either shows that boss over the list, hiding the buttons, or shows the cached "no
 * look" dialog. RareTimerHandler, started in onCreate and stopped in onDestroy, heals the player
 * once a minute. Back first closes a shown boss image; otherwise it saves HP and MP and returns to
 * IndexHomeActivity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.rare;

import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.Base.Sample.BaseActivity;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.index.home.IndexHomeActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.quatevan.smartphone.sdk.QuateVanLayout;

public class IndexRareActivity extends BaseActivity {
	View rootView;
	ScrollView scrollView;
	Button returnButton;
	Button rare1Button;
	Button rare2Button;
	Button rare3Button;
	Button rare4Button;
	Button rare5Button;
	Button rare6Button;
	/**
	 * Replaced on every onStart because the layout is inflated again; everything that reads or
	 * writes player stats goes through this view's PlayerData.
	 */
	IndexRareView playView;
	/**
	 * Created on first use by a boss button and then reused; dismissed and cleared in onDestroy.
	 */
	AlertDialog noLookDialog;
	
	SharedPreferences prefkeyPrefs;
	SharedPreferences preNamePrefs;

	private Vibrator vibrator;
	boolean vibFlag;
	boolean soundFlag;
	private MediaPlayer player;
	private boolean firstResume;
	
	
	boolean isBusy;
	boolean isLocked;
	
	/**
	 * Tick counter owned by RareTimerHandler: 0 only before the first tick, afterwards always
	 * between 1 and 201.
	 */
	int count = 0;
	
	/**
	 * The what code of the heal timer message; RareTimerHandler answers only messages carrying it.
	 */
	static int timerMessage = 1;
	/**
	 * Created while the activity is constructed on the main thread, so the no-argument Handler
	 * constructor binds it to the main looper and ticks run on the UI thread.
	 */
	Handler timerHandler = new RareTimerHandler(this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// サウンド再生用
		firstResume = true;
		player = null;
		isBusy = false;
		isLocked = false;
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		SharedPreferences data = getSharedPreferences("prefkey",MODE_PRIVATE);
		vibFlag = data.getBoolean("VibFlg", true);
		soundFlag = data.getBoolean("SoundFlg", true);

		// タイマーイベントを設定（60秒周期）
		timerHandler.sendEmptyMessage(timerMessage);
	}

	
	public boolean onCreateOptionsMenu(Menu a_menu){
	    super.onCreateOptionsMenu(a_menu);
	    
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, a_menu);
		return super.onCreateOptionsMenu(a_menu);
	}

	
	public void onDestroy() {
		super.onDestroy();
		// Removing pending ticks first means no heal runs against the view after it is released
		// below.
		timerHandler.removeMessages(timerMessage);
		
		// BGM停止
		if(player != null) {
			// Stops a playing player, then releases it in every case and clears the field so
			// onPause and onResume skip it.
			if(player.isPlaying()) player.stop();
			player.release();
			player = null;
		}
		// 各オブジェクトを明示的に解放
		if(null != playView) {
			playView.clearStatics();
			playView.release();
			playView = null;
		}
		if(scrollView != null) scrollView.setBackgroundDrawable(null);
		if(rare1Button != null)  rare1Button.setBackgroundDrawable(null);
		if(rare2Button != null)  rare2Button.setBackgroundDrawable(null);
		if(rare3Button != null)  rare3Button.setBackgroundDrawable(null);
		if(rare4Button != null)  rare4Button.setBackgroundDrawable(null);
		if(rare5Button != null)  rare5Button.setBackgroundDrawable(null);
		if(rare6Button != null)  rare6Button.setBackgroundDrawable(null);
		if(returnButton != null)returnButton.setBackgroundDrawable(null);
		// Dismissed so the dialog does not outlive the activity's window.
		if(noLookDialog != null) {
			noLookDialog.dismiss();
			noLookDialog = null;
		}
	}

	public boolean onKeyDown(int keyCode,KeyEvent event) {
		
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Reads playView, which onStart sets, so Back relies on the activity having started;
			// when a boss image is up, Back only closes it and brings the boss buttons back.
			if(playView.getRareBossImage().isVisible()) {
				playView.getRareBossImage().hide();
				setButtonsVisibility(View.VISIBLE);
			}
			else {
				// ステータスを保存
				SharedPreferences.Editor prefkeyEditor = prefkeyPrefs.edit();
				prefkeyEditor.putInt("MaxHp",   playView.getPlayerData().getMaxHp());
				prefkeyEditor.putInt("Hp",      playView.getPlayerData().getHp());
				prefkeyEditor.putInt("MaxMp",   playView.getPlayerData().getMaxMp());
				prefkeyEditor.putInt("Mp",      playView.getPlayerData().getMp());
				prefkeyEditor.commit();

				Intent challengeIntent = new Intent(getApplicationContext(), IndexHomeActivity.class);
				challengeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				challengeIntent.putExtra("ChangeState", 0);
				startActivity(challengeIntent);
				finish();
			}
			result = true;
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}   

	
	/**
	 * Same menu handling as the home screen; the result is the base class's value.
	 */
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean a_boo=false;
		a_boo=super.onMenuItemSelected(featureId, item);
		SharedPreferences data = getSharedPreferences("prefkey",MODE_PRIVATE);
		SharedPreferences.Editor editer =data.edit();

		if(item.getItemId()==R.id.menu_config){
			Intent settingIntent = new Intent(getApplicationContext(), ConfigActivity.class);
			settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(settingIntent);
		}
		//other apps
		else if(item.getItemId()==R.id.menu_apk){
			// Relies on prefkeyPrefs from onStart; the "Achieve32" flag is committed before the
			// browser is launched.
			SharedPreferences.Editor prefkeyEditor = prefkeyPrefs.edit();
			prefkeyEditor.putBoolean("Achieve32", true);
			prefkeyEditor.commit();
			startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://apps.example/index.php/moreapp")));
		}
		else if(item.getItemId()==R.id.menu_hp){
			startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.studio.example/apps/")));
		}

		else if(item.getItemId()==R.id.menu_help){
			Intent helpIntent = new Intent(getApplicationContext(), HelpActivity.class);
			helpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(helpIntent);
		}
		else if (item.getItemId() == R.id.menu_end)
		{
			finish();
		}
		else if (item.getItemId() == R.id.menu_info)
		{
			Intent infoIntent = new Intent(getApplicationContext(), InfoActivity.class);
			infoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(infoIntent);
		}

		
		return a_boo;
	}

	
	protected void onPause() {
	    super.onPause();
	    
	    // BGM再生用
	    if(player!=null && player.isPlaying()) {
	    	player.pause();	   
	    }
	}
	
	
	public boolean onPrepareOptionsMenu(Menu menu){
		boolean res = super.onPrepareOptionsMenu(menu);
		
		return res;
	}
	
	
	protected void onResume() {
	    super.onResume();
    	
	    // BGM再生用
		if(player!=null && !player.isPlaying()) {
			// The first resume after onCreate leaves the player untouched; later ones restart what
			// onPause paused.
			if(firstResume) {
				firstResume = false;
			}
			else {
				player.start();
			}
		}
	}
	
	
	protected void onStart() {
	    super.onStart();

		// レイアウト読み込み＆設定
		rootView = getLayoutInflater().inflate(R.layout.index_rare, null);
		rootView.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
	    // findViewById below only finds these views after this call.
	    setContentView(rootView, lp);

	    // プレイ画面(SurfaceView)参照
	    playView = (IndexRareView)findViewById(R.id.play_view);
	    
	    // 広告設定
	    QuateVanLayout layout = (QuateVanLayout)this.findViewById(R.id.adview);
	    // MicroAd初期化
	    layout.initialize(this);

		// 各コントロールオブジェクトを参照
		scrollView = (ScrollView)findViewById(R.id.scroll);
		rare1Button = (Button)findViewById(R.id.rare1_bt);
		rare2Button = (Button)findViewById(R.id.rare2_bt);
		rare3Button = (Button)findViewById(R.id.rare3_bt);
		rare4Button = (Button)findViewById(R.id.rare4_bt);
		rare5Button = (Button)findViewById(R.id.rare5_bt);
		rare6Button = (Button)findViewById(R.id.rare6_bt);
		returnButton = (Button)findViewById(R.id.return_bt);
		
		
		// セーブファイル読み込み＆ステータス復帰
		prefkeyPrefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		// Restores stats into the new view: MaxHp defaults to the view's own current maximum, Hp
		// to 100, MaxMp and Mp to 20 when the keys are absent; a fresh save gives 100 HP and 20 of
		// 20 MP.
		playView.getPlayerData().setMaxHp( prefkeyPrefs.getInt("MaxHp",   
				playView.getPlayerData().getMaxHp()) );
		playView.getPlayerData().setHp(    prefkeyPrefs.getInt("Hp",      100) );
		playView.getPlayerData().setMaxMp( prefkeyPrefs.getInt("MaxMp",   20) );
		playView.getPlayerData().setMp(    prefkeyPrefs.getInt("Mp",      20) );
		// Passes the saved ClearStage, or 0 when absent, to the boss image before any boss button
		// can be pressed.
		playView.getRareBossImage().setState( prefkeyPrefs.getInt("ClearStage",0) );
		int defeat = 0;
		// サイクロプスを討伐済みか？
		defeat = prefkeyPrefs.getInt("CyclopsKill", 0);
		// A kill count above zero swaps the button's background to its _sub image; 0 or a missing
		// key keeps the layout's default.
		if(defeat > 0) {
			rare1Button.setBackgroundResource(R.drawable.mini_rare1_sub);
		}
		// ドラゴンを討伐済みか？
		defeat = prefkeyPrefs.getInt("DragonKill", 0);
		if(defeat > 0) {
			rare2Button.setBackgroundResource(R.drawable.mini_rare2_sub);
		}
		// ユニコーンを討伐済みか？
		defeat = prefkeyPrefs.getInt("UnicornKill", 0);
		if(defeat > 0) {
			rare3Button.setBackgroundResource(R.drawable.mini_rare3_sub);
		}
		// キメラを討伐済みか？
		defeat = prefkeyPrefs.getInt("ChimeraKill", 0);
		if(defeat > 0) {
			rare4Button.setBackgroundResource(R.drawable.mini_rare4_sub);
		}
		// タイガーを討伐済みか？
		defeat = prefkeyPrefs.getInt("TigerKill", 0);
		if(defeat > 0) {
			rare5Button.setBackgroundResource(R.drawable.mini_rare5_sub);
		}
		// グライフォンを討伐済みか？
		defeat = prefkeyPrefs.getInt("GriffonKill", 0);
		if(defeat > 0) {
			rare6Button.setBackgroundResource(R.drawable.mini_rare6_sub);
		}
		

		// 名前用プリファレンスを取得
		preNamePrefs = getSharedPreferences("preName", MODE_PRIVATE);

						
		// サイクロプスボタンとの紐付け
		rare1Button.setOnClickListener(new Rare1ClickListener(this));
		
		// ドラゴンボタンとの紐付け
		rare2Button.setOnClickListener(new Rare2ClickListener(this));
		
		// ユニコーンボタンとの紐付け
		rare3Button.setOnClickListener(new UnicornClickListener(this));
		
		// キメラボタンとの紐付け
		rare4Button.setOnClickListener(new ChimeraClickListener(this));
		
		// タイガーボタンとの紐付け
		rare5Button.setOnClickListener(new TigerClickListener(this));
		
		// グライフォンボタンとの紐付け
		rare6Button.setOnClickListener(new GriffonClickListener(this));
		
		// 戻る
		returnButton.setOnClickListener(new ReturnHomeClickListener(this));
		
	}
	
	
	protected void onStop() {
	    super.onStop();
	}
	
	
	/**
	 * Consumes every touch no view has handled by returning true.
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		
		// タッチイベントは全て無視
		return true;
	}
	
	
	/**
	 * Shows the "no look" dialog for a rare monster not yet defeated, built once and shown again
	 * on later taps.
	 */
	static void showNoLookDialog(IndexRareActivity activity) {
		// Exceptions from building or showing the dialog are logged and dropped, so a failed
		// dialog never crashes the click.
		try {
			if(activity.noLookDialog == null) {
				activity.noLookDialog = 
					new AlertDialog.Builder(activity)
							.setPositiveButton("OK", null)
							.setMessage(activity.getString(R.string.dialog_index_no_look))
							.show();
			}
			else {
				activity.noLookDialog.show();
			}
		} catch (Exception e) {
			android.util.Log.e("IndexRareActivity", "showNoLookDialog failed", e);
		}
	}

	/**
	 * Hides or shows the scroll list and the six boss buttons together; the return button is not
	 * among them and keeps its state. Takes a View visibility constant such as View.INVISIBLE.
	 */
	public final void setButtonsVisibility(int visible) {
		// ボタン表示／非表示を切り替える
		scrollView.setVisibility(visible);
		rare1Button.setVisibility(visible);
		rare2Button.setVisibility(visible);
		rare3Button.setVisibility(visible);
		rare4Button.setVisibility(visible);
		rare5Button.setVisibility(visible);
		rare6Button.setVisibility(visible);
	}


}

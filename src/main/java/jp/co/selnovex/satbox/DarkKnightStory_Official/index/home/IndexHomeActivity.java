/*
 * Runs the home menu of the index: each onStart inflates index_home, sets it as content,
 * initializes the ad view and gives each of the five buttons a listener that starts another screen
 * and finishes this one. onCreate only reads the vibration and sound settings from "prefkey", so
 * views, preference handles and listeners are rebuilt on every start. The Back key and the return
 * button both lead to ThroneActivity, the options menu opens settings, help, info or web pages,
 * and raw touches on the activity are swallowed.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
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
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.quatevan.smartphone.sdk.QuateVanLayout;

public class IndexHomeActivity extends BaseActivity {
	View rootView;
	ScrollView scrollView;
	Button bossButton;
	Button rareButton;
	Button elfButton;
	Button fairyButton;
	Button returnButton;
	
	/**
	 * Handles on the "prefkey" and "preName" preference files; both are assigned in onStart, so
	 * they are null before the first start.
	 */
	SharedPreferences prefkeyPrefs;
	SharedPreferences preNamePrefs;

	private Vibrator vibrator;
	boolean vibFlag;
	boolean soundFlag;
	private MediaPlayer player;
	/**
	 * True until the first onResume after onCreate, which must not start the player; every later
	 * resume may restart it.
	 */
	private boolean firstResume;
	
	private static int defaultState = 1;
	
	boolean isBusy;
	boolean isLocked;
	int count = 0;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// サウンド再生用
		firstResume=true;
		player = null;
		isBusy = false;
		isLocked = false;
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		SharedPreferences data = getSharedPreferences("prefkey",MODE_PRIVATE);
		// Read once per creation; each switch defaults to true when its key is absent from
		// "prefkey".
		vibFlag = data.getBoolean("VibFlg", true);
		soundFlag = data.getBoolean("SoundFlg", true);
		
	}
	
	
	public boolean onCreateOptionsMenu(Menu a_menu){
	    super.onCreateOptionsMenu(a_menu);
	    
        MenuInflater inflater = getMenuInflater();
        // Returns the base class's answer, which decides whether the inflated menu is shown.
        inflater.inflate(R.menu.menu, a_menu);
		return super.onCreateOptionsMenu(a_menu);
	}
	
	
	public void onDestroy() {
		super.onDestroy();
		
		// 各ビューの背景を明示的に解放
		if(scrollView != null) scrollView.setBackgroundDrawable(null);
		if(bossButton != null)  bossButton.setBackgroundDrawable(null);
		if(rareButton != null)  rareButton.setBackgroundDrawable(null);
		if(elfButton != null)   elfButton.setBackgroundDrawable(null);
		if(fairyButton != null) fairyButton.setBackgroundDrawable(null);
		if(returnButton != null)returnButton.setBackgroundDrawable(null);
	}
	
	
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		
		boolean result = false;
		// Back is consumed here: it opens ThroneActivity with ChangeState 0 in a new task and
		// finishes this screen, the same path as the return button; other keys go to the base
		// class.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
	     	Intent intent = new Intent(getApplicationContext(), ThroneActivity.class);
	     	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("ChangeState", 0);
	     	startActivity(intent);
			finish();
			result = true;
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}   
	
	
	
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean a_boo=false;
		// The returned value is the base class's result, computed before any branch runs, not
		// whether one of the items below matched.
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
			// prefkeyPrefs is only set in onStart, so this branch relies on the menu being used
			// after the activity has started; the flag is committed before the browser opens.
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
			// The first resume after onCreate only clears the flag; later resumes restart a player
			// that onPause paused.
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
		rootView = getLayoutInflater().inflate(R.layout.index_home, null);
		rootView.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
	    setContentView(rootView, lp);

	    // 広告設定
	    QuateVanLayout layout = (QuateVanLayout)this.findViewById(R.id.adview);
	    layout.initialize(this);

		// 各コントロールオブジェクトを参照
		scrollView = (ScrollView)findViewById(R.id.scroll);
		bossButton = (Button)findViewById(R.id.boss_bt);
		rareButton = (Button)findViewById(R.id.rare_bt);
		elfButton = (Button)findViewById(R.id.elf_bt);
		fairyButton = (Button)findViewById(R.id.fairy_bt);
		returnButton = (Button)findViewById(R.id.return_bt);
		
		// セーブファイル読み込み
		prefkeyPrefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		preNamePrefs = getSharedPreferences("preName", MODE_PRIVATE);
		
		
		// ボスボタンとの紐付け
		bossButton.setOnClickListener(new BossClickListener(this));
		
		// 希少ボスボタンとの紐付け
		rareButton.setOnClickListener(new RareClickListener(this));
		
		// エルフボタンとの紐付け
		elfButton.setOnClickListener(new ElfClickListener(this));
		
		// 妖精ボタンとの紐付け
		fairyButton.setOnClickListener(new FairyClickListener(this));
		
		// 王座に戻る
		returnButton.setOnClickListener(new ThroneClickListener(this));
		
	}
	
	
	protected void onStop() {
	    super.onStop();
	}
	
	
	/**
	 * Consumes every touch that reaches the activity itself by returning true; clicks on the
	 * buttons are handled by the views and never reach here.
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		
		// タッチイベントは全て無視
		return true;
	}

}

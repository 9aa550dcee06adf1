/*
 * Shows the costume selection screen: a surface view drawing the elf sprite, a scrolling list of
 * sixteen costume buttons and a return button, all built from the index_elf layout in onStart.
 * Ownership flags in the prefkey preferences decide each button's thumbnail and whether its
 * listener shows the costume or explains how to obtain it. Showing a costume hides the list
 * through setElfVisibility. The back key first undoes that, and a second press saves HP and MP and
 * returns to the home screen. A TimerHandler started in onCreate heals the player by one point
 * each minute until onDestroy removes its messages.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.app.AlertDialog;
import android.content.Context;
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

/**
 * エルフ衣装選択画面Activity
 */
public class IndexElfActivity extends BaseActivity
{
	/**
	 * Looked up in onStart and set to null in onDestroy after its scene is released, which is why
	 * TimerHandler checks it for null before healing.
	 */
	IndexElfView playView; //描画エリア
	private MediaPlayer mediaPlayer;
	/**
	 * Set true in onCreate so that the first onResume only clears it instead of starting playback.
	 */
	private boolean firstResume;
	private Vibrator vibrator;
	boolean isRestarting;
	/**
	 * Read in onCreate from the VibFlg and SoundFlg keys of prefkey; both default to true when the
	 * key is absent.
	 */
	boolean vibrationEnabled;
	boolean soundEnabled;
	boolean isClosing;
	ScrollView scrollView;
	/**
	 * Looked up in onStart. Button N stands for costume index N-1: for example, elf10Button uses
	 * flag CosHaveFlg9, drawable mini_elf9_sub and index 9, and elf1Button is the default costume
	 * with no flag.
	 */
	Button elf1Button;
	Button elf2Button;
	Button elf3Button;
	Button elf4Button;
	Button elf5Button;
	Button elf6Button;
	Button elf7Button;
	Button elf8Button;
	Button elf9Button;
	Button elf10Button;
	Button elf11Button;
	Button elf12Button;
	Button elf13Button;
	Button elf14Button;
	Button elf15Button;
	Button elf16Button;
	Button returnButton;
	SharedPreferences nameSettings;
	/**
	 * The prefkey preferences are assigned in onStart and read by the costume listeners, onKeyDown
	 * and the More App menu item, all of which can only run after onStart.
	 */
	SharedPreferences prefs;
	View rootView;
	/**
	 * Holds the most recent obtain dialog so onDestroy can dismiss it; a new dialog replaces the
	 * reference without closing the previous one.
	 */
	AlertDialog dialog;
	/**
	 * Tick counter for TimerHandler. It is 0 only before the first tick, which heals nothing.
	 */
	int idleCount = 0;
	
	/**
	 * Message code (what) of the heal timer; TimerHandler hands messages with any other code to
	 * the default dispatch.
	 */
	static int timerMessage = 1;
	
	/**
	 * Built with the no-argument Handler constructor while the activity is constructed, so it runs
	 * on the looper of that thread.
	 */
	Handler timerHandler = new TimerHandler(this);
	
	/**
	 * 未所持衣装の入手方法ダイアログを表示する
	 * @param activity activity
	 * @param index 衣装番号
	 */
	static void showHowToObtainDialog(IndexElfActivity activity, int index)
	{
		// names and howTo are parallel arrays of sixteen entries indexed by costume number 0 to
		// 15, so one index picks both the dialog title and its obtain text.
		String[] names = {"ダークローズ", "アベリアホワイト",
				"カナリア", "サクラレウィシア",
				"サンタ★キューティ", "メイド服",
				"シュロチアフル", "メイド服(茶)",
				"アリスハート", "イビルアリス",
				"ブラックバニー", "レッドバニー",
				"カルミアチアフル", "ビキニ（黒）",
				"ビキニ（白）", "ビオラチアフル"};
		String[] howTo = {"初期衣装", "FairyShopで購入", "FairyShopで購入",
				"FairyShopで購入", "FairyShopで購入",
				"β版引継ぎ特典(今後のイベント等)",
				"DarkShopで購入", "応援キャンペーン",
				"DarkShopで購入", "DarkShopで購入", "DarkShopで購入",
				"DarkShopで購入", "3/23イベントにて配布",
				"ダークガチャ景品", "ダークガチャ景品",
				"5/8イベントにて配布"};
		// An index outside 0 to 15, or a failure while showing, lands in this catch: the trace is
		// printed, no dialog appears, and activity.dialog keeps its old value.
		try
		{
			// Stored on the activity so onDestroy can dismiss it. The OK button has a null
			// listener, so pressing it just closes the dialog.
			activity.dialog = new AlertDialog.Builder(activity)
			.setPositiveButton("OK", null)
			.setMessage("入手方法：\n" + howTo[index])
			.setTitle(names[index])
			.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * エルフ選択画面表示設定
	 * @param visible View.VISIBLE / View.INVISIBLE などの表示状態
	 */
	public final void setElfVisibility(int visible)
	{
		// Changes the scroll view and all sixteen costume buttons but never returnButton. The
		// costume listeners pass INVISIBLE after loading an image, and onKeyDown passes VISIBLE
		// when back hides the image again.
		scrollView.setVisibility(visible);
		elf1Button.setVisibility(visible);
		elf2Button.setVisibility(visible);
		elf3Button.setVisibility(visible);
		elf4Button.setVisibility(visible);
		elf5Button.setVisibility(visible);
		elf6Button.setVisibility(visible);
		elf7Button.setVisibility(visible);
		elf8Button.setVisibility(visible);
		elf9Button.setVisibility(visible);
		elf10Button.setVisibility(visible);
		elf11Button.setVisibility(visible);
		elf12Button.setVisibility(visible);
		elf13Button.setVisibility(visible);
		elf14Button.setVisibility(visible);
		elf15Button.setVisibility(visible);
		elf16Button.setVisibility(visible);
	}
	/**
	 * 画面生成時に呼ばれるメソッド
	 */
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		
		// Only per-instance flags and settings are set here; the views, prefs and player stats are
		// filled in later by onStart.
		firstResume = true;
		mediaPlayer = null;
		isClosing = false;
		isRestarting = false;
		
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		// The same prefkey file that onStart later opens for ownership flags and player stats.
		SharedPreferences setting = getSharedPreferences("prefkey", MODE_PRIVATE);
		
		vibrationEnabled = setting.getBoolean("VibFlg", true);
		soundEnabled = setting.getBoolean("SoundFlg", true);
        // Starts the heal timer at once. Each dispatch posts the next message 60000 ms later, so a
        // single chain of messages runs until onDestroy removes it.
        timerHandler.sendEmptyMessage(timerMessage);
	}
    
	/**
	 * タッチパネル操作時に呼ばれるメソッド
	 * @param event タッチ時の状態
	 */
    @Override
	public synchronized boolean onTouchEvent(MotionEvent event)
	{
		// Reports every touch that reaches the activity as handled, so none falls through to the
		// default handling.
		return true;
	}
    
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        // Inflates the menu resource whose item ids onMenuItemSelected branches on.
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
	 * 画面破棄（アプリ終了時）に呼ばれるメソッド
	 */
	// Release the memory
	@Override
	public void onDestroy()
	{
        super.onDestroy();
		// Removing the pending timer messages before playView is released and nulled below stops
		// any further heal ticks from reaching the view.
		timerHandler.removeMessages(timerMessage);
		if (dialog != null)
		{
			// Dismissed here so the dialog window does not outlive the destroyed activity.
			dialog.dismiss();
			dialog = null;
		}
		if (mediaPlayer != null)
		{
			// A player is stopped only if it is playing; it is then released and the reference
			// dropped.
			if (mediaPlayer.isPlaying())
			{
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		//素材の開放
		if (playView != null)
		{
			//ゲームデータのクリア
            IndexElfView.clearStaticState();
            // Frees the sprite renderer's resources. playView is nulled next, so the null checks
            // in TimerHandler skip it from then on.
            playView.releaseScene();
			playView = null;
		}
		 if (scrollView != null)
		 {
			 // Clearing each background drops the view's reference to its drawable, including the
			 // costume thumbnails set in onStart; every view is null-checked in case onStart never
			 // ran.
			 scrollView.setBackgroundDrawable(null);
		 }
		 if (elf1Button != null)
		 {
			 elf1Button.setBackgroundDrawable(null);
		 }
		 if (elf2Button != null)
		 {
			 elf2Button.setBackgroundDrawable(null);
		 }
		 if (elf3Button != null)
		 {
			 elf3Button.setBackgroundDrawable(null);
		 }
		 if (elf4Button != null)
		 {
			 elf4Button.setBackgroundDrawable(null);
		 }
		 if (elf5Button != null)
		 {
			 elf5Button.setBackgroundDrawable(null);
		 }
		 if (elf6Button != null)
		 {
			 elf6Button.setBackgroundDrawable(null);
		 }
		 if (elf7Button != null)
		 {
			 elf7Button.setBackgroundDrawable(null);
		 }
		 if (elf8Button != null)
		 {
			 elf8Button.setBackgroundDrawable(null);
		 }
		 if (elf9Button != null)
		 {
			 elf9Button.setBackgroundDrawable(null);
		 }
		 if (elf10Button != null)
		 {
			 elf10Button.setBackgroundDrawable(null);
		 }
		 if (elf11Button != null)
		 {
			 elf11Button.setBackgroundDrawable(null);
		 }
		 if (elf12Button != null)
		 {
			 elf12Button.setBackgroundDrawable(null);
		 }
		 if (elf13Button != null)
		 {
			 elf13Button.setBackgroundDrawable(null);
		 }
		 if (elf14Button != null)
		 {
			 elf14Button.setBackgroundDrawable(null);
		 }
		 if (elf15Button != null)
		 {
			 elf15Button.setBackgroundDrawable(null);
		 }
		 if (elf16Button != null)
		 {
			 elf16Button.setBackgroundDrawable(null);
		 }
		 if (returnButton != null)
		 {
			 returnButton.setBackgroundDrawable(null);
		 }
	}
	

    
    /**
	 * ボタン押下時に呼ばれるメソッド
	 * @param keyCode keyCode
	 * @param event event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		// Only the back key is handled here, and it is consumed (returns true) in both of its
		// branches.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
            // Back first closes a costume image that is being shown and brings back the list that
            // the costume listeners hid.
            if(playView.getElfSpriteRenderer().isVisible())
            {
                playView.getElfSpriteRenderer().hide();
                setElfVisibility(View.VISIBLE);
            }
            else
            {
                // Otherwise the current HP and MP are written to prefkey, where onStart reads them
                // back on the next visit; commit writes them before the home screen starts.
                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt("MaxHp", playView.getPlayerStatus().getMaxHp());
                edit.putInt("Hp", playView.getPlayerStatus().getHp());
                edit.putInt("MaxMp", playView.getPlayerStatus().getMaxMp());
                edit.putInt("Mp", playView.getPlayerStatus().getMp());
                edit.commit();
                Intent toHome = new Intent(getApplicationContext(), IndexHomeActivity.class);
                //エルフ選択画面から遷移であることを送る
                toHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                toHome.putExtra("ChangeState", 0);
                startActivity(toHome);
                // Finishing removes this screen, so the home screen does not sit on top of it.
                finish();
            }
            result = true;
		}
		else
		{
			// All other keys keep their default handling.
			result = super.onKeyDown(keyCode, event);
		}
		
		
		return result;
	}
	
	/**
	 * メニュー選択時に呼ばれるメソッド
	 * @param featureId featureId
	 * @param item item
	 */
	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item)
	{
        // The base class result is what gets returned, whichever branch runs below.
        boolean result = super.onMenuItemSelected(featureId, item);
        SharedPreferences settings = getSharedPreferences("prefkey", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        final Intent intent;
        // Config, help and info each start their own activity with FLAG_ACTIVITY_NEW_TASK, while
        // this screen stays open.
        if (item.getItemId() == R.id.menu_config) {
        	intent = new Intent(getApplicationContext(), ConfigActivity.class);
        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	startActivity(intent);
        } else if (item.getItemId() == R.id.menu_apk) {
        	//More App表示フラグ
        	SharedPreferences.Editor guestSave = prefs.edit();
             // Records Achieve32 in prefkey before the external page is opened in a browser
             // through ACTION_VIEW.
             guestSave.putBoolean("Achieve32", true);
             guestSave.commit();
        	IndexElfActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/index.php/moreapp")));
        } else if (item.getItemId() == R.id.menu_hp) {
        	// Opens a different external page through ACTION_VIEW without changing any preference.
        	IndexElfActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example/apps/")));
        } else if (item.getItemId() == R.id.menu_help) {
        	intent = new Intent(getApplicationContext(), HelpActivity.class);
        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	startActivity(intent);
        } else if (item.getItemId() == R.id.menu_end) {
        	// Closes only this screen, without saving HP or MP as the back key does.
        	finish();
        } else if (item.getItemId() == R.id.menu_info) {
        	intent = new Intent(getApplicationContext(), InfoActivity.class);
        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	startActivity(intent);
        }
        
        return result;
	}
	
	/**
	 * 一時停止時に呼ばれるメソッド
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		// Pausing rather than stopping lets onResume continue playback from the same position.
		if (mediaPlayer != null)
		{
			if (mediaPlayer.isPlaying())
			{
				mediaPlayer.pause();
			}
		}
	}
	
    @Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * 再開時に呼ばれるメソッド
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if (mediaPlayer != null)
		{
			// Doesn't look like it's playing...
            if (!mediaPlayer.isPlaying())
            {
                // On the first resume after onCreate only the flag is cleared, so playback does
                // not start when the screen first appears; later resumes restart a player that
                // onPause paused.
                if (firstResume)
                {
                    firstResume = false;
                }
                else
                {
                    mediaPlayer.start();
                }
			}
		}
		
	}
	
	/**
	 * 画面作成時に呼ばれるメソッド
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
        // The layout is inflated and set as content on every onStart, so each view field below is
        // replaced whenever the activity returns from being stopped.
        rootView = getLayoutInflater().inflate(R.layout.index_elf, null);
        rootView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        setContentView(rootView,  param);
        // playView must come from the freshly inflated layout, because the stats and renderer
        // calls below go through it.
        playView = (IndexElfView)findViewById(R.id.play_view);
        QuateVanLayout mirco = (QuateVanLayout)findViewById(R.id.adview);
        mirco.initialize(this);
		
        scrollView = (ScrollView)findViewById(R.id.scroll);
        elf1Button = (Button)findViewById(R.id.elf1_bt);
        elf2Button = (Button)findViewById(R.id.elf2_bt);
        elf3Button = (Button)findViewById(R.id.elf3_bt);
        elf4Button = (Button)findViewById(R.id.elf4_bt);
        elf5Button = (Button)findViewById(R.id.elf5_bt);
        elf6Button = (Button)findViewById(R.id.elf6_bt);
        elf7Button = (Button)findViewById(R.id.elf7_bt);
        elf8Button = (Button)findViewById(R.id.elf8_bt);
        elf9Button = (Button)findViewById(R.id.elf9_bt);
        elf10Button = (Button)findViewById(R.id.elf10_bt);
        elf11Button = (Button)findViewById(R.id.elf11_bt);
        elf12Button = (Button)findViewById(R.id.elf12_bt);
        elf13Button = (Button)findViewById(R.id.elf13_bt);
        elf14Button = (Button)findViewById(R.id.elf14_bt);
        elf15Button = (Button)findViewById(R.id.elf15_bt);
        elf16Button = (Button)findViewById(R.id.elf16_bt);
        returnButton = (Button)findViewById(R.id.return_bt);
        
        // Must be assigned before the stat and flag reads below, and before the listeners that use
        // it are attached.
        prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
        
        // Stored stats overwrite the new PlayerData. The MaxHp default is its current value, so a
        // missing key leaves it unchanged, while Hp, MaxMp and Mp fall back to 100, 20 and 20.
        playView.getPlayerStatus().setMaxHp(prefs.getInt("MaxHp", playView.getPlayerStatus().getMaxHp()));
        playView.getPlayerStatus().setHp(prefs.getInt("Hp", 100));
        playView.getPlayerStatus().setMaxMp(prefs.getInt("MaxMp", 20));
        playView.getPlayerStatus().setMp(prefs.getInt("Mp", 20));
        
        // The renderer's selected index comes from the ClearStage value, which is 0 when unset.
        playView.getElfSpriteRenderer().setSelectedIndex(prefs.getInt("ClearStage", 0));
        
        // elf1Button always gets its thumbnail. Every other button gets one only when its flag is
        // true, for example elf2Button with CosHaveFlg1 and mini_elf1_sub; unowned buttons keep
        // the background the layout gives them.
        elf1Button.setBackgroundResource(R.drawable.mini_elf0_sub);
        if(prefs.getBoolean("CosHaveFlg1", false) == true){
            elf2Button.setBackgroundResource(R.drawable.mini_elf1_sub);
        }
        if(prefs.getBoolean("CosHaveFlg2", false) == true){
            elf3Button.setBackgroundResource(R.drawable.mini_elf2_sub);
        }
        if(prefs.getBoolean("CosHaveFlg3", false) == true){
            elf4Button.setBackgroundResource(R.drawable.mini_elf3_sub);
        }
        if(prefs.getBoolean("CosHaveFlg4", false) == true){
            elf5Button.setBackgroundResource(R.drawable.mini_elf4_sub);
        }
        if(prefs.getBoolean("CosHaveFlg5", false) == true){
            elf6Button.setBackgroundResource(R.drawable.mini_elf5_sub);
        }
        if(prefs.getBoolean("CosHaveFlg6", false) == true){
            elf7Button.setBackgroundResource(R.drawable.mini_elf6_sub);
        }
        if(prefs.getBoolean("CosHaveFlg7", false) == true){
            elf8Button.setBackgroundResource(R.drawable.mini_elf7_sub);
        }
        if(prefs.getBoolean("CosHaveFlg8", false) == true){
            elf9Button.setBackgroundResource(R.drawable.mini_elf8_sub);
        }
        if(prefs.getBoolean("CosHaveFlg9", false) == true){
            elf10Button.setBackgroundResource(R.drawable.mini_elf9_sub);
        }
        if(prefs.getBoolean("CosHaveFlg10", false) == true){
            elf11Button.setBackgroundResource(R.drawable.mini_elf10_sub);
        }
        if(prefs.getBoolean("CosHaveFlg11", false) == true){
            elf12Button.setBackgroundResource(R.drawable.mini_elf11_sub);
        }
        if(prefs.getBoolean("CosHaveFlg12", false) == true){
            elf13Button.setBackgroundResource(R.drawable.mini_elf12_sub);
        }
        if(prefs.getBoolean("CosHaveFlg13", false) == true){
            elf14Button.setBackgroundResource(R.drawable.mini_elf13_sub);
        }
        if(prefs.getBoolean("CosHaveFlg14", false) == true){
            elf15Button.setBackgroundResource(R.drawable.mini_elf14_sub);
        }
        if(prefs.getBoolean("CosHaveFlg15", false) == true){
            elf16Button.setBackgroundResource(R.drawable.mini_elf15_sub);
        }

        nameSettings = getSharedPreferences("preName", Context.MODE_PRIVATE);
        
        // Each button gets a listener that holds this activity. elf9Button through elf16Button use
        // the ElfNListener classes, which pass index N-1 to the renderer and to the obtain dialog.
        elf1Button.setOnClickListener(new ElfDefaultSelectClickListener(this));
        elf2Button.setOnClickListener(new CostumeSlot1ClickListener(this));
        elf3Button.setOnClickListener(new CostumeSlot2ClickListener(this));
        elf4Button.setOnClickListener(new CostumeSlot3ClickListener(this));
        elf5Button.setOnClickListener(new CostumeSlot4ClickListener(this));
        elf6Button.setOnClickListener(new CostumeSlot5ClickListener(this));
        elf7Button.setOnClickListener(new CostumeSlot6ClickListener(this));
        elf8Button.setOnClickListener(new CostumeSlot7ClickListener(this));
        elf9Button.setOnClickListener(new Elf9Listener(this));
        elf10Button.setOnClickListener(new Elf10Listener(this));
        elf11Button.setOnClickListener(new Elf11Listener(this));
        elf12Button.setOnClickListener(new Elf12Listener(this));
        elf13Button.setOnClickListener(new Elf13Listener(this));
        elf14Button.setOnClickListener(new Elf14Listener(this));
        elf15Button.setOnClickListener(new Elf15Listener(this));
        elf16Button.setOnClickListener(new Elf16Listener(this));
        returnButton.setOnClickListener(new ElfReturnClickListener(this));
        
	}
	
	
	/**
	 * 画面停止時に呼ばれるメソッド
	 */
	@Override
	protected void onStop()
	{
		
		super.onStop();
	}

}

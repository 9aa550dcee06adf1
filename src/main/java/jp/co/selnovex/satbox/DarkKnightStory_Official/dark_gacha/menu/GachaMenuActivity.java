/*
 * Shows the gacha menu and holds the state and dialog helpers that the listeners and callbacks in
 * this package share. onStart inflates the layout, reads prefs and attaches a listener to each
 * button and banner. The static helpers build dialogs and keep them in fields, so listeners can
 * dismiss them later. Two handlers started in onCreate run a countdown and the banner swap until
 * onDestroy stops them. prefs is first set in onStart, so any code that reads it relies on onStart
 * having run.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Base.Sample.BaseActivity;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

public class GachaMenuActivity extends BaseActivity{
	
	/********************************************* 変数定義 Start ******************************************/
	
	SharedPreferences prefs;						// SharedPreferences
				/**
				 * Set to true by markFromOtherScreen and cleared again on every onResume.
				 */
				boolean fromOtherScreen;		// 他画面から戻ってきたフラグ

	private View 			menuView;				// メニュービュー
	private  Button 	gacha1Button;				// ガチャ1選択ボタン
	private  Button 	gacha2Button;				// ガチャ2選択ボタン
	private  Button 	gacha3Button;				// ガチャ3選択ボタン
	private  Button 	helpButton;
	
	private boolean 	vibrationEnabled;
	private Vibrator 	vibrator;
	
	/**
	 * Replaced by each requestGachaData call; GachaCheckCallback reads its first result to learn
	 * the current date.
	 */
	ScoreFetchTask		gachaClient;				// 現在日時取得用
	
	private MediaPlayer	player;	
	
	ImageView 			elfBanner;					// エルフバナー
	ImageView 			girlBanner;					// ギャルバナー
	/**
	 * Starts at 6 in onCreate and is lowered by CountdownHandler every 100 ms, never below zero.
	 */
	int 				countdown;
	/**
	 * A what-code shared by both handlers, used both to post and to remove their repeating
	 * messages.
	 */
	static int 			tickMessage = 1;
	/**
	 * A Handler made with no Looper argument binds to the thread that constructs the activity, so
	 * both handlers run on that thread.
	 */
	Handler 			countdownHandler = new CountdownHandler(this);
	/**
	 * Chooses which banner frame pair BannerSwitchHandler shows next; it flips on every tick.
	 */
	boolean				bannerToggle;
	Handler 			bannerHandler = new BannerSwitchHandler(this);
	/**
	 * Lets the first onResume skip restarting the player.
	 */
	boolean				firstResume;
	
	ProgressDialog		progressDialog;				// プログレスダイアログ
	AlertDialog			gachaSelectDialog;			// 回数選択ダイアログ
	AlertDialog			rareWarningDialog;			// レア版警告ダイアログ
	AlertDialog			rareFreeDialog;				// 初回無料ダイアログ
	AlertDialog			ticketDialog;				// チケットダイアログ
	AlertDialog			helpDialog;					// ヘルプダイアログ
	
	/********************************************* 変数定義 End ******************************************/
	
	//*****************************************************************************
	//	メソッド名	： showTicketDialog
	//	概要		： チケット使用確認ダイアログを表示。
	//	引数		： チケット名
	//	返り値		： なし
	//*****************************************************************************
	static void showTicketDialog(GachaMenuActivity activity, String ticketName) {
		// The Yes button builds a TicketUseListener with the same name, so the ticket name decides
		// which free-play flag is written. The No button reopens the play-count selector.
		activity.ticketDialog = new AlertDialog.Builder(activity)
			.setPositiveButton(activity.getString(R.string.msg_yes), new TicketUseListener(activity, ticketName))
			.setNegativeButton(activity.getString(R.string.msg_no), new GachaSelectCancelListener(activity))
			.setMessage(ticketName + "を使うと1回プレイすることが出来ます。\nプレイしますか？").setTitle("Gachaチケット").show();
	}
	
	//*****************************************************************************
	//	メソッド名	： requestGachaData
	//	概要		： 制限チェックの為に現在日時を取得。
	//	引数		：
	//	返り値		： なし
	//*****************************************************************************
	final synchronized void requestGachaData() {
		
		// 現在日時取得
		gachaClient = new ScoreFetchTask(1);
		gachaClient.setActivity(this);
		gachaClient.setRankCount(1);
		gachaClient.enableGetTime();
		
		// コールバックタスク
		gachaClient.setListener(new GachaCheckCallback(this));
		
		// スレッド実行
		gachaClient.start();
	}
	
	//*****************************************************************************
	//	メソッド名	： showWarningDialog
	//	概要		： 注意ダイアログを表示。
	//	引数		： メッセージ
	//	返り値		： なし
	//*****************************************************************************
	static void showWarningDialog(GachaMenuActivity activity, String message) {
		// Unlike the other helpers, this dialog is not stored in a field, so nothing here can
		// dismiss it later.
		new AlertDialog.Builder(activity).setPositiveButton("OK", null).setMessage(message).setTitle("注意！").show();
	}
	
	//*****************************************************************************
	//	メソッド名	： showProgressDialog
	//	概要		： 通信中のプログレスダイアログを表示。
	//	引数		：
	//	返り値		： なし
	//*****************************************************************************
	static void showProgressDialog(GachaMenuActivity activity) {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setMessage("通信処理中です...");
		// BackKeyListener consumes Back, so even with setCancelable(true) the Back key does not
		// close this dialog. GachaCheckCallback dismisses it when the server replies.
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setOnKeyListener(new BackKeyListener(activity));
		activity.progressDialog.show();
	}
	
	//*****************************************************************************
	//	メソッド名	： showGachaSelectDialog
	//	概要		： プレイ回数選択ダイアログを表示。
	//	引数		：
	//	返り値		： なし
	//*****************************************************************************
	static void showGachaSelectDialog(GachaMenuActivity activity) {
		View view = LayoutInflater.from(activity).inflate(R.layout.gacha_select_dialog, (ViewGroup) activity.findViewById(R.id.gacha_select_dialog));
		Button play1Button = (Button) view.findViewById(R.id.num1_bt);
		Button play5Button = (Button) view.findViewById(R.id.num5_bt);
		Button play10Button = (Button) view.findViewById(R.id.num10_bt);
		Button returnButton = (Button) view.findViewById(R.id.return_bt);
		// Play5ClickListener and Play10ClickListener check the balance for the current kind before
		// starting the game; ReturnClickListener closes the dialog and resets GachaNum to 0.
		play1Button.setOnClickListener(new GachaStartClickListener(activity));
		play5Button.setOnClickListener(new Play5ClickListener(activity));
		play10Button.setOnClickListener(new Play10ClickListener(activity));
		returnButton.setOnClickListener(new ReturnClickListener(activity));
		
		// ダイアログタイトル
		String title = "";
		// GachaKind 0, 1 and 2 give the Rare, 100Dp and 200Dp titles; any other value leaves the
		// title empty.
		if(activity.prefs.getInt("GachaKind", 0) == 0){
			// Rareガチャ
			title = "RareGacha　";
		}
		if(activity.prefs.getInt("GachaKind", 0) == 1){
			// 100Dpガチャ
			title = "100DpGacha　";
		}
		if(activity.prefs.getInt("GachaKind", 0) == 2){
			// 200Dpガチャ
			title = "200DpGacha　";
		}
		
		activity.gachaSelectDialog = new AlertDialog.Builder(activity).setView(view).setMessage("プレイ回数を選んでください。").setTitle(title).show();
	}
	
	//*****************************************************************************
	//	メソッド名	： showHelpDialog
	//	概要		： ヘルプダイアログを表示。
	//	引数		：
	//	返り値		： なし
	//*****************************************************************************
	static void showHelpDialog(GachaMenuActivity activity) {
		// GachaHelpFlg is cleared and committed before the dialog opens, so it is already false
		// even if the dialog is closed at once.
		SharedPreferences.Editor ed = activity.prefs.edit();
		ed.putBoolean("GachaHelpFlg", false);
		ed.commit();
		activity.findViewById(R.id.play_frame);
		View view = activity.getLayoutInflater().inflate(R.layout.gacha_help, null);
		activity.helpDialog = new AlertDialog.Builder(activity).setView(view).setPositiveButton("OK", null).setTitle("Help").show();
	}
	
	static void markFromOtherScreen(GachaMenuActivity activity) {
		activity.fromOtherScreen = true;
	}
	
	/**
	 * Does nothing when no progress dialog has been created.
	 */
	static void dismissProgressDialog(GachaMenuActivity activity) {
		if(activity.progressDialog != null){
			activity.progressDialog.dismiss();
		}
	}
	
	//*****************************************************************************
	//	メソッド名	： showRareLimitDialog
	//	概要		： RareGachaの1日のプレイ回数超過を通知。
	//	引数		：
	//	返り値		： なし
	//*****************************************************************************
	static void showRareLimitDialog(GachaMenuActivity activity) {
		activity.rareWarningDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null).setMessage("RarePGachaは1日10回までしかプレイ出来ません。").setTitle("注意！").show();
	}
	
	//*****************************************************************************
	//	メソッド名	： showRareFreeDialog
	//	概要		： 1日1回の無料プレイ確認ダイアログを表示。
	//	引数		：
	//	返り値		： なし
	//*****************************************************************************
	static void showRareFreeDialog(GachaMenuActivity activity) {
		activity.rareFreeDialog = new AlertDialog.Builder(activity)
			.setPositiveButton(activity.getString(R.string.msg_yes), new RareFreePlayListener(activity))
			.setNegativeButton(activity.getString(R.string.msg_no), new RareCancelListener(activity))
			.setMessage("1日1回無料でプレイ出来ます。\nプレイしますか？").setTitle("RareGacha").show();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 変数定義
		firstResume				= true;
		player					= null;
		fromOtherScreen			= false;
		bannerToggle			= false;
		countdown				= 6;
		// Both handler loops start here with one immediate message each. They keep reposting
		// themselves until onDestroy removes tickMessage.
		countdownHandler.sendEmptyMessage(tickMessage);
		bannerHandler.sendEmptyMessage(tickMessage);
		
		// バイブレータの内部情報
		vibrator 			= (Vibrator) getSystemService(VIBRATOR_SERVICE);	// Vibrator取得
		// Vibration defaults to on when VibFlg has never been saved.
		vibrationEnabled	= getSharedPreferences("prefkey", MODE_PRIVATE).getBoolean("VibFlg", true);// 設定値
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu, menu);

		return super.onCreateOptionsMenu(menu);
    }
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the pending tickMessage stops both self-reposting loops. Without it they would
		// keep running and keep a reference to the destroyed activity.
		countdownHandler.removeMessages(tickMessage);
		bannerHandler.removeMessages(tickMessage);

		if(player != null){
			// The player is stopped only while it is playing, then released and set to null so
			// later calls skip it.
			if(player.isPlaying()){
				player.stop();
			}
			player.release();
			player = null;
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if( keyCode == KeyEvent.KEYCODE_BACK ){
			// Back always finishes this screen. When GachaInfoFlg is false it first opens
			// TitleActivity; otherwise it only finishes. Returning true stops the default Back
			// handling.
			if(! prefs.getBoolean("GachaInfoFlg", false)){
				Intent intent = new Intent(getApplicationContext(), TitleActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	

	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
    	boolean ret = super.onMenuItemSelected(featureId, item);

    	getSharedPreferences("prefkey", MODE_PRIVATE).edit();
    	
    	// The config and end items finish this screen; the two link items open a page with
    	// ACTION_VIEW and leave this screen open.
    	if(item.getItemId() == R.id.menu_config){
    		// 設定画面へ
			Intent intent = new Intent(getApplicationContext(), ConfigActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
    	}
    	else if(item.getItemId() == R.id.menu_apk){
    		// もっとあそぼ
    		SharedPreferences.Editor ed = prefs.edit();
    		// Achieve32 is committed before the link opens, whether or not the user goes on to
    		// view the page.
    		ed.putBoolean("Achieve32", true);
    		ed.commit();
    		
    		startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://moreapps.example/index.php/moreapp"))); 
    	}
    	else if(item.getItemId() == R.id.menu_hp){
    		// 公式HPへ
    		startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.developer.example/games/"))); 
    	}
    	else if(item.getItemId() == R.id.menu_help){
    		// ヘルプ
    		
    	}
    	else if(item.getItemId() == R.id.menu_end){
    		// ゲーム終了
			this.finish();
    	}
    	
    	// The result comes from the super call made before any item is handled.
    	return ret;
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pausing keeps the player's position, so onResume can start it again from the same point.
		if(player!= null){
			if(player.isPlaying()){
				player.pause();
			}
		}
	}
	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
    	return super.onPrepareOptionsMenu(menu);
    }
	
	
	@Override
	protected void onResume() {
		super.onResume();
		fromOtherScreen	= false;
		if(player != null && ! player.isPlaying()){
			// The first onResume after creation skips start; later resumes restart a paused
			// player.
			if(firstResume){
				firstResume = false;
			}
			else{
				player.start();
			}
		}
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// 変数定義
		prefs					= getSharedPreferences("prefkey", MODE_PRIVATE);
		
		// ボタン取得
		menuView = getLayoutInflater().inflate(R.layout.gacha_menu, null);
		menuView.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		setContentView(menuView, params);	
		gacha1Button		= (Button) findViewById(R.id.gacha_1);
		gacha2Button		= (Button) findViewById(R.id.gacha_2);
		gacha3Button		= (Button) findViewById(R.id.gacha_3);
		helpButton			= (Button) findViewById(R.id.help_bt);
		
		// バナー取得
		elfBanner 			= (ImageView) menuView.findViewById(R.id.banner_elf);
		girlBanner 			= (ImageView) menuView.findViewById(R.id.banner_girl);
		
		// リスナー定義
		gacha1Button.setOnClickListener(new RareGachaClickListener(this));
		gacha2Button.setOnClickListener(new Dp100GachaClickListener(this));
		gacha3Button.setOnClickListener(new Dp200GachaClickListener(this));
		helpButton.setOnClickListener(new OpenDialogClickListener(this));
		// The banners may be missing from the layout, which matches the null checks in
		// BannerSwitchHandler.
		if(elfBanner != null){
			elfBanner.setOnClickListener(new RewardClickListener(this));
		}
		if(girlBanner != null){
			girlBanner.setOnClickListener(new InAppClickListener(this));
		}
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
	}


	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		
		// Every touch that reaches the activity is reported as handled.
		return true;
	}
}

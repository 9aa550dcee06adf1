/*
 * Runs the map selection screen. onStart builds the layout and the MapSelectView, then loads the
 * player's items, unlock level, HP, MP and the casino and dungeon flags from the "prefkey"
 * preferences. onTouchEvent works in two modes: while the map layer is scrolled in, it hit-tests
 * areas 1-4, the king (5), the casino (6) and the dungeon (7). While the stage layer is scrolling
 * back, it hit-tests countries 1-2. Each hit opens one dialog, gated by dialogOpen. Separate
 * listener classes receive this activity and read its package-visible fields. A press on the world
 * icon or the fairy button switches between the two layers.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Base.Sample.BaseActivity;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.quatevan.smartphone.sdk.QuateVanLayout;

/**
 * MAPセレクト画面を担当するアクティビティ
 */
public class MapSelectActivity extends BaseActivity {

	/**
	 * This is package-visible so the listeners can reach the player data and layers. onStart
	 * replaces it each time, and onDestroy nulls it.
	 */
	MapSelectView mapView;
	private View rootView;
	private Vibrator vibrator;
	int counter = 0;
	/**
	 * This is the message code for the first tick, sent in onCreate. onDestroy removes pending
	 * messages with the same code so ticks stop.
	 */
	static int startMessage = 1;
	private MediaPlayer player;
	/**
	 * Set in onCreate so that the first onResume after creation does not restart a paused player.
	 * Every later onResume restarts it.
	 */
	private boolean skipNextResume;
	/**
	 * Holds the most recent country or area dialog; a new one is created on each hit.
	 * AreaClickListener dismisses it.
	 */
	AlertDialog dialog;
	
	/** 王様エリア選択時の確認ダイアログ */
	private AlertDialog kingDialog;
	/**
	 * Assigned in onStart, so it is null until the first onStart has run.
	 */
	SharedPreferences prefs;
	/**
	 * While true, any touch that hits a stage or area returns at once, so only one selection
	 * dialog is shown at a time. It is set after any hit and cleared by exit() when the dialog
	 * closes.
	 */
	boolean dialogOpen;
	/**
	 * This field and the four button fields below are reassigned each time an area or country
	 * dialog is built. onDestroy clears the backgrounds of the last set.
	 */
	private ImageView areaImage;
	private Button areaButton1;
	private Button areaButton2;
	private Button areaButton3;
	private Button areaButton4;
	/**
	 * Read from "OpenEndless" and "OpenCasino" in onStart. These two flags decide which casino or
	 * dungeon dialog is shown.
	 */
	private boolean endlessOpened;
	private boolean casinoOpened;
	/**
	 * Each of these six dialogs is built on first use and kept. Later taps call show() on the same
	 * instance, so its listeners are created only once.
	 */
	private AlertDialog casinoYesDialog;
	private AlertDialog casinoCheckDialog;
	private AlertDialog casinoNoDialog;
	private AlertDialog dungeonYesDialog;
	private AlertDialog dungeonCheckDialog;
	private AlertDialog dungeonNoDialog;

	/**
	 * Gets its first message from onCreate, with a reference to this activity.
	 */
	Handler handler = new MapSelectTickHandler(this);

	/**カジノ用ダイアログ表示のための共通メソッド*/
	private void showCasinoDialog() {
		// True when the player holds a casino ticket. This check only runs while the casino is not
		// yet open.
		boolean flag;
		
		// There are three outcomes. If the casino is closed and the player has a ticket, a yes/no
		// unlock prompt appears. If it is closed and there is no ticket, an OK-only refusal
		// appears. If it is already open, a yes/no entry prompt appears.
		if (!casinoOpened){
			flag = false;
			// A linear scan that compares each item name exactly and stops at the first match. An
			// empty item list leaves flag false, so the refusal dialog is shown.
			for(int i=0;i < mapView.getPlayerData().items.size();i++){
				if (mapView.getPlayerData().getItemAt(i).equals("カジノチケット")){
					flag = true;
					break;
				}
			}
			if (flag){ // チケット所持しているかのチェック　カジノチケットを持っている場合
				try {
					if(casinoCheckDialog != null){
						casinoCheckDialog.show(); // チェックダイアログ表示
					}else {
						casinoCheckDialog = new AlertDialog.Builder(this)
						.setCancelable(false)
						.setOnKeyListener(new SearchKeyIgnoreListener4(this))
						.setPositiveButton(getString(R.string.msg_yes), new TicketCasinoListener(
								this))
						.setNegativeButton(getString(R.string.msg_no), new DialogDismissClickListener(
								this))
						.setMessage(getString(R.string.dialog_casino_area_check))
						.setTitle(getString(R.string.msg_casino))
						.show();
					}
				}catch(java.lang.Exception e) {
					// Exceptions from building or showing the dialog are only logged. onTouchEvent
					// still sets dialogOpen afterwards.
					Log.e("MapSelectActivity", "casino check dialog", e);
				}
			} else {
				try {
					if(casinoNoDialog != null){
						casinoNoDialog.show(); // 拒否ダイアログ表示
					}else {
						casinoNoDialog = new AlertDialog.Builder(this)
						.setCancelable(false)
						.setOnKeyListener(new DialogSearchKeyBlocker(this))
						.setPositiveButton("OK", new ConfirmDismissClickListener(
								this))
						.setMessage(getString(R.string.dialog_casino_area_no))
						.setTitle(getString(R.string.msg_casino))
						.show();
					}
				}catch(java.lang.Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// カジノ開放されていて、いつでも遊べる状態の表示
			try {
				if(casinoYesDialog != null){
					casinoYesDialog.show(); 
				}else {
					casinoYesDialog = new AlertDialog.Builder(this)
					.setCancelable(false)
					.setOnKeyListener(new SearchKeyIgnoreListener3(this))
					.setPositiveButton(getString(R.string.msg_yes), new CasinoReturnListener(
							this))
					.setNegativeButton(getString(R.string.msg_no), new MapSelectRetryListener3(
							this))
					.setMessage(getString(R.string.dialog_casino_area) + "？")
					.show();
				}
			}catch(java.lang.Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Follows the same three-way pattern as showCasinoDialog, driven by endlessOpened and the
	 * dungeon entry pass item instead of the casino ticket.
	 */
	private void showDungeonDialog() {
		boolean flag;
		
		if (!endlessOpened){
			flag = false;
			for(int i=0;i < mapView.getPlayerData().items.size();i++){
				// The item name must match exactly; the first match ends the scan.
				if (mapView.getPlayerData().getItemAt(i).equals("無限ダンジョン入場証")){
					flag = true;
					break;
				}
			}
			if (flag){
				try {
					if(dungeonCheckDialog != null){
						dungeonCheckDialog.show();
					}else {
						dungeonCheckDialog = new AlertDialog.Builder(this)
						.setCancelable(false)
						.setOnKeyListener(new CloseSearchKeyBlocker(this))
						.setPositiveButton(getString(R.string.msg_yes), new EndlessModeClickListener(
								this))
						.setNegativeButton(getString(R.string.msg_no), new ResumeDialogClickListener(
								this))
						.setMessage(getString(R.string.dialog_dungeon_area_check))
						.setTitle(getString(R.string.msg_dungeon))
						.show();
					}
				}catch(java.lang.Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					if(dungeonNoDialog != null){
						dungeonNoDialog.show();
					}else {
						dungeonNoDialog = new AlertDialog.Builder(this)
						.setCancelable(false)
						.setOnKeyListener(new ExitSearchKeyBlocker(this))
						.setPositiveButton("OK", new ExitDialogClickListener(
								this))
						.setMessage(getString(R.string.dialog_dungeon_area_no))
						.setTitle(getString(R.string.msg_dungeon))
						.show();
					}
				}catch(java.lang.Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				if(dungeonYesDialog != null){
					dungeonYesDialog.show();
				}else {
					dungeonYesDialog = new AlertDialog.Builder(this)
					.setCancelable(false)
					.setOnKeyListener(
							new ConfirmSearchKeyBlocker(this))
					.setPositiveButton(getString(R.string.msg_yes), new ResetProgressClickListener(
							this))
					.setNegativeButton(getString(R.string.msg_no), new CloseDialogClickListener(
							this)).setMessage(
									getString(R.string.dialog_dungeon_area) + "？")
									.setTitle(getString(R.string.msg_dungeon)).show();
				}
			}catch(java.lang.Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** ダイアログを閉じた時の処理：次のタッチを受け付ける */
	final void exit() {
		// Clearing the flag lets the next stage or area hit in onTouchEvent open a dialog again.
		dialogOpen = false;
	}

	// アクティビティメソッド
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Makes the first onResume after creation leave the player alone.
		skipNextResume = true;
		player = null;

		// No dialog is open yet, so the first hit is accepted.
		dialogOpen = false;
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// 最初のTickメッセージ送信
		handler.sendEmptyMessage(startMessage);

		getSharedPreferences("prefkey", MODE_PRIVATE);
	}

	/**
	 * メニューの生成
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 読み込んだデータの破棄
	 * Activityが破棄される際に呼ばれる
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any tick message still queued so that the handler does not run after the activity
		// is gone.
		handler.removeMessages(startMessage);

		// サウンドプレイヤーの解放
		if (player != null) {
			// The player is stopped before release; it is then nulled so onPause and onResume skip
			// it.
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}

		mapView.stopVoice();

		// ゲームの解放
		if (mapView != null) {
			MapSelectView.noop();
			// Frees the view's layers and SoundPool. The field is then nulled, so later code must
			// check it before use.
			mapView.release();
			mapView = null;
		}

		// Each button is null if no area dialog was ever opened, hence the separate checks.
		if (areaButton1 != null) {
			areaButton1.setBackgroundDrawable(null);
		}
		if (areaButton2 != null) {
			areaButton2.setBackgroundDrawable(null);
		}
		if (areaButton3 != null) {
			areaButton3.setBackgroundDrawable(null);
		}
		if (areaButton4 != null) {
			areaButton4.setBackgroundDrawable(null);
		}
	}
	
	/**
	 * キー入力イベント
	 */
	@Override
	public synchronized boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean useDefault = false;
		// Back does not return to the previous screen. It opens ThroneActivity with ChangeState 2
		// and finishes this one. Returning true stops the default back handling; other keys go to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(),
					ThroneActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("ChangeState", 2);
			startActivity(intent);
			this.finish();
			useDefault = true;
		} else {
			useDefault = super.onKeyDown(keyCode, event);
		}
		return useDefault;
	}
	
	/**
	 * オプションメニュー選択
	 */
	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The superclass result is returned for every item, whichever branch runs.
		boolean ret = super.onMenuItemSelected(featureId, item);
		getSharedPreferences("prefkey", MODE_PRIVATE).edit();
		if (item.getItemId() == R.id.menu_config) {
			Intent intent = new Intent(getApplicationContext(),
					ConfigActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_apk) {
			// Sets the "Achieve32" flag and commits it before the browser opens. prefs is non-null
			// here because onStart runs before the menu can be used.
			SharedPreferences.Editor n_preferences = prefs.edit();
			n_preferences.putBoolean("Achieve32", true);
			n_preferences.commit();
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://moreapps.example/index.php/moreapp"));
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_hp) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.homepage.example/"));
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_help) {
			Intent intent = new Intent(getApplicationContext(),
					HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_end) {
			// Only finishes this activity and opens no other screen.
			this.finish();
		} else if (item.getItemId() == R.id.menu_info) {
			Intent intent = new Intent(getApplicationContext(),
					InfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		return ret;
	}

	/**
	 * サウンドの一時停止
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// The player is only paused, so onResume can resume it from the same position.
		if (player != null) {
			if (player.isPlaying()) {
				player.pause();
			}
		}
	}
	
	/**
	 * オプションメニューの準備
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * アクティビティの再開
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// This only acts when a player exists and is not playing. The first call after onCreate
		// only clears skipNextResume.
		if (player != null) {
			if (!player.isPlaying()) {
				if (skipNextResume) {
					skipNextResume = false;
				} else {
					player.start();
				}
			}
		}
	}

	/**
	 * onStart rebuilds the whole screen each time it runs, including after returning from another
	 * activity. So it first releases any previous MapSelectView and reloads all state from
	 * preferences.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		
		// コンテントビューのセット
		if (mapView != null) {
			// The old view's voice and layers are released before a new layout replaces it.
			mapView.stopVoice();
			mapView.release();
		}
		// Inflates a fresh layout, which creates a new MapSelectView through its XML constructor.
		rootView = getLayoutInflater().inflate(R.layout.map_select, null);
		rootView.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		this.setContentView(rootView, param);

		// プレイビューの取得
		mapView = (MapSelectView) findViewById(R.id.play_view);

				// MicroAd初期化
				QuateVanLayout quateVanLayout = (QuateVanLayout)findViewById(R.id.adview);
				// Sets up the ad view in the layout with this activity.
				quateVanLayout.initialize(this);

		// 設定読み込み
		prefs = getSharedPreferences("prefkey", MODE_PRIVATE);

		// アイテムの設定
		mapView.getPlayerData().items = new ArrayList<String>();
		// Items are stored as "ItemNum" plus "Item0".."Item{n-1}". For example, ItemNum 2 reads
		// Item0 and Item1; a missing key adds a null entry.
		int num = prefs.getInt("ItemNum", 0);
		for (int i = 0; i < num; ++i) {
			mapView.getPlayerData().items.add(prefs.getString("Item" + String.valueOf(i), null));
		}

		// クリア数の設定
		mapView.getMapLayer().setUnlockLevel(prefs.getInt("ClearStage", 0));
		// The endless flag comes from "BossClearFlg", while endlessOpened below comes from a
		// separate key.
		mapView.setEndless(prefs.getBoolean("BossClearFlg", false));

		// HPの設定
		mapView.getPlayerData().setMaxHp(prefs.getInt("MaxHp", 100));
		// Defaults to 100/100 HP when nothing is saved.
		mapView.getPlayerData().setHp(prefs.getInt("Hp", 100));

		// MPの設定
		mapView.getPlayerData().setMaxMp(prefs.getInt("MaxMp", 20));
		// Defaults to 20/20 MP when nothing is saved.
		mapView.getPlayerData().setMp(prefs.getInt("Mp", 20));

		// カジノ・無限ダンジョンの状態
		endlessOpened = prefs.getBoolean("OpenEndless", false);
		casinoOpened = prefs.getBoolean("OpenCasino", false);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	// タッチイベント処理
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Exactly one mode runs per event: the map-layer test while it is scrolled in, otherwise
		// the stage-layer test while it is scrolling back.
		if (mapView.getMapLayer().isScrollIn()) {
			// A result of 0 or less means nothing was hit. The rest of this file handles hits 1 to
			// 7.
			int hit = mapView.getMapLayer().hitStage(event.getX(), event.getY());
			if (hit > 0) {
				// While a dialog is up, further hits are consumed without action. This early
				// return also skips the layer switch below.
				if (dialogOpen) {
					return true;
				}
				// Hit 5 shows the king dialog, built once and reused like the casino dialogs.
				if (hit == 5) {
					try {
						if(kingDialog != null){
							kingDialog.show();
						}else {
							kingDialog = new AlertDialog.Builder(this)
							.setCancelable(false)
							.setOnKeyListener(new BackSearchKeyBlocker(this))
							.setPositiveButton(getString(R.string.msg_yes), new KingTalkClickListener(
									this))
							.setNegativeButton(getString(R.string.msg_no), new MapSelectRetryListener2(
									this)).setMessage(
											getString(R.string.dialog_king_area))
											.show();
						}
					}catch(java.lang.Exception e) {
						// Any exception is only logged. dialogOpen is still set below.
						Log.e("MapSelectActivity", "king dialog", e);
					}
				} else if (hit == 6) {
					// カジノ選択時の処理
					showCasinoDialog();
				} else if (hit == 7) {
					// 無限ダンジョン選択時の処理
					showDungeonDialog();
				} else {
					// Hits 1-4 share one area dialog layout. The title and picture depend on the
					// hit.
					View layout = LayoutInflater.from(this).inflate(
							R.layout.map_dialog,
							(ViewGroup) findViewById(R.id.map_dialog));
					String title = null;
					switch (hit) {
					case 1:
						title = "Gate -ゲート";
						break;
					case 2:
						title = "Garden -ガーデン";
						break;
					case 3:
						title = "Tower -タワー";
						break;
					case 4:
						title = "Castle -キャッスル";
						break;
					}
					// create() is used instead of show() so the title, button, key listener and
					// top gravity can be set before showing.
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setView(layout);
					dialog = builder.create();
					dialog.setTitle(title);
					dialog.setCancelable(false);
					dialog.setOnKeyListener(new CancelSearchKeyBlocker(this));
					dialog.setButton(getString(R.string.msg_return), new BackDialogClickListener(
							this));
					WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
					// Places the dialog at the top of the screen.
					layoutParams.gravity = Gravity.TOP;
					dialog.getWindow().setAttributes(layoutParams);
					// This replaces the key listener set a few lines above; only this one is in
					// effect.
					dialog.setOnKeyListener(new ResumeSearchKeyBlocker(this));
					dialog.show();

					// The buttons come from the inflated layout, so they belong to this dialog
					// only.
					areaButton1 = (Button) layout.findViewById(R.id.area1);
					areaButton2 = (Button) layout.findViewById(R.id.area2);
					areaButton3 = (Button) layout.findViewById(R.id.area3);
					areaButton4 = (Button) layout.findViewById(R.id.area4);
					areaImage = (ImageView) layout.findViewById(R.id.area);
					switch (hit) {
					case 1:
						areaImage.setBackgroundResource(R.drawable.gate);
						break;
					case 2:
						areaImage.setBackgroundResource(R.drawable.garden);
						break;
					case 3:
						areaImage.setBackgroundResource(R.drawable.tower);
						break;
					case 4:
						areaImage.setBackgroundResource(R.drawable.castle);
						break;
					}

					// Area hit covers stages (hit-1)*4+1 to +4. Button k+1 shows only when the
					// unlock level is at least (hit-1)*4+k, and button 1 always shows. For
					// example, hit 2 with unlock level 5 keeps button 2 and hides buttons 3 and 4.
					if (mapView.getMapLayer().getUnlockLevel() < ((hit - 1) * 4 + 1)) {
						areaButton2.setVisibility(View.INVISIBLE);
					}
					if (mapView.getMapLayer().getUnlockLevel() < ((hit - 1) * 4 + 2)) {
						areaButton3.setVisibility(View.INVISIBLE);
					}
					if (mapView.getMapLayer().getUnlockLevel() < ((hit - 1) * 4 + 3)) {
						areaButton4.setVisibility(View.INVISIBLE);
					}

					// Each slot listener receives the area number to pick its stage.
					areaButton1.setOnClickListener(new StageSlot1ClickListener(
							this, hit));
					areaButton2.setOnClickListener(new StageSlot2ClickListener(
							this, hit));
					areaButton3.setOnClickListener(new StageSlot3ClickListener(
							this, hit));
					areaButton4.setOnClickListener(new StageSlot4ClickListener(
							this, hit));
				}
				// Set after any hit on this layer, whichever dialog path ran.
				dialogOpen = true;
			}
		} else if (mapView.getStageLayer().isScrollingBack()) {
			// The stage layer has its own hit test and coordinates.
			int hit = mapView.getStageLayer()
					.hitTestStage(event.getX(), event.getY());
			Log.d("stage", hit + "");
			if (hit > 0) {
				if (dialogOpen) {
					return true;
				}
				// Hit 1 gets the full country dialog. Hit 2 gets a sample dialog with only a
				// return button.
				if (hit == 1) {
					View layout = LayoutInflater.from(this).inflate(
							R.layout.map_dialog,
							(ViewGroup) findViewById(R.id.map_dialog));
					String title = null;
					switch (hit) {
					case 1:
						title = "ニワート公国";
						break;
					case 2:
						title = "シュリンク共和国";
						break;
					case 3:
						title = "Tower -タワー";
						break;
					case 4:
						title = "Castle -キャッスル";
						break;
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setView(layout);
					dialog = builder.create();
					dialog.setTitle(title);
					dialog.setCancelable(false);
					// This listener is replaced a few lines below, so only DismissSearchKeyBlocker
					// is in effect.
					dialog.setOnKeyListener(new RetrySearchKeyBlocker(this));
					dialog.setButton(getString(R.string.msg_return), new CancelDialogClickListener(
							this));
					WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
					layoutParams.gravity = Gravity.TOP;
					dialog.getWindow().setAttributes(layoutParams);
					dialog.setOnKeyListener(new DismissSearchKeyBlocker(this));
					dialog.show();

					areaButton1 = (Button) layout.findViewById(R.id.area1);
					areaButton2 = (Button) layout.findViewById(R.id.area2);
					areaButton3 = (Button) layout.findViewById(R.id.area3);
					areaButton4 = (Button) layout.findViewById(R.id.area4);
					areaImage = (ImageView) layout.findViewById(R.id.area);
					switch (hit) {
					case 1:
						// Same layout as the area dialog, but with the country map as the picture.
						areaImage.setBackgroundResource(R.drawable.niwart_map);
						break;
					case 2:
						areaImage.setBackgroundResource(R.drawable.shulink_map);
						break;
					case 3:
						areaImage.setBackgroundResource(R.drawable.tower);
						break;
					case 4:
						areaImage.setBackgroundResource(R.drawable.castle);
						break;
					}

					Log.d("GetClearStage()", mapView.getMapLayer().getUnlockLevel() + "");
					Log.d("101 + (stage-1)*4", "101" + ((hit - 1) * 4));
					// Thresholds are offset by 100 to match the 101+ stage numbers. For example,
					// hit 1 with unlock level 101 shows button 2 and hides buttons 3 and 4.
					if (mapView.getMapLayer().getUnlockLevel() < (hit - 1) * 4 + 101) {
						areaButton2.setVisibility(View.INVISIBLE);
					}
					if (mapView.getMapLayer().getUnlockLevel() < (hit - 1) * 4 + 102) {
						areaButton3.setVisibility(View.INVISIBLE);
					}
					if (mapView.getMapLayer().getUnlockLevel() < (hit - 1) * 4 + 103) {
						areaButton4.setVisibility(View.INVISIBLE);
					}

					// Button 1 starts stage (hit-1)*4+101 through AreaClickListener.
					areaButton1.setOnClickListener(new AreaClickListener(this,
							hit));
					areaButton2.setOnClickListener(new StageSlot2Listener(
							this, hit));
					areaButton3.setOnClickListener(new StageSlot3Listener(
							this, hit));
					areaButton4.setOnClickListener(new StageSlot4Listener(
							this, hit));
				} else if (hit == 2) {
					// A different layout; its stage buttons are not looked up or wired.
					View layout = LayoutInflater.from(this).inflate(
							R.layout.map_sample_dialog,
							(ViewGroup) findViewById(R.id.map_dialog));
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setView(layout);
					dialog = builder.create();
					dialog.setCancelable(false);
					dialog.setTitle("シュリンク共和国");
					dialog.setOnKeyListener(new SearchKeyIgnoreListener(this));
					dialog.setButton(getString(R.string.msg_return), new MapSelectRetryListener(
							this));
					WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
					layoutParams.gravity = Gravity.TOP;
					dialog.getWindow().setAttributes(layoutParams);
					// This replaces the key listener set above; only this one is in effect.
					dialog.setOnKeyListener(new SearchKeyIgnoreListener2(this));
					dialog.show();
				}
				dialogOpen = true;
			}
		}

		// Layer switching runs after the hit tests and only on a press. A press that returned
		// early above never reaches it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (mapView.getMapLayer().isScrollIn()) {
				if (mapView.getMapLayer().hitWorldIcon(event.getX(), event.getY())) {
					// Hitting the world icon switches from the map layer to the stage layer.
					mapView.getMapLayer().setScrollIn(false);
					mapView.getStageLayer().setScrollingBack(true);
				}
			} else if (mapView.getStageLayer().isScrollingBack()) {
				// The fairy button switches back to the map layer.
				if (mapView.getStageLayer().tapFairyButton(event.getX(), event.getY())) {
					mapView.getMapLayer().setScrollIn(true);
					mapView.getStageLayer().setScrollingBack(false);
				}
			}
		}

		// Every touch is consumed, whether or not anything was hit.
		return true;
	}
}

/*
 * Runs the boss list screen. onStart inflates the layout each time the activity starts, binds an
 * IndexView, 22 boss and rare buttons and a return button, and restores the player's HP and MP and
 * the boss unlocks from the "prefkey" preferences. onCreate starts a once-a-minute tick through
 * IndexTickHandler that heals the player held by the view. onDestroy removes pending ticks and
 * releases the player, the view and the button backgrounds. The back key either closes the
 * enlarged boss image and restores the list, or writes HP and MP back to the keys onStart reads
 * and returns to ThroneActivity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index;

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
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.quatevan.smartphone.sdk.QuateVanLayout;

public class IndexActivity extends BaseActivity
{
	/**
	 * Assigned in onStart from the inflated layout; the tick handler, the back key and onDestroy
	 * all reach player and boss-image state through it, so it is null before the first onStart and
	 * after onDestroy.
	 */
	IndexView playView;

	// 閲覧不可メッセージ用ダイアログ
	AlertDialog noLookDialog;

	// サウンド再生用インスタンス
	private MediaPlayer player;
	// OnResume実行フラグ
	private boolean firstResume;

	/*
	 * 環境設定
	 */
	boolean vibFlag;
	/**
	 * Both flags are read in onCreate from "VibFlg" and "SoundFlg" and default to true when those
	 * keys were never saved.
	 */
	boolean soundFlag;

	// SharedPreferences
	SharedPreferences prefs;
	// SharedPreferences(preName)
	SharedPreferences namePrefs;
	/* レイアウト */
	// 背景用
	View layout;

	/** HPタイマー用Activity内のフラグ **/
	static int tickWhat = 1;
	/**
	 * Starts at 0, so the first tick, sent at once from onCreate, heals nothing; later ticks heal
	 * because the count is then at least 1.
	 */
	int tickCount = 0;
	// 自動回復用
	Handler tickHandler = new IndexTickHandler(this);;

	// バイブレーター
	private Vibrator vibrator;

	// ボタン分
	ScrollView bossScroll;
	/**
	 * Boss buttons are named by stage and then slot: boss{s}_{k} matches IndexBossImage unlock
	 * index (s-1)*4+(k-1), e.g. boss3_2Button checks isUnlocked(9) in onStart.
	 */
	Button boss1_1Button;
	Button boss1_2Button;
	Button boss1_3Button;
	Button boss1_4Button;
	Button boss2_1Button;
	Button boss2_2Button;
	Button boss2_3Button;
	Button boss2_4Button;
	Button boss3_1Button;
	Button boss3_2Button;
	Button boss3_3Button;
	Button boss3_4Button;
	Button boss4_1Button;
	Button boss4_2Button;
	Button boss4_3Button;
	Button boss4_4Button;
	/**
	 * The rare buttons use StageButton16Listener through StageButton21Listener in this order.
	 */
	Button rare1Button;
	Button rare2Button;
	Button rare3Button;
	Button rare4Button;
	Button rare5Button;
	Button rare6Button;
	Button returnButton;

	/**
	 * 閲覧不可メッセージのダイアログ表示
	 *
	 * @param activity 表示先のアクティビティ
	 */
	static void showNoLookDialog(IndexActivity activity)
	{
		try
		{
			// The dialog is built on the first call and shown again on later calls instead of
			// being rebuilt, so the message string is read from resources only once.
			if (activity.noLookDialog == null)
			{
				activity.noLookDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
						.setMessage(activity.getString(R.string.dialog_index_no_look)).show();
			}
			else
			{
				activity.noLookDialog.show();
			}
		}
		catch (Exception e)
		{
			// Any failure while building or showing the dialog is printed and swallowed, so the
			// caller carries on.
			e.printStackTrace();
		}
	}

	/**
	 * ステージスクロールビュー、ボタンの表示切替
	 *
	 * @param vis 表示・非表示フラグ
	 */
	public final void setBossButtonsVisibility(int vis)
	{
		// Covers the scroll view and all 22 stage and rare buttons but not returnButton, which
		// keeps its own visibility; the back key passes View.VISIBLE here after hiding the boss
		// image.
		bossScroll.setVisibility(vis);
		boss1_1Button.setVisibility(vis);
		boss1_2Button.setVisibility(vis);
		boss1_3Button.setVisibility(vis);
		boss1_4Button.setVisibility(vis);
		boss2_1Button.setVisibility(vis);
		boss2_2Button.setVisibility(vis);
		boss2_3Button.setVisibility(vis);
		boss2_4Button.setVisibility(vis);
		boss3_1Button.setVisibility(vis);
		boss3_2Button.setVisibility(vis);
		boss3_3Button.setVisibility(vis);
		boss3_4Button.setVisibility(vis);
		boss4_1Button.setVisibility(vis);
		boss4_2Button.setVisibility(vis);
		boss4_3Button.setVisibility(vis);
		boss4_4Button.setVisibility(vis);
		rare1Button.setVisibility(vis);
		rare2Button.setVisibility(vis);
		rare3Button.setVisibility(vis);
		rare4Button.setVisibility(vis);
		rare5Button.setVisibility(vis);
		rare6Button.setVisibility(vis);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// onResuem実行フラグ
		firstResume = true;
		// player and the inited/ready flags are reset on every creation, and firstResume lets
		// onResume tell the first resume apart from later ones.
		player = null;
		inited = false;
		ready = false;

		// バイブレーターの取得
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// SharedPreferences取得
		SharedPreferences prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		// バイブレーション
		vibFlag = prefs.getBoolean("VibFlg", true);
		// サウンド
		soundFlag = prefs.getBoolean("SoundFlg", true);

		// Sends the first tick at once; IndexTickHandler then reschedules itself every 60 seconds
		// until onDestroy removes the pending message.
		tickHandler.sendEmptyMessage(tickWhat);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// インフレート
		MenuInflater inflater = getMenuInflater();
		// Item ids from R.menu.menu are matched in onMenuItemSelected.
		inflater.inflate(R.menu.menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{

		super.onDestroy();
		// Removing the pending tick ends the self-rescheduling loop; without it the handler would
		// keep firing every minute after the activity is destroyed.
		tickHandler.removeMessages(tickWhat);

		// ★メディアプレイヤーの解放（再生中の可能性あり）
		if (player != null)
		{
			// A player that is still playing is stopped first, then released, and the reference is
			// dropped so later callbacks see null.
			if (player.isPlaying())
				player.stop();
			// リソースを開放します。
			player.release();
			player = null;
		}

		// ★ゲーム本View(IndexView)のリソース解放
		if (playView != null)
		{
			playView.releaseStatic();
			// release() frees the boss image and the info panel; setting playView to null makes
			// the tick handler skip healing.
			playView.release();
			playView = null;
		}

		// Detaches background drawables from the scroll view and every button, returnButton
		// included.
		bossScroll.setBackgroundDrawable(null);
		boss1_1Button.setBackgroundDrawable(null);
		boss1_2Button.setBackgroundDrawable(null);
		boss1_3Button.setBackgroundDrawable(null);
		boss1_4Button.setBackgroundDrawable(null);
		boss2_1Button.setBackgroundDrawable(null);
		boss2_2Button.setBackgroundDrawable(null);
		boss2_3Button.setBackgroundDrawable(null);
		boss2_4Button.setBackgroundDrawable(null);
		boss3_1Button.setBackgroundDrawable(null);
		boss3_2Button.setBackgroundDrawable(null);
		boss3_3Button.setBackgroundDrawable(null);
		boss3_4Button.setBackgroundDrawable(null);
		boss4_1Button.setBackgroundDrawable(null);
		boss4_2Button.setBackgroundDrawable(null);
		boss4_3Button.setBackgroundDrawable(null);
		boss4_4Button.setBackgroundDrawable(null);
		rare1Button.setBackgroundDrawable(null);
		rare2Button.setBackgroundDrawable(null);
		rare3Button.setBackgroundDrawable(null);
		rare4Button.setBackgroundDrawable(null);
		rare5Button.setBackgroundDrawable(null);
		rare6Button.setBackgroundDrawable(null);
		returnButton.setBackgroundDrawable(null);
	}

	/** Back Key **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = true;

		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// While the enlarged boss image is visible, back only closes it and shows the list
				// again; the activity stays open.
				if (playView.getIndexBossImage().isVisible() == true)
				{
					playView.getIndexBossImage().hide();
					setBossButtonsVisibility(View.VISIBLE);
				}
				else
				{
					// Keyを指定してセット
					SharedPreferences.Editor editor = prefs.edit();
					// プレイヤーの最大ヘルス書き込み
					editor.putInt("MaxHp", playView.getPlayerData()
							.getMaxHp());
					// プレイヤーの現在ヘルス書き込み
					editor.putInt("Hp", playView.getPlayerData()
							.getHp());

					// プレイヤーの最大マナ書き込み
					editor.putInt("MaxMp", playView.getPlayerData()
							.getMaxMp());
					// プレイヤーの現在マナ書き込み
					editor.putInt("Mp", playView.getPlayerData()
							.getMp());
					// プレファレンスに書き込み
					editor.commit();

					// 玉座画面に戻る
					Intent intent = new Intent(getApplicationContext(), ThroneActivity.class);
					// The HP and MP values were committed above under the same keys onStart reads,
					// so the values survive the trip; ChangeState 0 goes to ThroneActivity as an
					// extra.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("ChangeState", 0);
					startActivity(intent);

					// 本アクティビティは終了
					this.finish();
				}
				break;

			default:
				// Keys other than back go to the base class, and its result is returned.
				ret = super.onKeyDown(keyCode, event);
				break;
		}

		return ret;
	}

	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		// The base handler runs first, and its result is returned whichever item matched below.
		boolean ret = super.onMenuItemSelected(featureId, item);

		getSharedPreferences("prefkey", MODE_PRIVATE).edit();

		if (item.getItemId() == R.id.menu_config)
		{
			Intent intent = new Intent(getApplicationContext(), ConfigActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		else if (item.getItemId() == R.id.menu_apk)
		{// 他アプリ紹介ページに跳ぶ
			// 実績32解除
			SharedPreferences.Editor editor = prefs.edit();
			// The "Achieve32" flag is committed before the external page is opened.
			editor.putBoolean("Achieve32", true);
			editor.commit();
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://developer.example/index.php/moreapp"));
			startActivity(intent);
		}
		else if (item.getItemId() == R.id.menu_hp)
		{// 公式HPに跳ぶ
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.developer.example/apps/"));
			startActivity(intent);
		}
		else if (item.getItemId() == R.id.menu_help)
		{// ヘルプ
			Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		else if (item.getItemId() == R.id.menu_end)
		{// 終了
			// Finishing from the menu skips the HP and MP save that the back key performs.
			finish();
		}
		return ret;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// ★サウンドにポーズを適用
		if (player != null && player.isPlaying())
		{
			// Only a playing player is paused; onResume restarts it on any resume after the first.
			player.pause();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (player != null)
		{
			// サウンドが停止中
			if (!player.isPlaying())
			{
				// ★初回起動時以外→サウンドのポーズ解除
				if (firstResume == true)
				{
					// The first resume after onCreate only clears the flag, so a stopped player is
					// not started then; any later resume restarts a stopped player.
					firstResume = false;
				}
				else
				// ★2回目以降
				{
					player.start();
				}
			}
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// 背景用のレイアウトビューを取得
		layout = getLayoutInflater().inflate(R.layout.index, null);

		layout.setVisibility(View.VISIBLE);

		// 背景のレイアウトをセット
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		// onStart runs again after each stop, so the layout, the view lookups, the listeners and
		// the preference reads below are all redone on every start.
		setContentView(layout, param);

		// ゲーム用のView
		playView = (IndexView) findViewById(R.id.play_view);

		// 広告を初期化
		QuateVanLayout maLayout = ((QuateVanLayout) findViewById(R.id.adview));
		// The ad layout is initialized with this activity on every start.
		maLayout.initialize(this);

		// ボス一覧のスクロールビュー
		bossScroll = (ScrollView) findViewById(R.id.boss_scroll);
		// ステージ1
		boss1_1Button = (Button) findViewById(R.id.boss1_1_bt);
		boss1_2Button = (Button) findViewById(R.id.boss1_2_bt);
		boss1_3Button = (Button) findViewById(R.id.boss1_3_bt);
		boss1_4Button = (Button) findViewById(R.id.boss1_4_bt);
		// ステージ2
		boss2_1Button = (Button) findViewById(R.id.boss2_1_bt);
		boss2_2Button = (Button) findViewById(R.id.boss2_2_bt);
		boss2_3Button = (Button) findViewById(R.id.boss2_3_bt);
		boss2_4Button = (Button) findViewById(R.id.boss2_4_bt);
		// ステージ3
		boss3_1Button = (Button) findViewById(R.id.boss3_1_bt);
		boss3_2Button = (Button) findViewById(R.id.boss3_2_bt);
		boss3_3Button = (Button) findViewById(R.id.boss3_3_bt);
		boss3_4Button = (Button) findViewById(R.id.boss3_4_bt);
		// ステージ4
		boss4_1Button = (Button) findViewById(R.id.boss4_1_bt);
		boss4_2Button = (Button) findViewById(R.id.boss4_2_bt);
		boss4_3Button = (Button) findViewById(R.id.boss4_3_bt);
		boss4_4Button = (Button) findViewById(R.id.boss4_4_bt);
		// レアボス
		rare1Button = (Button) findViewById(R.id.rare1_bt);
		rare2Button = (Button) findViewById(R.id.rare2_bt);
		rare3Button = (Button) findViewById(R.id.rare3_bt);
		rare4Button = (Button) findViewById(R.id.rare4_bt);
		rare5Button = (Button) findViewById(R.id.rare5_bt);
		rare6Button = (Button) findViewById(R.id.rare6_bt);
		// 戻る
		returnButton = (Button) findViewById(R.id.return_bt);

		// プレファレンスインスタンスの取得
		prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		// ★最大HPセット
		playView.getPlayerData().setMaxHp(prefs.getInt("MaxHp", playView.getPlayerData().getMaxHp()));
		// ★HPセット
		playView.getPlayerData().setHp(prefs.getInt("Hp", 100));
		// 最大MPセット
		playView.getPlayerData().setMaxMp(prefs.getInt("MaxMp", 20));
		// ★MPセット
		playView.getPlayerData().setMp(prefs.getInt("Mp", 20));

		// クリアしたステージ数取得
		playView.getIndexBossImage().setUnlockedCount(prefs.getInt("ClearStage", 0));

		// Preferences above default to the PlayerData's current max for MaxHp, 100 for Hp, 20 for
		// MaxMp and Mp, and 0 for ClearStage. Unlock indexes 0 to 15 then walk the boss buttons
		// stage by stage; each unlocked button switches to its _sub drawable, and locked buttons
		// keep the layout background.
		if (playView.getIndexBossImage().isUnlocked(0))
			boss1_1Button.setBackgroundResource(R.drawable.mini_boss1_1_sub);
		if (playView.getIndexBossImage().isUnlocked(1))
			boss1_2Button.setBackgroundResource(R.drawable.mini_boss1_2_sub);
		if (playView.getIndexBossImage().isUnlocked(2))
			boss1_3Button.setBackgroundResource(R.drawable.mini_boss1_3_sub);
		if (playView.getIndexBossImage().isUnlocked(3))
			boss1_4Button.setBackgroundResource(R.drawable.mini_boss1_4_sub);
		if (playView.getIndexBossImage().isUnlocked(4))
			boss2_1Button.setBackgroundResource(R.drawable.mini_boss2_1_sub);
		if (playView.getIndexBossImage().isUnlocked(5))
			boss2_2Button.setBackgroundResource(R.drawable.mini_boss2_2_sub);
		if (playView.getIndexBossImage().isUnlocked(6))
			boss2_3Button.setBackgroundResource(R.drawable.mini_boss2_3_sub);
		if (playView.getIndexBossImage().isUnlocked(7))
			boss2_4Button.setBackgroundResource(R.drawable.mini_boss2_4_sub);
		if (playView.getIndexBossImage().isUnlocked(8))
			boss3_1Button.setBackgroundResource(R.drawable.mini_boss3_1_sub);
		if (playView.getIndexBossImage().isUnlocked(9))
			boss3_2Button.setBackgroundResource(R.drawable.mini_boss3_2_sub);
		if (playView.getIndexBossImage().isUnlocked(10))
			boss3_3Button.setBackgroundResource(R.drawable.mini_boss3_3_sub);
		if (playView.getIndexBossImage().isUnlocked(11))
			boss3_4Button.setBackgroundResource(R.drawable.mini_boss3_4_sub);
		if (playView.getIndexBossImage().isUnlocked(12))
			boss4_1Button.setBackgroundResource(R.drawable.mini_boss4_1_sub);
		if (playView.getIndexBossImage().isUnlocked(13))
			boss4_2Button.setBackgroundResource(R.drawable.mini_boss4_2_sub);
		if (playView.getIndexBossImage().isUnlocked(14))
			boss4_3Button.setBackgroundResource(R.drawable.mini_boss4_3_sub);
		if (playView.getIndexBossImage().isUnlocked(15))
			boss4_4Button.setBackgroundResource(R.drawable.mini_boss4_4_sub);

		// レアボスの画像設定
		if (prefs.getInt("CyclopsKill", 0) > 0)
			rare1Button.setBackgroundResource(R.drawable.mini_rare1_sub);
		// Each rare button switches image when its kill counter is above 0; a missing key reads as
		// 0 and keeps the locked look.
		if (prefs.getInt("DragonKill", 0) > 0)
			rare2Button.setBackgroundResource(R.drawable.mini_rare2_sub);
		if (prefs.getInt("UnicornKill", 0) > 0)
			rare3Button.setBackgroundResource(R.drawable.mini_rare3_sub);
		if (prefs.getInt("ChimeraKill", 0) > 0)
			rare4Button.setBackgroundResource(R.drawable.mini_rare4_sub);
		if (prefs.getInt("TigerKill", 0) > 0)
			rare5Button.setBackgroundResource(R.drawable.mini_rare5_sub);
		if (prefs.getInt("GriffonKill", 0) > 0)
			rare6Button.setBackgroundResource(R.drawable.mini_rare6_sub);

		// preName用プレファレンスインスタンスの取得
		namePrefs = getSharedPreferences("preName", MODE_PRIVATE);

		// Every listener receives this activity, and each listener number equals its button's
		// unlock index: 0 to 15 for the stage buttons, continuing 16 to 21 for the rare buttons.
		boss1_1Button.setOnClickListener(new StageButton0Listener(this));
		boss1_2Button.setOnClickListener(new StageButton1Listener(this));
		boss1_3Button.setOnClickListener(new StageButton2Listener(this));
		boss1_4Button.setOnClickListener(new StageButton3Listener(this));
		boss2_1Button.setOnClickListener(new StageButton4Listener(this));
		boss2_2Button.setOnClickListener(new StageButton5Listener(this));
		boss2_3Button.setOnClickListener(new StageButton6Listener(this));
		boss2_4Button.setOnClickListener(new StageButton7Listener(this));
		boss3_1Button.setOnClickListener(new StageButton8Listener(this));
		boss3_2Button.setOnClickListener(new StageButton9Listener(this));
		boss3_3Button.setOnClickListener(new StageButton10Listener(this));
		boss3_4Button.setOnClickListener(new StageButton11Listener(this));
		boss4_1Button.setOnClickListener(new StageButton12Listener(this));
		boss4_2Button.setOnClickListener(new StageButton13Listener(this));
		boss4_3Button.setOnClickListener(new StageButton14Listener(this));
		boss4_4Button.setOnClickListener(new StageButton15Listener(this));

		rare1Button.setOnClickListener(new StageButton16Listener(this));
		rare2Button.setOnClickListener(new StageButton17Listener(this));
		rare3Button.setOnClickListener(new StageButton18Listener(this));
		rare4Button.setOnClickListener(new StageButton19Listener(this));
		rare5Button.setOnClickListener(new StageButton20Listener(this));
		rare6Button.setOnClickListener(new StageButton21Listener(this));

		// 戻るボタン
		returnButton.setOnClickListener(new ThroneEntryClickListener(this));
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	/**
	 * タッチイベント
	 **/
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event)
	{
		// Consumes every touch that reaches the activity, so none falls through to the base class.
		return true;
	};

	/**
	 * Both are set to false in onCreate.
	 */
	boolean inited;
	boolean ready;
}

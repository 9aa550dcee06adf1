/*
 * Runs the daily ranking screen: it reads the player's saved state from the "prefkey" preferences,
 * wires the screen's buttons and list to helper listener objects, and starts loading a ranking
 * page behind a progress spinner. ScoreFetchTask and ScorePostTask do the network work and report
 * to callback objects that are handed this activity; those callbacks can then use the static
 * helpers here to close the spinner, show warning dialogs or reload. On submission, the date,
 * level and emblem are packed into one long and the seven equipment IDs into two longs of
 * three-digit fields, and showStatusDialog and hasAllItems unpack that same layout.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Base.Sample.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;
import jp.co.selnovex.satbox.ranking.ScorePostTask;
import jp.co.quatevan.smartphone.sdk.QuateVanLayout;

public class GameRankDay extends BaseActivity {

	/**
	 * Name views of the status dialog, reassigned from a newly inflated layout each time
	 * showStatusDialog runs.
	 */
	TextView weaponNameView;
	TextView magicNameView;
	TextView shieldNameView;
	TextView helmNameView;
	TextView armorNameView;
	TextView handNameView;
	TextView shoesNameView;

	private ListView rankList;

	private Vibrator vibrator;

	private SoundPool soundPool;
	private int soundStreamId;
	private float volume = 0.5f;

	private Button touchButton;
	private Button backButton;
	private Button totalButton;
	private Button jewelButton;
	private Button rareMonButton;

	ListView listView;
	/**
	 * Both lists are created empty in onCreate and are public, so code outside this class can
	 * reach them.
	 */
	public List dayRanking;
	public List totalRanking;
	SharedPreferences prefs;
	boolean vibrationEnabled;
	boolean soundEnabled;
	AlertDialog statusDialog;
	String charName;
	boolean rankFirstFlg;
	boolean dayRankFirstFlg;
	boolean firstPlay;
	/**
	 * Daily kill count read from the "DayKill" preference and sent as its own value in
	 * submitScore, apart from that method's int parameter.
	 */
	long dayKill;
	/**
	 * Packed into four decimal digits of the submitted date value, so values of 10000 or more
	 * would carry into the day digits.
	 */
	private long level;
	/**
	 * Packed into the last two digits of the submitted date value, so it must stay below 100.
	 */
	private int emblem;
	EditText nameInput;
	ProgressDialog progressDialog;
	ImageView imageView;
	private String dayCalendar;

	/**
	 * Holds the most recent fetch task; registerName, loadRankPage and loadRankList each replace
	 * it under the activity's lock.
	 */
	ScoreFetchTask rankClient;

	/**
	 * Ranking ID used by loadRankList and submitScore; loadRankPage and registerName pass their
	 * own fixed IDs.
	 */
	int rankNo = 3;
	/**
	 * Set to 0 in onCreate, then to whatever page loadRankPage is asked for; reloadRankPage always
	 * asks for page 1.
	 */
	int rankPage;

	/**
	 * 装備ステータスを表示する
	 */
	static void showStatusDialog(GameRankDay day, long idA, long idB) {
		// idB holds four three-digit fields, helm|armor|hand|shoes: for example 12003004005 gives
		// shoes 5, hand 4, armor 3 and helm 12. In idA only shield and magic are reduced modulo
		// 1000, so the weapon takes every digit above the sixth: 7002001 gives shield 1, magic 2,
		// weapon 7.
		long id_shoes = idB % 1000L;
		long id_hand = idB / 1000L % 1000L;
		long id_armor = idB / 1000L / 1000L % 1000L;
		long id_helm = idB / 1000L / 1000L / 1000L % 1000L;
		long id_shield = idA % 1000L;
		long id_magic = idA / 1000L % 1000L;
		long id_weapon = idA / 1000L / 1000L;

		Log.d("shield", "" + id_shield);
		day.prefs = day.getSharedPreferences("prefkey", MODE_PRIVATE);

		String itemA;
		// Only the upper bound is checked; an ID past the end of its table shows the fallback
		// error text instead of an item name.
		if (id_weapon < ItemTable.weaponNames.length) {
			itemA = ItemTable.weaponNames[(int) id_weapon];
		} else {
			itemA = "取得ｴﾗｰ";
		}
		String itemB;
		// Shields are looked up in the armor name table, matching submitScore, which encodes
		// shields with getArmorId.
		if (id_shield < ItemTable.armorNames.length) {
			itemB = ItemTable.armorNames[(int) id_shield];
		} else {
			itemB = "取得ｴﾗｰ";
		}
		String itemC;
		if (id_magic < ItemTable.magicNames.length) {
			itemC = ItemTable.magicNames[(int) id_magic];
		} else {
			itemC = "取得ｴﾗｰ";
		}
		String itemD;
		if (id_helm < ItemTable.armorNames.length) {
			itemD = ItemTable.armorNames[(int) id_helm];
		} else {
			itemD = "取得ｴﾗｰ";
		}
		String itemF;
		if (id_armor < ItemTable.armorNames.length) {
			itemF = ItemTable.armorNames[(int) id_armor];
		} else {
			itemF = "取得ｴﾗｰ";
		}
		String itemG;
		if (id_hand < ItemTable.armorNames.length) {
			itemG = ItemTable.armorNames[(int) id_hand];
		} else {
			itemG = "取得ｴﾗｰ";
		}
		String itemH;
		if (id_shoes < ItemTable.armorNames.length) {
			itemH = ItemTable.armorNames[(int) id_shoes];
		} else {
			itemH = "取得ｴﾗｰ";
		}

		day.findViewById(R.id.play_frame);
		// Inflated with no parent, so every call builds a new view tree for the dialog.
		View statusView = day.getLayoutInflater().inflate(R.layout.rank_status, null);
		day.weaponNameView = (TextView) statusView.findViewById(R.id.weapon_name);
		day.magicNameView = (TextView) statusView.findViewById(R.id.magic_name);
		day.shieldNameView = (TextView) statusView.findViewById(R.id.shield_name);
		day.helmNameView = (TextView) statusView.findViewById(R.id.helm_name);
		day.armorNameView = (TextView) statusView.findViewById(R.id.armor_name);
		day.handNameView = (TextView) statusView.findViewById(R.id.hand_name);
		day.shoesNameView = (TextView) statusView.findViewById(R.id.shoes_name);
		day.weaponNameView.setText(itemA);
		day.magicNameView.setText(itemC);
		day.shieldNameView.setText(itemB);
		day.helmNameView.setText(itemD);
		day.armorNameView.setText(itemF);
		day.handNameView.setText(itemG);
		day.shoesNameView.setText(itemH);

		// 特定のアイテムは色を変えて表示
		for (int i = 0; i < ItemTable.specialItemNames.length; i++) {
			if (itemA.equals(ItemTable.specialItemNames[i]))
				day.weaponNameView.setTextColor(-4565549);
			if (itemC.equals(ItemTable.specialItemNames[i]))
				day.magicNameView.setTextColor(-4565549);
			if (itemB.equals(ItemTable.specialItemNames[i]))
				day.shieldNameView.setTextColor(-4565549);
			if (itemD.equals(ItemTable.specialItemNames[i]))
				day.helmNameView.setTextColor(-4565549);
			if (itemF.equals(ItemTable.specialItemNames[i]))
				day.armorNameView.setTextColor(-4565549);
			if (itemG.equals(ItemTable.specialItemNames[i]))
				day.handNameView.setTextColor(-4565549);
			if (itemH.equals(ItemTable.specialItemNames[i]))
				day.shoesNameView.setTextColor(-4565549);
		}

		// Kept in statusDialog; the OK button has no listener, so pressing it only closes the
		// dialog.
		day.statusDialog = new AlertDialog.Builder(day).setTitle("Status")
				.setPositiveButton("OK", null).setView(statusView).show();
	}

	/**
	 * 所持しているアイテムをチェックし、一部欠損していたらfalseを返します
	 */
	public static boolean hasAllItems(long idA, long idB) {

		// Slots whose ID is out of range keep this default text, so they count as matches only if
		// that text is itself in the special list.
		String itemA = "なし";
		String itemB = "なし";
		String itemC = "なし";
		String itemD = "なし";
		String itemF = "なし";
		String itemG = "なし";
		String itemH = "なし";

		// Same decoding as showStatusDialog; the int literal 1000 is widened to long, so the
		// results are the same.
		long id_shoes = idB % 1000;
		long id_hand = idB / 1000 % 1000;
		long id_armor = idB / 1000 / 1000 % 1000;
		long id_helm = idB / 1000 / 1000 / 1000 % 1000;
		long id_shield = idA % 1000;
		long id_magic = idA / 1000 % 1000;
		long id_weapon = idA / 1000 / 1000;

		if (id_weapon < ItemTable.weaponNames.length)
			itemA = ItemTable.weaponNames[(int) id_weapon];

		if (id_shield < ItemTable.armorNames.length)
			itemB = ItemTable.armorNames[(int) id_shield];

		if (id_magic < ItemTable.magicNames.length)
			itemC = ItemTable.magicNames[(int) id_magic];

		if (id_helm < ItemTable.armorNames.length)
			itemD = ItemTable.armorNames[(int) id_helm];

		if (id_armor < ItemTable.armorNames.length)
			itemF = ItemTable.armorNames[(int) id_armor];

		if (id_hand < ItemTable.armorNames.length)
			itemG = ItemTable.armorNames[(int) id_hand];

		if (id_shoes < ItemTable.armorNames.length)
			itemH = ItemTable.armorNames[(int) id_shoes];

		boolean findA = false;
		boolean findB = false;
		boolean findC = false;
		boolean findD = false;
		boolean findF = false;
		boolean findG = false;
		boolean findH = false;

		for (int i = 0; i < ItemTable.specialItemNames.length; i++) {
			if (itemA.equals(ItemTable.specialItemNames[i]))
				findA = true;
			if (itemB.equals(ItemTable.specialItemNames[i]))
				findB = true;
			if (itemC.equals(ItemTable.specialItemNames[i]))
				findC = true;
			if (itemD.equals(ItemTable.specialItemNames[i]))
				findD = true;
			if (itemF.equals(ItemTable.specialItemNames[i]))
				findF = true;
			if (itemG.equals(ItemTable.specialItemNames[i]))
				findG = true;
			if (itemH.equals(ItemTable.specialItemNames[i]))
				findH = true;
		}

		// True only when all seven slots name an item in specialItemNames; one ordinary item or an
		// out-of-range ID gives false.
		if (findA && findB && findC && findD && findF && findG && findH) {
			return true;
		}

		return false;

	}

	/**
	 * 名前入力<br>
	 * and<br>
	 * 名前登録受信
	 */
	final synchronized void registerName() {
		// Fetches under ranking ID 1 with the character name as the check string and a count of
		// 99; RankNameLoadCallback handles the reply.
		rankClient = new ScoreFetchTask(1);
		rankClient.setActivity(this);
		Log.d("名前", charName.trim() + "");
		rankClient.setCheckStr(charName);
		rankClient.setRankCount(99);
		rankClient.setListener(new RankNameLoadCallback(this));
		// 名前登録
		rankClient.start();
	}

	/**
	 * ランキングのページ取得
	 *
	 */
	final synchronized void loadRankPage(int page) {
		// Always uses ranking ID 34 with a count of 1, whatever rankNo is; the requested page is
		// saved in rankPage before the task starts.
		rankClient = new ScoreFetchTask(34);
		rankClient.setActivity(this);
		rankClient.setRankCount(1);
		this.rankPage = page;
		rankClient.setListener(new DayRankFetchCallback(this));
		rankClient.start();
	}

	/**
	 * 名前未入力の注意表示
	 */
	static void showNoNameDialog(GameRankDay day) {
		try {
			// The dialog cannot be cancelled, so it closes only through the OK listener. Any
			// exception while it is built or shown is logged and swallowed, so the caller goes on.
			new AlertDialog.Builder(day).setCancelable(false)
					.setOnKeyListener(new RankDayKeyListener(day))
					.setTitle("注意！")
					.setMessage("ゲームスタートし、\n名前を入力してきてください。")
					.setPositiveButton("OK", new GameRankDayTitleDialogListener(day)).show();
		} catch (Exception e) {
			Log.e("GameRankDay", "showNoNameDialog", e);
		}
	}

	/**
	 * ランキング取得
	 *
	 */
	final synchronized void loadRankList() {
		// Requests the top 100 entries of ranking rankNo, sorted, and passes the result to
		// DayRankListCallback.
		rankClient = new ScoreFetchTask(rankNo);
		rankClient.setActivity(this);
		rankClient.setRankCount(100);
		rankClient.enableSort();
		rankClient.setListener(new DayRankListCallback(this));
		rankClient.start();
	}

	/**
	 * プログレス表示
	 */
	final void showProgress() {
		// Saved in progressDialog so that hideProgress can close it; the back key while it is
		// showing goes to GameRankDayBackKeyListener.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("通信処理中です...");
		progressDialog.setCancelable(true);
		progressDialog.setOnKeyListener(new GameRankDayBackKeyListener(this));
		progressDialog.show();
	}

	/**
	 * 名前に空白・改行が含まれる場合の注意表示
	 */
	static void showInvalidNameDialog(GameRankDay day) {
		try {
			// nameInput is one EditText shared by several dialogs, and a View can have only one
			// parent, so it is detached from the last dialog first; otherwise setView would make
			// adding it fail.
			if (day.nameInput.getParent() != null) {
				((ViewGroup) day.nameInput.getParent()).removeView(day.nameInput);
			}
			new AlertDialog.Builder(day).setCancelable(false)
					.setOnKeyListener(new GameRankDayMenuKeyListener(day))
					.setTitle("注意！")
					.setMessage("名前に半角、全角スペース、改行のいずれかが含まれています。\nEntry出来ない可能性があるので名前を変更してください。")
					.setView(day.nameInput)
					.setPositiveButton("OK", new DayCharNameConfirmListener(day))
					.setNegativeButton("Cancel", new GameRankDayRestartListener(day)).show();
		} catch (Exception e) {
			Log.e("GameRankDay", "showInvalidNameDialog", e);
		}
	}

	static void reloadRankPage(GameRankDay day) {
		// Always reloads page 1 through the fixed-ID page fetch.
		day.loadRankPage(1);
	}

	/**
	 * スコア未更新の注意表示
	 */
	static void showScoreNotUpdatedDialog(GameRankDay day) {
		new AlertDialog.Builder(day).setPositiveButton("戻る", null)
				.setMessage("スコアを更新しないと登録出来ません！")
				.setTitle("注意！").show();
	}

	static void clearRankFirstFlg(GameRankDay day) {
		// Clears only the in-memory flag; the "RankFirstFlg" preference stays as it was.
		day.rankFirstFlg = false;
	}

	static void hideProgress(GameRankDay day) {
		// Null-checked because a callback may call this before showProgress has created a dialog.
		if (day.progressDialog != null) {
			day.progressDialog.dismiss();
		}
	}

	/**
	 * 名前が他のユーザに使われている場合の注意表示
	 */
	static void showNameTakenDialog(GameRankDay day) {
		try {
			// Detached for the same reason as in showInvalidNameDialog before it is placed in this
			// dialog.
			if (day.nameInput.getParent() != null) {
				((ViewGroup) day.nameInput.getParent()).removeView(day.nameInput);
			}
			new AlertDialog.Builder(day).setCancelable(false)
					.setOnKeyListener(new GameRankDayMenuKeyBlockListener(day))
					.setTitle("注意！")
					.setMessage("ご使用の名前は、他のユーザに使われています。\nランキングを利用する場合、名前の変更が必要になります。")
					.setView(day.nameInput)
					.setPositiveButton("OK", new RankDayNameConfirmListener(day))
					.setNegativeButton("Cancel", new GameRankDayRetryListener(day)).show();
		} catch (Exception e) {
			Log.e("GameRankDay", "showNameTakenDialog", e);
		}
	}

	/**
	 * 名前をチェックする
	 */
	public final void checkName() {
		// Posts only the character name under ranking ID 1, with every numeric field zero;
		// DayRankFlagCallback handles the result. If start throws, the exception is dropped and no
		// callback is reached.
		ScorePostTask task = new ScorePostTask(1,
				0,
				charName, 0, 0, 0, 0);
		task.setActivity(this);
		task.setListener(new DayRankFlagCallback(this));
		try {
			task.start();
		} catch (Exception e) {
		}
	}

	/**
	 * スコア送信
	 */
	public final void submitScore(int daykill) {
		long weaponID = 0, shieldID = 0, magicID = 0;

		// 装備名からID取得
		weaponID = ItemTable.getWeaponId(prefs.getString("WeaponName", "0"));
		// Stored equipment names default to "0" when missing, and each is turned into an ID
		// through the ItemTable lookups.
		shieldID = ItemTable.getArmorId(prefs.getString("ShieldName", "0"));
		magicID = ItemTable.getMagicId(prefs.getString("MagicWeaponName", "0"));

		long id_helm = 0;
		long id_armor = 0;
		long id_hand = 0;
		long id_shoes = 0;
		id_helm = ItemTable.getArmorId(prefs.getString("HelmetName", "0"));
		id_armor = ItemTable.getArmorId(prefs.getString("ProtectName", "0"));
		id_hand = ItemTable.getArmorId(prefs.getString("HandName", "0"));
		id_shoes = ItemTable.getArmorId(prefs.getString("ShoesName", "0"));

		long equipA = 0;
		long equipB = 0;
		Long Y, M, D;
		long daycalendar = 0;
		Calendar date = Calendar.getInstance();
		Y = Long.valueOf(date.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so 1 is added to get months 1 to 12.
		M = Long.valueOf(date.get(Calendar.MONTH) + 1);
		D = Long.valueOf(date.get(Calendar.DATE));
		// Builds YYYYMMDD as a number by shifting two decimal digits before adding the month and
		// again before adding the day.
		daycalendar = (Y * 100L + M) * 100L + D;

		// Appends level in four digits and emblem in two: level 57 and emblem 3 turn YYYYMMDD into
		// YYYYMMDD005703, fourteen digits, which fits easily in a long.
		daycalendar = daycalendar * 10000L + level;
		daycalendar = daycalendar * 100L + emblem;
		// weapon*1000000 + magic*1000 + shield, the order showStatusDialog reads back: weapon 7,
		// magic 2, shield 1 gives 7002001. Magic and shield must be below 1000 or they spill into
		// the next field.
		equipA = equipA * 1000L + weaponID;
		equipA = equipA * 1000L + magicID;
		equipA = equipA * 1000L + shieldID;

		// helm, armor, hand and shoes in three digits each: 12, 3, 4, 5 gives 12003004005.
		equipB = equipB * 1000L + id_helm;
		equipB = equipB * 1000L + id_armor;
		equipB = equipB * 1000L + id_hand;
		equipB = equipB * 1000L + id_shoes;

		// Sends the daykill parameter as the score together with the dayKill field read in
		// onCreate, plus the packed date and equipment values.
		ScorePostTask task = new ScorePostTask(rankNo,
				daykill,
				charName,
				dayKill,
				daycalendar,
				equipA,
				equipB
		);
		task.setActivity(this);
		Log.d("rankno*************", rankNo + "");
		task.setListener(new DayScoreSaveCallback(this));
		// Exceptions from start are swallowed, so a failed send leaves no trace here.
		try {
			// 送信する
			task.start();
		} catch (Exception e) {
		}
	}

	/**
	 * 作成
	 *
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rank_day);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		rankPage = 0;

		prefs = this.getSharedPreferences("prefkey", MODE_PRIVATE);
		// Defaults used when nothing is stored: the name "名無し", level 1, zero kills and all
		// first-time flags true.
		charName = prefs.getString("CharName", "名無し");
		level = (long) prefs.getInt("Level", 1);
		dayKill = (long) prefs.getInt("DayKill", 0);
		rankFirstFlg = prefs.getBoolean("RankFirstFlg", true);
		dayRankFirstFlg = prefs.getBoolean("DayRankFirstFlg", true);
		firstPlay = prefs.getBoolean("FirstPlay", true);

		emblem = prefs.getInt("Emblem", 0);
		nameInput = new EditText(this);
		dayCalendar = prefs.getString("DayCalendar", "NoData");

		// The same preference file again, read here for the vibration and sound settings.
		SharedPreferences sharedPreferences = getSharedPreferences("prefkey",
				MODE_PRIVATE);

		vibrationEnabled = sharedPreferences.getBoolean("VibFlg", true);

		soundEnabled = sharedPreferences.getBoolean("SoundFlg", true);
		dayRanking = new ArrayList();
		totalRanking = new ArrayList();
		// 広告
		QuateVanLayout adview = (QuateVanLayout) findViewById(R.id.adview);
		// The ad view must be initialized with this activity before it can show anything.
		adview.initialize(this);
		touchButton = (Button) findViewById(R.id.rank_touch);

		//戻る
		backButton = (Button) findViewById(R.id.rank_back);

		totalButton = (Button) findViewById(R.id.rank_total);

		jewelButton = (Button) findViewById(R.id.rank_jewel);

		rareMonButton = (Button) findViewById(R.id.rank_raremon);

		touchButton.setOnClickListener(new DaySubmitClickListener(this));

		totalButton.setOnClickListener(new GameRankDayWorldButtonListener(this));

		jewelButton.setOnClickListener(new GameRankDayBattleWinButtonListener(this));

		rareMonButton.setOnClickListener(new GameRankDayRareMonButtonListener(this));

		backButton.setOnClickListener(new GameRankDayTitleButtonListener(this));

		// A pool with room for one stream on the music channel; onDestroy stops soundStreamId and
		// releases the pool.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		rankList = (ListView) findViewById(R.id.ranklistview);

		rankList.setOnItemClickListener(new GameRankDayItemClickListener(this));
		// The spinner is shown before the first page fetch starts, so the fetch's callback can
		// close it through hideProgress.
		showProgress();
		loadRankPage(0);

	}

	/**
	 * メニュー作成
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater mi = getMenuInflater();
		// Fills the options menu from R.menu.menu; onMenuItemSelected handles the items.
		mi.inflate(R.menu.menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * 終了時の処理
	 *
	 */
	public void onDestroy() {
		super.onDestroy();

		// Null-checked because onDestroy can run even if onCreate never reached the SoundPool
		// creation.
		if (soundPool != null) {
			soundPool.stop(soundStreamId);
			soundPool.release();
		}
	}

	/**
	 * 戻るキーでタイトルへ戻る
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;

		// Back opens the title screen and finishes this one, and returns true so the key goes no
		// further; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, TitleActivity.class));
			finish();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	/**
	 * メニュー選択
	 *
	 */
	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean ret = super.onMenuItemSelected(featureId, item);

		SharedPreferences pref = getSharedPreferences("prefkey", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		if (item.getItemId() == R.id.menu_config) {
			Intent intent = new Intent(getApplicationContext(),
					ConfigActivity.class);
			// Started from the application context, which is not an activity, so
			// FLAG_ACTIVITY_NEW_TASK is needed.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_apk) {
			// The "Achieve32" flag is committed synchronously before the browser opens.
			SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putBoolean("Achieve32", true);
			prefsEditor.commit();
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/index.php/moreapp"));
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_hp) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example/apps/"));
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_help) {
			Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_end) {
			// Closes only this activity and opens no other screen, unlike the back key.
			finish();
		} else if (item.getItemId() == R.id.menu_info) {
			Intent intent = new Intent(getApplicationContext(),
					InfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

		return ret;
	}
}

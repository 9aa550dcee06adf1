/*
 * Shows a battle-win ranking screen. On creation it loads the player's name, win/loss record,
 * achievements and settings from the "prefkey" preferences, shows a spinner, and starts a sorted
 * fetch of 100 entries whose result goes to RankListLoadCallback. Static helpers take the activity
 * as an argument and show status, no-name, invalid-name and name-taken dialogs, clear first-run
 * flags and hide the spinner. Equipment travels as two longs with three decimal digits per slot:
 * submitRankScore packs them from stored item names, and showStatusDialog and hasAllEquipment
 * unpack them.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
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

public class GameRankBattleWin extends BaseActivity {

	/**
	 * Read in onCreate from VibFlg and SoundFlg, both defaulting to true.
	 */
	boolean vibFlag, soundFlag;
	private float volume = 0.5f;

	private Button touchButton,backButton,dayButton,totalButton,rareMonButton;
	private ListView rankListView;

	AlertDialog statusDialog;
	TextView weaponNameView,magicNameView,shieldNameView,helmNameView,armorNameView,handNameView,shoesNameView;


	/**
	 * Loaded from preferences with a default of true; the clear helpers below change only these
	 * in-memory copies and write nothing back.
	 */
	boolean rankFirstFlag, battleRankWinFirstFlag,firstPlay;

	private int emblem;
	EditText nameInput;
	private int level;
	/**
	 * Raw lists created empty in onCreate.
	 */
	public List entries,rankEntries;
	String charName;
	/**
	 * Packed into a single value by submitRankScore: wins go in the digits above the lowest eight,
	 * losses in those eight.
	 */
	private long battleWinNum, battleLoseNum;
	private int achieveNum;
	private String calendar;
	ListView listView;

	ProgressDialog progressDialog;

	SharedPreferences prefs;

	private Vibrator vibrator;
	private int soundStreamId;

	private SoundPool soundPool;

	// Shows the equipment encoded in the two packed values (three digits per slot)
	static void showStatusDialog(GameRankBattleWin win, long weapon, long equip) {
		// The equip value is peeled from the low end, three digits at a time: 7008009010 gives
		// shoes 10, hand 9, armor 8, then helm 7.
		long shoesItemNumber = equip % 1000L;
		long shoesPower = equip / 1000L;
		long handItemNumber = shoesPower % 1000L;
		long handPower = shoesPower / 1000L;
		long armorItemNumber = handPower % 1000L;
		// Helm is taken modulo 1000, so any digits above the helm slot are dropped.
		long helmItemNumber = handPower / 1000L % 1000L;
		// Weapon decodes the same way: 12003045 gives shield 45, magic 3, and weapon 12 from
		// everything left above those six digits.
		long shieldItemNumber = weapon % 1000L;
		long shieldPower = weapon / 1000L;
		long magicItemNumber = shieldPower % 1000L;
		long weaponItemNumber = shieldPower / 1000L;

		Log.d("shield", String.valueOf(shieldItemNumber));

		win.prefs = win.getSharedPreferences("prefkey", MODE_PRIVATE);

		String weaponName;
		// Only the upper bound is checked; an index at or past the table's length shows a fixed
		// error text instead of throwing.
		if (weaponItemNumber < ItemTable.weaponNames.length) {
			weaponName = ItemTable.weaponNames[(int) weaponItemNumber];
		} else {
			weaponName = "取得ｴﾗｰ";
		}
		String shieldName;
		if (shieldItemNumber < ItemTable.equipNames.length) {
			shieldName = ItemTable.equipNames[(int) shieldItemNumber];
		} else {
			shieldName = "取得ｴﾗｰ";
		}
		String magicName;
		if (magicItemNumber < ItemTable.magicNames.length) {
			magicName = ItemTable.magicNames[(int) magicItemNumber];
		} else {
			magicName = "取得ｴﾗｰ";
		}
		String helmName;
		if (helmItemNumber < ItemTable.equipNames.length) {
			helmName = ItemTable.equipNames[(int) helmItemNumber];
		} else {
			helmName = "取得ｴﾗｰ";
		}
		String armorName;
		if (armorItemNumber < ItemTable.equipNames.length) {
			armorName = ItemTable.equipNames[(int) armorItemNumber];
		} else {
			armorName = "取得ｴﾗｰ";
		}
		String handName;
		if (handItemNumber < ItemTable.equipNames.length) {
			handName = ItemTable.equipNames[(int) handItemNumber];
		} else {
			handName = "取得ｴﾗｰ";
		}
		String shoesName;
		if (shoesItemNumber < ItemTable.equipNames.length) {
			shoesName = ItemTable.equipNames[(int) shoesItemNumber];
		} else {
			shoesName = "取得ｴﾗｰ";
		}

		win.findViewById(R.id.play_frame);
		// The view is inflated with no parent, and the name views are looked up inside it and
		// stored on the activity.
		View v = win.getLayoutInflater().inflate(R.layout.rank_status, null);
		win.weaponNameView = (TextView)v.findViewById(R.id.weapon_name);
		win.magicNameView = (TextView)v.findViewById(R.id.magic_name);
		win.shieldNameView = (TextView)v.findViewById(R.id.shield_name);
		win.helmNameView = (TextView)v.findViewById(R.id.helm_name);
		win.armorNameView = (TextView)v.findViewById(R.id.armor_name);
		win.handNameView = (TextView)v.findViewById(R.id.hand_name);
		win.shoesNameView = (TextView)v.findViewById(R.id.shoes_name);
		win.weaponNameView.setText(weaponName);
		win.magicNameView.setText(magicName);
		win.shieldNameView.setText(shieldName);
		win.helmNameView.setText(helmName);
		win.armorNameView.setText(armorName);
		win.handNameView.setText(handName);
		win.shoesNameView.setText(shoesName);

		// Rare items are shown in a highlight color
		for (int n = 0; n < ItemTable.rareItemNames.length; n++) {
			if (weaponName.equals(ItemTable.rareItemNames[n])) {
				win.weaponNameView.setTextColor(0xFFBA55D3);
			}
			if (magicName.equals(ItemTable.rareItemNames[n])) {
				win.magicNameView.setTextColor(0xFFBA55D3);
			}
			if (shieldName.equals(ItemTable.rareItemNames[n])) {
				win.shieldNameView.setTextColor(0xFFBA55D3);
			}
			if (helmName.equals(ItemTable.rareItemNames[n])) {
				win.helmNameView.setTextColor(0xFFBA55D3);
			}
			if (armorName.equals(ItemTable.rareItemNames[n])) {
				win.armorNameView.setTextColor(0xFFBA55D3);
			}
			if (handName.equals(ItemTable.rareItemNames[n])) {
				win.handNameView.setTextColor(0xFFBA55D3);
			}
			if (shoesName.equals(ItemTable.rareItemNames[n])) {
				win.shoesNameView.setTextColor(0xFFBA55D3);
			}
		}

		// The OK button has no listener, so clicking it only dismisses the dialog; the dialog is
		// kept in statusDialog.
		win.statusDialog = new AlertDialog.Builder(win)
		.setTitle("Status")
		.setPositiveButton("OK", null)
		.setView(v)
		.show();
	}

	/**
	 * Returns true only when each of the seven decoded slots names an entry in
	 * ItemTable.rareItemNames.
	 */
	public static boolean hasAllEquipment(long weapon, long equip){

		long weaponItemNumber,shieldItemNumber,shieldPower, magicItemNumber,magicPower, helmItemNumber,
			armorItemNumber,armorPower, handItemNumber,handPower, shoesItemNumber,shoesPower;

		// If a slot's index is out of range, its fallback string stays, and that slot counts as
		// rare only if the rare table lists that string.
		String weaponName = "なし";
		String shieldName = "なし";
		String magicName = "なし";
		String helmName = "なし";
		String armorName = "なし";
		String handName = "なし";
		String shoesName = "なし";


		shoesItemNumber = equip % 1000;
		shoesPower = equip / 1000;
		handItemNumber = shoesPower % 1000;
		handPower = shoesPower / 1000;
		armorItemNumber = handPower % 1000;
		armorPower = handPower / 1000;
		// Decoded the same way as showStatusDialog, with helm limited to three digits.
		helmItemNumber = armorPower % 1000;


		shieldItemNumber = weapon % 1000;
		shieldPower = weapon / 1000;
		magicItemNumber = shieldPower % 1000;
		magicPower = shieldPower / 1000;
		// Weapon takes every digit above the magic slot, with no modulo.
		weaponItemNumber = magicPower;

		if (weaponItemNumber < ItemTable.weaponNames.length ) {
			weaponName = ItemTable.weaponNames[(int) weaponItemNumber];
		}
		if (shieldItemNumber < ItemTable.equipNames.length) {
			shieldName = ItemTable.equipNames[(int) shieldItemNumber];
		}
		if (magicItemNumber < ItemTable.magicNames.length) {
			magicName = ItemTable.magicNames[(int) magicItemNumber];
		}
		if (helmItemNumber < ItemTable.equipNames.length) {
			helmName = ItemTable.equipNames[(int) helmItemNumber];
		}
		if (armorItemNumber < ItemTable.equipNames.length) {
			armorName = ItemTable.equipNames[(int) armorItemNumber];
		}
		if (handItemNumber < ItemTable.equipNames.length) {
			handName = ItemTable.equipNames[(int) handItemNumber];
		}
		if (shoesItemNumber < ItemTable.equipNames.length) {
			shoesName = ItemTable.equipNames[(int) shoesItemNumber];
		}

        boolean found_weapon = false;
        boolean found_shield = false;
        boolean found_magic = false;
        boolean found_helmet = false;
        boolean found_protect = false;
        boolean found_hand = false;
        boolean found_shoes = false;

        for (int b = 0; b < ItemTable.rareItemNames.length; b++) {
            if (weaponName.equals(ItemTable.rareItemNames[b])) {
                found_weapon = true;
            }
        }
        for (int b = 0; b < ItemTable.rareItemNames.length; b++) {
            if (shieldName.equals(ItemTable.rareItemNames[b])) {
                found_shield = true;
            }
        }

        for (int c = 0; c < ItemTable.rareItemNames.length; c++) {
            if (magicName.equals(ItemTable.rareItemNames[c])) {
                found_magic = true;
            }
        }

        for (int d = 0; d < ItemTable.rareItemNames.length; d++) {
            if (helmName.equals(ItemTable.rareItemNames[d])) {
                found_helmet = true;
            }
        }

        for (int e = 0; e < ItemTable.rareItemNames.length; e++) {
            if (armorName.equals(ItemTable.rareItemNames[e])) {
                found_protect = true;
            }
        }

        for (int f = 0; f < ItemTable.rareItemNames.length; f++) {
            if (handName.equals(ItemTable.rareItemNames[f])) {
                found_hand = true;
            }
        }

        for (int g = 0; g < ItemTable.rareItemNames.length; g++) {
            if (shoesName.equals(ItemTable.rareItemNames[g])) {
                found_shoes = true;
            }
        }

        // A single missing rare slot makes the result false.
        if (found_weapon && found_shield && found_magic && found_helmet && found_protect && found_hand && found_shoes){
        	return true;
        }else{
        	return false;
        }
	}


    /**
     * Passed both to the rank-list fetch and to the score post, so both use the same mode.
     */
    private int rankMode = 9;

    ImageView imageView;

    /**
 	 * NAMEチェック取得要求.
 	 */
    ScoreFetchTask request;
 	/**
 	 * Builds a mode-1 fetch that checks charName against up to 99 entries, with the result going
 	 * to RankNameLoadCallback2; it shares the request field with requestRankList, and whichever
 	 * runs last overwrites that field.
 	 */
 	final synchronized void requestNameCheck() {
 		// リクエストを作成.
 		request = new ScoreFetchTask(1);
 		request.setActivity(this);
 		request.setCheckStr(charName);
 		request.setRankCount(99);
 		request.setListener(new RankNameLoadCallback2(this));
 		request.start();
 	}

	/**
	 * Not cancelable, so the dialog stays until OK is pressed; key events go to
	 * SearchKeyDismissListener and OK goes to ToTitleDialogListener.
	 */
	static void showNoNameDialog(GameRankBattleWin win) {
		try {
			new AlertDialog.Builder(win)
			.setCancelable(false)
			.setOnKeyListener(new SearchKeyDismissListener(win))
			.setTitle("注意！")
			.setMessage("ゲームスタートし、\n名前を入力してきてください。")
			.setPositiveButton("OK", new ToTitleDialogListener(win))
			.show();
		} catch (Exception e) {
			// If showing the dialog throws, the error is logged and the dialog is skipped.
			Log.w("GameRankBattleWin", "dialog not shown", e);
		}
	}

	 /**
	  * Asks for 100 entries sorted by the task in the current rankMode, and hands the result to
	  * RankListLoadCallback.
	  */
	 private synchronized void requestRankList() {
	    request = new ScoreFetchTask(rankMode);
	    request.setActivity(this);
	    request.setRankCount(100);
	    request.enableSort();
	    request.setListener(new RankListLoadCallback(this));
	    request.start();
	 }


    /**
     * Cancelable, with BackKeyDismissListener handling keys while the spinner is shown.
     * hideProgressDialog below tolerates a call before this method has ever run.
     */
    final void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("通信処理中です...");
		progressDialog.setCancelable(true);
		progressDialog.setOnKeyListener(new BackKeyDismissListener(this));
		progressDialog.show();
	}

	/**
	 * A single nameInput EditText is reused by several dialogs, and an Android View can have only
	 * one parent, so it must be removed from the previous dialog before setView is called again,
	 * or adding it throws.
	 */
	private static void detachNameInput(GameRankBattleWin win) {
		ViewGroup parent = (ViewGroup) win.nameInput.getParent();
		if (parent != null) {
			parent.removeView(win.nameInput);
		}
	}

	/**
	 * Shows the reused name field with a warning about spaces or line breaks in the name; OK goes
	 * to NameConfirmListener and Cancel to BattleWinRestartListener.
	 */
	static void showInvalidNameDialog(GameRankBattleWin win) {
		detachNameInput(win);
		try {
			new AlertDialog.Builder(win)
			.setCancelable(false)
			.setOnKeyListener(new BattleWinSearchKeyListener(win))
			.setTitle("注意！")
			.setMessage("名前に半角、全角スペース、改行のいずれかが含まれています。\nEntry出来ない可能性があるので名前を変更してください。")
			.setView(win.nameInput)
			.setPositiveButton("OK", new NameConfirmListener(win))
			.setNegativeButton("Cancel", new BattleWinRestartListener(win))
			.show();
		} catch (Exception e) {
			Log.w("GameRankBattleWin", "dialog not shown", e);
		}
	}

	/**
	 * Changes only the in-memory flag; the stored RankFirstFlg preference is untouched.
	 */
	static void clearRankFirstFlag(GameRankBattleWin win) {
		win.rankFirstFlag = false;
	}

	static void clearBattleRankWinFirstFlag(GameRankBattleWin win) {
		win.battleRankWinFirstFlag = false;
	}

	static void hideProgressDialog(GameRankBattleWin win) {
		if (win.progressDialog != null) {
			win.progressDialog.dismiss();
		}
	}

	/**
	 * Same pattern as showInvalidNameDialog, but with a name-taken message and its own key, OK and
	 * Cancel listeners.
	 */
	static void showNameTakenDialog(GameRankBattleWin win) {
		detachNameInput(win);
		try {
			new AlertDialog.Builder(win)
			.setCancelable(false)
			.setOnKeyListener(new BattleWinSearchKeyBlockListener(win))
			.setTitle("注意！")
			.setMessage("ご使用の名前は、他のユーザに使われています。\nランキングを利用する場合、名前の変更が必要になります。")
			.setView(win.nameInput)
			.setPositiveButton("OK", new BattleWinNameConfirmListener(win))
			.setNegativeButton("Cancel", new BattleWinDialogRestartListener(win))
			.show();
		} catch (Exception e) {
			Log.w("GameRankBattleWin", "dialog not shown", e);
		}
	}

	/**
	 * Posts in mode 1 with only charName and zeros for every other field, with the result going to
	 * BattleWinRankSubmitCallback; any exception from start() is caught without logging.
	 */
	public final void requestCharacterData() {
		ScorePostTask request = new ScorePostTask(1,0,charName,0,0,0,0);
		request.setActivity(this);
		request.setListener(new BattleWinRankSubmitCallback(this));
		try {
			request.start();
		} catch (Exception e) {
		}
	}
	/**
	 * Needs prefs to be set, which onCreate does; type is passed through to the post unchanged.
	 */
	public final void submitRankScore(int type) {
	 	long weaponItemNumber, shieldItemNumber, magicItemNumber, helmItemNumber, armorItemNumber, handItemNumber, shoesItemNumber;
	 	long shieldPower = 0L;
	 	long armorPower = 0L;

		// Each slot's stored item name defaults to "0" and is turned into a table index by the
		// matching ItemTable lookup.
		weaponItemNumber = ItemTable.getWeaponNumber(prefs.getString("WeaponName", "0"));
		shieldItemNumber = ItemTable.getEquipNumber(prefs.getString("ShieldName", "0"));
		magicItemNumber = ItemTable.getMagicNumber(prefs.getString("MagicWeaponName", "0"));
		helmItemNumber = ItemTable.getEquipNumber(prefs.getString("HelmetName", "0"));
		armorItemNumber = ItemTable.getEquipNumber(prefs.getString("ProtectName", "0"));
		handItemNumber = ItemTable.getEquipNumber(prefs.getString("HandName", "0"));
		shoesItemNumber = ItemTable.getEquipNumber(prefs.getString("ShoesName", "0"));


		// The emblem sits in the two lowest digits: achieveNum 4 with emblem 2 gives 402.
		long achieveNumWithEmblem = (achieveNum * 100L) + emblem;

		// For example, 5 wins and 3 losses gives 500000003; losses keep apart from wins up to
		// 99,999,999.
		long battleDataWL = ((battleWinNum * 100000000L) + battleLoseNum);

		// shieldPower and armorPower are 0, so the top slots hold just weapon and helm: weapon 12,
		// magic 3, shield 45 packs to 12003045, and helm 7, armor 8, hand 9, shoes 10 packs to
		// 7008009010, which are the inverse of the decoding in showStatusDialog.
		ScorePostTask request = new ScorePostTask(rankMode, type, charName, battleDataWL, achieveNumWithEmblem,((((weaponItemNumber+shieldPower)*1000L)+magicItemNumber)*1000L)+shieldItemNumber,((((((armorPower+helmItemNumber)*1000L)+armorItemNumber)*1000L)+handItemNumber)*1000L)+shoesItemNumber);
 		request.setActivity(this);
 		request.setListener(new ScoreEntryResultCallback(this));
 		try {
 			request.start();
 		} catch (Exception e) {
 		}
 	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, because Android rejects feature
		// requests once content has been added.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rank_battle_win);

        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

		prefs = getSharedPreferences("prefkey", MODE_PRIVATE);

		// Falls back to a default name when none has been stored.
		charName = prefs.getString("CharName", "名無し");

		battleWinNum = prefs.getLong("BattleWinNum", 0);
		battleLoseNum = prefs.getLong("BattleLoseNum", 0);
		achieveNum = prefs.getInt("AchieveNum", 0);
		level = prefs.getInt("Level", 1);
		rankFirstFlag = prefs.getBoolean("RankFirstFlg", true);
		battleRankWinFirstFlag = prefs.getBoolean("BattleRankWinFirstFlg", true);

		firstPlay = prefs.getBoolean("FirstPlay", true);

		emblem = prefs.getInt("Emblem", 0);

		calendar = prefs.getString("Calendar", "NoData");

		SharedPreferences prefs2 = getSharedPreferences("prefkey", MODE_PRIVATE);
		vibFlag = prefs2.getBoolean("VibFlg", true);
		soundFlag = prefs2.getBoolean("SoundFlg",true);

	    entries = new ArrayList();

	    rankEntries = new ArrayList();

		QuateVanLayout adView = (QuateVanLayout)findViewById(R.id.adview);
	    adView.initialize(this);


        touchButton = (Button)findViewById(R.id.rank_touch);
        backButton = (Button)findViewById(R.id.rank_back);
        dayButton = (Button)findViewById(R.id.rank_day);
        totalButton = (Button)findViewById(R.id.rank_total);
        rareMonButton = (Button)findViewById(R.id.rank_raremon);
        // Created once here and shared by the name dialogs, which is why detachNameInput exists.
        nameInput = new EditText(this);

		//タッチボタンのクリック
		touchButton.setOnClickListener(new RankBattleWinClickListener(this));
		dayButton.setOnClickListener(new OpenDayRankListener(this));
		totalButton.setOnClickListener(new OpenWorldRankListener(this));
		rareMonButton.setOnClickListener(new OpenRareMonRankListener(this));
		backButton.setOnClickListener(new ToTitleButtonListener(this));

		// The pool allows at most one stream at a time on the music stream.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		rankListView = (ListView)findViewById(R.id.ranklistview);
		rankListView.setOnItemClickListener(new EmptyRankItemClickListener(this));

	    // The spinner is shown before the fetch starts, so it already exists when the request's
	    // callback runs.
	    showProgressDialog();
	    requestRankList();

	}

	/** OPTIONSメニューが最初に呼び出される時に一度だけ呼び出されます * */

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			super.onCreateOptionsMenu(menu);

			MenuInflater inflator = getMenuInflater();
			inflator.inflate(R.menu.menu, menu);
			return super.onCreateOptionsMenu(menu);
		}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops soundStreamId and then releases the pool, which cannot be used after that.
        if (soundPool != null) {
            soundPool.stop(soundStreamId);
            soundPool.release();
        }

    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		// Back always goes to TitleActivity and finishes this screen, and returns true to consume
		// the key; other keys go to the default handling.
		case KeyEvent.KEYCODE_BACK:

			//BACKキーが押された時の処理
			Intent intent = new Intent(GameRankBattleWin.this, TitleActivity.class);
           	startActivity(intent);
           	finish();
           	break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {

		boolean ret = super.onMenuItemSelected(featureId, item);

		getSharedPreferences("prefkey", MODE_PRIVATE).edit();

		if (item.getItemId() == R.id.menu_config) {

	        // The intent is started from the application context, which is not an Activity, so it
	        // carries FLAG_ACTIVITY_NEW_TASK.
	        Intent intent = new Intent(getApplicationContext(), ConfigActivity.class);

	            // アクティビティの起動
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);

		} else if (item.getItemId() == R.id.menu_apk) {
			// commit writes the Achieve32 flag synchronously, before the browser intent starts.
			SharedPreferences.Editor editor = prefs.edit();
        	editor.putBoolean("Achieve32", true);
	   		editor.commit();


        	startActivity(
        			new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/index.php/moreapp")));

		}else if (item.getItemId() == R.id.menu_hp) {

			startActivity(
					new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example/")));
		}else if (item.getItemId() == R.id.menu_help) {

	        Intent intent = new Intent(getApplicationContext(), HelpActivity.class);

	            // アクティビティの起動
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);


		}else if (item.getItemId() == R.id.menu_end) {


        	// Closes only this activity; no title screen is started, unlike the back key.
        	finish();
		}else if (item.getItemId() == R.id.menu_info) {


	        Intent intent = new Intent(getApplicationContext(), InfoActivity.class);

            // アクティビティの起動
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);

        }

		// Returns the superclass result whichever item was handled.
		return ret;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

}

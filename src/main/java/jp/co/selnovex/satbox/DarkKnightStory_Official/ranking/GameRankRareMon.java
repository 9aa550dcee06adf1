/*
 * Shows a ranking screen for rare-monster records. On creation it reads the player's saved name,
 * level, emblem and flags from the "prefkey" preferences, shows a spinner and starts a fetch for
 * rank type 5, whose callback receives the list. Button and dialog listeners call back into the
 * package-visible methods and static helpers here to check or register the name, post a record or
 * open dialogs. Equipment travels as two packed numbers with three decimal digits per slot:
 * submitRareRecord packs them, and showStatusDialog and isFullRareSet unpack the same layout and
 * look the names up in ItemTable. The name dialogs share one nameInput EditText, which is detached
 * from its old parent before each reuse.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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

public class GameRankRareMon extends BaseActivity{
	
	private ProgressDialog progressDialog;
	private ListView rankListView;
	ListView itemListView;
	private Button touchButton;
	private Button backButton;
	private Button totalButton;
	private Button dayButton;
	private Button jewelButton;
	EditText nameInput;
	String charName;
	private int soundStreamId;
	private SoundPool soundPool;
	SharedPreferences prefs;
	/**
	 * Rank type used by both the fetch in submitRankData and the post in submitRareRecord; the
	 * constructor sets it to 5 again, so every instance uses 5.
	 */
	private int rankType = 5;
	private int level;
	private int cyclopsKill;
	private int dragonKill;
	private int unicornKill;
	private int chimeraKill;
	private int tigerKill;
	private int griffonKill;
	private int emblem;
	private String rareCalendar;
	public List entries;
	public List rareEntries;
	private Vibrator vibrator;
	boolean vibFlg;
	boolean soundFlg;
	private float effectVolume = 0.5F;
	AlertDialog statusDialog;
	TextView weaponText;
	TextView magicText;
	TextView shieldText;
	TextView helmText;
	TextView armorText;
	TextView handText;
	TextView shoesText;
	
	public GameRankRareMon( ) {
		rankType = 5;
	}
	
	// 装備ステータスのダイアログ表示（レアアイテムは色付き）
	static void showStatusDialog(GameRankRareMon activity, long weaponCode, long armorCode) {
		// The armor code holds four three-digit slots, highest first: helmet, body armor, hand,
		// shoes. For example, 4012003005 gives shoes 5, hand 3, body 12 and helmet 4.
		long shoesNum = armorCode % 1000L;
		long rest = armorCode / 1000L;
		long handNum = rest % 1000L;
		rest = rest / 1000L;
		long protectNum = rest % 1000L;
		long helmetNum = rest / 1000L % 1000L;
		// The weapon code packs weapon, magic and shield the same way: 7015002 gives shield 2,
		// magic 15 and weapon 7. The weapon part is not reduced modulo 1000, so any extra high
		// digits stay in it and make the bounds check below fail.
		long shieldNum = weaponCode % 1000L;
		long weaponRest = weaponCode / 1000L;
		long magicNum = weaponRest % 1000L;
		long weaponNum = weaponRest / 1000L;
		Log.d("shield", "" + shieldNum);
		activity.prefs = activity.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		String weaponName;
		// An index past the end of its name table shows the error label instead of throwing. The
		// shield and all four armor slots look up the same armorNames table.
		if(weaponNum < ItemTable.weaponNames.length) {
			weaponName = ItemTable.weaponNames[(int) weaponNum];
		} else {
			weaponName = "取得ｴﾗｰ";
		}
		String shieldName;
		if(shieldNum < ItemTable.armorNames.length) {
			shieldName = ItemTable.armorNames[(int) shieldNum];
		} else {
			shieldName = "取得ｴﾗｰ";
		}
		String magicName;
		if(magicNum < ItemTable.magicNames.length) {
			magicName = ItemTable.magicNames[(int) magicNum];
		} else {
			magicName = "取得ｴﾗｰ";
		}
		String helmetName;
		if(helmetNum < ItemTable.armorNames.length) {
			helmetName = ItemTable.armorNames[(int) helmetNum];
		} else {
			helmetName = "取得ｴﾗｰ";
		}
		String protectName;
		if(protectNum < ItemTable.armorNames.length) {
			protectName = ItemTable.armorNames[(int) protectNum];
		} else {
			protectName = "取得ｴﾗｰ";
		}
		String handName;
		if(handNum < ItemTable.armorNames.length) {
			handName = ItemTable.armorNames[(int) handNum];
		} else {
			handName = "取得ｴﾗｰ";
		}
		String shoesName;
		if(shoesNum < ItemTable.armorNames.length) {
			shoesName = ItemTable.armorNames[(int) shoesNum];
		} else {
			shoesName = "取得ｴﾗｰ";
		}
		activity.findViewById(R.id.play_frame);
		// A fresh view is inflated on each call, and the seven text fields are rebound to it, so
		// they always point at the latest dialog's views.
		View statusView = activity.getLayoutInflater().inflate(R.layout.rank_status, null);
		activity.weaponText = (TextView) statusView.findViewById(R.id.weapon_name);
		activity.magicText = (TextView) statusView.findViewById(R.id.magic_name);
		activity.shieldText = (TextView) statusView.findViewById(R.id.shield_name);
		activity.helmText = (TextView) statusView.findViewById(R.id.helm_name);
		activity.armorText = (TextView) statusView.findViewById(R.id.armor_name);
		activity.handText = (TextView) statusView.findViewById(R.id.hand_name);
		activity.shoesText = (TextView) statusView.findViewById(R.id.shoes_name);
		activity.weaponText.setText(weaponName);
		activity.magicText.setText(magicName);
		activity.shieldText.setText(shieldName);
		activity.helmText.setText(helmetName);
		activity.armorText.setText(protectName);
		activity.handText.setText(handName);
		activity.shoesText.setText(shoesName);
		//レアアイテムの文字色を変更する
		for(int i=0;i<ItemTable.rareItemNames.length;i++) {
			if(weaponName.equals(ItemTable.rareItemNames[i])) {
				activity.weaponText.setTextColor(-4565549);
			}
			if(magicName.equals(ItemTable.rareItemNames[i])) {
				activity.magicText.setTextColor(-4565549);
			}
			if(shieldName.equals(ItemTable.rareItemNames[i])) {
				activity.shieldText.setTextColor(-4565549);
			}
			if(helmetName.equals(ItemTable.rareItemNames[i])) {
				activity.helmText.setTextColor(-4565549);
			}
			if(protectName.equals(ItemTable.rareItemNames[i])) {
				activity.armorText.setTextColor(-4565549);
			}
			if(handName.equals(ItemTable.rareItemNames[i])) {
				activity.handText.setTextColor(-4565549);
			}
			if(shoesName.equals(ItemTable.rareItemNames[i])) {
				activity.shoesText.setTextColor(-4565549);
			}
		}
		// The dialog is kept in statusDialog; OK has no listener and only closes it.
		activity.statusDialog = new AlertDialog.Builder(activity)
			.setTitle("Status")
			.setPositiveButton("OK", null)
			.setView(statusView)
			.show();
	}
	
	// 全装備がレアアイテムかどうかのチェックメソッド
	public static boolean isFullRareSet(long rarePoint, long registerItemNum) {
			// Returns true only when all seven slots name a rare item. rarePoint is unpacked as
			// the weapon code and registerItemNum as the armor code, in the same digit layout that
			// submitRareRecord builds and showStatusDialog reads.
			long item1 = 0L;
			long item2 = 0L;
			long item3 = 0L;
			long item4 = 0L;
			long item5 = 0L;
			long item6 = 0L;
			long item7 = 0L;
			boolean wi = false;
			boolean si = false;
			boolean wji = false;
			boolean hi = false;
			boolean pi = false;
			boolean ii = false;
			boolean bi = false;
			String item1Name = "なし";
			String item2Name = "なし";
			String item3Name = "なし";
			String item4Name = "なし";
			String item5Name = "なし";
			String item6Name = "なし";
			String item7Name = "なし";
			//アイテム番号の抽出
			item7 = registerItemNum % 1000L; // 靴
			long rest = registerItemNum / 1000L;
			item6 = rest % 1000L; // 手
			rest = rest / 1000L;
			item5 = rest % 1000L; // 防具
			item4 = rest / 1000L % 1000L; // 兜
			item2 = rarePoint % 1000L; // 盾
			rest = rarePoint / 1000L;
			item3 = rest % 1000L; // 魔法武器
			item1 = rest / 1000L; // 武器
			//武器防具名の取得
			if(item1 < ItemTable.weaponNames.length) {
			item1Name = ItemTable.weaponNames[(int) item1];
			}
			if(item2 < ItemTable.armorNames.length) {
			item2Name = ItemTable.armorNames[(int) item2];
			}
			if(item3 < ItemTable.magicNames.length) {
			item3Name = ItemTable.magicNames[(int) item3];
			}
			if(item4 < ItemTable.armorNames.length) {
			item4Name = ItemTable.armorNames[(int) item4];
			}
			if(item5 < ItemTable.armorNames.length) {
			item5Name = ItemTable.armorNames[(int) item5];
			}
			if(item6 < ItemTable.armorNames.length) {
			item6Name = ItemTable.armorNames[(int) item6];
			}
			if(item7 < ItemTable.armorNames.length) {
			item7Name = ItemTable.armorNames[(int) item7];
			}
        //レアアイテム名でループする
        for(int i=0;i<ItemTable.rareItemNames.length;i++) {
				if(item1Name.equals(ItemTable.rareItemNames[i])) {
					wi = true;
				}
				if(item2Name.equals(ItemTable.rareItemNames[i])) {
					si = true;
				}
				if(item3Name.equals(ItemTable.rareItemNames[i])) {
					wji = true;
				}
				if(item4Name.equals(ItemTable.rareItemNames[i])) {
					hi = true;
				}
				if(item5Name.equals(ItemTable.rareItemNames[i])) {
					pi = true;
				}
				if(item6Name.equals(ItemTable.rareItemNames[i])) {
					ii = true;
				}
				if(item7Name.equals(ItemTable.rareItemNames[i])) {
					bi = true;
				}
			}
        if(wi && si && wji && hi && pi && ii && bi) {
        	return true;
        } else {
        	return false;
        }
	}
	
	boolean rankFirstFlg;
	boolean rareRankFirstFlg;
	boolean firstPlay;
	ImageView imageView;
	ScoreFetchTask rankTask;
	/**
	 * Starts a type-1 fetch limited to 99 entries, with charName as the check string;
	 * RareRankReloadCallback receives the result. Each call replaces rankTask, so the field only
	 * refers to the most recent task.
	 */
	final synchronized void registerCharName() {
		//ランキングデータの取得 (名前ランキング全件)
		rankTask = new ScoreFetchTask(1);
		rankTask.setActivity(this);
		rankTask.setCheckStr(charName);
		rankTask.setRankCount(99);
		rankTask.setListener(new RareRankReloadCallback(this));
		rankTask.start();
	}
	
	static void showFirstPlayDialog(GameRankRareMon activity) {
		try {
			// A non-cancelable notice telling the player to start the game and enter a name first.
			// RareMonRankKeyBlockListener handles keys while it is open, and OK goes to
			// RareMonTitleDialogListener. An exception while building or showing it is only
			// logged.
			new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setOnKeyListener(new RareMonRankKeyBlockListener(activity))
				.setTitle("注意！")
				.setMessage("ゲームスタートし、\n名前を入力してきてください。")
				.setPositiveButton("OK", new RareMonTitleDialogListener(activity))
				.show();
		} catch (Exception e) {
			Log.e("GameRankRareMon", "showFirstPlayDialog", e);
		}
	}
	
	/**
	 * Fetches the top 50 entries of rankType with sorting enabled, and RareRankListCallback gets
	 * the result. onCreate calls this right after showProgressDialog; dismissProgressDialog is the
	 * static helper that closes that spinner.
	 */
	private synchronized void submitRankData() {
		//ランキングデータの取得 (希望ランキング種別)
		rankTask = new ScoreFetchTask(rankType);
		rankTask.setActivity(this);
		rankTask.setRankCount(50);
		rankTask.enableSort();
		rankTask.setListener(new RareRankListCallback(this));
		rankTask.start();
	}
	
	final void showProgressDialog() {
			// Each call creates a new dialog and overwrites the field, so dismissProgressDialog
			// only ever closes the latest one. Cancel and key handling go to
			// RareMonBackKeyListener.
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("通信処理中です...");
			progressDialog.setCancelable(true);
			progressDialog.setOnKeyListener(new RareMonBackKeyListener(this));
			progressDialog.show();
	}
	
	static void showNameFormatError(GameRankRareMon activity) {
		try {
			// A View can have only one parent. The shared nameInput may still sit inside an
			// earlier dialog, and setView would throw if it were not detached first.
			if (activity.nameInput.getParent() != null) {
				((ViewGroup) activity.nameInput.getParent()).removeView(activity.nameInput);
			}
			// OK hands the edited name to RareMonNameCheckListener and Cancel goes to
			// RareMonRestartListener; back and other keys go to RareMonNameKeyBlockListener.
			new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setOnKeyListener(new RareMonNameKeyBlockListener(activity))
				.setTitle("注意！")
				.setMessage("名前に半角、全角スペース、改行のいずれかが含まれています。\nEntry出来ない可能性があるので名前を変更してください。")
				.setView(activity.nameInput)
				.setPositiveButton("OK", new RareMonNameCheckListener(activity))
				.setNegativeButton("Cancel", new RareMonRestartListener(activity))
				.show();
		} catch (Exception e) {
			Log.e("GameRankRareMon", "showNameFormatError", e);
		}
	}
	
	static void showScoreNotUpdatedDialog(GameRankRareMon activity) {
		// Plain notice with no callbacks; its only button closes it.
		new AlertDialog.Builder(activity)
			.setPositiveButton("戻る", null)
			.setMessage("スコアを更新しないと登録出来ません！")
			.show();
	}
	
	static void dismissProgressDialog(GameRankRareMon activity) {
		// The null check covers calls made before any spinner has been created.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
	
	static void showNameInUseDialog(GameRankRareMon activity) {
		try {
			// Detached for the same single-parent reason as in showNameFormatError, since the same
			// EditText is reused here.
			if (activity.nameInput.getParent() != null) {
				((ViewGroup) activity.nameInput.getParent()).removeView(activity.nameInput);
			}
			// Shown when the name is already taken. OK goes to RareMonNameDialogListener and
			// Cancel goes to RareMonRestartDialogListener.
			new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setOnKeyListener(new RareMonSearchKeyBlockListener(activity))
				.setTitle("注意！")
				.setMessage("ご使用の名前は、他のユーザに使われています。\nランキングを利用する場合、名前の変更が必要になります。")
				.setView(activity.nameInput)
				.setPositiveButton("OK", new RareMonNameDialogListener(activity))
				.setNegativeButton("Cancel", new RareMonRestartDialogListener(activity))
				.show();
		} catch (Exception e) {
			Log.e("GameRankRareMon", "showNameInUseDialog", e);
		}
	}
	
	static void clearRankFirstFlg(GameRankRareMon activity) {
		// Only the field is cleared; the saved "RankFirstFlg" value that onCreate reads is not
		// changed here.
		activity.rankFirstFlg = false;
	}
	
	static void clearRareRankFirstFlg(GameRankRareMon activity) {
		// Only the field is cleared; the saved "RareRankFirstFlg" value is not changed here.
		activity.rareRankFirstFlg = false;
	}
	
	final public void checkCharName() {
		//ランキングデータの保存
		ScorePostTask scPostTask = new ScorePostTask(1, 0, charName, 0L, 0L, 0L, 0L);
		scPostTask.setActivity(this);
		scPostTask.setListener(new RareMonSaveCallback(this));
		try {
			scPostTask.start();
		} catch (Exception e) {
			
		}
	}
	
	//ランキングデータの保存(アイテム符牒方式)
	public final void submitRareRecord(int rareNum) {
		// Each saved equipment name is converted to its table number; a missing preference is
		// passed to ItemTable as "0".
		long weaponNum = ItemTable.getWeaponNumber(prefs.getString("WeaponName", "0"));
		long armorNum = ItemTable.getArmorNumber(prefs.getString("ShieldName", "0"));
		long magicNum = ItemTable.getMagicNumber(prefs.getString("MagicWeaponName", "0"));
		// protectNum reads "HelmetName" and helmetNum reads "ProtectName". Because protectNum is
		// packed into the top slot, the top slot holds the helmet, which is the order
		// showStatusDialog decodes.
		long protectNum = ItemTable.getArmorNumber(prefs.getString("HelmetName", "0"));
		long helmetNum = ItemTable.getArmorNumber(prefs.getString("ProtectName", "0"));	
		long handNum = ItemTable.getArmorNumber(prefs.getString("HandName", "0"));	
		long bootsNum = ItemTable.getArmorNumber(prefs.getString("ShoesName", "0"));	
		long totalValue = 0;
		// Level and emblem share one value, with the last two decimal digits holding the emblem:
		// level 12 and emblem 3 give 1203. An emblem above 99 would carry into the level digits.
		long levelEmblem = level * 100L + emblem;
		long rarePoint = (long) prefs.getInt("RarePoint", 0);
		long def = 0L;
		def = weaponNum;
		// Builds totalValue as weapon*1000000 + magic*1000 + shield; for example, weapon 7, magic
		// 15 and shield 2 give 7015002. Each part must stay below 1000, or it carries into the
		// slot above.
		totalValue = def * 1000L + magicNum;
		totalValue = totalValue * 1000L + armorNum;
		def = 0L;
		// def packs helmet, body armor, hand and shoes the same way, highest slot first.
		def = protectNum;
		def = def * 1000L + helmetNum;
		def = def * 1000L + handNum;
		def = def * 1000L + bootsNum;
		// rareNum is passed through unchanged. RareScoreSaveCallback handles the reply, and an
		// exception from start() is discarded.
		ScorePostTask scPostTask = new ScorePostTask(rankType, rareNum, charName, rarePoint, levelEmblem, totalValue, def);
		scPostTask.setActivity(this);
		scPostTask.setListener(new RareScoreSaveCallback(this));
		try {
			scPostTask.start();
		} catch (Exception e) {
			
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.rank_raremon);
			vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
	        //スコアデータの読込			
			prefs = getSharedPreferences("prefkey", Context.MODE_PRIVATE);
			// Missing keys fall back to defaults: name "名無し", level 1, kill counts and emblem 0,
			// and the first-play and first-rank flags true.
			charName = prefs.getString("CharName", "名無し");
			cyclopsKill = prefs.getInt("CyclopsKill", 0);
			dragonKill = prefs.getInt("DragonKill", 0);
			unicornKill = prefs.getInt("UnicornKill", 0);
			chimeraKill = prefs.getInt("ChimeraKill", 0);
			tigerKill = prefs.getInt("TigerKill", 0);
			griffonKill = prefs.getInt("GriffonKill", 0);
			level = prefs.getInt("Level", 1);
			rankFirstFlg = prefs.getBoolean("RankFirstFlg", true);
			rareRankFirstFlg = prefs.getBoolean("RareRankFirstFlg", true);
			firstPlay = prefs.getBoolean("FirstPlay", true);
			emblem = prefs.getInt("Emblem", 0);
			rareCalendar = prefs.getString("RareCalendar", "NoData");
			// One EditText shared by every name dialog, which is why those dialogs detach it from
			// any earlier parent before using it.
			nameInput = new EditText(this);		
			SharedPreferences SharedPref = getSharedPreferences("prefkey", MODE_PRIVATE);
			vibFlg = SharedPref.getBoolean("VibFlg", true);
			soundFlg = SharedPref.getBoolean("SoundFlg", true);
			entries = new ArrayList();
			rareEntries = new ArrayList();
			//QuateVan setting
			QuateVanLayout adlayout = (QuateVanLayout) findViewById(R.id.adview);
			// The layout's ad view is initialized with this activity before use.
			adlayout.initialize(this);
			//Button settings
			touchButton = (Button) findViewById(R.id.rank_touch);
			backButton = (Button) findViewById(R.id.rank_back);
			totalButton = (Button) findViewById(R.id.rank_total);
			dayButton = (Button) findViewById(R.id.rank_day);
			jewelButton = (Button) findViewById(R.id.rank_jewel);
			touchButton.setOnClickListener(new RareMonSubmitClickListener(this));
			totalButton.setOnClickListener(new RareMonWorldClickListener(this));
			dayButton.setOnClickListener(new RareMonDayClickListener(this));
			jewelButton.setOnClickListener(new RareMonBattleWinClickListener(this));
			backButton.setOnClickListener(new RareMonTitleClickListener(this));
			//SoundPool
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			rankListView = (ListView) findViewById(R.id.ranklistview);
			rankListView.setOnItemClickListener(new RareMonItemClickListener(this));
			// The spinner is shown before the fetch starts, so it covers the whole request.
			showProgressDialog();
			submitRankData();
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu, menu);
    return super.onCreateOptionsMenu(menu);
    }

	@Override
	public void onDestroy( ) {
		super.onDestroy( );
		if (soundPool != null) {
			// Stops soundStreamId before releasing the pool, so any stream still playing ends
			// first.
			soundPool.stop(soundStreamId);
			soundPool.release();
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            switch(keyCode) {
            // Back opens the title screen and finishes this one, so this ranking screen does not
            // stay behind it.
            case KeyEvent.KEYCODE_BACK:
            	// 通常の「戻る」キーが押された時の処理
            	Intent intent = new Intent(this, TitleActivity.class);
				startActivity(intent);
				finish();
                return true;
            default:
                    return super.onKeyDown(keyCode, event);
            }
    }
	

	@Override
    public boolean onPrepareOptionsMenu( Menu menu ){
     return super.onPrepareOptionsMenu( menu );
    }
    @Override
    public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
     // The superclass result is returned no matter which item matched; each branch only opens
     // another screen or finishes.
     boolean ret = super.onMenuItemSelected( featureId, item );
     SharedPreferences sp = getSharedPreferences("prefkey", Context.MODE_PRIVATE);
     //SharedPreferencesへの書き込み準備
     SharedPreferences.Editor editor = sp.edit( );
     if (item.getItemId( ) == R.id.menu_config) {
           //設定画面
     	Intent intent = new Intent(getApplicationContext( ), ConfigActivity.class);
     	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     	startActivity(intent);
     	} 
     else if(item.getItemId( ) == R.id.menu_apk) {
         //他アプリ紹介画面
         // 他アプリ紹介ボタンを押すとFlgが立つ　それ以外は立たない。
     	SharedPreferences.Editor apkEditor = prefs.edit();
     	// Choosing the other-apps item stores the "Achieve32" flag before the external page opens;
     	// no other item sets it.
     	apkEditor.putBoolean("Achieve32", true);
     	apkEditor.commit();
     	startActivity(new Intent("android.intent.action.VIEW",Uri.parse("http://apps.example/index.php/moreapp")));
     } 
     else if(item.getItemId( ) == R.id.menu_hp) {
           //ホームページ紹介画面
     	startActivity(new Intent("android.intent.action.VIEW",Uri.parse("http://www.studio.example/home/")));
     }
     else if(item.getItemId( ) == R.id.menu_help) {
           //help画面
     	Intent intent = new Intent(getApplicationContext( ), HelpActivity.class);
     	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     	startActivity(intent);
     }
     else if(item.getItemId( ) == R.id.menu_end) {
         //ゲーム終了ボタン
     	finish();
     }
     else if(item.getItemId( ) == R.id.menu_info) {
         //お知らせ画面
     	Intent intent = new Intent(getApplicationContext( ), InfoActivity.class);
     	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     	startActivity(intent);
     }
     return ret;
    }
    

}

/*
 * Shows the rare monster event ranking screen. On creation it starts a chain of server requests
 * whose callbacks post the player's points, fetch a server message, and then fetch and display the
 * ranking. The shared request field is replaced at each step, and every callback reads its results
 * from that field, so each new task must be stored there before it starts. The per-emblem lists,
 * prefs, eventText and progressDialog are set up in onCreate and read by the callbacks and dialog
 * runnables.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Base.Sample.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;
import jp.co.selnovex.satbox.ranking.ScorePostTask;

public class EventRareMonsterActivity extends BaseActivity {
	
	// ランキングリクエスト
	ScoreFetchTask request;
	// プログレスダイアログ
	ProgressDialog progressDialog;
	
	private int rankCounts[];
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	/**
	 * Loaded from RankFirstFlg. While it is true, RankListCallback never marks any entry as the
	 * player's.
	 */
	boolean isRankFirst;
	String charName;
	/**
	 * Stays -1 until RankListCallback finds an entry whose name equals charName. Once set, it is a
	 * 1-based position in the overall list.
	 */
	int playerRank;
	private int emblemIndex;
	String serverMessage;
	TextView eventText;
	AlertDialog helpDialog;
	AlertDialog emblemRankDialog;
	Context context;
	private Handler handler;
	
	/**
	 * Each list holds up to 20 RareBattleEmblemRankEntry items for one emblem. RankListCallback
	 * fills them and EmblemRankDialogRunnable shows them.
	 */
	List emblem1Ranks;
	List emblem2Ranks;
	List emblem3Ranks;
	List emblem4Ranks;
	
	/**
	 * Ranges from 0 to 3. A tab listener sets it just before the emblem ranking dialog is posted.
	 */
	int selectedEmblem;
	
	/**
	 * The first four entries are the plain emblems and the last four are the full-equipment ones.
	 * The index is the emblem number, plus 4 when full. For example, emblem 2 with full equipment
	 * gives index 6, which is mini_emblem3_dp.
	 */
	int[] emblemDrawables ={ R.drawable.mini_emblem1, R.drawable.mini_emblem2, R.drawable.mini_emblem3 , R.drawable.mini_emblem4,
			R.drawable.mini_emblem1_dp, R.drawable.mini_emblem2_dp, R.drawable.mini_emblem3_dp, R.drawable.mini_emblem4_dp };
	
	/**
	 * フルアビリティかどうかを調べます。
	 * 
	 * @param code1 武器・魔法道具・盾の番号を3桁ずつ並べた値
	 * @param code2 頭装備・身体装備・手装備・足装備の番号を3桁ずつ並べた値
	 * @return  全ての装備がフルアビリティになっていればtrue、そうでなければfalseを返します。
	 */
	public static boolean isFullEquipmentCode(long code1, long code2) {
	String weaponName = "なし";
	String shieldName = "なし";
	String magicName = "なし";
	String helmetName = "なし";
	String protectName = "なし";
	String handName = "なし";
	String shoesName = "なし";
		
		// code2 is split from its lowest three digits upward. For code2 = 1002003004, shoes is 4,
		// hand is 3, protect is 2 and helmet is 1. Any digits above the helmet slot are dropped.
		long tempCode = code2;
		long shoesCode = tempCode % 1000;
		tempCode /= 1000;
		long handCode = tempCode % 1000;
		tempCode /= 1000;
		long protectCode = tempCode % 1000;
		tempCode /= 1000;
		long helmetCode = tempCode % 1000;
		// code1 is split the same way, but the weapon keeps every digit left after magic and
		// shield. For example, 12003045 gives shield 45, magic 3 and weapon 12.
		tempCode = code1;
		long shieldCode = tempCode % 1000;
		tempCode /= 1000;
		long magicCode = tempCode % 1000;
		tempCode /= 1000;
		long weaponCode = tempCode;
		
		// A code past the end of its name table leaves the name as なし. That slot then passes only
		// if なし is itself listed in fullAbilityNames.
		if (weaponCode < ItemTable.weaponNames.length) {
			weaponName = ItemTable.weaponNames[(int)weaponCode];
		}
		if (shieldCode < ItemTable.armorNames.length) {
			shieldName = ItemTable.armorNames[(int)shieldCode];
		}
		if (magicCode < ItemTable.magicWeaponNames.length) {
			magicName = ItemTable.magicWeaponNames[(int)magicCode];
		}
		
		if (helmetCode < ItemTable.armorNames.length) {
			helmetName = ItemTable.armorNames[(int)helmetCode];
		}
		if (protectCode < ItemTable.armorNames.length) {
			protectName = ItemTable.armorNames[(int)protectCode];
		}
		if (handCode < ItemTable.armorNames.length) {
			handName = ItemTable.armorNames[(int)handCode];
		}
		if (shoesCode < ItemTable.armorNames.length) {
			shoesName = ItemTable.armorNames[(int)shoesCode];
		}
		
		boolean weaponCheck = false;
		boolean shieldCheck = false;
		boolean magicCheck= false;
		boolean helmetCheck= false;
		boolean protectCheck= false;
		boolean handCheck= false;
		boolean shoesCheck= false;

		// A slot passes if its name matches any entry of fullAbilityNames. The method returns true
		// only when all seven slots pass.
		for (int i=0; i<ItemTable.fullAbilityNames.length; i++) {
			if (weaponName.equals(ItemTable.fullAbilityNames[i])) {
				weaponCheck = true;
			}
			if (shieldName.equals(ItemTable.fullAbilityNames[i])) {
				shieldCheck = true;
			}
			if (magicName.equals(ItemTable.fullAbilityNames[i])) {
				magicCheck = true;
			}
			if (helmetName.equals(ItemTable.fullAbilityNames[i])) {
				helmetCheck = true;
			}
			if (protectName.equals(ItemTable.fullAbilityNames[i])) {
				protectCheck = true;
			}
			if (handName.equals(ItemTable.fullAbilityNames[i])) {
				handCheck = true;
			}
			if (shoesName.equals(ItemTable.fullAbilityNames[i])) {
				shoesCheck = true;
			}
		}
		if (weaponCheck && shieldCheck &&  magicCheck && helmetCheck &&  protectCheck && handCheck &&  shoesCheck) {
			return true;
		}else{
			return false;
		}
			
		
	}

	public void onClickBackButton(View 
			v) {
		
		// Starts ReceptionActivity and finishes this activity, the same as the back key does in
		// onKeyDown.
		Intent intent = new Intent(this,ReceptionActivity.class);
		startActivity(intent);
		finish();
	}

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.event_rare_battle_rank_layout_no2);
        
        // The lists and views must exist before requestRankList runs, because the callbacks it
        // triggers read and fill them.
        emblem1Ranks = new ArrayList();
        emblem2Ranks = new ArrayList();
        emblem3Ranks = new ArrayList();
        emblem4Ranks = new ArrayList();
        
        selectedEmblem =0;
 
		prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		prefsEditor = prefs.edit();

       	rankCounts = new int[4];
       	for (int i=0; i<rankCounts.length; i++) {
       		rankCounts[i] = 0;
       	}
       	
       	charName = prefs.getString("CharName", "名無し");
       	isRankFirst = prefs.getBoolean("RankFirstFlg", true);

       	playerRank = -1;
       	
       	emblemIndex = 0;
       	
       	eventText = ((TextView) findViewById(R.id.event_text));
       	
       	context = this;
       	handler = new Handler();

       	 ImageButton button1,button2,button3,button4;
     	 button1 = (ImageButton)findViewById(R.id.emblem_button_1);
     	 button1.setOnClickListener(new FirstEmblemTabListener(this));
     	 
     	 button2 = (ImageButton)findViewById(R.id.emblem_button_2);
     	 button2.setOnClickListener(new SecondEmblemTabListener(this));
     	
     	 button3 = (ImageButton)findViewById(R.id.emblem_button_3);
     	 button3.setOnClickListener(new ThirdEmblemTabListener(this));
     	
     	 button4 = (ImageButton)findViewById(R.id.emblem_button_4);
     	 button4.setOnClickListener(new FourthEmblemTabListener(this));
     	 
            // プログレスダイアログ
    		progressDialog = new ProgressDialog(this);
    		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		progressDialog.setMessage("通信処理中です...");
    		progressDialog.setCancelable(true);
    		// setCancelable is true, but the listener consumes the back key. As a result, back
    		// does not cancel the dialog while the requests run.
    		progressDialog.setOnKeyListener(new ProgressDismissKeyListener(this));
    		progressDialog.show();
        	
        	// サーバーからランキングを読み込み
        	requestRankList();
    }
  
    public void onClickHelpButton(View view) {
    	handler.post(new HelpDialogRunnable(this));
    }


    /**
     * ランキング読み込み開始
     */
    private synchronized void requestRankList() {
    	// サーバーからデータ取得
    	request = new ScoreFetchTask(7);
    	// This first fetch asks for 10 entries. StartupRequestCallback reads only the first one to
    	// decide whether to post the player's record.
    	request.setActivity(this);
    	request.setRankCount(10);
    	request.setListener(new StartupRequestCallback(this));
    	// An exception from start is caught and ignored. In that case no callback runs and the
    	// progress dialog stays open.
    	try {
    		request.start();
    	} catch (Exception e) {
    		
    	}
    }
    
    /**
     * Fetches up to 200 sorted entries for the full ranking. PlayerNameCallback calls this after
     * it shows the server message, and RankListCallback handles the result.
     */
    final synchronized void submitRank() {

    	// サーバーからデータ取得
    	request = new ScoreFetchTask(93);
    	request.setActivity(this);
    	request.setRankCount(200);
    	request.enableSort();
    	request.setListener(new RankListCallback(this));
    	try {
    		request.start();
    	} catch (Exception e) {
    		
    	}		
    	
    }

    /**
     * 現在の装備が全てフルアビリティかどうかを調べます。
     */
    final boolean isFullEquipment() {
    	// Missing names default to なし. The same all-seven-slots test as isFullEquipmentCode is
    	// then applied to the stored names.
    	String weaponName = prefs.getString("WeaponName", "なし");
    	String shieldName = prefs.getString("ShieldName", "なし");
    	String magicName = prefs.getString("MagicWeaponName", "なし");
    	String helmetName = prefs.getString("HelmetName", "なし");
    	String protectName = prefs.getString("ProtectName", "なし");
    	String handName = prefs.getString("HandName", "なし");
    	String shoesName = prefs.getString("ShoesName", "なし");

		boolean weaponCheck = false;
		boolean shieldCheck = false;
		boolean magicCheck= false;
		boolean helmetCheck= false;
		boolean protectCheck= false;
		boolean handCheck= false;
		boolean shoesCheck= false;

		for (int i=0; i<ItemTable.fullAbilityNames.length; i++) {
			if (weaponName.equals(ItemTable.fullAbilityNames[i])) {
				weaponCheck = true;
			}
			if (shieldName.equals(ItemTable.fullAbilityNames[i])) {
				shieldCheck = true;
			}
			if (magicName.equals(ItemTable.fullAbilityNames[i])) {
				magicCheck = true;
			}
			if (helmetName.equals(ItemTable.fullAbilityNames[i])) {
				helmetCheck = true;
			}
			if (protectName.equals(ItemTable.fullAbilityNames[i])) {
				protectCheck = true;
			}
			if (handName.equals(ItemTable.fullAbilityNames[i])) {
				handCheck = true;
			}
			if (shoesName.equals(ItemTable.fullAbilityNames[i])) {
				shoesCheck = true;
			}
		}
		return weaponCheck && shieldCheck && magicCheck && helmetCheck && protectCheck && handCheck && shoesCheck;
    }

    public final void submitPlayerRecord() {
   		   		
    	// Unlike isFullEquipment, this method defaults missing names to "0" before looking them up
    	// in ItemTable.
    	String weaponName = prefs.getString("WeaponName", "0");
   		String shieldName = prefs.getString("ShieldName", "0");
   		String magicName = prefs.getString("MagicWeaponName", "0");
   		String helmetName= prefs.getString("HelmetName", "0");
   		String protectName = prefs.getString("ProtectName", "0");
   		String handName = prefs.getString("HandName", "0");
   		String shoesName = prefs.getString("ShoesName", "0");
    	
   		long weaponNumber = ItemTable.getWeaponNumber(weaponName);
   		long shieldNumber = ItemTable.getArmorNumber(shieldName);
   		long magicNumber = ItemTable.getMagicWeaponNumber(magicName);
   		long helmetNumber = ItemTable.getArmorNumber(helmetName);
   		long protectNumber = ItemTable.getArmorNumber(protectName);
   		long handNumber = ItemTable.getArmorNumber(handName);
   		long shoesNumber = ItemTable.getArmorNumber(shoesName);
   		// 3桁ずつ並べた装備番号
   		long code1 = 0;
   		
   		// Each number fills one three-digit slot. Weapon 12, magic 3 and shield 45 give 12003045,
   		// which isFullEquipmentCode splits back apart. A number of 1000 or more would run into the
   		// next slot.
   		code1 += weaponNumber;
   		code1 *= 1000;
   		code1 += magicNumber;
   		code1 *= 1000;
   		code1 += shieldNumber;
   		
   		long code2 = 0;
   		
   		// Helmet, protect, hand and shoes are packed the same way, with helmet highest. The values
   		// 1, 2, 3 and 4 give 1002003004.
   		code2 += helmetNumber;
   		code2 *= 1000;
   		code2 += protectNumber;
   		code2 *= 1000;
   		code2 += handNumber;
   		code2 *= 1000;
   		code2 += shoesNumber;
        
        // Packs the achievement number and emblem into one value. Achievement 7 with emblem 2
        // gives 702. RankListCallback splits data2 back apart with % 100 and / 100.
        long id = prefs.getInt("AchieveNum", 0) * 100L + prefs.getInt("Emblem", 0);
        
    	long data1 = prefs.getInt("EventRareMonsterPointNumNo1", 0);
    	
    	Log.d("data1","" + data1);

		ScorePostTask task = null;
    	// The second argument is 0 until RegistrationCallback has stored
    	// EventRareMonster_No1_regist_flg, and 1 after that.
    	if(!prefs.getBoolean("EventRareMonster_No1_regist_flg", false)){
    		task = new ScorePostTask(93, 0, prefs.getString("CharName", "名無し"), data1, id, code1 , code2);
    	}else{
    		task = new ScorePostTask(93, 1, prefs.getString("CharName", "名無し"), data1, id, code1 , code2);
    	}
    	
    	task.setActivity(this);
    	// The point value is passed along so RegistrationCallback can store it locally once the
    	// post succeeds.
    	task.setListener(new RegistrationCallback(this, (int) data1));
    	try {
    		task.start();
    	} catch (Exception e) {
    		
    	}
 
    }
    
    public final void showEmblemRankDialog() {
    	// Posting defers the dialog build to a later turn of the main thread's message queue.
    	handler.post(new EmblemRankDialogRunnable(this));
    }

    // バックキーイベント
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// 戻るキー
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		    // Consumes the back key. It starts the reception screen and finishes this activity
		    // instead of using the default back handling.
		    Intent intent = new Intent(this,ReceptionActivity.class);		
			startActivity(intent);		
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}

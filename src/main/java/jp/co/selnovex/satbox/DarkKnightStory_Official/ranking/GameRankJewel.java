/*
 * Android screen that shows a money ranking fetched from a server and lets the player submit their
 * own entry. onCreate loads saved progress from the "prefkey" preferences, wires each button and
 * the list to a listener object that holds this activity, and ends by starting loadRankings.
 * Submission goes through checkName, which posts only the player name, and submitScore, which
 * posts money plus a packed level value and two packed equipment codes. The static dialog helpers
 * take the activity as a parameter and reuse its shared nameEditText as the input view.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.app.AlertDialog;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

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

public class GameRankJewel extends BaseActivity {
	
	/**
	 * Player name sent with every request; falls back to "名無し" when no name was saved.
	 */
	String charName;
	private int money;
	/**
	 * Copy of money as it was read in onCreate, held apart from money.
	 */
	int initialMoney;
	private int emblem;
	/**
	 * Read as an int and widened; submitScore multiplies it by 100.
	 */
	private long level;
	//ゲーム設定用
	SharedPreferences prefs;
	/**
	 * These three flags default to true when their keys are absent. The clear helpers below change
	 * only the in-memory value and do not write it back to preferences.
	 */
	boolean rankFirstFlg;
	boolean jewelRankFirstFlg;
	boolean firstPlay;
	private String jewelCalendar;
	
	/**
	 * One EditText reused by two dialogs, so each of those dialogs detaches it from its previous
	 * parent before calling setView.
	 */
	EditText nameEditText;
	
	// サウンド関連変数
	private SoundPool soundPool;
	private int soundStreamId;
	
	private float volume = 0.5f;

	// バイブ機能
	private Vibrator vibrator;
	/**
	 * Ranking type sent by loadRankings and submitScore; uploadName and checkName send type 1
	 * instead.
	 */
	private int rankType = 4;
	
    public List entries;
    public List pendingEntries;

    /**
     * Latest fetch task; uploadName and loadRankings each replace it.
     */
    ScoreFetchTask dataRequest;
	
	
    private Button touchButton;
    private Button backButton;
    private Button dayButton;
    private Button totalButton;
    private Button rareMonsterButton;
    
    ListView rankList;
    
    private ListView rankListView;
    
    /**
     * Read from the same "prefkey" file under "VibFlg" and "SoundFlg", both defaulting to true.
     */
    boolean vibrationEnabled;
	boolean soundEnabled;	
    
    ImageView headerImage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.rank_jewel);
		// バイブ機能用
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
	    // ゲーム成果データ用(SharedPreferences)呼び出し
	    prefs = getSharedPreferences( "prefkey", MODE_PRIVATE );
		
			charName = prefs.getString("CharName","名無し");
			money = prefs.getInt("Money",0);
			initialMoney = money;
			level = (long)prefs.getInt("Level",0);
			emblem = prefs.getInt("Emblem",0);
			rankFirstFlg = prefs.getBoolean("RankFirstFlg",true);
			jewelRankFirstFlg = prefs.getBoolean("JewelRankFirstFlg",true);
			firstPlay = prefs.getBoolean("FirstPlay",true);
			jewelCalendar = prefs.getString("JewelCalendar","NoData");
			
			nameEditText = new EditText(this);
			
			// ゲーム設定用SharedPreferences呼び出し（バイブ、サウンドOn/Off）
			SharedPreferences prefs1 = getSharedPreferences( "prefkey", MODE_PRIVATE );
			vibrationEnabled = prefs1.getBoolean("VibFlg", true);
			soundEnabled = prefs1.getBoolean("SoundFlg", true);

			entries = new ArrayList();
			pendingEntries = new ArrayList();
			
		 // 広告枠の表示
		 QuateVanLayout quateVanLayout = (QuateVanLayout)findViewById(R.id.adview);
		    quateVanLayout.initialize(this);
		 		
			// IDに該当するタッチボタンを取得してリスナー紐付け
			  touchButton = (Button) findViewById(R.id.rank_touch);	    
			  backButton = (Button) findViewById(R.id.rank_back);
			  dayButton = (Button) findViewById(R.id.rank_day);
			  totalButton = (Button) findViewById(R.id.rank_total);
			  rareMonsterButton = (Button) findViewById(R.id.rank_raremon);
			  
        // Each listener gets this activity so it can call back into the helpers and methods here.
        touchButton.setOnClickListener(new JewelRankSubmitListener(this));
        totalButton.setOnClickListener(new JewelWorldClickListener(this));
        dayButton.setOnClickListener(new JewelDayClickListener(this));
        rareMonsterButton.setOnClickListener(new JewelRareMonClickListener(this));
        backButton.setOnClickListener(new JewelTitleClickListener(this));
			  
			// サウンド作成
			   soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			   
			   
			   rankListView = (ListView)findViewById(R.id.ranklistview);
			   
			   rankListView.setOnItemClickListener(new JewelItemClickListener(this));
	    
	    // Called last, once every view and listener has been found and set.
	    loadRankings();
		
	}
	
	   public boolean onCreateOptionsMenu(Menu menu) {
	        super.onCreateOptionsMenu(menu);
	        // The value returned by the superclass call decides whether the inflated menu is
	        // shown.
	        getMenuInflater().inflate(R.menu.menu, menu);
	    	return super.onCreateOptionsMenu(menu);
	       
	    }	
	    
		public void onDestroy() {
			super.onDestroy();
			
				// Stops the tracked stream before release frees the pool's resources.
				if (soundPool != null) {
				soundPool.stop(soundStreamId);	
				soundPool.release();
			}			
		}	
		
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			// Back opens the title screen and finishes this one; returning true stops the default
			// back handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent = new Intent(this, TitleActivity.class);
				startActivity(intent); 	  
			    this.finish();            
			    return true;

			} else {
				return super.onKeyDown(keyCode, event);
			}
		}	    
	    
	    public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
	        // The superclass result is returned whichever branch runs.
	        boolean result = super.onMenuItemSelected(featureId, item);
	        SharedPreferences prefs = getSharedPreferences("prefkey", Context.MODE_PRIVATE  );
	        SharedPreferences.Editor editor = prefs.edit();
	    	if(item.getItemId()==R.id.menu_config)
    		{
            	// Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK,
            	// because there is no calling activity task.
            	Intent intent = new Intent(getApplicationContext(), 
                		ConfigActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);    	    	
	    	}            
	        else if (item.getItemId() == R.id.menu_apk) {
	            // Only this branch writes with the editor: it commits Achieve32 as true before
	            // opening the link.
	            editor.putBoolean("Achieve32", true);
	        	editor.commit();
	            Intent intent = new Intent(Intent.ACTION_VIEW,
	            Uri.parse("http://publisher.example/index.php/moreapp"));
	            startActivity(intent);    		
	        }
	        else if(item.getItemId()==R.id.menu_hp) {
	            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.publisher.example/site/"));
	            startActivity(intent);		
	        }
	        else if(item.getItemId()==R.id.menu_help)
	        {
            	Intent intent = new Intent(getApplicationContext(), 
                		HelpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
	        }
            else if(item.getItemId()==R.id.menu_end) {
            	// Finishes without opening the title screen, unlike the back key.
            	finish();
            }
	    	else if(item.getItemId()==R.id.menu_info)
        	{
            	Intent intent = new Intent(getApplicationContext(), 
            			InfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);   	    	
        	}	        
			return result;
	    }   
	    
	    public boolean onPrepareOptionsMenu(Menu menu) {
	    	return super.onPrepareOptionsMenu(menu);
	    }     
	    

	/**
	 * Show the names of the equipped items.
	 * Each code packs one item index per three decimal digits.
	 */
	static void showEquipmentStatus(GameRankJewel jewel, long weaponCode, long armorCode) {
		// Decodes the same layout that submitScore builds, one index per three digits. For
		// example, armorCode 12003004005 gives shoes 5, hand 4, protect 3 and helmet 12, and
		// weaponCode 7002001 gives shield 1, magic 2 and weapon 7.
		long shoesIndex = armorCode % 1000L;
		long armorRest1 = armorCode / 1000L;
		long handIndex = armorRest1 % 1000L;
		long armorRest2 = armorRest1 / 1000L;
		long protectIndex = armorRest2 % 1000L;
		// The extra % 1000 drops any digits above the helmet slot, whereas weaponIndex keeps all
		// the remaining digits.
		long helmetIndex = armorRest2 / 1000L % 1000L;
		long shieldIndex = weaponCode % 1000L;
		long weaponRest = weaponCode / 1000L;
		long magicIndex = weaponRest % 1000L;
		long weaponIndex = weaponRest / 1000L;
		Log.d("shield", new StringBuilder().append(shieldIndex).toString());
		jewel.prefs = jewel.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		// Each index is checked against its table length. An index past the end shows "取得ｴﾗｰ"
		// instead of throwing.
		String weaponName = weaponIndex < ItemTable.weaponNames.length
				? ItemTable.weaponNames[(int) weaponIndex] : "取得ｴﾗｰ";
		// Shield, helmet, body, hands and shoes all use the armorNames table.
		String shieldName = shieldIndex < ItemTable.armorNames.length
				? ItemTable.armorNames[(int) shieldIndex] : "取得ｴﾗｰ";
		String magicName = magicIndex < ItemTable.magicWeaponNames.length
				? ItemTable.magicWeaponNames[(int) magicIndex] : "取得ｴﾗｰ";
		String helmetName = helmetIndex < ItemTable.armorNames.length
				? ItemTable.armorNames[(int) helmetIndex] : "取得ｴﾗｰ";
		String protectName = protectIndex < ItemTable.armorNames.length
				? ItemTable.armorNames[(int) protectIndex] : "取得ｴﾗｰ";
		String handName = handIndex < ItemTable.armorNames.length
				? ItemTable.armorNames[(int) handIndex] : "取得ｴﾗｰ";
		String shoesName = shoesIndex < ItemTable.armorNames.length
				? ItemTable.armorNames[(int) shoesIndex] : "取得ｴﾗｰ";
		// A null button listener simply dismisses the dialog.
		new AlertDialog.Builder(jewel).setTitle("Status").setPositiveButton("OK", null)
				.setMessage("武器： " + weaponName + "\n魔法： " + magicName + "\n盾    ： " + shieldName
				+ "\n兜    ： " + helmetName + "\n胴    ： " + protectName + "\n小手： " + handName
				+ "\n足    ： " + shoesName + "\n").show();
	}
	
	/**
	 * Request ranking data for the current player name.
	 */
	final synchronized void uploadName() {
		// Fetch of type 1 carrying the player name as the check string, limited to 99 entries.
		// Because it is synchronized with loadRankings, the two cannot interleave their updates to
		// dataRequest.
		dataRequest = new ScoreFetchTask(1);
		dataRequest.setActivity(this);
		dataRequest.setCheckStr(charName);
		dataRequest.setRankCount(99);
		dataRequest.setListener(new JewelRankNameCallback(this));
		dataRequest.start();
	}
	
	static void showNameRequiredDialog(GameRankJewel jewel) {
		try {
			// The dialog cannot be cancelled, and its key listener receives key events while it is
			// open. Only the OK listener moves on, and any exception is logged instead of thrown.
			new AlertDialog.Builder(jewel).setCancelable(false).setOnKeyListener(new GameRankJewelKeyListener(jewel))
					.setTitle("注意！")
					.setMessage("ゲームスタートし、\n名前を入力してきてください。")
					.setPositiveButton("OK", new JewelTitleDialogListener(jewel)).show();
		} catch (Exception e) {
			Log.e("GameRankJewel", "showNameRequiredDialog", e);
		}
	}
	
	/**
	 * Load the latest high scores from the server
	 */
	private synchronized void loadRankings() {
	// create and start an asynchronous request for High Score data from
	// the server
		dataRequest = new ScoreFetchTask(rankType);
		dataRequest.setActivity(this);
		dataRequest.setRankCount(50);
		dataRequest.enableSort();
		dataRequest.setListener(new JewelRankListCallback(this));
		dataRequest.start();
	}	
	
	static void showInvalidNameDialog(GameRankJewel jewel) {
		try {
			// A view that still has a parent cannot be added to another dialog, so nameEditText is
			// removed from its previous one first.
			if (jewel.nameEditText.getParent() != null) {
				((ViewGroup) jewel.nameEditText.getParent()).removeView(jewel.nameEditText);
			}
			new AlertDialog.Builder(jewel).setCancelable(false).setOnKeyListener(new GameRankJewelMenuKeyListener(jewel))
					.setTitle("注意！")
					.setMessage("名前に半角、全角スペース、改行のいずれかが含まれています。\nEntry出来ない可能性があるので名前を変更してください。")
					.setView(jewel.nameEditText).setPositiveButton("OK", new JewelCharNameConfirmListener(jewel))
					.setNegativeButton("Cancel", new GameRankJewelRestartListener(jewel))
					.show();
		} catch (Exception e) {
			Log.e("GameRankJewel", "showInvalidNameDialog", e);
		}
	}
	
	static void showInvalidScoreDialog(GameRankJewel jewel) {
		// Informational only: the back button just closes the dialog.
		new AlertDialog.Builder(jewel).setPositiveButton("戻る", null)
				.setMessage("この値はスコア登録出来ません！")
				.setTitle("注意！").show();
	}
	
	static void showScoreNotUpdatedDialog(GameRankJewel jewel) {
		new AlertDialog.Builder(jewel).setPositiveButton("戻る", null)
				.setMessage("スコアを更新しないと登録出来ません！")
				.setTitle("注意！").show();
	}
	
	static void clearRankFirstFlg(GameRankJewel jewel) {
		// Changes only this field; nothing is written to preferences.
		jewel.rankFirstFlg = false;
	}
	
	static void clearJewelRankFirstFlg(GameRankJewel jewel) {
		jewel.jewelRankFirstFlg = false;
	}
	
	static void showNameTakenDialog(GameRankJewel jewel) {
		try {
			// Same detach-then-show pattern as showInvalidNameDialog, but with different key, OK
			// and Cancel listeners.
			if (jewel.nameEditText.getParent() != null) {
				((ViewGroup) jewel.nameEditText.getParent()).removeView(jewel.nameEditText);
			}
			new AlertDialog.Builder(jewel).setCancelable(false).setOnKeyListener(new JewelSearchKeyBlockListener(jewel))
					.setTitle("注意！")
					.setMessage("ご使用の名前は、他のユーザに使われています。\nランキングを利用する場合、名前の変更が必要になります。")
					.setView(jewel.nameEditText).setPositiveButton("OK", new JewelCharNameLengthListener(jewel))
					.setNegativeButton("Cancel", new JewelRestartListener(jewel))
					.show();
		} catch (Exception e) {
			Log.e("GameRankJewel", "showNameTakenDialog", e);
		}
	}
	
	
	/**
	 * Confirm that the current player name is accepted by the server.
	 */
	public final void checkName() {
		// Posts type 1 with zero for the score and all codes, so the name is the only real value
		// in the request.
		ScorePostTask scoreRequester = new ScorePostTask(1, 0, charName, 0,0,0,0);
		scoreRequester.setActivity(this);
		scoreRequester.setListener(new JewelRankSubmitCallback(this));
		try {
			scoreRequester.start();
		    }
		    catch (Exception ex) {
		    }
	}	
	
	/**
	 * Submit the player's score together with the packed equipment codes.
	 */
	public final void submitScore(int level) {
		
		  // Each slot's saved item name, or "0" if none is saved, is turned into a rank by
		  // ItemTable.
		  long weaponRank = ItemTable.getWeaponRank(prefs.getString("WeaponName","0"));
		  long shieldRank = ItemTable.getArmorRank(prefs.getString("ShieldName","0"));
		  long mwRank = ItemTable.getMagicWeaponRank(prefs.getString("MagicWeaponName","0"));
		  long helRank = ItemTable.getArmorRank(prefs.getString("HelmetName","0"));
		  long proRank = ItemTable.getArmorRank(prefs.getString("ProtectName","0"));
		  long handRank = ItemTable.getArmorRank(prefs.getString("HandName","0"));
		  long shoeRank = ItemTable.getArmorRank(prefs.getString("ShoesName","0"));
		  
		 // Level in the upper digits and emblem in the last two: level 15 with emblem 3 gives
		 // 1503. Emblem values from 0 to 99 stay separable.
		 long levelHigh = this.level*100 + emblem;
		 // Packs weapon, magic weapon and shield into three digits each: 7, 2 and 1 give 7002001.
		 long reworked1 = ((0L + weaponRank)*1000 + mwRank)*1000 + shieldRank;
		 // Helmet 12, body 3, hands 4 and shoes 5 give 12003004005, which is beyond int range, so
		 // the arithmetic is done in long.
		 long reworked2 = (((0L + helRank)*1000 + proRank)*1000 + handRank)*1000 + shoeRank;

		 // The level parameter hides the field: the parameter is sent as the second argument,
		 // while levelHigh was built from this.level.
		 ScorePostTask scoreRequester = new ScorePostTask(rankType, level, charName,
				  money, levelHigh, reworked1, reworked2);
		 
		scoreRequester.setActivity(this);
		// JewelScoreSaveCallback receives the outcome of the post.
		scoreRequester.setListener(new JewelScoreSaveCallback(this));
		try {
			scoreRequester.start();
		    } catch (Exception ex) {
		    }		
	}

}

/*
 * Runs the battle lobby screen: onCreate loads the player's saved profile and counters from the
 * "prefkey" preferences, wires the buttons and the rank list to listener classes, shows a progress
 * spinner and starts the first server request. Each server call builds a ScoreFetchTask or
 * ScorePostTask, stores fetch tasks in request and hands the result to a listener object that
 * holds this activity. Those listeners call back into the static helpers here to show dialogs,
 * grant Jewel or items and update fields. Rewards are written straight into the preferences
 * ("Money", "Item<n>" with "ItemNum", "VictoryReward"), and ItemList.items is replaced to match
 * the saved inventory. Most dialogs are built on first use, cached in a field and re-shown later,
 * so they keep the listeners they were built with unless the code swaps them.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Base.Sample.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;
import jp.co.selnovex.satbox.ranking.ScorePostTask;

/**
 * Holds the lobby's view references, cached dialogs and the player values read in onCreate; helper
 * listener classes receive this instance and reach its package-private fields and static methods
 * directly.
 */
public class GameBattleWorld extends BaseActivity{

	AlertDialog newCharDialog;
	AlertDialog onlineCharDialog;
	AlertDialog continueBonusDialog;
	/**
	 * Static, so it is shared by every instance of this activity; onCreate replaces it with a new
	 * empty list each time the screen is created.
	 */
	public static List enemyList;
	private AlertDialog tousouDialog;
	private AlertDialog helpDialog;
	
	List pendingList;
	private AlertDialog nameWarningDialog;
	AlertDialog nameCautionDialog;
	AlertDialog messageDialog;
	ImageView[] rankStars;
	AlertDialog continuityDialog;
	private int soundStreamId;
	private float volume = 0.5f;

	/**
	 * Read from "RankFirstFlg" (default true); clearRankFirstFlg only clears the field and does
	 * not write the preference back.
	 */
	boolean rankFirstFlg;

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private Vibrator vibrator;

	boolean vibrationEnabled;
	boolean soundEnabled;
	
	String charName;
	int emblem;
	int level;
	String pendingName;

	private int rankType;
	int battleStar;
	int battleStatus;

	private int achieveNum;
	int loginDay;
	/**
	 * Win count up to which rewards have already been paid; loaded from "VictoryReward" and
	 * advanced to BattleState.battleWinNum by giveVictoryReward.
	 */
	long victoryReward;
	long eventTime;
	long bonusTime;
	
	boolean firstPlay;
	
	boolean battleRankFirstFlg;
	boolean newBattleRankFirstFlg;

	long battlePlayDate;
	boolean initialized;
	
	AlertDialog bonusDialog;
	AlertDialog rewardDialog;
	AlertDialog battleProofDialog;

	long elapsedTime;
	/**
	 * Set by markFinished and by onDestroy; onCreate starts it at false.
	 */
	boolean finished;

	private SoundPool soundPool;

	EditText nameInput;

	TextView myCharName;
	ImageView myEmblem;
	TextView myBattleLimitNum;
	TextView myVictoryNum;
	TextView battleEventText;

	/**
	 * Filled in onCreate with the 20 saved "BattleEnemyName0" to "BattleEnemyName19" entries, with
	 * an empty string for any missing key.
	 */
	ArrayList battleEnemyNames;
		
	private Button entryButton;
	private Button getButton;
	private ImageButton helpButton;
	
	private ListView rankListView;
	ImageView battleImage;

    /**
     * Holds only the most recently started fetch; each request method overwrites it, so an earlier
     * task can no longer be reached through this field.
     */
    ScoreFetchTask request;
    Handler handler = new BattleCountdownHandler(this);
    
    ProgressDialog progressDialog;

    /**
     * Builds a new dialog on every call rather than caching one; any exception while building or
     * showing it is printed and swallowed, so the caller carries on.
     */
    static void showUpdateDialog(GameBattleWorld world) {
    	try {
    		new AlertDialog.Builder(world).setOnKeyListener(new BattleDialogKeyFilter2(world))
    		.setPositiveButton("はい", new UpdateConfirmListener(world))
    		.setNegativeButton("バトルを続ける", new ConfirmDialogClick(world))
    		.setMessage("アプリの更新があります。\n最新版でないと、正しく動作しない場合があります。\n最新版にアップデートしますか？\n（端末によってはマーケットの更新が遅い場合がありますので、時間をおいてご確認ください。）")
    		.setTitle("更新のお知らせ").show();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    static void showOnlineCharWarning(GameBattleWorld world) {
    	// The first call builds a non-cancelable dialog whose key events go through
    	// BattleWaitKeyFilter; later calls re-show that same instance.
    	if(world.onlineCharDialog == null){
    		world.onlineCharDialog = new AlertDialog.Builder(world).setCancelable(false).setOnKeyListener(new BattleWaitKeyFilter(world)).
    		setTitle(world.getString(R.string.msg_warning)).
    		setMessage(world.getString(R.string.battle_online_chara)).
    		setPositiveButton("OK", new NoOpDialogClickListener(world)).show();
    	}else{
    		world.onlineCharDialog.show();
    	}
    }

    /**
     * Does nothing when showProgress has never run; only the spinner stored last is dismissed.
     */
    final void hideProgress() {
    	if(progressDialog != null){
    		progressDialog.dismiss();
    	}
    }

    /**
     * Adds a flat 500 to "Money" and commits before any dialog is shown, so the grant is stored
     * even if the dialog throws. A missing "Money" key counts as 500, so the first grant stores
     * 1000.
     */
    static void giveContinueBattleBonus(GameBattleWorld world) {
    	world.prefs.getInt("LoginNum", 0);
    	int money = world.prefs.getInt("Money", 500) + 500;
    	SharedPreferences.Editor editor = world.prefs.edit();
    	editor.putInt("Money", money);
    	editor.commit();
    	try {
    		// The cached dialog has fixed text, so re-showing it needs no message update.
    		if(world.continueBonusDialog == null){
    			world.continueBonusDialog = new AlertDialog.Builder(world).setCancelable(false).setOnKeyListener(new MenuKeyListenerB(world))
    			.setPositiveButton("OK", new NoOpClickListenerB(world))
    			.setMessage("継続バトルボーナスにより\n500Jewel獲得！")
    			.setTitle(world.getString(R.string.battle_dialog_bonus))
    			.show();
    		}else{
    			world.continueBonusDialog.show();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    static void giveContinuityBonus(GameBattleWorld world) {
    	// The grant follows "LoginNum": 1 gives 300, 2 gives 400, 3 gives 500, 4 gives 1200 and
    	// any other value gives 200.
    	int bonus = 1000;
    	int loginNum = world.prefs.getInt("LoginNum", 0);
    	int amount = 200;
    	if(loginNum == 1){
    		amount = 300;
    	}
    	if(loginNum == 2){
    		amount += 200;
    	}
    	if(loginNum == 3){
    		amount += 300;
    	}
    	if(loginNum == 4){
    		amount += 1000;
    	}
    	// Only amounts up to 1000 replace bonus, so the 1200 for LoginNum 4 is capped and 1000 is
    	// paid.
    	if(amount <= 1000){
    		bonus = amount;
    	}
    	int money = world.prefs.getInt("Money", 500) + bonus;
    	SharedPreferences.Editor editor = world.prefs.edit();
    	editor.putInt("Money", money);
    	editor.commit();
    	try {
    		if(world.continuityDialog == null){
    			world.continuityDialog = new AlertDialog.Builder(world).setCancelable(false).setOnKeyListener(new MenuKeyListenerC(world))
    			.setPositiveButton("OK", new NoOpClickListenerC(world))
    			.setMessage(world.getString(R.string.battle_continuity_bonus1) + "\n" + bonus
    					+ world.getString(R.string.battle_continuity_bonus2))
    			.setTitle(world.getString(R.string.battle_dialog_bonus))
    			.show();
    		}else{
    			// Unlike the other bonus dialogs, the cached one has its text rebuilt, because the
    			// amount can change from call to call.
    			world.continuityDialog.setMessage(world.getString(R.string.battle_continuity_bonus1) + "\n" + bonus
    					+ world.getString(R.string.battle_continuity_bonus2));
    			world.continuityDialog.show();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Adds 200 to "Money" (a missing key counts as 500, so 700 is stored) and commits before the
     * dialog is shown.
     */
    static void giveBattleBonus(GameBattleWorld world) {
    	world.prefs.getInt("LoginNum", 0);
    	int money = world.prefs.getInt("Money", 500) + 200;
    	SharedPreferences.Editor editor = world.prefs.edit();
    	editor.putInt("Money", money);
    	editor.commit();
    	try {
    		if(world.bonusDialog == null){
    			world.bonusDialog = new AlertDialog.Builder(world).setCancelable(false).setOnKeyListener(new MenuKeyListenerA(world))
    			.setPositiveButton("OK", new NoOpClickListenerA(world))
    			.setMessage(world.getString(R.string.battle_bonus1) + "\n200"
    					+ world.getString(R.string.battle_bonus2))
    			.setTitle(world.getString(R.string.battle_dialog_bonus))
    			.show();
    		}else{
    			world.bonusDialog.show();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    // 10勝ごとに勝利の証、残りの勝利数はJewelで付与
    static void giveVictoryReward(GameBattleWorld world) {
    	int index = 0;
    	int victoryNum = (int) BattleState.battleWinNum;
    	long battleNum = BattleState.battleWinNum + BattleState.battleLoseNum;
    	// Wins still needed to reach the next multiple of ten above the paid-up count;
    	// victoryReward 7 gives 3, and 10 gives 10.
    	int untilNext = 10 - (int) (world.victoryReward % 10L);
    	// Wins gained since the last reward was paid.
    	int remain = victoryNum - (int) world.victoryReward;
    	int proofCount;
    	// Trace with victoryReward 7 and battleWinNum 25: untilNext 3, remain 18, over 15,
    	// proofCount 2 (for wins 10 and 20), remain 5 + 2 = 7 (wins 8, 9 and 21 to 25). With 9
    	// wins instead, 2 - 3 is negative, so no proof is given and remain stays 2.
    	if(remain - untilNext >= 0){
    		int over = remain - untilNext;
    		proofCount = over / 10 + 1;
    		remain = over % 10 + (untilNext - 1);
    	}else{
    		proofCount = 0;
    	}
    	SharedPreferences.Editor editor = world.prefs.edit();
    	// The paid-up count is stored before any item or Jewel is granted, so the same wins are
    	// not counted again on a later call.
    	editor.putLong("VictoryReward", BattleState.battleWinNum);
    	editor.commit();
    	world.victoryReward = BattleState.battleWinNum;
    	String message;
    	if(proofCount > 0){
    		List tempList = new ArrayList();
    		// The inventory is reloaded from preferences rather than taken from ItemList.items;
    		// proofs are appended and the whole list is written back.
    		int itemNum = world.prefs.getInt("ItemNum", 0);
    		for(int i = 0; i < itemNum; i++){
    			tempList.add(world.prefs.getString("Item" + String.valueOf(i), null));
    		}
    		message = "";
    		for(int i = 0; i < proofCount; i++){
    			String proofName;
    			// The rank follows the level read in onCreate: below 10 is Rank1, 10 to 19 Rank2,
    			// 20 to 29 Rank3, 30 to 49 Rank4, 50 to 69 Rank5, 70 to 99 Rank6, 100 and above
    			// Rank7. Every proof in one call gets the same rank.
    			if(world.level < 10){
    				proofName = "勝利の証-Rank1";
    			}else if(world.level < 20){
    				proofName = "勝利の証-Rank2";
    			}else if(world.level < 30){
    				proofName = "勝利の証-Rank3";
    			}else if(world.level < 50){
    				proofName = "勝利の証-Rank4";
    			}else if(world.level < 70){
    				proofName = "勝利の証-Rank5";
    			}else if(world.level < 100){
    				proofName = "勝利の証-Rank6";
    			}else{
    				proofName = "勝利の証-Rank7";
    			}
    			message = message + proofName + "\n";
    			tempList.add(proofName);
    		}
    		// The in-memory list is replaced by a copy, so it matches what is written under
    		// "Item0" onward and "ItemNum".
    		ItemList.items = new ArrayList(tempList);
    		SharedPreferences.Editor itemEditor = world.prefs.edit();
    		for(; index < ItemList.items.size(); index++){
    			itemEditor.putString("Item" + String.valueOf(index), ItemList.items.get(index));
    		}
    		itemEditor.putInt("ItemNum", ItemList.items.size());
    		itemEditor.commit();
    	}else{
    		message = "";
    	}
    	if(remain > 0){
    		// Each leftover win pays 200 Jewel; the trace above with remain 7 adds 1400.
    		int money = world.prefs.getInt("Money", 500) + remain * 200;
    		SharedPreferences.Editor moneyEditor = world.prefs.edit();
    		moneyEditor.putInt("Money", money);
    		moneyEditor.commit();
    		message = message + (remain * 200) + "Jewel";
    	}
    	// When neither proofs nor Jewel are due, the text is only the battle_get_item string.
    	String rewardMessage = message + world.getString(R.string.battle_get_item);
    	try {
    		// This dialog is built only on the first call. Later calls show it again with the
    		// newly computed reward text.
    		if(world.rewardDialog == null){
    			world.rewardDialog = new AlertDialog.Builder(world).setCancelable(false).setOnKeyListener(new BattleResultKeyFilter(world))
    			.setPositiveButton("OK", new EmptyDialogClick(world)).setMessage(rewardMessage)
    			.setTitle(world.getString(R.string.battle_dialog_get_reword))
    			.show();
    		}else{
    			world.rewardDialog.setMessage(rewardMessage);
    			world.rewardDialog.show();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    static void fetchSpecialRanking(GameBattleWorld world) {
    	// Errors thrown by start are discarded without a trace; any result arrives through
    	// BattleCallbackListener.
    	world.request = new ScoreFetchTask(46);
    	world.request.setActivity(world);
    	world.request.setRankCount(16);
    	world.request.setListener(new BattleCallbackListener(world));
    	try {
    		world.request.start();
    	} catch (Exception e) {
    	}
    }

    /**
     * A zero duration with fillAfter makes the alpha change take effect at once and stay; onCreate
     * uses it to hide all five rank stars.
     */
    public static void fadeImage(ImageView iv, boolean fadeIn) {
		AlphaAnimation animation;
        if (fadeIn) {
        	animation = new AlphaAnimation(0.0f, 1.0f);
        	animation.setInterpolator(new LinearInterpolator());
        	animation.setDuration(0);
        	animation.setFillAfter(true);
            iv.startAnimation(animation);
        } else {
        	animation = new AlphaAnimation(1.0f, 0.0f);
        	animation.setInterpolator(new LinearInterpolator());
        	animation.setDuration(0);
        	animation.setFillAfter(true);
            iv.startAnimation(animation);
        }
    }

    static void showBattleProofDialog(GameBattleWorld world, long keepTime, long resetTime) {
    	try {
    		if(world.battleProofDialog == null){
    			world.battleProofDialog = new AlertDialog.Builder(world).setCancelable(false).setOnKeyListener(new BattleMenuKeyFilter(world))
    			.setPositiveButton("はい", new BattleTicketConsumer(world, resetTime))
    			.setNegativeButton("いいえ", new BattleCooldownDialog(world, keepTime))
    			.setMessage("闘争の証を使って、戦闘を行いますか？\n(時間をリセット出来ます)")
    			.setTitle("闘争の証").show();
    		}else{
    			// The button listeners capture keepTime and resetTime, so a cached dialog gets
    			// fresh buttons on every later call; otherwise it would keep acting on the times
    			// from its first display.
    			world.battleProofDialog.setButton(AlertDialog.BUTTON_POSITIVE, "はい", new BattleTicketConsumer(world, resetTime));
    			world.battleProofDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "いいえ", new BattleCooldownDialog(world, keepTime));
    			world.battleProofDialog.show();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    static void showMessage(GameBattleWorld world, String message) {
    	if(world.messageDialog == null){
    		// The dialog is built on the first call. Later calls show the cached dialog with the
    		// new message.
    		world.messageDialog = new AlertDialog.Builder(world).setPositiveButton("OK", null).setMessage(message).show();
    	}else{
    		world.messageDialog.setMessage(message);
    		world.messageDialog.show();
    	}
    }

    static void markFinished(GameBattleWorld world) {
    	world.finished = true;
    }

    /**
     * Called from onCreate only while "2/2Flg" is true (default true). With no saved inventory it
     * starts from six starting equipment entries and three ヒューマンブラッド; otherwise it loads the saved
     * items. Both paths append two 闘争の証, rewrite the inventory and clear the flag, so later
     * launches skip this grant while the flag stays false.
     */
    private void tousouSetUp(){
    	List tempList = new ArrayList();
		//アイテムの初期化
		final SharedPreferences.Editor itemEditor = prefs.edit(); 
		final int itemNum = prefs.getInt("ItemNum", 0);
    	if(itemNum==0){
    		tempList.add("E 始まりのツルギ");
    		tempList.add("E 始まりの盾");
    		tempList.add("E 始まりの兜");
    		tempList.add("E 始まりの鎧");
    		tempList.add("E 始まりの小手");
    		tempList.add("E 始まりのブーツ");
    		tempList.add("ヒューマンブラッド");
    		tempList.add("ヒューマンブラッド");
    		tempList.add("ヒューマンブラッド");

    	}else{//既にインベントリは作成済みなので保存済みの文字列を取得
    		
    		for(int i = 0;i<itemNum;i++){
    			tempList.add(prefs.getString("Item"+String.valueOf(i), null));
    		}
    		
    	}
    	
    	tempList.add("闘争の証");
    	tempList.add("闘争の証");
	   ItemList.items = new ArrayList(tempList);
	   
	    //アイテム保存
	    	
	    for(int i = 0;i<ItemList.items.size();i++){
			itemEditor.putString("Item"+String.valueOf(i), ItemList.items.get(i));
	    }
	    		itemEditor.putInt("ItemNum", ItemList.items.size());
	    		itemEditor.putBoolean("2/2Flg", false);
	    		itemEditor.commit();
	    		
	    	// tousouDialog belongs to the instance, so each new activity builds it again; the else
	    	// branch only re-shows it within one instance.
	    	if(tousouDialog == null){
	    			tousouDialog = new AlertDialog.Builder(this).setPositiveButton(
	    					"OK", null).setMessage(getString(R.string.battle_get_tousou)).setTitle(getString(R.string.battle_dialog_get_tousou)).show();
    		}
    	else tousouDialog.show();
    	
	}   	
	
	/**
	 * The layout is inflated on every call, but a cached dialog keeps the view from its first
	 * call, so later inflations are not shown.
	 */
	final void showHelp(){
		
		 final LayoutInflater inflater = getLayoutInflater();
		 final View hView =inflater.inflate(R.layout.battle_help_list, null);
		
	    	if(helpDialog == null){
	    		helpDialog = new AlertDialog.Builder(this).setView(hView).setPositiveButton(
	    					"OK", null).setTitle("Battle Help").show();
    		}
	    	else helpDialog.show();
	}
   	
    /**
     * Passes charName as the check string and asks for one row; EntryListener handles the outcome.
     * Like the other request methods it is synchronized, so two calls cannot interleave while
     * replacing request.
     */
    final synchronized void registerEntry() {

        request = new ScoreFetchTask(1);
        request.setActivity(this);
        request.setRankCount(1);
        request.setCheckStr(charName);

        request.setListener(new EntryListener(this));
        request.start();
    }

    
    /**
     * Uses rankType, which onCreate sets to 8, with a rank count of 150 and sorting enabled;
     * BattleRankListLoader receives the rows.
     */
    final synchronized void fetchRankList() {

        request = new ScoreFetchTask(rankType);
        request.setActivity(this);
        request.setRankCount(150);
        request.enableSort();

        request.setListener(new BattleRankListLoader(this));
        request.start();
    }    	

    static void showNewCharWarning(GameBattleWorld world) {
    	if(world.newCharDialog == null){
    		world.newCharDialog = new AlertDialog.Builder(world).setCancelable(false).setOnKeyListener(new MenuKeyListenerD(world)).
    		setTitle(world.getString(R.string.msg_warning)).
    		setMessage(world.getString(R.string.battle_new_chara)).
    		setPositiveButton("OK", new NoOpClickListenerD(world)).show();
    	}else{
    		world.newCharDialog.show();
    	}
    }
    
    /**
     * Requests one row with server time enabled; DailyLoginCheck receives the result.
     */
    final synchronized void claimReward() {

        request = new ScoreFetchTask(6);
        request.setActivity(this);
        request.setRankCount(1);
        request.enableGetTime();

        request.setListener(new DailyLoginCheck(this));
        request.start();
    }    	
    
    /**
     * battleRankFirstFlg comes from preferences (default true); while it is set, the charName
     * lookup is skipped and the time-checked path of startBattleNoName runs instead.
     */
    final synchronized void startBattle() {
    	if(battleRankFirstFlg){
    		startBattleNoName();
    	}else{
        	request = new ScoreFetchTask(8);
            request.setActivity(this);
            request.setRankCount(1);
            request.setCheckStr(charName);

            request.setListener(new BattleResultHandler(this));
            request.start();
    		
    	}
    }

    static void showNameCaution(GameBattleWorld world) {
    	try {
    		if(world.nameCautionDialog == null){
    			// nameInput is shared with nameWarningDialog: take it from there and build that one anew.
    			if(world.nameInput.getParent() != null) ((ViewGroup) world.nameInput.getParent()).removeView(world.nameInput);
    			world.nameWarningDialog = null;
    			world.nameCautionDialog = new AlertDialog.Builder(world).setCancelable(false).setOnKeyListener(new BattleRenameKeyFilter(world))
    			.setTitle("注意！")
    			.setMessage("名前に半角、全角スペース、改行のいずれかが含まれています。\nEntry出来ない可能性があるので名前を変更してください。")
    			.setView(world.nameInput).setPositiveButton("はい", new BattleNameChangeConfirmListener(world))
    			.setNegativeButton("いいえ", new BattleCancelClickListener(world)).show();
    		}else{
    			world.nameCautionDialog.show();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Same task type as startBattle's lookup, but with server time in place of a check string;
     * BattleTimeCheck receives the result.
     */
    final synchronized void startBattleNoName() {

        request = new ScoreFetchTask(8);
        request.setActivity(this);
        request.setRankCount(1);
        request.enableGetTime();

        request.setListener(new BattleTimeCheck(this));
        request.start();
    }
    
    /**
     * Called from onCreate right after showProgress, so the lobby's first data comes through
     * EventInfoHandler.
     */
    private synchronized void retryBattle() {

        request = new ScoreFetchTask(7);
        request.setActivity(this);
        request.setRankCount(10);
        request.setListener(new EventInfoHandler(this));
        request.start();
    }

    /**
     * Shows a new spinner before the request starts; BattleEntryHandler receives the result with
     * server time enabled.
     */
    final synchronized void submitBattle() {
		showProgress();

        request = new ScoreFetchTask(8);
        request.setActivity(this);
        request.setRankCount(1);
        request.enableGetTime();

        request.setListener(new BattleEntryHandler(this));
        request.start();
    }

    /**
     * Looks up charName with one row; BattleDataLoader receives the result.
     */
    final synchronized void fetchBattleByName() {

        request = new ScoreFetchTask(8);
        request.setActivity(this);
        request.setRankCount(1);
        request.setCheckStr(charName);

        request.setListener(new BattleDataLoader(this));
        request.start();
    }

    /**
     * A new spinner is created on every call. Only the latest one is held in progressDialog for
     * hideProgress.
     */
    final void showProgress() {
    	progressDialog = new ProgressDialog(this);
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	progressDialog.setMessage("通信処理中です...");
        progressDialog.setCancelable(true);
        progressDialog.setOnKeyListener(new BackKeyListener(this));
        progressDialog.show();
    }

    static void clearRankFirstFlg(GameBattleWorld world) {
    	world.rankFirstFlg = false;
    }

    /**
     * Posts charName with zero for the remaining values; SubmitResultListener gets the outcome.
     * The task is local, so the request field keeps whatever fetch it held.
     */
    public final void submitResult() {
    	//スコア登録
    	ScorePostTask request = new ScorePostTask(1, 0, charName, 0L, 0L, 0L, 0L);
        request.setActivity(this);
        request.setListener(new SubmitResultListener(this));

        request.start();
    }
 
    
 	public final void showNameWarning(){
 		
    	if(nameWarningDialog == null){
    		// nameInput is shared with nameCautionDialog: take it from there and build that one anew.
    		if(nameInput.getParent() != null) ((ViewGroup) nameInput.getParent()).removeView(nameInput);
    		nameCautionDialog = null;
    		nameWarningDialog = new AlertDialog.Builder(this).setCancelable(false).setOnKeyListener(new BattleDialogKeyFilter(this)).
    		setTitle(getString(R.string.msg_warning)).
    		setMessage("ご使用の名前は、他のユーザに使われています。\nご利用する場合、名前の変更が必要になります。").
    		setView(nameInput).setPositiveButton("OK",new NameChangeConfirmListener(this)).
    				show();

    	}else{
    		//再表示
    		nameWarningDialog.show();
    	}
    }

    /**
     * Returns true only when each of the seven slot names stored in preferences equals some entry
     * of ItemTable.items. A missing key reads as なし, and that slot counts only if なし itself is in
     * the table.
     */
    public final boolean hasFullEquipment() {
		String strWeaponName = prefs.getString("WeaponName", "なし"); 
		String strShieldName = prefs.getString("ShieldName", "なし");
		String strMagicWeaponName = prefs.getString("MagicWeaponName", "なし");
		String strHelmetName = prefs.getString("HelmetName", "なし");
		String strProtectName = prefs.getString("ProtectName", "なし");
		String strHandName = prefs.getString("HandName", "なし");
		String strShoesName = prefs.getString("ShoesName", "なし");

		boolean weaponFlg =false;
		boolean shieldFlg =false;
		boolean magicWeaponFlg =false;
		boolean helmetFlg =false;
		boolean protectFlg =false;
		boolean handFlg =false;
		boolean shoesFlg =false;
		                                                    
		for(int i = 0; i < ItemTable.items.length; i++){
			if(strWeaponName.equals(ItemTable.items[i])) weaponFlg =true;
			if(strShieldName.equals(ItemTable.items[i])) shieldFlg =true;
			if(strMagicWeaponName.equals(ItemTable.items[i])) magicWeaponFlg =true;
			if(strHelmetName.equals(ItemTable.items[i])) helmetFlg =true;
			if(strProtectName.equals(ItemTable.items[i])) protectFlg =true;
			if(strHandName.equals(ItemTable.items[i])) handFlg =true;
			if(strShoesName.equals(ItemTable.items[i])) shoesFlg =true;
		}
		if(weaponFlg &&shieldFlg &&magicWeaponFlg &&helmetFlg &&protectFlg &&handFlg &&shoesFlg){
			return true;
		}
		return false;
    }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate runs, ahead of every other field set up here.
		pendingList = new ArrayList();
		super.onCreate(savedInstanceState);
		initialized = false;
		setContentView(R.layout.battle_lobby);
		
		battleEventText = (TextView) findViewById(R.id.battle_event_text);

		eventTime = 0;
		bonusTime = 0;

		myEmblem = (ImageView) findViewById(R.id.my_emblem);
		myCharName = (TextView) findViewById(R.id.my_char_name);
		
		final int[] rankStarId = new int[] {
				R.id.my_char_rank_star_1,
				R.id.my_char_rank_star_2,
				R.id.my_char_rank_star_3,
				R.id.my_char_rank_star_4,
				R.id.my_char_rank_star_5,
		};
		
		pendingName = "";
		nameCautionDialog = null;
		
		// Every star starts faded out; nothing in onCreate fades any back in.
		rankStars = new ImageView[5];
		for (int i = 0; i < 5; i++) {
			rankStars[i] = (ImageView) findViewById(rankStarId[i]);
			fadeImage(rankStars[i], false);
		}

		myVictoryNum = (TextView) findViewById(R.id.my_victory_num);


		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		
		prefs = getSharedPreferences("prefkey", MODE_PRIVATE);

		prefsEditor = prefs.edit();
		//バトルの回数をセット
		prefsEditor.putInt("BattleJudgeNum", 0);
		prefsEditor.commit();

		
		//バトル用
		battleEnemyNames = new ArrayList();
		battleEnemyNames.clear();
	
		//一般ユーザーデータ
		charName = prefs.getString("CharName", "名無し");
		emblem = prefs.getInt("Emblem", 0);
		level = prefs.getInt("Level", 1);
		achieveNum = prefs.getInt("AchieveNum", 0);
		battlePlayDate = prefs.getLong("BattlePlayDate", 0);
		// A missing "LoginDay" key reads as -1.
		loginDay = prefs.getInt("LoginDay", -1);
		victoryReward = prefs.getLong("VictoryReward", 0);
		
		vibrationEnabled = prefs.getBoolean("VibFlg", true);
		soundEnabled = prefs.getBoolean("SoundFlg", true);
		   
		nameInput = new EditText(this);
		 
		elapsedTime = 0;
		myBattleLimitNum = (TextView) findViewById(R.id.my_battle_limit_num);
		finished = false;
		
		// Fixed here and used by fetchRankList.
		rankType = 8;

		rankFirstFlg = prefs.getBoolean("RankFirstFlg", true);
		firstPlay =  prefs.getBoolean("FirstPlay", true);;
		battleRankFirstFlg = prefs.getBoolean("BattleRankFirstFlg", true);
		newBattleRankFirstFlg = prefs.getBoolean("NewBattleRankFirstFlg", true);
				
		battleStar = prefs.getInt("BattleStar", 1);
		battleStatus = prefs.getInt("BattleStatus", 100);

		enemyList = new ArrayList();
		
		// The list is filled while holding its own lock, so other code synchronizing on it does
		// not see a partial fill.
		synchronized (battleEnemyNames) {
			for(int i =0; i < 20; i ++){
				battleEnemyNames.add(prefs.getString("BattleEnemyName"+String.valueOf(i), ""));
			}
		}
				
		// Help opens on its own only on the first lobby visit; the flag is cleared right after
		// showing it.
		if(prefs.getBoolean("BattleFirstHelp", true)){
			showHelp();
			final SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putBoolean("BattleFirstHelp", false);
			prefsEditor.commit();
		}
		
		entryButton = (Button) findViewById(R.id.battle_entry_button);
		entryButton.setOnClickListener(new BattleStartClick(this));

		getButton = (Button) findViewById(R.id.battle_get_button);
		getButton.setOnClickListener(new BattleRefreshClick(this));

		helpButton = (ImageButton) findViewById(R.id.battle_help_button_icon);
		helpButton.setOnClickListener(new RetryClickListener(this));
		
        // Allows one stream at a time; onDestroy stops soundStreamId and releases the pool.
        soundPool =
        		new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		rankListView = (ListView) findViewById(R.id.ranklistview);
		rankListView.setOnItemClickListener(new BattleItemClickListener(this));

	    
		// Must run after prefs is loaded above, since tousouSetUp reads and writes the inventory
		// through it.
		if(prefs.getBoolean("2/2Flg", true)){
	    	tousouSetUp();
	    }

		
		// The spinner is shown before the first request so the lobby waits on the server.
		// hideProgress hides it.
		showProgress();
		retryBattle();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Releases the sound pool after stopping its stream and marks the screen finished for any
	 * listener still checking the flag.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (soundPool != null) {
			soundPool.stop(soundStreamId);
			soundPool.release();
		}

		finished = true;
	}

	/**
	 * Back always opens ReceptionActivity and closes this screen instead of the default back
	 * handling; other keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//アクティビティを変える
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				startActivity(new Intent(this, ReceptionActivity.class));
				finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
    
	// The base result is computed first and returned whichever item was chosen.
	boolean ret = super.onMenuItemSelected(featureId, item);

        getSharedPreferences("prefkey", MODE_PRIVATE).edit();
  
        // menu_config starts ConfigActivity in a new task, menu_apk and menu_hp open fixed URIs
        // with ACTION_VIEW, and menu_end finishes the activity; other items do nothing here.
        if (item.getItemId() == R.id.menu_config){
        	
        	Intent intent = new Intent(getApplicationContext(), ConfigActivity.class);
        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	startActivity(intent);

        }else if (item.getItemId() == R.id.menu_apk){
        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example-Publisher"));

        	startActivity(intent);
        }else if (item.getItemId() == R.id.menu_hp){
        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.game-studio.example/"));

        	startActivity(intent);
        }else if (item.getItemId() == R.id.menu_end) {

            finish();

        }
        return ret;
    }

}

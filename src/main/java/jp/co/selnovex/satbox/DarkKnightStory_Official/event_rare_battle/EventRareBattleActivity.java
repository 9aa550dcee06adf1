/*
 * Drives the rare battle event screen. onCreate shows a spinner and starts a ranking fetch, and a
 * chain of ScoreCallback classes then either posts the player's points or goes straight to
 * fetching the battle info. Those callbacks reach back into this activity's package-level fields
 * and static helpers, and every request is stored in the single rankRequest field, so each new one
 * replaces the last. The emblem buttons and the help button post Runnable tasks to handler, and
 * those tasks build dialogs from the activity's lists and preferences. The player's equipment is
 * packed into two longs in base-1000 slots by submitScore, and hasFullEquipmentSet unpacks them.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Base.Sample.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;
import jp.co.selnovex.satbox.ranking.ScorePostTask;

public class EventRareBattleActivity extends BaseActivity {

    /**
     * Opened once in onCreate; PointRegistCallback reuses it to store the registration flag.
     */
    SharedPreferences.Editor prefsEditor;
    ProgressDialog progressDialog;
    Context context;
    /**
     * rankDialog holds the latest emblem ranking dialog; helpDialog is built once by either help
     * task and shown again later.
     */
    AlertDialog rankDialog, helpDialog;
    /**
     * Created in onCreate on the main thread, so tasks posted to it run where dialogs can be
     * built.
     */
    Handler handler;
    /**
     * -1 means no rank is known; showPlayerInfo then prints a placeholder.
     */
    int playerRank;

    //エンブレム別ランキング
    List rankListEmblem1, rankListEmblem2, rankListEmblem3, rankListEmblem4;

    SharedPreferences prefs;
    String statusText, charName;
    boolean rankFirstFlg;

    //ランキング取得タスク
    ScoreFetchTask rankRequest;
    
    /**
     * The first four entries are the normal emblems and the next four are the variants used when
     * every slot holds a special item; showPlayerInfo adds 4 to reach them, so Emblem must be 0 to
     * 3.
     */
    int emblemImages[] = new int[] {
                R.drawable.mini_emblem1,
                R.drawable.mini_emblem2,
                R.drawable.mini_emblem3,
                R.drawable.mini_emblem4,
                
                R.drawable.mini_emblem1_dp,
                R.drawable.mini_emblem2_dp,
                R.drawable.mini_emblem3_dp,
                R.drawable.mini_emblem4_dp
        };
                
    private int emblemCounts[] ;
    
    //選択エンブレム[0:エンブレム1,1:エンブレム2,2:エンブレム3,3:エンブレム4]
    int selectedEmblem;
    
    //テクスト
    TextView eventText;

	/**
	 * Requests up to 400 sorted entries with id 53, the same id submitScore posts with, and hands
	 * the result to RankDataCallback. It replaces rankRequest, so it must not overlap a callback
	 * that still reads that field.
	 */
	final synchronized void fetchEmblemRanking()
	{
		//設定
		rankRequest = new ScoreFetchTask(53);	//エンブレム別ランキング
		rankRequest.setActivity(this);
		rankRequest.setRankCount(400);
		rankRequest.enableSort();
		rankRequest.setListener(new RankDataCallback(this));
		// 実行開始
		try{
			rankRequest.start();
		} catch(Exception e) {
		}
	}

		
    /**
     * Lists, preferences, buttons and the spinner are all set up before fetchRanking, since the
     * callbacks it sets off use them.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_rare_battle_rank_layout);

        //リストの準備
		rankListEmblem1 = new ArrayList();
		rankListEmblem2 = new ArrayList();
		rankListEmblem3 = new ArrayList();
		rankListEmblem4 = new ArrayList();

		//選択エンブレムの初期化
		selectedEmblem = 0;

        //Prefechの読み込み
        prefs = getSharedPreferences("prefkey",MODE_PRIVATE);
        //プレファレンスオープン
        prefsEditor = prefs.edit();

        //カウントの初期化
        emblemCounts = new int[4];
        for(int i = 0 ; i < 4 ; i++)
        	emblemCounts[i]=0;

        // submitScore reads the same key with the same fallback name.
        charName = prefs.getString("CharName", "名無し");
        rankFirstFlg = prefs.getBoolean("RankFirstFlg", true);

        playerRank = -1;
        eventText = (TextView) findViewById(R.id.event_text);

        //Context取得
        context = this;
        //ハンドラ生成
        handler = new Handler();

        ((ImageButton)findViewById(R.id.emblem_button_1)).setOnClickListener( new EmblemTab1Listener(this) );
        ((ImageButton)findViewById(R.id.emblem_button_2)).setOnClickListener( new EmblemTab2Listener(this) );
        ((ImageButton)findViewById(R.id.emblem_button_3)).setOnClickListener( new EmblemTab3Listener(this) );
        ((ImageButton)findViewById(R.id.emblem_button_4)).setOnClickListener( new EmblemTab4Listener(this) );

        // ダイアログ表示
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("通信処理中です...");
        progressDialog.setCancelable(true);
        progressDialog.setOnKeyListener( new BackKeyListener(this) );
        // Shown before the first request starts; the error branches of the callbacks close it
        // through dismissProgressDialog.
        progressDialog.show();

        fetchRanking();
}

    //戻るボタン動作
    public boolean onKeyDown(int iKeyCode, KeyEvent event) {
        // Returns true for the back key so the superclass never handles it; other keys are passed
        // on.
        boolean bRet = true;
        switch(iKeyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(this, ReceptionActivity.class);
                startActivity(intent);
                finish();
                break;
            default :
                bRet = super.onKeyDown(iKeyCode, event);
                break;
        }
        return bRet;
    }

    //戻るボタン動作
    public void onClickBackButton(View v) {
        Intent intent = new Intent(this, ReceptionActivity.class);
        startActivity(intent);
        finish();
    }

    //ヘルプボタン押下
    public void onClickHelpButton(View v) {
        //説明を表示する
        if( prefs.getBoolean("EventRareBattleHelpRegist", false) == false ){
            //説明を表示する
            handler.post(new ShowRewardDialogTask(this));
        }else{
            //再度説明を表示
            handler.post(new ShowHelpTask(this));
        }
    }

    //エンブレムランク表示
	public final void showEmblemRank()
	{
		// Posting defers the dialog to the task, which reads selectedEmblem when it runs, so it
		// sees the index the tab listener has just set.
		handler.post(new ShowEmblemRankTask(this));
	}

    //ランキング取得処理
	private synchronized void fetchRanking() {

		//設定
		rankRequest = new ScoreFetchTask( 7 );	//ランキング取得
		rankRequest.setActivity(this);						//アクティビティの設定
		// Ten entries are asked for, but EventRankCallback reads only the first.
		rankRequest.setRankCount(10);
		rankRequest.setListener(new EventRankCallback(this));			//リザルトコールバック
		// 実行開始
		try{
			rankRequest.start();
		} catch(Exception e) {
		}
	}

	//対戦表を取得する
	static void fetchBattleInfo(EventRareBattleActivity activity) {
		// Static so the callbacks can call it with the activity; the new request replaces
		// rankRequest, and its result goes to BattleInfoCallback.
		activity.rankRequest = new ScoreFetchTask(46);
		activity.rankRequest.setActivity(activity);
		activity.rankRequest.setRankCount(4);
		activity.rankRequest.setListener(new BattleInfoCallback(activity));

		// 実行開始
		try{
			activity.rankRequest.start();
		} catch(Exception exception) {
		}
	}

	// ダイアログ閉じる
	static void dismissProgressDialog(EventRareBattleActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	//プレイヤー情報の表示
	static void showPlayerInfo(EventRareBattleActivity activity) {
		// Fills the player panel from playerRank and preferences; it calls findViewById, so it
		// must run on the UI thread after setContentView.
		TextView rankText = (TextView) activity.findViewById(R.id.player_rank);
		if (activity.playerRank != -1) {
			rankText.setText("" + activity.playerRank);
		} else {
			rankText.setText("---");
		}
		ImageView emblemView = (ImageView) activity.findViewById(R.id.player_emblem);
		int emblem = activity.prefs.getInt("Emblem", 0);
		//全装備が対象アイテムならエンブレムを差し替える
		int emblemIndex = activity.hasFullEquipment() ? emblem + 4 : emblem;
		// Example: Emblem 2 with every slot special gives index 6, mini_emblem3_dp; otherwise it
		// gives index 2, mini_emblem3.
		emblemView.setBackgroundResource(activity.emblemImages[emblemIndex]);
		((TextView) activity.findViewById(R.id.player_name)).setText(activity.charName);
		((TextView) activity.findViewById(R.id.player_ahieve))
				.setText(Achievements.names[activity.prefs.getInt("AchieveNum", 0)]);
		((TextView) activity.findViewById(R.id.player_win))
				.setText(activity.prefs.getInt("EventRareBattlePointNum", 0) + "P");
	}
	
	//装備がすべて対象アイテムか判定
	final boolean hasFullEquipment(){
	    // Reads the seven equipped item names and sets a flag for each one found in
	    // ItemTable.specialItemNames; a single pass over that list checks all seven slots.
	    String leftWepName = prefs.getString("WeaponName", "なし");
	    String rightWepName = prefs.getString("ShieldName", "なし");
	    String magicWepName = prefs.getString("MagicWeaponName", "なし");
	    String helmName = prefs.getString("HelmetName", "なし");
	    String shoeName = prefs.getString("ShoesName", "なし");
	    String armorName = prefs.getString("ProtectName", "なし");
	    String handName = prefs.getString("HandName", "なし");
	    boolean hasLeftWep, hasRightWep, hasMagicWep, hasHelm, hasShoe, hasArmor, hasHand;
	    hasLeftWep = hasRightWep = hasMagicWep = hasHelm = hasShoe = hasArmor = hasHand = false;
	    for( int j = 0; j < ItemTable.specialItemNames.length; j++ ){
	    	if( leftWepName.equals(ItemTable.specialItemNames[j]))
	    	{
	    		hasLeftWep = true;
	    	}
	    	if( rightWepName.equals(ItemTable.specialItemNames[j]))
	    	{
	    		hasRightWep = true;
	    	}
	    	if( magicWepName.equals(ItemTable.specialItemNames[j]))
	    	{
	    		hasMagicWep = true;
	    	}
	    	if( helmName.equals(ItemTable.specialItemNames[j]))
	    	{
	    		hasHelm = true;
	    	}
	    	if( armorName.equals(ItemTable.specialItemNames[j]))
	    	{
	    		hasArmor = true;
	    	}
	    	if( handName.equals(ItemTable.specialItemNames[j]))
	    	{
	    		hasHand = true;
	    	}
	    	if( shoeName.equals(ItemTable.specialItemNames[j]))
	    	{
	    		hasShoe = true;
	    	}
	    }
	    // True only if all seven slots matched; one ordinary or empty slot makes it false.
	    return( hasLeftWep && hasRightWep && hasMagicWep && hasHelm && hasShoe && hasArmor && hasHand );
	}
	
	//装備IDから全装備が対象アイテムか判定
	public static boolean hasFullEquipmentSet(long leftWepID, long rightWepID){

    	// A slot whose id is out of range keeps this default name, which then fails the check
    	// unless that name is itself in the special list.
    	String leftWepName = "なし";
    	String rightWepName = "なし";
    	String magicWepName = "なし";
    	String helmName = "なし";
    	String armorName = "なし";
    	String handName = "なし";
    	String shoeName = "なし";

	    long wip;
	    // rightWepID holds four armour ids in base-1000 slots, lowest first: shoes, hand, armour,
	    // helmet, as wLart is built in submitScore. Example: helmet 4, armour 9, hand 2, shoes 15
	    // pack to 4009002015, which decodes here to 15, 2, 9 and 4.
	    wip = rightWepID%1000;
	    if( wip < ItemTable.armorNames.length )
	    {
	    	shoeName = ItemTable.armorNames[(int) wip];
	    }
	    
	    wip = rightWepID/1000;
	    wip = wip%1000;
	    if( wip < ItemTable.armorNames.length )
	    {
	    	handName = ItemTable.armorNames[(int) wip];
	    }

	    wip = rightWepID/1000;
	    wip = wip/1000;	    
	    wip = wip%1000;
	    if( wip < ItemTable.armorNames.length )
	    {
	    	armorName = ItemTable.armorNames[(int) wip];
	    }
	    
	    wip = rightWepID/1000;
	    wip = wip/1000;	    
	    wip = wip/1000;
	    wip = wip%1000;
	    if( wip < ItemTable.armorNames.length )
	    {
	    	helmName = ItemTable.armorNames[(int) wip];
	    }

	    //----------------
	    
	    wip = leftWepID%1000;
	    // leftWepID is wIteID, that is weapon*1000000 + magic weapon*1000 + shield, with the
	    // shield looked up in armorNames. Example: 5012007 gives shield 7, magic weapon 12 and
	    // weapon 5.
	    if( wip < ItemTable.armorNames.length )
	    {
	    	rightWepName = ItemTable.armorNames[(int) wip];
	    }

	    wip = leftWepID/1000;
	    wip = wip%1000;
	    if( wip < ItemTable.magicWeaponNames.length )
	    {
	    	magicWepName = ItemTable.magicWeaponNames[(int) wip];
	    }
	    
	    wip = leftWepID/1000;
	    // The weapon slot takes everything above the lower six digits, with no %1000, so only the
	    // length check bounds it.
	    wip = wip/1000;
	    if( wip < ItemTable.weaponNames.length )
	    {
	    	leftWepName = ItemTable.weaponNames[(int) wip];
	    }
	    
	    boolean hasLeftWep, hasRightWep, hasMagicWep, hasHelm, hasShoe, hasArmor, hasHand;
	    hasLeftWep = hasRightWep = hasMagicWep = hasHelm = hasShoe = hasArmor = hasHand = false;
	    for( int j = 0; j < ItemTable.specialItemNames.length; j++ ){
	    	if( leftWepName.equals(ItemTable.specialItemNames[j]))
	    	{
	    		hasLeftWep = true;
	    	}
	    	if( rightWepName.equals(ItemTable.specialItemNames[j]))
	    	{
	    		hasRightWep = true;
	    	}
	    	if( magicWepName.equals(ItemTable.specialItemNames[j]))
	    	{
	    		hasMagicWep = true;
	    	}
	    	if( helmName.equals(ItemTable.specialItemNames[j]))
	    	{
	    		hasHelm = true;
	    	}
	    	if( armorName.equals(ItemTable.specialItemNames[j]))
	    	{
	    		hasArmor = true;
	    	}
	    	if( handName.equals(ItemTable.specialItemNames[j]))
	    	{
	    		hasHand = true;
	    	}
	    	if( shoeName.equals(ItemTable.specialItemNames[j]))
	    	{
	    		hasShoe = true;
	    	}
	    }
	    return( hasLeftWep && hasRightWep && hasMagicWep && hasHelm && hasShoe && hasArmor && hasHand );
	}

	/**
	 * Posts the point total with the title and emblem number and the packed equipment under id 53;
	 * PointRegistCallback handles the reply.
	 */
	public final void submitScore(){
		ScorePostTask scorePostTask = null;
		long userId = 0;
		long userPoint = prefs.getInt("EventRareBattlePointNum", 0);	//ユーザ各イベントのポイント
		long itemData1 = 0;											//ユーザのアイテム0
		long itemData2 = 0;											//ユーザのアイテム１

		long wIteID = 0;
		long iteID1 = ItemTable.getWeaponId( prefs.getString("WeaponName", "0") );
		long iteID2 = ItemTable.getArmorId( prefs.getString("ShieldName", "0") );
		long iteID3 = ItemTable.getMagicWeaponId( prefs.getString("MagicWeaponName", "0") );
		// Each id gets three decimal digits, so an id must stay below 1000 to keep its slot.
		// Example: weapon 5, magic 12, shield 7 gives 5012007.
		wIteID = iteID1;
		wIteID = wIteID*1000+iteID3;
		wIteID = wIteID*1000+iteID2;

		long wLart = 0;
		long iteID4 = ItemTable.getArmorId( prefs.getString("HelmetName", "0") );
		wLart = iteID4;
		long iteID5 = ItemTable.getArmorId( prefs.getString("ProtectName", "0") );
		wLart = wLart*1000+iteID5;
		long iteID6 = ItemTable.getArmorId( prefs.getString("HandName", "0") );
		wLart = wLart*1000+iteID6;
		long iteID7 = ItemTable.getArmorId( prefs.getString("ShoesName", "0") );
		// From high to low the order is helmet, armour, hand, shoes; hasFullEquipmentSet reads it
		// back in that layout.
		wLart = wLart*1000+iteID7;

		// The 100L makes the product long. Example: title 3 and emblem 2 give 302, so Emblem must
		// stay below 100.
		long achieveEmblem = prefs.getInt("AchieveNum", 0)*100L + prefs.getInt("Emblem", 0);
		userId = achieveEmblem;	//称号番号*100 + エンブレム番号
		itemData1 = wIteID;
		itemData2 = wLart;

		// ポイントの登録
		if( prefs.getBoolean("EventRareBattlePointRegist", false) ){
			// The second argument is 1 once PointRegistCallback has saved the registration flag,
			// and 0 until then.
			scorePostTask = new ScorePostTask(53, 1, prefs.getString("CharName", "名無し"), userPoint, userId, itemData1, itemData2 );
		} else {
			scorePostTask = new ScorePostTask(53, 0, prefs.getString("CharName", "名無し"), userPoint, userId, itemData1, itemData2 );
		}
		// 設定
		scorePostTask.setActivity(this);
		scorePostTask.setListener(new PointRegistCallback(this));
		// 実行開始
		try {
			scorePostTask.start();
		} catch(Exception e) {
		}
	}

}

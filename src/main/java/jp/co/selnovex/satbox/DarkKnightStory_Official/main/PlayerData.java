/*
 * Keeps one player's state for the game screens: level and experience, seven equipment slots, the
 * inventory list, currencies, HP/MP and battle counters. Each constructor binds the object to one
 * screen view. Methods taking a viewId look up item data through that screen's item effects, so
 * the viewId must match the view passed at construction. initPlayer must run before slots, prefs
 * or expPerLevel are used. equipItem fills slots, matchEquipSet sets the set bonuses, and
 * loadThroneStats sets the throne bases; recalcStats then sums all of them into the totalStat
 * fields.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.bank.BankView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.play_room.PlayRoomView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.shop.ShopView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

public final class PlayerData {
	
	
	//所持品リスト
	public List<String> items;
	
	//レベル
	private int level;
	//経験値
	private float exp;
	//レベルアップに必要な経験値
	private float expPerLevel;
	/**
	 * Holds the item whose stats kind (index 0 of getItemStats) is 1; equipItem and removeItem
	 * route by that kind, and initPlayer starts it as なし.
	 */
	private String itemSlot1;
	//盾
	private String itemSlot2;
	/**
	 * Slot for stats kind 3; matchEquipSet does not compare it against any set list.
	 */
	private String itemSlot3;
	//兜
	private String itemSlot4;
	//鎧
	private String itemSlot5;
	//小手
	private String itemSlot6;
	//足装備
	private String itemSlot7;
	//選択中のアイテムスロット
	private int selectedItemSlot;
	/**
	 * Only stored and returned here via setAutoSave and isAutoSave.
	 */
	private boolean autoSave;
	/**
	 * Only stored and returned here via setLocked and isLocked.
	 */
	private boolean isLocked;
	/**
	 * Free text stored by setMessage and handed back by getMessage.
	 */
	private String message;
	//残機数
	private int lives;
	//所有金
	private int gold;
	//所有宝石
	private int gems;
	//所有メダル
	private int tokens;
	//所有クリスタル
	private int crystals;
	//最大ＨＰ
	private int maxHp;
	//現在ＨＰ
	private int hp;
	//最大ＭＰ
	private int maxMp;
	//現在ＭＰ
	private int mp;
	//勝利数
	private int wins;
	//撃破数
	private int kills;
	//逃走数
	private int escapes;
	//再生数
	private int revives;
	//ポーション数
	private int potions;
	//スクロール数
	private int scrolls;
	//攻撃力
	private int totalStat1;
	//防御力
	private int totalStat2;
	//魔法攻撃力
	private int totalStat3;
	//魔法防御力
	private int totalStat4;
	//素早さ
	private int totalStat5;
	//基本攻撃力
	private int itemBonus1;
	//基本防御力
	private int itemBonus2;
	//基本魔法攻撃力
	private int itemBonus3;
	//基本魔法防御力
	private int itemBonus4;
	//基本素早さ
	private int itemBonus5;
	//玉座データによる攻撃力
	private int throneBase1;
	//玉座データによる防御力
	private int throneBase2;
	//玉座データによる魔法攻撃力
	private int throneBase3;
	//玉座データによる魔法防御力
	private int throneBase4;
	//玉座データによる素早さ
	private int throneBase5;
	//装備セット効果による攻撃力
	private int equipBonus1;
	//装備セット効果による防御力
	private int equipBonus2;
	//装備セット効果による魔法攻撃力
	private int equipBonus3;
	//装備セット効果による魔法防御力
	private int equipBonus4;
	//装備セット効果による素早さ
	private int equipBonus5;
	//装備セットＩＤ
	private int equipSetId;
	/**
	 * Plain value kept for callers through setBankCount and getBankCount; countBankItem reads its
	 * count from prefs instead.
	 */
	private int bankCount;
	//玉座データのインデックス
	private int throneIndex;
	//コンテキスト
	private Context context;
	//エンブレム画像ＩＤ
	public int[] emblemIds = new int[] {
		R.drawable.mini_emblem1, R.drawable.mini_emblem2, R.drawable.mini_emblem3, 
		R.drawable.mini_emblem4
	};
	/**
	 * Captured from ScreenScaler in initPlayer together with scaleY.
	 */
	private float scaleX;
	private float scaleY;
	//設定保存用オブジェクト
	private SharedPreferences prefs;
	/**
	 * Only one of the screen view fields is set, by the constructor that was called; the rest stay
	 * null.
	 */
	private BankView bankView;
	private MainView mainView;
	private PlayRoomView playRoomView;
	private ReceptionView receptionView;
	private ShopView shopView;
	/**
	 * Reset to 0 by initPlayer.
	 */
	private int turnCounter;
	//画面の操作モード・状態（メイン画面が設定する）
	private int actionMode;
	/**
	 * Stored by setMode; its meaning comes from the calling screen.
	 */
	private int mode;
	/**
	 * Stored by setState; its meaning comes from the calling screen.
	 */
	private int state;
	private ThroneView throneView;
	
	//受付でのデータをセット
	public PlayerData(Context context, ReceptionView receptionView){
	     this.receptionView = receptionView;
	     // Keeps the application-wide context derived from the argument; initPlayer opens
	     // SharedPreferences from it.
	     this.context = context.getApplicationContext();
	}
	
	//メインでのデータをセット
	public PlayerData(Context context, MainView mainView){
	     this.mainView = mainView;
	     this.context = context.getApplicationContext();
	}
	
	//ショップでのデータをセット
	public PlayerData(Context context, ShopView shopView){
	     this.shopView = shopView;
	     this.context = context.getApplicationContext();
	}
	
	//バンクでのデータをセット
	public PlayerData(Context context, BankView bankView){
	     this.bankView = bankView;
	     this.context = context.getApplicationContext();
	}
	
	//玉座でのデータをセット
	public PlayerData(Context context, ThroneView throneView){
	     this.throneView = throneView;
	     this.context = context.getApplicationContext();
	}
	
	//遊技場でのデータをセット
	public PlayerData(Context context, PlayRoomView playRoomView){
	     this.playRoomView = playRoomView;
	     this.context = context.getApplicationContext();
	}
	
	//画面を指定せずにデータをセット
	public PlayerData(Context context){
	     this.context = context.getApplicationContext();
	}
	
	//画面を指定せずにデータをセット
	public PlayerData(Context context, byte b){
	     // The byte argument is ignored, so this behaves the same as the single-argument
	     // constructor and binds no view.
	     this.context = context.getApplicationContext();
	}
	
	//プレイヤーの各パラメータの初期化
	public final void initPlayer(){
		//画面の拡大比率を取得
		scaleX = ScreenScaler.getInstance().getScale().x;
		// Both scale factors come from the same ScreenScaler singleton.
		scaleY = ScreenScaler.getInstance().getScale().y;
		//プレイヤーのパラメータ初期化
		totalStat1 = 0;
		totalStat2 = 0;
		totalStat3 = 0;
		totalStat4 = 0;
		totalStat5 = 0;
		// levelUp treats 100 experience as the cost of each level.
		expPerLevel = 100.0f;
		turnCounter = 0;
		equipSetId = 0;
		// Every slot starts as the literal なし, which recalcStats compares against to skip empty
		// slots.
		itemSlot1 = "なし";
		itemSlot2 = "なし";
		itemSlot3 = "なし";
		itemSlot4 = "なし";
		itemSlot5 = "なし";
		itemSlot6 = "なし";
		itemSlot7 = "なし";
		//設定保存用オブジェクトを取得
		prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
	}
	
	//各種装備品のステータスを合計して、プレイヤーの各種ステータスを計算する処理
	public final void recalcStats(int viewId){
        // Each array is zero-filled, so a slot that is skipped adds 0 to every total; only indexes
        // 2 to 6 are read below.
        int[] statArray1 = new int[7];
        int[] statArray2 = new int[8];
        int[] statArray3 = new int[8];
        int[] statArray4 = new int[7];
        int[] statArray5 = new int[8];
        int[] statArray6 = new int[8];
        int[] statArray7 = new int[8];
        
        // viewId 1 reads stats through mainView, 2 through shopView, 3 through throneView; any
        // other id leaves all arrays zero, so the totals are made up of the three bonus layers
        // alone.
        if (viewId == 1){
	      //メインで装備している各装備品のパラメータを取得
	      if (itemSlot1 != "なし") {
	        statArray1 = mainView.getItemEffects().getItemStats(itemSlot1);
	      }
	      if (itemSlot2 != "なし") {
	        statArray2 = mainView.getItemEffects().getItemStats(itemSlot2);
	      }
	      if (itemSlot3 != "なし") {
	        statArray3 = mainView.getItemEffects().getItemStats(itemSlot3);
	      }
	      if (itemSlot4 != "なし") {
	        statArray4 = mainView.getItemEffects().getItemStats(itemSlot4);
	      }
	      if (itemSlot5 != "なし") {
	        statArray5 = mainView.getItemEffects().getItemStats(itemSlot5);
	      }
	      if (itemSlot6 != "なし") {
	        statArray6 = mainView.getItemEffects().getItemStats(itemSlot6);
	      }
	      if (itemSlot7 != "なし") {
	        statArray7 = mainView.getItemEffects().getItemStats(itemSlot7);
	      }
        }
        else if (viewId == 2){
	      //ショップで装備している各装備品のパラメータを取得
	      if (itemSlot1 != "なし") {
	        statArray1 = shopView.getItemEffects().getItemStats(itemSlot1);
	      }
	      if (itemSlot2 != "なし") {
	        statArray2 = shopView.getItemEffects().getItemStats(itemSlot2);
	      }
	      if (itemSlot3 != "なし") {
	        statArray3 = shopView.getItemEffects().getItemStats(itemSlot3);
	      }
	      if (itemSlot4 != "なし") {
	        statArray4 = shopView.getItemEffects().getItemStats(itemSlot4);
	      }
	      if (itemSlot5 != "なし") {
	        statArray5 = shopView.getItemEffects().getItemStats(itemSlot5);
	      }
	      if (itemSlot6 != "なし") {
	        statArray6 = shopView.getItemEffects().getItemStats(itemSlot6);
	      }
	      if (itemSlot7 != "なし") {
	        statArray7 = shopView.getItemEffects().getItemStats(itemSlot7);
	      }
        }
        else if (viewId == 3){
	      //玉座で装備している各装備品のパラメータを取得
	      if (itemSlot1 != "なし") {
	        statArray1 = throneView.getItemEffects().getItemStats(itemSlot1);
	      }
	      if (itemSlot2 != "なし") {
	        statArray2 = throneView.getItemEffects().getItemStats(itemSlot2);
	      }
	      if (itemSlot3 != "なし") {
	        statArray3 = throneView.getItemEffects().getItemStats(itemSlot3);
	      }
	      if (itemSlot4 != "なし") {
	        statArray4 = throneView.getItemEffects().getItemStats(itemSlot4);
	      }
	      if (itemSlot5 != "なし") {
	        statArray5 = throneView.getItemEffects().getItemStats(itemSlot5);
	      }
	      if (itemSlot6 != "なし") {
	        statArray6 = throneView.getItemEffects().getItemStats(itemSlot6);
	      }
	      if (itemSlot7 != "なし") {
	        statArray7 = throneView.getItemEffects().getItemStats(itemSlot7);
	      }
	    }
        //プレイヤーの攻撃力を計算
        totalStat1 = statArray1[2] + statArray3[2] + statArray2[2] + statArray4[2] 
        		+ statArray5[2] + statArray6[2] + statArray7[2] + itemBonus1 + throneBase1 + equipBonus1;
        //プレイヤーの防御力を計算
        totalStat2 = statArray1[3] + statArray3[3] + statArray2[3] + statArray4[3] 
        		+ statArray5[3] + statArray6[3] + statArray7[3] + itemBonus2 + throneBase2 + equipBonus2;
        //プレイヤーの魔力を計算
        totalStat3 = statArray1[4] + statArray3[4] + statArray2[4] + statArray4[4] 
        		+ statArray5[4] + statArray6[4] + statArray7[4] + itemBonus3 + throneBase3 + equipBonus3;
        //プレイヤーの魔法防御力を計算
        totalStat4 = statArray1[5] + statArray3[5] + statArray2[5] + statArray4[5] 
        		+ statArray5[5] + statArray6[5] + statArray7[5] + itemBonus4 + throneBase4 + equipBonus4;
        //プレイヤーの素早さを計算
        totalStat5 = statArray1[6] + statArray3[6] + statArray2[6] + statArray4[6] 
        		+ statArray5[6] + statArray6[6] + statArray7[6] + itemBonus5 + throneBase5 + equipBonus5;
	}
	
	//装備処理
	public final void equipItem(String itemName, int viewId){
        // viewId must be 1, 2 or 3; otherwise the array stays null and reading index 0 throws.
        int[] arrayOfItemStats = null;
        
        if (viewId == 1){
	      arrayOfItemStats = mainView.getItemEffects().getItemStats(itemName);
        }
        else if (viewId == 2){
	      arrayOfItemStats = shopView.getItemEffects().getItemStats(itemName);
        }
        else if (viewId == 3){
	      arrayOfItemStats = throneView.getItemEffects().getItemStats(itemName);
        }
        // Index 0 is the slot kind; a kind outside 1 to 7, such as 100, leaves every slot as it
        // was.
        switch (arrayOfItemStats[0])
        {
        case 1: 
          itemSlot1 = itemName;
          break;
        case 2: 
          itemSlot2 = itemName;
          break;
        case 3: 
          itemSlot3 = itemName;
          break;
        case 4: 
          itemSlot4 = itemName;
          break;
        case 5: 
          itemSlot5 = itemName;
          break;
        case 6: 
          itemSlot6 = itemName;
          break;
        case 7:
          itemSlot7 = itemName;
          break;
        }
	}
	
	//引数で指定したアイテム数を取得
	public final int countItem(String item1){
      // Linear scan using equals; for example ["A","B","A"] with "A" gives 2, and an empty list
      // gives 0.
      int i = 0;
 	  int m = 0; 

 	  for (i = 0; i < items.size(); i++)
 	  {
 	    if (items.get(i).equals(item1)) {
 	      m++;
 	    }
 	  }
 	  return m;
	}
	
	//指定位置の所持品を取得
	public final String getItemAt(int index){
		return items.get(index);
	}
	
	//指定位置の所持品を削除
	public final void removeItemAt(int index){
		items.remove(index);
	}
	
	//バンクに預けている、引数で指定したアイテム数を取得
	public final int countBankItem(String item1){
      int i = 0;
 	  int m = 0; 
 	  // Rebuilds the bank list from prefs: "BankItemNum" holds the count and "BankItem0" up to
 	  // "BankItem{n-1}" hold the names, so initPlayer must have set prefs.
 	  List bankItemList = new ArrayList();
 	  int n = prefs.getInt("BankItemNum", 0);
      for (int k = 0; k < n; k++)
      {
        bankItemList.add(prefs.getString("BankItem" + String.valueOf(k), null));
      }
      for (i = 0; i < bankItemList.size(); i++)
 	  {
 	    // Matching works like countItem, but on the stored bank entries.
 	    if (((String)bankItemList.get(i)).equals(item1)) {
 	      m++;
 	    }
 	  }
 	  return m;
	}
	
	//玉座のインデックスに応じたステータス補正をセットする処理
	public final void loadThroneStats(){
        // throneIndex must be a valid row of Achievements.statBonuses; columns 0 to 4 map to the
        // five stats, and recalcStats must run afterwards for the totals to include them.
        throneBase1 = Achievements.statBonuses[throneIndex][0];
        throneBase2 = Achievements.statBonuses[throneIndex][1];
        throneBase3 = Achievements.statBonuses[throneIndex][2];
        throneBase4 = Achievements.statBonuses[throneIndex][3];
        throneBase5 = Achievements.statBonuses[throneIndex][4];
	}
	
	//種別100の所持品を、対応する装備品として装備し直す
	public final void upgradeItems(int viewId){
      // Every inventory entry whose kind is 100 is turned into a name by ItemEffects.stripPrefix
      // and equipped, so the slot comes from the kind of the stripped name.
      if (items != null)
      {
        for (int i = 0; i < items.size(); i++)
        {
          // Only viewIds 1 to 3 do anything; for other ids the loop passes over each entry without
          // a change.
          if (viewId == 1){
    	    if ((mainView.getItemEffects().getItemStats(items.get(i)))[0] == 100)
    	    {
    	      if (mainView.getItemEffects() != null)
    	      {
    	    	mainView.getItemEffects();
    	        equipItem(ItemEffects.stripPrefix(items.get(i)), viewId);
    	      }
    	    }
          }
          else if (viewId == 2){
    	    if ((shopView.getItemEffects().getItemStats(items.get(i)))[0] == 100)
    	    {
    	      if (shopView.getItemEffects() != null)
    	      {
    	    	shopView.getItemEffects();
    	    	equipItem(ItemEffects.stripPrefix(items.get(i)), viewId);
    	      }
    	    }
          }
          else if (viewId == 3){
      	    if ((throneView.getItemEffects().getItemStats(items.get(i)))[0] == 100)
    	    {
      		  if (throneView.getItemEffects() != null)
    	      {
      			throneView.getItemEffects();
      	    	equipItem(ItemEffects.stripPrefix(items.get(i)), viewId);
    	      }
    	    }
          }
        }
      }
	}
	
	//アイテムを外し、更新する
	public final void removeItem(String itemName, int viewId){
      // Only viewIds 1 and 3 are handled here; for viewId 2 the call does nothing.
      int[] arrayOfItemStats = null;
      int k = 0;
      if (viewId == 1){
	    arrayOfItemStats = mainView.getItemEffects().getItemStats(itemName);
	    // k keeps the removed item's slot kind so the loop below can match kind-100 entries that
	    // unwrap into the same slot.
	    k = arrayOfItemStats[0];
	    switch (arrayOfItemStats[0])
	    {
	    case 1: 
	      itemSlot1 = "なし";
	      break;
	    case 2: 
	      itemSlot2 = "なし";
	      break;
	    case 3: 
	      itemSlot3 = "なし";
	      break;
	    case 4: 
	      itemSlot4 = "なし";
	      break;
	    case 5: 
	      itemSlot5 = "なし";
	      break;
	    case 6: 
	      itemSlot6 = "なし";
	      break;
	    case 7: 
	      itemSlot7 = "なし";
	      break;
	    }
	    // Each kind-100 entry whose stripped name has kind k is replaced in place by that stripped
	    // name, while the list size stays the same.
	    for (int i = 0; i < items.size(); i++)
	    {
	      if ((mainView.getItemEffects().getItemStats(items.get(i)))[0] == 100)
	      {
	        mainView.getItemEffects();
	        String str = ItemEffects.stripPrefix(items.get(i));
	        if ((mainView.getItemEffects().getItemStats(str))[0] == k) {
	          items.set(i, str);
	        }
	      }
	    }
	  }
      // Uses a separate if, but viewIds 1 and 3 cannot both hold, so at most one branch runs.
      if (viewId == 3){
	    arrayOfItemStats = throneView.getItemEffects().getItemStats(itemName);
	    k = arrayOfItemStats[0];
	    switch (arrayOfItemStats[0])
	    {
	    case 1: 
	      itemSlot1 = "なし";
	      break;
	    case 2: 
	      itemSlot2 = "なし";
	      break;
	    case 3: 
	      itemSlot3 = "なし";
	      break;
	    case 4: 
	      itemSlot4 = "なし";
	      break;
	    case 5: 
	      itemSlot5 = "なし";
	      break;
	    case 6: 
	      itemSlot6 = "なし";
	      break;
	    case 7: 
	      itemSlot7 = "なし";
	      break;
	    }
	    for (int i = 0; i < items.size(); i++)
	    {
	      if ((throneView.getItemEffects().getItemStats(items.get(i)))[0] == 100)
	      {
	        throneView.getItemEffects();
	        String str = ItemEffects.stripPrefix(items.get(i));
	        if ((throneView.getItemEffects().getItemStats(str))[0] == k) {
	          items.set(i, str);
	        }
	      }
	    }
      }
	}
	
	//装備セットを着ているかチェックする
	public final int matchEquipSet(String itemName){
		//始まりの装備セット
	      String[] startSet = { "始まりの盾", "始まりの兜", "始まりの鎧", "始まりの小手", "始まりのブーツ" };
	      //錆びた装備セット
	      String[] rustySet = { "錆びた盾", "錆びた兜", "錆びた鎧", "錆びた小手", "錆びた軍靴" };
	      //鉄の装備セット
	      String[] ironSet = { "鉄の盾", "鉄兜", "鉄の鎧", "鉄の小手", "鉄のグリーヴ" };
	      //古代の装備セット
	      String[] ancientSet = { "古代の盾", "古代の兜", "古代の鎧", "古代の小手", "古代のグリーヴ" };
	      //巨人の装備セット
	      String[] giantSet = { "巨人の盾", "巨人の兜", "巨人の鎧", "巨人の小手", "巨人のグリーヴ" };
	      //髑髏の装備セット
	      String[] skullSet = { "髑髏の盾", "髑髏の兜", "髑髏の鎧", "髑髏の小手", "髑髏の軍靴" };
	      //暗黒の装備セット
	      String[] darkSet = { "暗黒の盾", "暗黒の兜", "暗黒の鎧", "暗黒の小手", "暗黒のグリーヴ" };
	      //悪魔の装備セット
	      String[] demonSet = { "オルアンドラス(悪魔)", "セバルマーメイ(悪魔)", "ローレラージェ(悪魔)", 
	    		  "クロウラウム(悪魔)", "ウァレフォル(悪魔)" };
	      //死神の装備セット
	      String[] reaperSet = { "チェルノボーグ(死神)", "リコアヌビス(死神)", "エウブレウス(死神)", 
	    		  "アステミクトラン(死神)", "ディースパテル(死神)" };
	      //冥王の装備セット
	      String[] hadesSet = { "ロスカムタル(冥王)", "イコスキーア(冥王)", "ポネコレール(冥王)", 
	    		  "ウロスエーゲミ(冥王)", "ティスダマン(冥王)" };
	      //装備セットの各装備品リスト
	      String[] setItems = new String[5];
	      //装備セットを着てるか（0は着ていない、1～10は各装備セット）
	      int j = 0;
	      //各装備セットの足装備リスト
	      String[] footItems = { "始まりのブーツ", "錆びた軍靴", "鉄のグリーヴ", "古代のグリーヴ", "巨人のグリーヴ", 
	    		  "髑髏の軍靴", "暗黒のグリーヴ", "ウァレフォル(悪魔)", "ディースパテル(死神)", "ティスダマン(冥王)" };
	      //実際に着ている足装備がどの装備セットに該当するかチェック
	      for (int k = 0; k < footItems.length; k++) {
	        // The foot slot alone picks the candidate set: footItems index k gives set id k+1, so
	        // 鉄のグリーヴ at index 2 gives id 3. itemSlot7 must not be null here.
	        if (itemSlot7.equals(footItems[k]))
	        {
	          switch (k)
	          {
	          case 0: 
	            j = 1;
	            System.arraycopy(startSet, 0, setItems, 0, startSet.length);
	            break;
	          case 1: 
	            j = 2;
	            System.arraycopy(rustySet, 0, setItems, 0, rustySet.length);
	            break;
	          case 2: 
	            j = 3;
	            System.arraycopy(ironSet, 0, setItems, 0, ironSet.length);
	            break;
	          case 3: 
	            j = 4;
	            System.arraycopy(ancientSet, 0, setItems, 0, ancientSet.length);
	            break;
	          case 4: 
	            j = 5;
	            System.arraycopy(giantSet, 0, setItems, 0, giantSet.length);
	            break;
	          case 5: 
	            j = 6;
	            System.arraycopy(skullSet, 0, setItems, 0, skullSet.length);
	            break;
	          case 6: 
	            j = 7;
	            System.arraycopy(darkSet, 0, setItems, 0, darkSet.length);
	            break;
	          case 7: 
	            j = 8;
	            System.arraycopy(demonSet, 0, setItems, 0, demonSet.length);
	            break;
	          case 8: 
	            j = 9;
	            System.arraycopy(reaperSet, 0, setItems, 0, reaperSet.length);
	            break;
	          case 9: 
	            j = 10;
	            System.arraycopy(hadesSet, 0, setItems, 0, hadesSet.length);
	            break;
	          default:
	            j = 0;
	            break;
	          }
	          // The set counts only if slots 6, 5, 4 and 2 equal set entries 3, 2, 1 and 0; slots
	          // 1 and 3 are not checked.
	          if ((!itemSlot6.equals(setItems[3])) || (!itemSlot5.equals(setItems[2])) || (!itemSlot4.equals(setItems[1])) || (!itemSlot2.equals(setItems[0]))) {
	            j = 0;
	          }
	          //装備セットＩＤに応じたボーナスをセットする
	          if (j == 1)
	          {
	            // Bonuses go attack, defence, magic attack, magic defence, speed; for example the
	            // iron set (id 3) gives 2, 5, 2, 6, 0.
	            equipBonus1 = 2;
	            equipBonus2 = 2;
	            equipBonus3 = 0;
	            equipBonus4 = 0;
	            equipBonus5 = 2;
	          }
	          else if (j == 2)
	          {
	            equipBonus1 = 3;
	            equipBonus2 = 4;
	            equipBonus3 = 3;
	            equipBonus4 = 0;
	            equipBonus5 = 0;
	          }
	          else if (j == 3)
	          {
	            equipBonus1 = 2;
	            equipBonus2 = 5;
	            equipBonus3 = 2;
	            equipBonus4 = 6;
	            equipBonus5 = 0;
	          }
	          else if (j == 4)
	          {
	            equipBonus1 = 0;
	            equipBonus2 = 0;
	            equipBonus3 = 8;
	            equipBonus4 = 8;
	            equipBonus5 = 4;
	          }
	          else if (j == 5)
	          {
	            equipBonus1 = 10;
	            equipBonus2 = 10;
	            equipBonus3 = 0;
	            equipBonus4 = 5;
	            equipBonus5 = 0;
	          }
	          else if (j == 6)
	          {
	            equipBonus1 = 15;
	            equipBonus2 = 0;
	            equipBonus3 = 15;
	            equipBonus4 = 0;
	            equipBonus5 = 0;
	          }
	          else if (j == 7)
	          {
	            equipBonus1 = 10;
	            equipBonus2 = 10;
	            equipBonus3 = 10;
	            equipBonus4 = 0;
	            equipBonus5 = 10;
	          }
	          else if (j == 8)
	          {
	            equipBonus1 = 15;
	            equipBonus2 = 5;
	            equipBonus3 = 15;
	            equipBonus4 = 5;
	            equipBonus5 = 0;
	          }
	          else if (j == 9)
	          {
	            equipBonus1 = 20;
	            equipBonus2 = 10;
	            equipBonus3 = 20;
	            equipBonus4 = 0;
	            equipBonus5 = 0;
	          }
	          else if (j == 10)
	          {
	            equipBonus1 = 30;
	            equipBonus2 = 0;
	            equipBonus3 = 25;
	            equipBonus4 = 0;
	            equipBonus5 = 20;
	          }
	          else if (j == 0)
	          {
	            equipBonus1 = 0;
	            equipBonus2 = 0;
	            equipBonus3 = 0;
	            equipBonus4 = 0;
	            equipBonus5 = 0;
	          }
	          // equipSetId and the bonuses are stored before the membership test, so a full iron
	          // set with itemName 鉄の盾 returns 3, while itemName 錆びた盾 returns 0 yet leaves
	          // equipSetId at 3.
	          equipSetId = j;
	          //引数の装備品が装備セットに含まれているかをチェック
	          boolean found = false;
	          for (int i = 0; i < setItems.length; i++) {
	            if (itemName.equals(setItems[i]))
	            {
	              found = true;
	              break;
	            }
	          }
	          if (found == false) {
	            return 0;
	          }
	          return j;
	        }
	      }
	      //該当する装備セットがなかったら、０を返す
	      equipBonus1 = 0;
	      equipBonus2 = 0;
	      equipBonus3 = 0;
	      equipBonus4 = 0;
	      equipBonus5 = 0;
	      equipSetId = 0;
	      return 0;
	}
	
	//プレイヤーの経験値を変更する処理
	final void addExp(float f){
		// Only adds to exp; a level is gained only when levelUp is called.
		exp += f;
	}
	
	//所持品を昇順に並べ替える処理
	public final void sortAscending(int viewId){
      // Bubble sort by the catalogue position from ItemEffects.indexOfItem; passes repeat until
      // one makes no swap.
      boolean swapped = true;
      int k = 0;
      int m = 0;
      while (swapped)
      {
        swapped = false;
        for (int i = 0; (i < items.size() - 1); i++)
        {
          if (viewId == 1){
        	mainView.getItemEffects();
            // For viewId 5 or an unlisted id, k and m stay 0, so nothing swaps and the loop ends
            // after one pass.
            k = ItemEffects.indexOfItem(items.get(i));
            mainView.getItemEffects();
            m = ItemEffects.indexOfItem(items.get(i + 1));
          }
          else if (viewId == 2){
        	shopView.getItemEffects();
            k = ItemEffects.indexOfItem(items.get(i));
            shopView.getItemEffects();
            m = ItemEffects.indexOfItem(items.get(i + 1));
          }
          else if (viewId == 3){
        	throneView.getItemEffects();
            k = ItemEffects.indexOfItem(items.get(i));
            throneView.getItemEffects();
            m = ItemEffects.indexOfItem(items.get(i + 1));
          }
          else if (viewId == 5){
  
          }
          else if (viewId == 6){
        	playRoomView.getItemEffects();
            k = ItemEffects.indexOfItem(items.get(i));
            playRoomView.getItemEffects();
            m = ItemEffects.indexOfItem(items.get(i + 1));
          }
          else if (viewId == 7){
        	bankView.getItemEffects();
            k = ItemEffects.indexOfItem(items.get(i));
            bankView.getItemEffects();
            m = ItemEffects.indexOfItem(items.get(i + 1));
          }
          String current = items.get(i);
          String next = items.get(i + 1);
          // The strict comparison keeps equal positions in their order; for example positions
          // [5,2,9] become [2,5,9] in the first pass, and the second pass ends the loop.
          if (k > m)
          {
            items.set(i, next);
            items.set(i + 1, current);
            swapped = true;
          }
        }
      }
	}
	
	//指定したアイテムを末尾から指定数まで削除する処理
	public final void removeItems(String itemName, int n){
      // Scans from the end so a removal does not shift entries not yet visited; for example
      // removing 2 of "A" from [A,B,A,A] leaves [A,B].
      int k = n;
      Log.d("debug", "item" + k);
      for (int i = items.size() - 1; i >= 0; i--)
      {
        if (items.get(i).equals(itemName)) {
          k--;
          items.remove(i);
        }
        // The check follows each element, so with n of 0 or less the scan stops after the last
        // entry, removing it only if it matches.
        if (k <= 0) {
          break;
        }
      }
	}
		
	//敗北時にボス戦の状態を保存する処理
	public final void saveProgress(){
      // Requires the MainView constructor and initPlayer; onGameOver runs first, and then at most
      // one of the name blocks below matches the current enemy.
      mainView.onGameOver();
      //Ev.ダークナイト戦ならば残りＨＰの割合を記録しておく
      if ("Ev.ダークナイト".equals(mainView.getEnemy().getName()))
      {
        //設定保存用オブジェクト
        SharedPreferences.Editor editor = prefs.edit();
        //残りＨＰの割合を保存
        editor.putFloat("EventEnemyHpPer", (float) mainView.getEnemy().getHp() / mainView.getEnemy().getMaxHp());
        //設定保存実行
        editor.commit();
      }
      //幻黒魔獣サイクロプス戦ならばサイクロプスのＨＰを記録しておく
      if ("幻黒魔獣サイクロプス".equals(mainView.getEnemy().getName()))
      {
        // commit writes each value synchronously before the next check.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("CyclopsHp", mainView.getEnemy().getHp());
        editor.commit();
      }
      //幻黒魔獣ワイバーン戦ならばワイバーンのＨＰを記録しておく
      if ("幻黒魔獣ワイバーン".equals(mainView.getEnemy().getName()))
      {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("DragonHp", mainView.getEnemy().getHp());
        editor.commit();
      }
      //幻黒魔獣ユニコーン戦ならばユニコーンのＨＰを記録しておく
      if ("幻黒魔獣ユニコーン".equals(mainView.getEnemy().getName()))
      {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("UnicornHp", mainView.getEnemy().getHp());
        editor.commit();
      }
      //幻黒魔獣キマイラ戦ならばキマイラのＨＰを記録しておく
      if ("幻黒魔獣キマイラ".equals(mainView.getEnemy().getName()))
      {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ChimeraHp", mainView.getEnemy().getHp());
        editor.commit();
      }
      //幻黒魔獣アックスタイガー戦ならばアックスタイガーのＨＰを記録しておく
      if ("幻黒魔獣アックスタイガー".equals(mainView.getEnemy().getName()))
      {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("TigerHp", mainView.getEnemy().getHp());
        editor.commit();
      }
      //幻黒魔獣グリフォン戦ならばグリフォンのＨＰを記録しておく
      if ("幻黒魔獣グリフォン".equals(mainView.getEnemy().getName()))
      {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("GriffonHp", mainView.getEnemy().getHp());
        editor.commit();
      }
      //聖獣フェンリル戦ならばフェンリルのＨＰを記録しておく
      if ("聖獣フェンリル".equals(mainView.getEnemy().getName()))
      {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("FenrirHp", mainView.getEnemy().getHp());
        editor.commit();
      }
      //魔王戦ならば敗北済み状態にしておく
      if ("魔王".equals(mainView.getEnemy().getName()))
      {
        SharedPreferences.Editor editor = prefs.edit();
        // Unlike the others this stores a flag, not a remaining HP.
        editor.putBoolean("KingLose", true);
        editor.commit();
      }
	}
	
	//所持品を降順に並べ替える処理
	public final void sortDescending(int viewId){
      boolean swapped = true;
      int k = 0;
      int m = 0;
      while (swapped)
      {
        // Each pass holds the items list's monitor; it is released between passes.
        synchronized (items)
        {
          swapped = false;
          for (int i = 0; (i < items.size() - 1); i++)
          {
            if (viewId == 1){
        	  mainView.getItemEffects();
              k = ItemEffects.indexOfItem(items.get(i));
              mainView.getItemEffects();
              m = ItemEffects.indexOfItem(items.get(i + 1));
            }
            else if (viewId == 2){
          	  shopView.getItemEffects();
              k = ItemEffects.indexOfItem(items.get(i));
              shopView.getItemEffects();
              m = ItemEffects.indexOfItem(items.get(i + 1));
            }
            else if (viewId == 3){
          	  throneView.getItemEffects();
              k = ItemEffects.indexOfItem(items.get(i));
              throneView.getItemEffects();
              m = ItemEffects.indexOfItem(items.get(i + 1));
            }
            else if (viewId == 5){
    
            }
            else if (viewId == 6){
          	  playRoomView.getItemEffects();
              k = ItemEffects.indexOfItem(items.get(i));
              playRoomView.getItemEffects();
              m = ItemEffects.indexOfItem(items.get(i + 1));
            }
            else if (viewId == 7){
          	  bankView.getItemEffects();
              k = ItemEffects.indexOfItem(items.get(i));
              bankView.getItemEffects();
              m = ItemEffects.indexOfItem(items.get(i + 1));
            }
            String current = items.get(i);
            String next = items.get(i + 1);
            // The mirror of sortAscending: a swap happens when the left position is lower, so
            // positions [2,5,9] end as [9,5,2].
            if (k < m)
            {
              items.set(i, next);
              items.set(i + 1, current);
              swapped = true;
            }
          }
        }
      }
	}
	
	//レベルアップ処理
	public final void levelUp(){
	  // Needs the MainView constructor for the onLevelUp callback.
	  int i = 0;
	  float rate = 1.4F;
	  float restExp = exp;
	      if (exp >= expPerLevel)
	      {
	        // Each step spends expPerLevel, counts a level and scales the rest; with level 5, exp
	        // 250 and expPerLevel 100: 250-100=150, then (int)(150/6*1.4)=35, below 100, so i is
	        // 1.
	        for (int m = 0; m < 10; m++)
	        {
	          restExp -= expPerLevel;
	          i++;
	          restExp = (int)(restExp / (level + i) * rate);
	          if (restExp < expPerLevel) {
	            break;
	          }
	        }
	        if (i > 10) {
	          i = 10;
	        }
	        // Continuing the example, 35/5*1.4 gives about 9.8 as the new exp, and level becomes
	        // 6.
	        restExp = restExp / level * rate;
	        exp = restExp;
	        // A result of zero or less is set to 1.
	        if (exp <= 0.0F) {
	          exp = 1.0F;
	        }
	        level += i;
	        mainView.onLevelUp(i);
	      }
	}

	public final void incrementWins(){
	  wins++;
	}

	//ダメージを受ける処理
	public final void takeDamage(int damage){
	  // Vibrates for 50 ms only when damage is positive and fast mode is on.
	  if ((damage > 0) && (mainView.isFastMode())) {
	    mainView.getVibrator().vibrate(50L);
	  }
	  hp -= damage;
	  // HP is floored at 0; then a リバースカード in the inventory triggers useReverseCard, and otherwise
	  // saveProgress runs.
	  if (hp <= 0)
	  {
	    hp = 0;
	    if (countItem("リバースカード") > 0) {
	      mainView.useReverseCard();
	    } else {
	      saveProgress();
	    }
	  }
	}
	
	public final void incrementKills(){
      kills++;
	}
	    
	public final void incrementEscapes(){
 	  escapes++;
	}
	    
	public final void incrementRevives(){
 	  revives++;
	}
	
	//HPを回復する処理
	public final void heal(int heal){
		// Capped at maxHp, but there is no lower bound, so a negative heal can push hp below 0.
		hp += heal;
		if (hp > maxHp)
		  {
		    hp = maxHp;
		  }
	}
	
	public final void incrementPotions(){
 	  potions++;
	}
	
	public final void incrementScrolls(){
      scrolls++;
	}
	
	//MPを回復する処理
	public final void restoreMp(int mp1){
		// Capped at maxMp in the same way as heal.
		mp += mp1;
		if (mp > maxMp)
		  {
		    mp = maxMp;
		  }
	}
	
	//残機の変更処理
	public final void decrementLives(){
      lives--;
	}
	
	//所持金の変更処理
	public final void addGold(int gold1){
      gold += gold1;
	}
	
	//攻撃力の変更処理
	public final void addItemBonus1(int bonus1){
      // These item bonuses reach the totals only when recalcStats next runs.
      itemBonus1 += bonus1;
	}
	
	//防御力の変更処理
	public final void addItemBonus2(int bonus2){
      itemBonus2 += bonus2;
	}
	
	//魔法攻撃力の変更処理
	public final void addItemBonus3(int bonus3){
      itemBonus3 += bonus3;
	}
	
	//魔法防御力の変更処理
	public final void addItemBonus4(int bonus4){
      itemBonus4 += bonus4;
	}
	
	//素早さの変更処理
	public final void addItemBonus5(int bonus5){
      itemBonus5 += bonus5;
	}
	
	//最大ＨＰの変更処理
	public final void addMaxHp(int maxHp1){
      maxHp += maxHp1;
        // Capped at 9999; hp itself is not changed when maxHp moves.
        if (maxHp > 9999)
        {
          maxHp = 9999;
        }
	}
	
	//最大ＭＰの変更処理
	public final void addMaxMp(int maxMp1){
      maxMp += maxMp1;
        // Capped at 9999 like addMaxHp; mp is left as it is.
        if (maxMp > 9999)
        {
          maxMp = 9999;
        }
	}
	
	//宝石数の変更処理
	public final void addGems(int gems1){
      gems += gems1;
	}
	
	//基本攻撃力のセット処理
	public final void setItemBonus1(int itembonus){
		itemBonus1 = itembonus;
	}
	
	//基本防御力のセット処理
	public final void setItemBonus2(int itembonus){
		itemBonus2 = itembonus;
	}
	
	//基本魔法攻撃力のセット処理
	public final void setItemBonus3(int itembonus){
		itemBonus3 = itembonus;
	}
	
	//基本魔法防御力のセット処理
	public final void setItemBonus4(int itembonus){
		itemBonus4 = itembonus;
	}
	
	//基本素早さのセット処理
	public final void setItemBonus5(int itembonus){
		itemBonus5 = itembonus;
	}
	
	//玉座のインデックスのセット処理
	public final void setThroneIndex(int index){
		// Read by loadThroneStats, so set it before that call.
		throneIndex = index;
	}
	
	/**
	 * ロックフラグを設定します．
	 */
	public final void setLocked(boolean locked){
		isLocked = locked;
	}
	
	//メッセージを設定する処理
	public final void setMessage(String newMessage){
		message = newMessage;
	}
	
	//自動保存フラグを設定する処理
	public final void setAutoSave(boolean saveFlg){
		autoSave = saveFlg;
	}
	
	//残機数を設定する処理
	public final void setLives(int lives1){
		lives = lives1;
	}
	
	//所持品リストを破棄する処理
	public final void clearItems(){
		// After this items is null, so a new list must be assigned before countItem, the sorts or
		// takeDamage are used.
		if (items != null)
		  {
		    items.clear();
		    items = null;
		  }
	}
	
	//所持金を設定する処理
	public final void setGold(int gold1){
		gold = gold1;
	}
	
	//宝石を設定する処理
	public final void setGems(int gems1){
		gems = gems1;
	}
	
	//メダルを設定する処理
	public final void setTokens(int tokens1){
		tokens = tokens1;
	}
	
	//クリスタルを設定する処理
	public final void setCrystals(int crystals1){
		crystals = crystals1;
	}
	
	//最大ＨＰを設定する処理
	public final void setMaxHp(int maxHp1){
		maxHp = maxHp1;
	}
	
	//HPを設定する処理
	public final void setHp(int hp1){
		hp = hp1;
	}
	
	//最大ＭＰを設定する処理
	public final void setMaxMp(int maxMp1){
		maxMp = maxMp1;
	}
	
	//MPを設定する処理
	public final void setMp(int mp1){
		mp = mp1;
	}
	
	//勝利数をセットする処理
	public final void setWins(int wins1){
		wins = wins1;
	}
	
	//撃破数をセットする処理
	public final void setKills(int kills1){
		kills = kills1;
	}
	
	//逃走数をセットする処理
	public final void setEscapes(int escapes1){
		escapes = escapes1;
	}
	
	//再生数をセットする処理
	public final void setRevives(int revives1){
		revives = revives1;
	}
	
	//ポーション数をセットする処理
	public final void setPotions(int potions1){
		potions = potions1;
	}
	
	//スクロール数をセットする処理
	public final void setScrolls(int scrolls1){
		scrolls = scrolls1;
	}
	
	//レベルをセットする処理
	public final void setLevel(int level1){
		level = level1;
	}
	
	//経験値をセットする処理
	public final void setExp(float exp1){
		exp = exp1;
	}
	
	//アイテムスロット１のセット処理
	public final void setItemSlot1(String itemslot1){
		itemSlot1 = itemslot1;
	}
	
	//盾のセット処理
	public final void setItemSlot2(String itemslot1){
		itemSlot2 = itemslot1;
	}
	
	//アイテムスロット３のセット処理
	public final void setItemSlot3(String itemslot1){
		itemSlot3 = itemslot1;
	}
	
	//兜のセット処理
	public final void setItemSlot4(String itemslot1){
		itemSlot4 = itemslot1;
	}
	
	/**
	 * Slot for kind 5; matchEquipSet compares it with entry 2 of the chosen set.
	 */
	public final void setItemSlot5(String itemslot1){
		itemSlot5 = itemslot1;
	}
	
	/**
	 * Slot for kind 6; matchEquipSet compares it with entry 3 of the chosen set.
	 */
	public final void setItemSlot6(String itemslot1){
		itemSlot6 = itemslot1;
	}
	
	/**
	 * Slot for kind 7; matchEquipSet picks the set from this value alone, so it must not be null
	 * when that method runs.
	 */
	public final void setItemSlot7(String itemslot1){
		itemSlot7 = itemslot1;
	}
	
	//選択アイテムスロットをセットする処理
	public final void setSelectedItemSlot(int selectedItemslot1){
		selectedItemSlot = selectedItemslot1;
	}
	
	public final void setBankCount(int count){
		bankCount = count;
	}
	
	public final void setActionMode(int actionMode1){
		actionMode = actionMode1;
	}
	
	public final void setMode(int mode1){
		mode = mode1;
	}
	
	public final void setState(int state1){
		state = state1;
	}
	
	//プレイヤーのレベルを取得する処理
	public final int getLevel(){
		return level;
	}
	
	//プレイヤーの経験値を取得する処理
	public final float getExp(){
		return exp;
	}
	
	//プレイヤーのレベルアップまでに必要な経験値を取得する処理
	public final float getExpPerLevel(){
		return expPerLevel;
	}
	
	//アイテムスロット１を取得する処理
	public final String getItemSlot1(){
		return itemSlot1;
	}
	
	//アイテムスロット３を取得する処理
	public final String getItemSlot3(){
		return itemSlot3;
	}
	
	//盾を取得する処理
	public final String getItemSlot2(){
		return itemSlot2;
	}
	
	//兜を取得する処理
	public final String getItemSlot4(){
		return itemSlot4;
	}

	public final String getItemSlot5(){
		return itemSlot5;
	}
	
	public final String getItemSlot6(){
		return itemSlot6;
	}
	
	public final String getItemSlot7(){
		return itemSlot7;
	}
	
	//ロックフラグを取得します．
	public final boolean isLocked(){
		return isLocked;
	}
	
	//自動保存フラグを取得します．
	public final boolean isAutoSave(){
		return autoSave;
	}

	//最大ＨＰを取得する処理
	public final int getMaxHp(){
		return maxHp;
	}
	
	//ＨＰを取得する処理
	public final int getHp(){
		return hp;
	}
	
	//最大ＭＰを取得する処理
	public final int getMaxMp(){
		return maxMp;
	}

	//ＭＰを取得する処理
	public final int getMp(){
		return mp;
	}
	
	//攻撃力を取得する処理
	public final int getTotalStat1(){
		// The totals hold the values from the last recalcStats call and are 0 right after
		// initPlayer.
		return totalStat1;
	}
	
	//防御力を取得する処理
	public final int getTotalStat2(){
		return totalStat2;
	}
	
	//魔力を取得する処理
	public final int getTotalStat3(){
		return totalStat3;
	}
	
	//魔法防御力を取得する処理
	public final int getTotalStat4(){
		return totalStat4;
	}
	
	//素早さを取得する処理
	public final int getTotalStat5(){
		return totalStat5;
	}
	
	//勝利数を取得する処理
	public final int getCyclopsKill(){
		// Returns the wins counter kept by incrementWins and setWins.
		return wins;
	}
	
	//撃破数を取得する処理
	public final int getDragonKill(){
		// Returns the kills counter kept by incrementKills and setKills.
		return kills;
	}
	
	//逃走数を取得する処理
	public final int getUnicornKill(){
		return escapes;
	}
	
	//再生数を取得する処理
	public final int getChimeraKill(){
		return revives;
	}
	
	//ポーション数を取得する処理
	public final int getTigerKill(){
		return potions;
	}
	
	//スクロール数を取得する処理
	public final int getGriffonKill(){
		return scrolls;
	}
	
	//基本攻撃力を取得する処理
	public final int getItemBonus1(){
		return itemBonus1;
	}
	
	//基本防御力を取得する処理
	public final int getItemBonus2(){
		return itemBonus2;
	}
	
	//基本魔力を取得する処理
	public final int getItemBonus3(){
		return itemBonus3;
	}
	
	//基本魔法防御力を取得する処理
	public final int getItemBonus4(){
		return itemBonus4;
	}
	
	//基本素早さを取得する処理
	public final int getItemBonus5(){
		return itemBonus5;
	}
	
	//残機を取得する処理
	public final int getLives(){
		return lives;
	}
	
	//所持金を取得する処理
	public final int getGold(){
		return gold;
	}
	
	//宝石数を取得する処理
	public final int getGems(){
		return gems;
	}
	
	//メダル数を取得する処理
	public final int getTokens(){
		return tokens;
	}
	
	//クリスタル数を取得する処理
	public final int getCrystals(){
		return crystals;
	}
	
	//メッセージを取得します．
	public final String getMessage(){
		return message;
	}
	
	//選択アイテムスロットを取得する処理
	public final int getSelectedItemSlot(){
		return selectedItemSlot;
	}
	
	//玉座のインデックスを取得する処理
	public final int getThroneIndex(){
		return throneIndex;
	}
	
	public final int getBankCount(){
		return bankCount;
	}
	
	//装備セットＩＤを取得する処理
	public final int getEquipSetId(){
		// 0 means no set is worn; 1 to 10 follow the footItems order in matchEquipSet.
		return equipSetId;
	}
}

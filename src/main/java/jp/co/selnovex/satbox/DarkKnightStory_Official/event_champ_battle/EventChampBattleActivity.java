/*
 * Shows the champion-battle event screen by chaining two score fetches. onCreate reads saved data,
 * shows a spinner dialog and starts a 13-entry ScoreFetchTask. Its BattleInitCallback sets the
 * event title and then calls requestRanking, which starts a sorted 100-entry task whose
 * RankDataCallback fills the ranking list, the player's own row and the team gauge. The callbacks
 * work directly on this activity's package-private fields, including battleClient, which each
 * request replaces, along with teamCounts, playerRank, charName, rankFirst, prefs and
 * progressDialog. The help button posts ShowHelpDialogTask, and both the back button and the Back
 * key return to ReceptionActivity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_champ_battle;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.Base.Sample.BaseActivity;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

public class EventChampBattleActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // レイアウト設定
        setContentView(R.layout.event_person_no1_rank_layout);

        // セーブデータ読み込み
        prefs = getSharedPreferences("prefkey", MODE_PRIVATE);

        // パラメータ編集用セーブデータエディタの初期化
        prefsEditor = prefs.edit();

        //チームごとの人数をカウントする
        teamCounts = new int[4];
        // RankDataCallback adds one to these four counters per fetched entry, so they must start
        // at zero before the ranking arrives.
        for (int i = 0; i < 4; i++) {
            teamCounts[i] = 0;
        }

        //名前の読み込み
        charName = prefs.getString( "CharName", "名無し" );

        //一位の人かどうか
        rankFirst = prefs.getBoolean( "RankFirstFlg", true );

        // -1 means the player was not found in the ranking; RankDataCallback then shows "---". A
        // missing RankFirstFlg reads as true, which makes RankDataCallback skip that search
        // entirely.
        playerRank = -1;

        // テキスト関連
        eventText = (TextView) findViewById(R.id.event_text);

        // アクティビティのコンテキストを取得
        activityContext = this;

        // ハンドラ制作
        handler = new Handler();

        //プログレスバーの準備
        progressDialog = new ProgressDialog(this);
        // The spinner stays up until BattleInitCallback fails or RankDataCallback finishes. It is
        // cancelable, but BlockBackKeyListener consumes the Back key.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("通信処理中です...");
        progressDialog.setCancelable(true);
        progressDialog.setOnKeyListener(new BlockBackKeyListener(this));
        progressDialog.show();

        //イベントタイトルと順位1位の人物を取得
        battleClient = new ScoreFetchTask(46);
        battleClient.setActivity(this);
        battleClient.setRankCount(13);
        battleClient.setListener(new BattleInitCallback(this));

        try {
            battleClient.start();
        } catch (Exception e) {
        }

    }

    //ランキングを取得
    final synchronized void requestRanking() {
        // A new task replaces battleClient, so RankDataCallback's getResults call reads this
        // sorted 100-entry fetch and not the first one. Only BattleInitCallback calls this, after
        // its own fetch succeeds.
        battleClient = new ScoreFetchTask(86);
        battleClient.setActivity(this);
        battleClient.setRankCount(100);
        battleClient.enableSort();
        battleClient.setListener(new RankDataCallback(this));

        try {
            battleClient.start();
        } catch (Exception e) {
        }
    }

    /**
     * 装備コードから割り出した装備品名がすべて記録されている装備品名に含まれているか確認
     *
     * @return 一部でも含まれていないフルセットでなかったらfalse
     */
    public static boolean hasFullEquipmentCode(long weaponCode, long armorCode) {

        /** 武器    */
        long uiIDWeapon;
        /** 盾      */
        int uiIDShield;
        /** 魔法武器   */
        int uiIDMagicWeapon;
        /** 兜        */
        int uiIDHelmet;
        /** 鎧        */
        int uiIDProtect;
        /** 篭手      */
        int uiIDHand;
        /** 脚装備    */
        int uiIDShoes;
        // Each name stays なし when its id is not below its table's length; such a slot then counts
        // as found only if なし is itself in ItemTable.allNames. RankDataCallback calls this once
        // per ranked entry with that entry's two equipment codes.
        String weaponName = "なし";
        String shieldName = "なし";
        String magicWeapon = "なし";
        String helmet = "なし";
        String protect = "なし";
        String hand = "なし";
        String shoes = "なし";

        //アイテムコードを元にアイテムIDを割り出す
        uiIDShoes = (int) (armorCode % 1000);
        // armorCode holds four 3-digit ids. For example, 7008009010 gives shoes 10, hand 9,
        // protect 8 and helmet 7.
        armorCode = armorCode / 1000;
        uiIDHand = (int) (armorCode % 1000);
        armorCode = armorCode / 1000;
        uiIDProtect = (int) (armorCode % 1000);
        armorCode = armorCode / 1000;
        uiIDHelmet = (int) (armorCode % 1000);
        // weaponCode holds magic and shield as its last two 3-digit groups, and the weapon takes
        // every remaining digit. For example, 12034005 gives magic 5, shield 34 and weapon 12.
        uiIDMagicWeapon = (int) (weaponCode % 1000);
        weaponCode = weaponCode / 1000;
        uiIDShield = (int) (weaponCode % 1000);
        uiIDWeapon = weaponCode / 1000;
        // The weapon id takes every digit above the last six of weaponCode, so it is kept as a
        // long and cast only after it is known to be below the table length.
        if (uiIDWeapon < ItemTable.topNames.length) {
            weaponName = ItemTable.topNames[(int) uiIDWeapon];

        }
        // The last weaponCode group is looked up in partNames and the middle one in midNames. Only
        // the table each id indexes affects the result, because all seven names must be found and
        // it does not matter which variable holds which.
        if (uiIDMagicWeapon < ItemTable.partNames.length) {
            shieldName = ItemTable.partNames[uiIDMagicWeapon];

        }
        if (uiIDShield < ItemTable.midNames.length) {
            magicWeapon = ItemTable.midNames[uiIDShield];

        }
        // The four armor ids are each looked up in partNames; with armorCode 7008009010, ids 10,
        // 9, 8 and 7 fill helmet, protect, hand and shoes in that order.
        if (uiIDShoes < ItemTable.partNames.length) {
            helmet = ItemTable.partNames[uiIDShoes];

        }
        if (uiIDHand < ItemTable.partNames.length) {
            protect = ItemTable.partNames[uiIDHand];

        }
        if (uiIDProtect < ItemTable.partNames.length) {
            hand = ItemTable.partNames[uiIDProtect];

        }
        if (uiIDHelmet < ItemTable.partNames.length) {
            shoes = ItemTable.partNames[uiIDHelmet];

        }
        //装備品が含まれているか記録されている装備品名を片っ端からチェック
        boolean hasWeapon = false;
        boolean hasShield = false;
        boolean hasMagicweapon = false;
        boolean hasHeadgear = false;
        boolean hasProtector = false;
        boolean hasHandgear = false;
        boolean hasShoes = false;
        int i;
        // The loop covers the whole table with no early exit. Each flag turns true once any entry
        // equals that name, so duplicate table entries change nothing.
        for (i = 0; i < ItemTable.allNames.length; i++) {
            if (weaponName.equals(ItemTable.allNames[i])) {
                hasWeapon = true;
            }
            if (shieldName.equals(ItemTable.allNames[i])) {
                hasShield = true;
            }
            if (magicWeapon.equals(ItemTable.allNames[i])) {
                hasMagicweapon = true;
            }
            if (helmet.equals(ItemTable.allNames[i])) {
                hasHeadgear = true;
            }
            if (protect.equals(ItemTable.allNames[i])) {
                hasProtector = true;
            }
            if (hand.equals(ItemTable.allNames[i])) {
                hasHandgear = true;
            }
            if (shoes.equals(ItemTable.allNames[i])) {
                hasShoes = true;
            }
        }

        //一部でも含まれていないフルセットでなかったらfalseを返す
        if(!(hasWeapon && hasShield && hasMagicweapon && hasHeadgear && hasProtector && hasHandgear && hasShoes)){

            // Any one name missing from allNames is enough to return false.
            return false;
        }else{

            return true;
        }
    }

    /**
     * 自分の装備品名がすべて記録されている装備品名に含まれているか確認
     *
     * @return 一部でも含まれていないフルセットでなかったらfalse
     */
    final boolean hasFullEquipment() {
        //武器  //盾   //杖   //兜 //鎧   //篭手 //具足
        String weaponName = prefs.getString("WeaponName", "なし");
        // Same check as hasFullEquipmentCode, but on the player's own saved names; a key that was
        // never saved reads as なし. RankDataCallback uses the result to pick the player's _dp
        // emblem.
        String shieldName = prefs.getString("ShieldName", "なし");
        String magicWeapon = prefs.getString("MagicWeaponName", "なし");
        String helmet = prefs.getString("HelmetName", "なし");
        String protect = prefs.getString("ProtectName", "なし");
        String hand = prefs.getString("HandName", "なし");
        String shoes = prefs.getString("ShoesName", "なし");

        //装備品が含まれているか記録されている装備品名を片っ端からチェック
        boolean hasWeapon = false;
        boolean hasShield = false;
        boolean hasMagicweapon = false;
        boolean hasHeadgear = false;
        boolean hasProtector = false;
        boolean hasHandgear = false;
        boolean hasShoes = false;
        int i;
        for (i = 0; i < ItemTable.allNames.length; i++) {
            if (weaponName.equals(ItemTable.allNames[i])) {
                hasWeapon = true;
            }
            if (shieldName.equals(ItemTable.allNames[i])) {
                hasShield = true;
            }
            if (magicWeapon.equals(ItemTable.allNames[i])) {
                hasMagicweapon = true;
            }
            if (helmet.equals(ItemTable.allNames[i])) {
                hasHeadgear = true;
            }
            if (protect.equals(ItemTable.allNames[i])) {
                hasProtector = true;
            }
            if (hand.equals(ItemTable.allNames[i])) {
                hasHandgear = true;
            }
            if (shoes.equals(ItemTable.allNames[i])) {
                hasShoes = true;
            }
        }

        //一部でも含まれていないフルセットでなかったらfalseを返す
        if(!(hasWeapon && hasShield && hasMagicweapon && hasHeadgear && hasProtector && hasHandgear && hasShoes )){
            return false;
        }else{
            return true;
        }
    }


    /**
     * バックボタン押下時の動作
     */
    public void onClickBackButton(View v) {
        // finish removes this screen, so leaving ReceptionActivity does not return here.
        Intent i = new Intent(this, ReceptionActivity.class);
        startActivity(i);
        finish();
    }

    public void onClickHelpButton(View view) {
        // The dialog is built on the main thread through the handler created in onCreate.
        handler.post(new ShowHelpDialogTask(this));
    }

    /**
     * Same eight icons as ChampRankAdapter. RankDataCallback indexes this with the saved Emblem
     * value, plus 4 when the player's equipment set is complete.
     */
    int[] emblemIcons = { R.drawable.mini_emblem1, R.drawable.mini_emblem2,
            R.drawable.mini_emblem3, R.drawable.mini_emblem4, R.drawable.mini_emblem1_dp,
            R.drawable.mini_emblem2_dp, R.drawable.mini_emblem3_dp, R.drawable.mini_emblem4_dp };

    /**
     * Built on the first help request by ShowHelpDialogTask and shown again on later ones.
     */
    AlertDialog helpDialog;
    private Handler handler;
    Context activityContext;

    String charName;//キャラ名
    /**
     * Set from the thirteenth entry of the first fetch and shown in eventText.
     */
    String playerTitle;
    int playerRank;
    boolean rankFirst;//順位1位かどうか
    TextView eventText;
    /**
     * Entries per emblem slot, drawn in gauge order as yellow, green, blue and red;
     * RankDataCallback decides which emblem goes to which slot.
     */
    int[] teamCounts;
    ProgressDialog progressDialog;
    /**
     * Holds whichever fetch is current; both callbacks read their results through this field.
     */
    ScoreFetchTask battleClient;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // The Back key acts like the back button and returns true, so the default Back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent i = new Intent(this, ReceptionActivity.class);
            startActivity(i);
            finish();

            return true;
        }
        ret = super.onKeyDown(keyCode, event);
        return ret;
    }

}

/*
 * Runs the second rare battle event screen: it reads the character's name, emblem, achievement,
 * points and equipment from the prefkey preferences, talks to the ranking server through
 * ScoreFetchTask and ScorePostTask, and shows the results. onCreate shows a spinner and starts the
 * initial fetch; later fetches reuse the battleRequest field and hand their results to callback
 * classes that receive this activity. registerEntry packs the equipment into two decimal codes
 * that isEquipmentSetValid unpacks to test whether all seven slots hold set items.
 * isFullSetEquipped makes the same test on the player's stored names, and a full set moves the
 * player's emblem icon to its alternate index by adding four.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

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

public class EventRareBattleActivityNo2 extends BaseActivity
{
    TextView eventText;
    String statusText;
    /**
     * Starts at -1, which updatePlayerView shows as ---.
     */
    int playerRank;
    Context context;
    List emblemRankList1;
    List emblemRankList2;
    List emblemRankList3;
    List emblemRankList4;
    ProgressDialog progressDialog;
    /**
     * Index of the selected emblem ranking tab; onCreate and ResetRankClickListener set it to 0.
     */
    int selectedIndex;
    AlertDialog errorDialog;
    AlertDialog confirmDialog;
    /**
     * Player emblem icons: 0 to 3 are the base emblems and 4 to 7 their alternates for a full
     * equipment set.
     */
    int emblemResIds[] = {
        R.drawable.mini_emblem1, R.drawable.mini_emblem2, R.drawable.mini_emblem3, R.drawable.mini_emblem4, R.drawable.mini_emblem1_dp, R.drawable.mini_emblem2_dp, R.drawable.mini_emblem3_dp, R.drawable.mini_emblem4_dp
    };
    private int emblemCounts[];
    private Handler handler;
    /**
     * Shared by fetchEventInfo, fetchInitialData and submitRareBattleResult, each of which
     * replaces it with a new task, so only the latest request stays referenced.
     */
    ScoreFetchTask battleRequest;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String charName;
    boolean rankFirst;    

    /**
     * Unpacks the two values registerEntry packs and reports whether all seven slots hold set
     * items. weaponCode holds weapon, magic weapon and shield; armorCode holds helmet, protect,
     * hand and shoes, three decimal digits each.
     */
    public static boolean isEquipmentSetValid(long weaponCode, long armorCode)
    {
        // Each slot keeps this default name when its decoded index falls outside its item table.
        String weaponName = "なし";
        String shieldName = "なし";
        String magicWeaponName = "なし";
        String helmetName = "なし";
        String protectName = "なし";
        String handName = "なし";
        String shoesName = "なし";
        // Item indexes are packed three decimal digits each
        long shoes = armorCode % 1000L;
        // Example: armorCode = 1002003004 gives shoes 4, hand 3, protect 2 and helmet 1.
        long helmetProtectHand = armorCode / 1000L;
        long hand = helmetProtectHand % 1000L;
        long helmetProtect = helmetProtectHand / 1000L;
        long protect = helmetProtect % 1000L;
        // The final modulo keeps helmet to three digits even if armorCode carries more.
        long helmet = helmetProtect / 1000L % 1000L;
        // Example: weaponCode = 5002007 gives shield 7, magic weapon 2 and weapon 5.
        long shield = weaponCode % 1000L;
        long weaponMagicWeapon = weaponCode / 1000L;
        long magicWeapon = weaponMagicWeapon % 1000L;
        long weapon = weaponMagicWeapon / 1000L;
        if(weapon < (long)ItemTable.weaponNames.length)
            weaponName = ItemTable.weaponNames[(int)weapon];
        // The shield is looked up in the armor table, matching the getArmorIndex lookup
        // registerEntry uses for it.
        if(shield < (long)ItemTable.armorNames.length)
            shieldName = ItemTable.armorNames[(int)shield];
        if(magicWeapon < (long)ItemTable.magicWeaponNames.length)
            magicWeaponName = ItemTable.magicWeaponNames[(int)magicWeapon];
        if(helmet < (long)ItemTable.armorNames.length)
            helmetName = ItemTable.armorNames[(int)helmet];
        if(protect < (long)ItemTable.armorNames.length)
            protectName = ItemTable.armorNames[(int)protect];
        if(hand < (long)ItemTable.armorNames.length)
            handName = ItemTable.armorNames[(int)hand];
        if(shoes < (long)ItemTable.armorNames.length)
            shoesName = ItemTable.armorNames[(int)shoes];
        boolean hasWeapon = false;
        boolean hasShield = false;
        boolean hasMagicWeapon = false;
        boolean hasHelmet = false;
        boolean hasProtect = false;
        boolean hasHand = false;
        boolean hasShoes = false;
        // A slot counts once its name equals any entry of setItemNames, and the result is true
        // only if all seven slots match, so a slot left at the default name fails unless that name
        // is itself a set item.
        for(int i = 0; i < ItemTable.setItemNames.length; i++)
        {
            if(weaponName.equals(ItemTable.setItemNames[i]))
                hasWeapon = true;
            if(shieldName.equals(ItemTable.setItemNames[i]))
                hasShield = true;
            if(magicWeaponName.equals(ItemTable.setItemNames[i]))
                hasMagicWeapon = true;
            if(helmetName.equals(ItemTable.setItemNames[i]))
                hasHelmet = true;
            if(protectName.equals(ItemTable.setItemNames[i]))
                hasProtect = true;
            if(handName.equals(ItemTable.setItemNames[i]))
                hasHand = true;
            if(shoesName.equals(ItemTable.setItemNames[i]))
                hasShoes = true;
        }

        return hasWeapon && hasShield && hasMagicWeapon && hasHelmet && hasProtect && hasHand && hasShoes;
    }

    /**
     * Starts a ScoreFetchTask constructed with 46 and limited to 7 entries, whose result goes to
     * PlayerDataCallback; an exception from start is caught and ignored.
     */
    static void fetchEventInfo(EventRareBattleActivityNo2 activity)
    {
        activity.battleRequest = new ScoreFetchTask(46);
        activity.battleRequest.setActivity(activity);
        activity.battleRequest.setRankCount(7);
        activity.battleRequest.setListener(new PlayerDataCallback(activity));
        try
        {
            activity.battleRequest.start();
        }
        catch(Exception exception) { }
    }

    /**
     * Called at the end of onCreate while the spinner is showing; it fetches with argument 7 and a
     * rank count of 10 and passes the result to BattleResultCallback, and an exception from start
     * is swallowed.
     */
    private synchronized void fetchInitialData()
    {
        battleRequest = new ScoreFetchTask(7);
        battleRequest.setActivity(this);
        battleRequest.setRankCount(10);
        battleRequest.setListener(new BattleResultCallback(this));
        try
        {
            battleRequest.start();
        }
        catch(Exception exception)
        {
            return;
        }
    }

    /**
     * The null check allows calls before onCreate has built the dialog.
     */
    static void dismissProgress(EventRareBattleActivityNo2 activity)
    {
        if(activity.progressDialog != null)
            activity.progressDialog.dismiss();
    }

    /**
     * Fetches rather than posts: it asks for up to 500 sorted entries under argument 61, the same
     * value registerEntry posts under, and passes them to RankingListCallback.
     */
    final synchronized void submitRareBattleResult()
    {
        battleRequest = new ScoreFetchTask(61);
        battleRequest.setActivity(this);
        battleRequest.setRankCount(500);
        battleRequest.enableSort();
        battleRequest.setListener(new RankingListCallback(this));
        try
        {
            battleRequest.start();
        }
        catch(Exception exception) { }
    }

    final boolean isFullSetEquipped()
    {
        // Reads the stored names directly; a missing key yields the default name, which passes
        // only if setItemNames contains it.
        String weaponName = prefs.getString("WeaponName", "なし");
        String shieldName = prefs.getString("ShieldName", "なし");
        String magicWeaponName = prefs.getString("MagicWeaponName", "なし");
        String helmetName = prefs.getString("HelmetName", "なし");
        String protectName = prefs.getString("ProtectName", "なし");
        String handName = prefs.getString("HandName", "なし");
        String shoesName = prefs.getString("ShoesName", "なし");
        boolean hasWeapon = false;
        boolean hasShield = false;
        boolean hasMagicWeapon = false;
        boolean hasHelmet = false;
        boolean hasProtect = false;
        boolean hasHand = false;
        boolean hasShoes = false;
        // The same all-seven-slots test as isEquipmentSetValid, applied to the player's own stored
        // equipment.
        for(int i = 0; i < ItemTable.setItemNames.length; i++)
        {
            if(weaponName.equals(ItemTable.setItemNames[i]))
                hasWeapon = true;
            if(shieldName.equals(ItemTable.setItemNames[i]))
                hasShield = true;
            if(magicWeaponName.equals(ItemTable.setItemNames[i]))
                hasMagicWeapon = true;
            if(helmetName.equals(ItemTable.setItemNames[i]))
                hasHelmet = true;
            if(protectName.equals(ItemTable.setItemNames[i]))
                hasProtect = true;
            if(handName.equals(ItemTable.setItemNames[i]))
                hasHand = true;
            if(shoesName.equals(ItemTable.setItemNames[i]))
                hasShoes = true;
        }

        return hasWeapon && hasShield && hasMagicWeapon && hasHelmet && hasProtect && hasHand && hasShoes;
    }

    static void updatePlayerView(EventRareBattleActivityNo2 activity)
    {
        TextView textview = (TextView)activity.findViewById(R.id.player_rank);
        // -1 means no rank is known and shows ---; any other value is shown as a number.
        if(activity.playerRank != -1)
            textview.setText("" + activity.playerRank);
        else
            textview.setText("---");
        ImageView imageview = (ImageView)activity.findViewById(R.id.player_emblem);
        int emblem = activity.prefs.getInt("Emblem", 0);
        // A full set adds four to reach the alternate icon, so the stored Emblem must be 0 to 3 to
        // stay inside emblemResIds.
        int emblemIndex = activity.isFullSetEquipped() ? emblem + 4 : emblem;
        imageview.setBackgroundResource(activity.emblemResIds[emblemIndex]);
        ((TextView)activity.findViewById(R.id.player_name)).setText(activity.charName);
        ((TextView)activity.findViewById(R.id.player_ahieve)).setText(Achievements.names[activity.prefs.getInt("AchieveNum", 0)]);
        ((TextView)activity.findViewById(R.id.player_win)).setText(activity.prefs.getInt("EventRareBattlePointNumNo2", 0) + "P");
    }

    public final void registerEntry()
    {
        // Missing names default to the string 0 before the lookup, unlike the default name used by
        // isFullSetEquipped.
        long weapon = ItemTable.getWeaponIndex(prefs.getString("WeaponName", "0"));
        long shield = ItemTable.getArmorIndex(prefs.getString("ShieldName", "0"));
        long magicWeapon = ItemTable.getMagicWeaponIndex(prefs.getString("MagicWeaponName", "0"));
        long helmet = ItemTable.getArmorIndex(prefs.getString("HelmetName", "0"));
        long protect = ItemTable.getArmorIndex(prefs.getString("ProtectName", "0"));
        long hand = ItemTable.getArmorIndex(prefs.getString("HandName", "0"));
        long shoes = ItemTable.getArmorIndex(prefs.getString("ShoesName", "0"));
        // Packs three decimal digits per slot in the order isEquipmentSetValid unpacks them, so
        // each index must be below 1000 or it spills into the next slot.
        long weaponCode = ((0L + weapon) * 1000L + magicWeapon) * 1000L + shield;
        // For example helmet 12, protect 0, hand 5 and shoes 30 give 12000005030.
        long armorCode = (((0L + helmet) * 1000L + protect) * 1000L + hand) * 1000L + shoes;
        // Puts the achievement in the hundreds and the emblem in the last two digits, so
        // AchieveNum 7 with Emblem 2 gives 702; an emblem of 100 or more would overlap the
        // achievement.
        long achieveEmblem = (long)(prefs.getInt("AchieveNum", 0)) * 100L + (long)(prefs.getInt("Emblem", 0));
        long point = (long)(prefs.getInt("EventRareBattlePointNumNo2", 0));
        Object postTask;
        // The second constructor argument is 0 while EventRareBattlePointRegistNo2 is false or
        // missing and 1 once it is true; everything else posted is the same.
        if(!prefs.getBoolean("EventRareBattlePointRegistNo2", false)) {
        	postTask = new ScorePostTask(61, 0, prefs.getString("CharName", "名無し"), point, achieveEmblem, weaponCode, armorCode);
        } else {
        	postTask = new ScorePostTask(61, 1, prefs.getString("CharName", "名無し"), point, achieveEmblem, weaponCode, armorCode);
        }
        ((ScorePostTask) (postTask)).setActivity(this);
        ((ScorePostTask) (postTask)).setListener(new PointRegistCallback(this));
        try
        {
            ((ScorePostTask) (postTask)).start();
        }
        catch(Exception exception) { }
        return;
    }

    /**
     * Posts EmblemRankDialogRunnable to the handler created in onCreate, so it runs later on the
     * main thread rather than inside the caller.
     */
    public final void refreshRankView()
    {
        handler.post(new EmblemRankDialogRunnable(this));
    }

    /**
     * Returns to ReceptionActivity and finishes this screen, the same as the hardware Back key in
     * onKeyDown.
     */
    public void onClickBackButton(View view)
    {
        Intent intent = new Intent(this, ReceptionActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Posts HelpDialogRunnable to the main-thread handler.
     */
    public void onClickHelpButton(View view)
    {
        handler.post(new HelpDialogRunnable(this));
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The layout must be set before any findViewById below.
        setContentView(R.layout.event_rare_battle_rank_layout_no2);
        // The four per-emblem lists start empty here, before any fetch can deliver results into
        // them.
        emblemRankList1 = new ArrayList();
        emblemRankList2 = new ArrayList();
        emblemRankList3 = new ArrayList();
        emblemRankList4 = new ArrayList();
        selectedIndex = 0;
        prefs = getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        emblemCounts = new int[4];
        int k = 0;
        do
        {
            if(k >= 4)
                break;
            emblemCounts[k] = 0;
            k++;
        } while(true);
        charName = prefs.getString("CharName", "名無し");
        // RankFirstFlg defaults to true when the preference has never been written.
        rankFirst = prefs.getBoolean("RankFirstFlg", true);
        playerRank = -1;
        eventText = (TextView)findViewById(R.id.event_text);
        context = this;
        // Created on the main thread, so runnables posted to it run on the UI thread.
        handler = new Handler();
        ((ImageButton)findViewById(R.id.emblem_button_1)).setOnClickListener(new ResetRankClickListener(this));
        ((ImageButton)findViewById(R.id.emblem_button_2)).setOnClickListener(new RankTab1ClickListener(this));
        ((ImageButton)findViewById(R.id.emblem_button_3)).setOnClickListener(new RankTab2ClickListener(this));
        ((ImageButton)findViewById(R.id.emblem_button_4)).setOnClickListener(new RankTab3ClickListener(this));
        // Built and shown before the first request starts, so the screen shows progress while the
        // request is pending; dismissProgress closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("通信処理中です...");
        progressDialog.setCancelable(true);
        progressDialog.setOnKeyListener(new BackKeyListener(this));
        progressDialog.show();
        fetchInitialData();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        boolean flag;
        // Back returns to ReceptionActivity like the back button and consumes
        // the event.
        if(i == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent(this, ReceptionActivity.class);
            startActivity(intent);
            finish();
            flag = true;
        } else
        {
            flag = super.onKeyDown(i, keyevent);
        }
        return flag;
    }
    
}

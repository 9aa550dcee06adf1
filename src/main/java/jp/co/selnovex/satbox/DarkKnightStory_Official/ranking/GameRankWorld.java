/*
 * Shows online ranking boards for the game and lets the player post a score, using save data read
 * once from the "prefkey" preferences in onCreate. onCreate loads the character, kill count, level
 * and one-time flags, wires each board button to a listener, then shows a spinner and starts the
 * first fetch for board 2. The fetch and post helpers start asynchronous score tasks whose
 * callbacks are separate listener classes that receive this activity. Those callbacks share its
 * fields: rankType, the entry lists, nameEditText, the dialogs and the first-time flags. Equipment
 * travels as two longs that pack three decimal digits per slot, built by the submit methods and
 * unpacked by the status and full-set methods.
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

public class GameRankWorld extends BaseActivity {

	/**
	 * Not read anywhere in this class.
	 */
	private float volume = 0.5f;
	private int soundPriority = 2;

	private SoundPool soundPool;
	private int soundStreamId;
	ImageView imageView;
	/**
	 * Replaced with new empty lists by requestRankList before each fetch, so the fetch callback
	 * fills a list that holds no rows from an earlier board.
	 */
	public List rankEntries;
	public List totalRankEntries;
	ListView listView;
	EditText nameEditText;
	/**
	 * Its item click listener is WorldRankNoopItemClickListener, set in onCreate.
	 */
	private ListView rankListView;
	private Button touchButton;
	private Button backButton;
	private Button dayButton;
	private Button jewelButton;
	private Button raremonButton;

	private Button rank1Button;
	private Button rank2Button;
	private Button rank3Button;
	private Button rank4Button;
	private Button rankAllButton;
	private Vibrator vibrator;
	/**
	 * Read from preferences in onCreate; nothing else in this class reads it.
	 */
	boolean firstPlay;
	SharedPreferences prefs;
	private String calendar;
	private int emblem;
	private int killCount;
	private int achieveNum;
	private int level;

	/**
	 * Board currently selected: onCreate sets 2, and 19 to 22 are the four level brackets checked
	 * by showLevelRangeWarning and isEligibleForLevelRank.
	 */
	int rankType;
	/**
	 * Both start true from preferences and are set false only in memory by the static clear
	 * methods; writing them back is left to the caller.
	 */
	boolean rankFirstFlag;
	boolean totalRankFirstFlag;
    /**
     * One flag per level bracket (up to 20, 21–50, 51–99, 100 and up); consumeFirstRankFlag clears
     * the one for the player's bracket in memory and in preferences together.
     */
    private boolean totalRankFirstFlag1;
    private boolean totalRankFirstFlag2;
    private boolean totalRankFirstFlag3;
    private boolean totalRankFirstFlag4;

	private ProgressDialog progressDialog;

	//設定用
	boolean vibFlag;
	boolean soundFlag;

	/**
	 * Kept in fields so other code can reach the dialogs after show() returns.
	 */
	AlertDialog warningDialog;
	AlertDialog statusDialog;
	TextView weaponNameView;
	TextView magicNameView;
	TextView shieldNameView;
	TextView helmNameView;
	TextView armorNameView;
	TextView handNameView;
	TextView shoesNameView;
	/**
	 * Loaded from "CharName"; the post and name-check requests send this value, not the name
	 * argument passed to the submit methods.
	 */
	String charName;

	/**
	 * リクエストオブジェクト
	 */
	ScoreFetchTask rankRequest;

	/**
	 * 選択中のランキングに登録できるレベル範囲の警告を表示する
	 */
	static void showLevelRangeWarning(GameRankWorld world) {
		String message = "";
		// Each check is separate, so a rankType outside 19–22 leaves the message empty and the
		// dialog still appears with only a title.
		if (world.rankType == 19) {
			message = "1〜20Lvの方のみ登録出来ます。";
		}
		if (world.rankType == 20) {
			message = "21〜50Lvの方のみ登録出来ます。";
		}
		if (world.rankType == 21) {
			message = "51〜99Lvの方のみ登録出来ます。";
		}
		if (world.rankType == 22) {
			message = "100Lv以上の方のみ登録出来ます。";
		}
		try {
			world.warningDialog = new AlertDialog.Builder(world).setPositiveButton("OK", null).setMessage(message)
					.setTitle(world.getString(R.string.msg_warning)).show();
		} catch (Exception e) {
			//ルーパーの無いスレッドから呼ばれた場合
			Log.e("GameRankWorld", "showLevelRangeWarning", e);
		}
	}

	/**
	 * 装備のキーからステータスダイアログを表示する
	 */
	static void showStatusDialog(GameRankWorld world, long equip1, long equip2) {
		//装備のキーを分解していく。
		long nextxx;
		// equip2 packs four slots as helmet·10^9 + armor·10^6 + hand·10^3 + shoes, so each % 1000
		// takes off the lowest slot; for example 1002005007 gives shoes 7, hand 5, armor 2, helmet
		// 1.
		long checkshoes = equip2 % 1000;
		nextxx = equip2 / 1000;
		long checkhand = nextxx % 1000;
		nextxx = nextxx / 1000;
		long checkarmor = nextxx % 1000;
		long checkhelmet = nextxx / 1000 % 1000;

		// equip1 packs weapon·10^6 + magic·10^3 + shield; 12003004 gives shield 4, magic 3, weapon
		// 12. The weapon keeps every digit above the magic slot instead of being cut to three.
		long checkshield = equip1 % 1000;
		nextxx = equip1 / 1000;
		long checkmagic = nextxx % 1000;
		long checkweapon = nextxx / 1000;
		Log.d("shield", String.valueOf(checkshield));
		// Reloads the same "prefkey" preferences that onCreate already assigned to this field.
		world.prefs = world.getSharedPreferences("prefkey", Context.MODE_PRIVATE);

		String weapon;
		// Each slot index is checked only against the table length; an index at or above it shows
		// the error text instead of throwing.
		if (checkweapon < ItemTable.weaponNames.length) {
			weapon = ItemTable.weaponNames[(int) checkweapon];
		} else {
			weapon = "取得ｴﾗｰ";
		}
		String shield;
		if (checkshield < ItemTable.partNames.length) {
			shield = ItemTable.partNames[(int) checkshield];
		} else {
			shield = "取得ｴﾗｰ";
		}
		String magic;
		if (checkmagic < ItemTable.magicNames.length) {
			magic = ItemTable.magicNames[(int) checkmagic];
		} else {
			magic = "取得ｴﾗｰ";
		}
		String helmet;
		if (checkhelmet < ItemTable.partNames.length) {
			helmet = ItemTable.partNames[(int) checkhelmet];
		} else {
			helmet = "取得ｴﾗｰ";
		}
		String protect;
		if (checkarmor < ItemTable.partNames.length) {
			protect = ItemTable.partNames[(int) checkarmor];
		} else {
			protect = "取得ｴﾗｰ";
		}
		String hand;
		if (checkhand < ItemTable.partNames.length) {
			hand = ItemTable.partNames[(int) checkhand];
		} else {
			hand = "取得ｴﾗｰ";
		}
		String shoes;
		if (checkshoes < ItemTable.partNames.length) {
			shoes = ItemTable.partNames[(int) checkshoes];
		} else {
			shoes = "取得ｴﾗｰ";
		}

		world.findViewById(R.id.play_frame);
		// Inflated with no parent, so it gets its layout only when the dialog takes it as its
		// view.
		View statusView = world.getLayoutInflater().inflate(R.layout.rank_status, null);
		world.weaponNameView = (TextView) statusView.findViewById(R.id.weapon_name);
		world.magicNameView = (TextView) statusView.findViewById(R.id.magic_name);
		world.shieldNameView = (TextView) statusView.findViewById(R.id.shield_name);
		world.helmNameView = (TextView) statusView.findViewById(R.id.helm_name);
		world.armorNameView = (TextView) statusView.findViewById(R.id.armor_name);
		world.handNameView = (TextView) statusView.findViewById(R.id.hand_name);
		world.shoesNameView = (TextView) statusView.findViewById(R.id.shoes_name);
		world.weaponNameView.setText(weapon);
		world.magicNameView.setText(magic);
		world.shieldNameView.setText(shield);
		world.helmNameView.setText(helmet);
		world.armorNameView.setText(protect);
		world.handNameView.setText(hand);
		world.shoesNameView.setText(shoes);

		//装備セットに含まれる装備は色を変える
		for (int i = 0; i < ItemTable.equipSetNames.length; i++) {
			String str = ItemTable.equipSetNames[i];
			if (weapon.equals(str)) {
				world.weaponNameView.setTextColor(0xFFBA55D3);
			}
			if (magic.equals(str)) {
				world.magicNameView.setTextColor(0xFFBA55D3);
			}
			if (shield.equals(str)) {
				world.shieldNameView.setTextColor(0xFFBA55D3);
			}
			if (helmet.equals(str)) {
				world.helmNameView.setTextColor(0xFFBA55D3);
			}
			if (protect.equals(str)) {
				world.armorNameView.setTextColor(0xFFBA55D3);
			}
			if (hand.equals(str)) {
				world.handNameView.setTextColor(0xFFBA55D3);
			}
			if (shoes.equals(str)) {
				world.shoesNameView.setTextColor(0xFFBA55D3);
			}
		}
		world.statusDialog = new AlertDialog.Builder(world).setTitle("Status").setPositiveButton("OK", null)
				.setView(statusView).show();
	}

	/**
	 * 全ての装備が装備セットのリストに含まれているかチェックする
	 */
	public static boolean isFullEquipSet(long equip1, long equip2) {
		 // "なし" stays as the name of any slot whose index is past its table, so such a slot counts
		 // only if "なし" is itself listed as a set name.
		 String shield ="なし";
		 String magic ="なし";
		 String weapon ="なし";
		 String protect ="なし";
		 String helmet ="なし";
		 String hand ="なし";
		 String shoes ="なし";

		 //装備のキーを分解していく。
		 long nextxx;
		 // Same packing as showStatusDialog, except the helmet takes a separate step and the
		 // weapon keeps all remaining high digits.
		 long checkshoes = equip2 % 1000;
		 nextxx = equip2 / 1000;
		 long checkhand = nextxx % 1000;
		 nextxx = nextxx /1000;
		 long checkarmor = nextxx % 1000;
		 nextxx = nextxx /1000;
		 long checkhelmet = nextxx % 1000;

		 long checkshield = equip1 % 1000;
		 nextxx = equip1 / 1000;
		 long checkmagic = nextxx % 1000;
		 nextxx = nextxx /1000;
		 long checkweapon = nextxx;
		 //武器
		 if(checkweapon < ItemTable.weaponNames.length){
			 weapon = ItemTable.weaponNames[(int) checkweapon];
		 }
		 //盾
		 if(checkshield < ItemTable.partNames.length){
			 shield = ItemTable.partNames[(int) checkshield];
		 }
		 //魔法
		 if(checkmagic < ItemTable.magicNames.length){
			 magic = ItemTable.magicNames[(int) checkmagic];
		 }
		 //兜
		 if(checkhelmet < ItemTable.partNames.length){
			 helmet = ItemTable.partNames[(int) checkhelmet];
		 }
		 //鎧
		 if(checkarmor < ItemTable.partNames.length){
			 protect = ItemTable.partNames[(int) checkarmor];
		 }

		 //手
		 if(checkhand < ItemTable.partNames.length){
			 hand = ItemTable.partNames[(int) checkhand];
		 }

		 //靴
		 if(checkshoes < ItemTable.partNames.length){
			 shoes = ItemTable.partNames[(int) checkshoes];
		 }

		 //リストに登録されているかどうかの判定
		 boolean weaponFlg = false;
		 boolean shildFlg = false;
		 boolean magicFlg = false;
		 boolean helmetFlg = false;
		 boolean protectFlg = false;
		 boolean handFlg = false;
		 boolean shoesFlg = false;
		 String str = null;
		 for( int i = 0; i < ItemTable.equipSetNames.length; i++){
			 str = ItemTable.equipSetNames[i];
			 if(weapon.equals(str)){
				 weaponFlg = true;
			 }
			 if(shield.equals(str)){
				 shildFlg = true;
			 }
			 if(magic.equals(str)){
				 magicFlg = true;
			 }
			 if(helmet.equals(str)){
				 helmetFlg = true;
			 }
			 if(protect.equals(str)){
				 protectFlg = true;
			 }
			 if(hand.equals(str)){
				 handFlg = true;
			 }
			 if(shoes.equals(str)){
				 shoesFlg = true;
			 }
		 }

		 // True only when all seven slot names were found in equipSetNames; one miss gives false.
		 if(weaponFlg && shildFlg && magicFlg && helmetFlg && protectFlg && handFlg && shoesFlg){
			 return true;
		 }else{
			 return false;
		 }
	}

	/**
	 * 名前の入力を促すダイアログを表示する
	 */
	static void showNameInputRequest(GameRankWorld world) {
		try {
			// Not cancelable, so the dialog closes only through its OK button or through the key
			// listener.
			new AlertDialog.Builder(world).setCancelable(false).setOnKeyListener(new WorldDialogKeyListener(world))
					.setTitle("注意！")
					.setMessage("ゲームスタートし、\n名前を入力してきてください。")
					.setPositiveButton("OK", new WorldToTitleListener(world)).show();
		} catch (Exception e) {
			//ルーパーの無いスレッドから呼ばれた場合
			Log.e("GameRankWorld", "showNameInputRequest", e);
		}
	}

	/**
	 * Asks the server about charName with check mode 1 and a count of 99; WorldRankReloadCallback
	 * receives the result after start() returns.
	 */
	final synchronized void requestNameCheck(){
		rankRequest = new ScoreFetchTask(1);
		rankRequest.setActivity(this);
		rankRequest.setCheckStr(charName);
		rankRequest.setRankCount(99);
		rankRequest.setListener(new WorldRankReloadCallback(this));
		rankRequest.start();//非同期実行
	}

	/**
	 * 名前に空白や改行が含まれている場合の警告を表示する
	 */
	static void showNameSpaceWarning(GameRankWorld world) {
		try {
			// A View may have only one parent, so the shared EditText is removed from any earlier
			// dialog before it is set as this dialog's view; otherwise setView would throw.
			if (world.nameEditText.getParent() != null) {
				((ViewGroup) world.nameEditText.getParent()).removeView(world.nameEditText);
			}
			new AlertDialog.Builder(world).setCancelable(false).setOnKeyListener(new WorldNameDialogKeyListener(world))
					.setTitle("注意！")
					.setMessage("名前に半角、全角スペース、改行のいずれかが含まれています。\nEntry出来ない可能性があるので名前を変更してください。")
					.setView(world.nameEditText).setPositiveButton("OK", new WorldNameValidateListener(world))
					.setNegativeButton("Cancel", new WorldRestartListener(world))
					.show();
		} catch (Exception e) {
			//ルーパーの無いスレッドから呼ばれた場合
			Log.e("GameRankWorld", "showNameSpaceWarning", e);
		}
	}

	final synchronized void requestRankList(){
		// Fetches the top 50 sorted entries for the current rankType; changing rankType first is
		// how a board button picks which board loads.
		rankRequest = new ScoreFetchTask(rankType);
		rankRequest.setActivity(this);
		rankEntries = new ArrayList();
        totalRankEntries = new ArrayList();
        rankRequest.setRankCount(50);
        rankRequest.enableSort();
        rankRequest.setListener(new WorldRankListCallback(this));
		rankRequest.start();//非同期実行
	}

	final void showProgress(){
		// Makes a new dialog on every call and keeps only the last one, so hideProgress dismisses
		// only the most recent spinner.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("通信処理中です...");
		progressDialog.setCancelable(true);
		progressDialog.setOnKeyListener(new WorldBackKeyListener(this));
		progressDialog.show();
	}

	final void hideProgress(){
		// Guards against a call before showProgress has ever run.
		if ( progressDialog != null ){
			progressDialog.dismiss();
		}
	}

	/**
	 * Clears only the field; nothing here writes "RankFirstFlg" back to preferences.
	 */
	static void clearRankFirstFlag(GameRankWorld world) {
		world.rankFirstFlag = false;
	}

	static void clearTotalRankFirstFlag(GameRankWorld world) {
		world.totalRankFirstFlag = false;
	}

	/**
	 * 名前が他のユーザに使われている場合の警告を表示する
	 */
	static void showNameTakenWarning(GameRankWorld world) {
		try {
			// Takes the shared EditText off any earlier parent for the same reason as
			// showNameSpaceWarning.
			if (world.nameEditText.getParent() != null) {
				((ViewGroup) world.nameEditText.getParent()).removeView(world.nameEditText);
			}
			new AlertDialog.Builder(world).setCancelable(false).setOnKeyListener(new WorldNameDialogBackKeyListener(world))
					.setTitle("注意！")
					.setMessage("ご使用の名前は、他のユーザに使われています。\nランキングを利用する場合、名前の変更が必要になります。")
					.setView(world.nameEditText).setPositiveButton("OK", new WorldNameConfirmListener(world))
					.setNegativeButton("Cancel", new WorldRestartDialogListener(world))
					.show();
		} catch (Exception e) {
			//ルーパーの無いスレッドから呼ばれた場合
			Log.e("GameRankWorld", "showNameTakenWarning", e);
		}
	}

    public final void submitScore(String name, int rankType) {
        // Slot names come from preferences with "0" as the default when a slot was never saved,
        // and ItemTable turns each one into the numeric code packed below.
        String weaponName = prefs.getString("WeaponName", "0");
        String magicWeaponName = prefs.getString("MagicWeaponName", "0");
        String shieldName = prefs.getString("ShieldName", "0");
        String helmetName = prefs.getString("HelmetName", "0");
        String protectName = prefs.getString("ProtectName", "0");
        String handName = prefs.getString("HandName", "0");
        String shoesName = prefs.getString("ShoesName", "0");

        long weaponCode = (long)ItemTable.parseWeaponCode(weaponName);
        long shieldCode = (long)ItemTable.parseArmorCode(shieldName);
        long magicCode = (long)ItemTable.parseMagicCode(magicWeaponName);
        long helmetCode = (long)ItemTable.parseArmorCode(helmetName);
        long protectCode = (long)ItemTable.parseArmorCode(protectName);
        long handCode = (long)ItemTable.parseArmorCode(handName);
        long shoesCode = (long)ItemTable.parseArmorCode(shoesName);
        // Packs three digits per slot; weapon 12, magic 3, shield 4 gives ((12·1000)+3)·1000+4 =
        // 12003004, the form showStatusDialog unpacks.
        long codeA = (((weaponCode + 0) * 1000) + magicCode) * 1000 + shieldCode;
        // Helmet 1, armor 2, hand 5, shoes 7 gives 1002005007.
        long codeB = ((((0 + helmetCode) * 1000) + protectCode) * 1000 + handCode) * 1000 + shoesCode;
        // achieveNum 35 and emblem 7 give 3507; an emblem of 100 or more would spill into the
        // achievement digits.
        long _emblem = achieveNum * 100L + (long)emblem;

        // Posts with mode 2 under charName; the name argument goes only to the callback.
        ScorePostTask task = new ScorePostTask(2, rankType, charName, killCount, _emblem, codeA, codeB);
        task.setActivity(this);
        task.setListener(new WorldScoreSaveCallback(this, name));
        // Any exception thrown by start() is swallowed, so the caller gets no sign that the post
        // never began.
        try {
            task.start();
            return;
        } catch(Exception ex) {
            return;
        }
    }

    public final boolean isEligibleForLevelRank() {
        // rankType 2 always qualifies, and each bracket needs its level range; for example level
        // 50 qualifies for 20 but not 21, and any other rankType gives false.
        if(rankType == 19 && level <= 20)
            return true;
        if(rankType == 20 && level >= 21 && level <= 50)
            return true;
        if(rankType == 21 && level >= 51 && level <= 99)
            return true;
        if(rankType == 22 && level >= 100)
            return true;
        if(rankType == 2)
            return true;
        else
            return false;
    }

    public final int consumeFirstRankFlag() {

        int result = 0;
        SharedPreferences.Editor editor = prefs.edit();
        // Uses the same bracket bounds as submitLevelScore. The first call for a bracket clears
        // its flag and returns 0; each later call returns 1.
        if(level <= 20) {
            if(totalRankFirstFlag1) {
                totalRankFirstFlag1 = false;
                editor.putBoolean("TotalRankFirstFlgRank1", false);
            } else {
                result = 1;
            }
        } else {
            if(level <= 50) {
                if(totalRankFirstFlag2) {
                    totalRankFirstFlag2 = false;
                    editor.putBoolean("TotalRankFirstFlgRank2", false);
                } else {
                    result = 1;
                }
            } else {
                if(level <= 99) {
                    if(totalRankFirstFlag3) {
                        totalRankFirstFlag3 = false;
                        editor.putBoolean("TotalRankFirstFlgRank3", false);
                    } else {
                        result = 1;
                    }
                } else {
                    if(totalRankFirstFlag4) {
                        totalRankFirstFlag4 = false;
                        editor.putBoolean("TotalRankFirstFlgRank4", false);
                    } else {
                        result = 1;
                    }
                }
            }
        }
        // Commits even when no flag changed, which writes nothing new.
        editor.commit();
        return result;
    }

    public final void submitLevelScore(String name, int rankType) {
        String weaponName = prefs.getString("WeaponName", "0");
        String magicWeaponName = prefs.getString("MagicWeaponName", "0");
        String shieldName = prefs.getString("ShieldName", "0");
        String helmetName = prefs.getString("HelmetName", "0");
        String protectName = prefs.getString("ProtectName", "0");
        String handName = prefs.getString("HandName", "0");
        String shoesName = prefs.getString("ShoesName", "0");

        long weaponCode = (long)ItemTable.parseWeaponCode(weaponName);
        long shieldCode = (long)ItemTable.parseArmorCode(shieldName);
        long magicCode = (long)ItemTable.parseMagicCode(magicWeaponName);
        long helmetCode = (long)ItemTable.parseArmorCode(helmetName);
        long protectCode = (long)ItemTable.parseArmorCode(protectName);
        long handCode = (long)ItemTable.parseArmorCode(handName);
        long shoesCode = (long)ItemTable.parseArmorCode(shoesName);
        long codeA = (((weaponCode + 0) * 1000) + magicCode) * 1000 + shieldCode;
        long codeB = ((((0 + helmetCode) * 1000) + protectCode) * 1000 + handCode) * 1000 + shoesCode;
        long _emblem = achieveNum * 100L + (long)emblem;
        // Posts to the bracket that holds the player's level, whatever board is shown; level 75
        // gives 21.
        int postRankType;
        if(level <= 20)
            postRankType = 19;
        else
        if(level <= 50)
            postRankType = 20;
        else
        if(level <= 99)
            postRankType = 21;
        else
            postRankType = 22;

        ScorePostTask task = new ScorePostTask(postRankType, rankType, charName, killCount, _emblem, codeA, codeB);
        task.setActivity(this);
        // The callback gets both the shown board type and the entered name.
        task.setListener(new WorldScoreSaveWithRankCallback(this, rankType, name));
        try {
            task.start();
            return;
        } catch(Exception ex) {
            return;
        }
    }

    public final void requestLevelRank() {
        // Shadows the field. Each level maps to the bracket below its own (level 60 gives 20), and
        // levels up to 20 get 1000, which means no lower bracket.
        int rankType;
        if(level <= 20)
            rankType = 1000;
        else
        if(level <= 50)
            rankType = 19;
        else
        if(level <= 99)
            rankType = 20;
        else
            rankType = 21;

        // There is nothing to post for the lowest bracket, so the spinner is dismissed here
        // because no callback will run.
        if(rankType == 1000) {
            hideProgress();
            return;
        }
        // Sends only charName with zero scores and equipment codes.
        ScorePostTask task = new ScorePostTask(rankType, 2, charName, 0L, 0L, 0L, 0L);
        task.setActivity(this);
        task.setListener(new WorldRankRefreshCallback(this));
        try {
            task.start();
        } catch(Exception ex) { }
    }

    public final void requestTotalRank() {
        // Sends only charName with zeros, and WorldNameSaveCallback handles the result.
        ScorePostTask task = new ScorePostTask(1, 0, charName, 0L, 0L, 0L, 0L);
        task.setActivity(this);
        task.setListener(new WorldNameSaveCallback(this));
        try {
            task.start();
        } catch(Exception ex) { }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rank_world);

	    vibrator = (Vibrator)this.getSystemService(VIBRATOR_SERVICE);

        //データ保存
        prefs = getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        // Each setting falls back to a default on a fresh install: "名無し" as the name, level 1, and
        // every first-time flag true.
        charName = prefs.getString("CharName", "名無し");

        //キルカウント引き継ぎ
        killCount = prefs.getInt("Kill", 0);

        //達成率引き継ぎ
        achieveNum = prefs.getInt("AchieveNum", 0);

        //レベル
        level = prefs.getInt("Level", 1);

        //データ保存：初回ランクインフラグ
        rankFirstFlag = prefs.getBoolean("RankFirstFlg", true);

        //データ保存：初回累計ランクインフラグ
        totalRankFirstFlag = prefs.getBoolean("TotalRankFirstFlg", true);

        totalRankFirstFlag1 = prefs.getBoolean("TotalRankFirstFlgRank1", true);
        totalRankFirstFlag2 = prefs.getBoolean("TotalRankFirstFlgRank2", true);
        totalRankFirstFlag3 = prefs.getBoolean("TotalRankFirstFlgRank3", true);
        totalRankFirstFlag4 = prefs.getBoolean("TotalRankFirstFlgRank4", true);

        firstPlay = prefs.getBoolean("FirstPlay", true);


        //データ保存：エンブレム
        emblem = prefs.getInt("Emblem", 0);

        //データ保存：カレンダーイベント
        calendar = prefs.getString("Calendar", "NoData");

        //設定保存
        prefs = getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        vibFlag = prefs.getBoolean("VibFlg", true);
        soundFlag = prefs.getBoolean("SoundFlg", true);

		//リストの作成
		rankEntries = new ArrayList();
		//totalRankEntriesの追加
		totalRankEntries = new ArrayList();

		//広告枠の作成
		QuateVanLayout quateVanLayout = (QuateVanLayout) findViewById( R.id.adview );
        quateVanLayout.initialize(this);

		touchButton = (Button) findViewById(R.id.rank_touch);
		backButton = (Button) findViewById(R.id.rank_back);
		dayButton = (Button) findViewById(R.id.rank_day);
		jewelButton = (Button) findViewById(R.id.rank_jewel);
		raremonButton = (Button) findViewById(R.id.rank_raremon);
		//以下はレベルランキングボタン
		rank1Button = (Button) findViewById(R.id.rank1_bt);
		rank2Button = (Button) findViewById(R.id.rank2_bt);
		rank3Button = (Button) findViewById(R.id.rank3_bt);
		rank4Button = (Button) findViewById(R.id.rank4_bt);
		rankAllButton = (Button) findViewById(R.id.rank_all_bt);

        //編集テキストの作成
        nameEditText = new EditText(this);

        // 2 is the default board, and isEligibleForLevelRank accepts it at any level.
        rankType = 2;
        touchButton.setOnClickListener(new WorldRankSubmitClickListener(this));
        //一日の累計ボタン登録クリック
        dayButton.setOnClickListener(new WorldToDayRankClickListener(this));
        jewelButton.setOnClickListener(new WorldBattleWinButtonListener(this));
        //レアモンのランキングボタンをクリック
        raremonButton.setOnClickListener(new WorldRareMonButtonListener(this));
        //バックボタンをクリック
        backButton.setOnClickListener(new WorldTitleButtonListener(this));
        //レベルランキングボタンをクリック
        rank1Button.setOnClickListener(new WorldMode19Listener(this));
        rank2Button.setOnClickListener(new WorldMode20Listener(this));
        rank3Button.setOnClickListener(new WorldMode21Listener(this));
        rank4Button.setOnClickListener(new WorldMode22Listener(this));
        rankAllButton.setOnClickListener(new WorldRankTabClickListener(this));

    	//SE配置
    	soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        // ListViewの作成を行なう
        rankListView = (ListView)findViewById(R.id.ranklistview);
        rankListView.setOnItemClickListener(new WorldRankNoopItemClickListener(this));
        // The spinner is shown before the first fetch starts; hideProgress is how it is dismissed.
        showProgress();
        requestRankList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The base class is called twice here, and its second result is what gets returned.
		super.onCreateOptionsMenu(menu);
		//メニューxmlの指定
		MenuInflater inflater = getMenuInflater();
		//XMLからメニューを生成
		inflater.inflate(R.menu.menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Releases the sound pool when the activity is destroyed so its native resources are
    	// freed.
    	if (soundPool != null) {
    		soundPool.stop(soundStreamId);
    		soundPool.release();
    	}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		// バックキー
		if(keyCode == KeyEvent.KEYCODE_BACK){
			startActivity(new Intent(this, TitleActivity.class));
			this.finish();
			ret = true;
		}else{
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

    @Override
    public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
    	boolean ret = super.onMenuItemSelected(featureId, item);

        // The editor made here is never used.
        getSharedPreferences("prefkey", Context.MODE_PRIVATE).edit();

    	if(item.getItemId() == R.id.menu_config){
    		Intent i = new Intent(getApplicationContext(), ConfigActivity.class);
    		// The new-task flag is added because the intent is built on the application context.
    		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		startActivity(i);
    	}else if(item.getItemId() == R.id.menu_apk){
            SharedPreferences.Editor editor = prefs.edit();
            // Records achievement 32 before leaving the app to open the browser.
            editor.putBoolean("Achieve32", true);
            editor.commit();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/index.php/moreapp")));
    	}else if(item.getItemId() == R.id.menu_hp){
    		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example/apps/")));
    	}else if(item.getItemId() == R.id.menu_help){
    		Intent i = new Intent(getApplicationContext(), HelpActivity.class);
    		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		startActivity(i);
    	}else if(item.getItemId() == R.id.menu_end){
    		this.finish();
    	}else if(item.getItemId() == R.id.menu_info){
    		Intent i = new Intent(getApplicationContext(), InfoActivity.class);
    		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		startActivity(i);
    	}

    	// Returns the base class result whichever item was handled.
    	return ret;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

    	// Adds nothing, so the menu shows as onCreateOptionsMenu built it.
    	return super.onPrepareOptionsMenu(menu);
    }


}

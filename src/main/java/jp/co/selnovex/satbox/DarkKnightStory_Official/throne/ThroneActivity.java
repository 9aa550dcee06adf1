/*
 * Runs the throne screen, where the player's stored inventory, stats and the elf's accessories
 * live between field trips. onStart loads everything from the "prefkey" preferences, sets
 * achievement flags, chooses the scripted scene state, builds the item list and wires the six
 * command buttons. onPause writes the inventory and a timestamp back, and onResume turns the time
 * away into HP and MP. Most static helpers take the activity, show one dialog and keep it in a
 * field, while listener classes receive the button presses. Touches advance the elf's dialogue and
 * events, open the costume picker, or step the appraisal countdown in rollCheckReward.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.Base.Sample.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemEffects;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

/**
 * Holds screen state shared between the static dialog helpers and the listener classes, which
 * reach it through these package-visible fields rather than through accessors.
 */
public class ThroneActivity extends BaseActivity implements Serializable {
	String pendingName;
	/**
	 * Names the box being appraised; rollCheckReward picks its loot table by comparing against
	 * this string and calls equals on it, so it must be set before the final roll.
	 */
	String boxType;
	private Button comButton1;
	private Button comButton2;
	private Button comButton3;
	private Button comButton4;
	private Button comButton5;
	private Button comButton6;
	Button sortButton;
	ScoreFetchTask scoreTask;
	ListView listView;
	LinearLayout itemLayout;
	private View rootView;
	/**
	 * Reset to 0 in onCreate; no method shown here reads it.
	 */
	int selectedIndex;
	private Thread worker = null;
	private Paint paint = null;
	AlertDialog teamSelectDialog = null;
	AlertDialog glassSelectDialog = null;
	AlertDialog costumeSwapDialog = null;
	AlertDialog earSelectDialog = null;
	AlertDialog featherSelectDialog = null;
	AlertDialog presentDialog;
	AlertDialog battleWaitDialog;
	AlertDialog presentConfirmDialog;
	int tickCount = 0;
	AlertDialog equipDialog;
	AlertDialog removeDialog;
	SharedPreferences prefs;
	/**
	 * The three handlers each receive initMessage once in onCreate, and onDestroy removes that
	 * same message code from all three.
	 */
	Handler timerHandler = new ActivityTimerHandler(this);
	Handler updateHandler = new TimerHandler(this);
	int idleCount = 0;
	Handler refreshHandler = new ThroneTimerHandler(this);
	AlertDialog torneCheckDialog;
	/**
	 * The single message code shared by all three handlers, so one value both starts them and
	 * clears them.
	 */
	static int initMessage = 1;
	boolean busyFlag;
	boolean isFirstRun;
	/**
	 * Touch guard for the costume dialog: onTouchEvent refuses to open it while this is above 0
	 * and sets it back to 6 each time the dialog opens.
	 */
	int dialogCooldown;
	private AlertDialog sealResultDialog;
	AlertDialog reportDialog;
	AlertDialog exChangeDialog;
	AlertDialog reportPromptDialog;
	AlertDialog setEffectDialog;
	private AlertDialog saveDialog;
	AlertDialog giftDialog;
	AlertDialog reverseCardDialog;
	AlertDialog gachaTicketDialog;
	AlertDialog featherDialog;
	AlertDialog invincibleDialog;
	ProgressDialog progressDialog;
	/**
	 * Names of the items with value 10, in inventory order, filled by showCheckItemList so that
	 * row i of that list is checkItems.get(i).
	 */
	List checkItems;
	int checkFloor;

	boolean cyclopsFlag;
	boolean newWorldFlag;
	boolean newWorldElfTextShown;

	/**
	 * Countdown of elf lines before an appraisal result: rollCheckReward shows one line per tap
	 * for values 5 down to 1, and rolls the item once it reaches 0.
	 */
	int checkStage;
	private Vibrator vibrator;
	private MediaPlayer bgmPlayer;
	/**
	 * Lets the first onResume leave a stopped bgmPlayer alone; later resumes restart a player that
	 * onPause paused.
	 */
	private boolean bgmStartPending = true;
	ThroneView throneView;
	int kingHeal;
	private SharedPreferences namePrefs;
	ImageView headlineImage;
	/**
	 * false while the full inventory is listed and true while only check items are listed; each
	 * list builder sets it.
	 */
	boolean sortMode;
	boolean initialized;
	/**
	 * First visible row of the item list, saved when the panel is hidden and reapplied by each
	 * list builder so the scroll position survives a rebuild.
	 */
	int listPosition;
	/**
	 * true while an appraisal is running; it blocks elf touches and the silhouette, and makes
	 * every tap call rollCheckReward until the roll clears it.
	 */
	boolean pendingCheck;
	/**
	 * When set, the next ACTION_UP only restores the message window and calls onCostume, then
	 * clears this flag.
	 */
	boolean pendingTap;

	/**
	 * Starts a ScoreFetchTask with argument 7 and a rank count of 1, and reports results through
	 * ThroneEventResultHandler.
	 */
	static void startRanking(ThroneActivity activity) {
		activity.scoreTask = new ScoreFetchTask(7);
		activity.scoreTask.setActivity(activity);
		activity.scoreTask.setRankCount(1);
		activity.scoreTask.setListener(new ThroneEventResultHandler(activity));
		try {
			// If start throws, the task stays in scoreTask but no result arrives and the screen
			// stays as it was.
			activity.scoreTask.start();
		} catch (Exception e) {
			// a failed request is ignored
		}
	}

	/**
	 * This and the next five helpers each show a message dialog with only an OK button, for items
	 * that do nothing here; a failure to show the dialog is logged and does not reach the caller.
	 */
	static void showFountainDialog(ThroneActivity activity) {
		try {
			activity.giftDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage("忘却の湧水はフィールド以外では使えません。")
					.setTitle("忘却の湧水").show();
		} catch (Exception e) {
			Log.w("ThroneActivity", "dialog could not be shown", e);
		}
	}

	static void showReverseCardDialog(ThroneActivity activity) {
		try {
			activity.reverseCardDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage("リバースカードは所持しているだけで効果を発揮します。")
					.setTitle("リバースカード").show();
		} catch (Exception e) {
			Log.w("ThroneActivity", "dialog could not be shown", e);
		}
	}

	static void showGachaTicketDialog(ThroneActivity activity) {
		try {
			activity.gachaTicketDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage("ガチャ券はここでは使えません。")
					.setTitle("ガチャ券").show();
		} catch (Exception e) {
			Log.w("ThroneActivity", "dialog could not be shown", e);
		}
	}

	static void showFairyPowderDialog(ThroneActivity activity) {
		try {
			activity.featherDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage("フェアリーパウダーはフィールド以外では使えません。")
					.setTitle("フェアリーパウダー").show();
		} catch (Exception e) {
			Log.w("ThroneActivity", "dialog could not be shown", e);
		}
	}

	static void showInvisibleMantleDialog(ThroneActivity activity) {
		try {
			activity.invincibleDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage("インビジブルマントは戦闘以外では使えません。")
					.setTitle("インビジブルマント").show();
		} catch (Exception e) {
			Log.w("ThroneActivity", "dialog could not be shown", e);
		}
	}

	static void showBattleResetDialog(ThroneActivity activity) {
		try {
			activity.battleWaitDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage("バトルの待ち時間がリセットされた。")
					.setTitle("闘争の証").show();
		} catch (Exception e) {
			Log.w("ThroneActivity", "dialog could not be shown", e);
		}
	}

	/**
	 * After this, each ACTION_UP in onTouchEvent calls rollCheckReward, and elf touches are
	 * ignored until the roll clears the flag.
	 */
	static void startCheck(ThroneActivity activity) {
		activity.pendingCheck = true;
	}

	/**
	 * With 5, the player sees five elf lines (5 down to 1) on successive taps, and the sixth tap
	 * rolls the item.
	 */
	static void beginCheckStages(ThroneActivity activity) {
		activity.checkStage = 5;
	}

	static void clearCheckFloor(ThroneActivity activity) {
		activity.checkFloor = 0;
	}

	/**
	 * Builds the glasses choices from "なし" plus each owned pair in index order, so a dialog row
	 * matches an ownedGlasses index only when every earlier pair is owned. The list goes to the
	 * listener, which maps the chosen row back to a name.
	 */
	static void showGlassSelectDialog(ThroneActivity activity) {
		List list = new ArrayList();
		list.add("なし");
		if (activity.throneView.getElf().ownedGlasses[1])
			list.add("眼鏡(赤)");
		if (activity.throneView.getElf().ownedGlasses[2])
			list.add("四角眼鏡(黒)");
		if (activity.throneView.getElf().ownedGlasses[3])
			list.add("眼鏡(白)");
		String[] names = new String[list.size()];
		for (int i = 0; i < list.size(); i++)
			names[i] = (String) list.get(i);
		// A row is preselected only when its String is the same reference as currentGlasses; when
		// none is, row 0 stays checked. With pairs 1 and 3 owned, the rows are none, red, white,
		// and a matching white gives row 2.
		int checked = 0;
		for (int i = 0; i < list.size(); i++) {
			if (names[i] == activity.throneView.getElf().currentGlasses)
				checked = i;
		}
		activity.glassSelectDialog = new AlertDialog.Builder(activity).setTitle("アクセ選択")
				.setSingleChoiceItems(names, checked, new ThroneListItemUseListener(activity, (ArrayList) list))
				.setNegativeButton("戻る", null).show();
	}

	/**
	 * Same pattern as the glasses picker for costumes 0 to 22; entry 0 is listed without a check
	 * because onStart always marks costume 0 as owned.
	 */
	static void showCostumeSelectDialog(ThroneActivity activity) {
		List list = new ArrayList();
		list.add("ダークローズ");
		if (activity.throneView.getElf().ownedClothes[1])
			list.add("アベリアホワイト");
		if (activity.throneView.getElf().ownedClothes[2])
			list.add("カナリア");
		if (activity.throneView.getElf().ownedClothes[3])
			list.add("サクラレウィシア");
		if (activity.throneView.getElf().ownedClothes[4])
			list.add("サンタ★キューティ");
		if (activity.throneView.getElf().ownedClothes[5])
			list.add("メイド服");
		if (activity.throneView.getElf().ownedClothes[6])
			list.add("シュロチアフル");
		if (activity.throneView.getElf().ownedClothes[7])
			list.add("メイド服(茶)");
		if (activity.throneView.getElf().ownedClothes[8])
			list.add("アリスハート");
		if (activity.throneView.getElf().ownedClothes[9])
			list.add("イビルアリス");
		if (activity.throneView.getElf().ownedClothes[10])
			list.add("ブラックバニー");
		if (activity.throneView.getElf().ownedClothes[11])
			list.add("レッドバニー");
		if (activity.throneView.getElf().ownedClothes[12])
			list.add("カルミアチアフル");
		if (activity.throneView.getElf().ownedClothes[13])
			list.add("ビキニ（黒）");
		if (activity.throneView.getElf().ownedClothes[14])
			list.add("ビキニ（白）");
		if (activity.throneView.getElf().ownedClothes[15])
			list.add("ビオラチアフル");
		if (activity.throneView.getElf().ownedClothes[16])
			list.add("レディスカウト");
		if (activity.throneView.getElf().ownedClothes[17])
			list.add("ダークドレス");
		if (activity.throneView.getElf().ownedClothes[18])
			list.add("ホワイトナース");
		if (activity.throneView.getElf().ownedClothes[19])
			list.add("ビキニ（青）");
		if (activity.throneView.getElf().ownedClothes[20])
			list.add("ブラックナース");
		if (activity.throneView.getElf().ownedClothes[21])
			list.add("ローズナース");
		if (activity.throneView.getElf().ownedClothes[22])
			list.add("ヴィオレバニー");
		String[] names = new String[list.size()];
		for (int i = 0; i < list.size(); i++)
			names[i] = (String) list.get(i);
		int checked = 0;
		for (int i = 0; i < list.size(); i++) {
			if (names[i] == activity.throneView.getElf().currentClothes)
				checked = i;
		}
		activity.teamSelectDialog = new AlertDialog.Builder(activity).setTitle("コスチューム選択")
				.setSingleChoiceItems(names, checked, new ThroneListItemEquipListener(activity, (ArrayList) list))
				.setNegativeButton("戻る", null).show();
	}

	/**
	 * Same pattern for earrings 1 to 3, with "なし" first; ThroneListItemSellListener receives the
	 * shown list.
	 */
	static void showEarSelectDialog(ThroneActivity activity) {
		List list = new ArrayList();
		list.add("なし");
		if (activity.throneView.getElf().ownedEarrings[1])
			list.add("アンバーイヤリング");
		if (activity.throneView.getElf().ownedEarrings[2])
			list.add("シルバーイヤリング");
		if (activity.throneView.getElf().ownedEarrings[3])
			list.add("クロムイヤリング");
		String[] names = new String[list.size()];
		for (int i = 0; i < list.size(); i++)
			names[i] = (String) list.get(i);
		int checked = 0;
		for (int i = 0; i < list.size(); i++) {
			if (names[i] == activity.throneView.getElf().currentEarring)
				checked = i;
		}
		activity.earSelectDialog = new AlertDialog.Builder(activity).setTitle("アクセ選択")
				.setSingleChoiceItems(names, checked, new ThroneListItemSellListener(activity, (ArrayList) list))
				.setNegativeButton("戻る", null).show();
	}

	/**
	 * Same pattern for feathers 1 to 6, with "なし" first; ThroneListItemDeleteListener receives the
	 * shown list.
	 */
	static void showFeatherSelectDialog(ThroneActivity activity) {
		List list = new ArrayList();
		list.add("なし");
		if (activity.throneView.getElf().ownedFeathers[1])
			list.add("悪魔の羽");
		if (activity.throneView.getElf().ownedFeathers[2])
			list.add("悪魔の羽(ボロ)");
		if (activity.throneView.getElf().ownedFeathers[3])
			list.add("火竜の翼");
		if (activity.throneView.getElf().ownedFeathers[4])
			list.add("火竜の翼(ボロ)");
		if (activity.throneView.getElf().ownedFeathers[5])
			list.add("堕天使の翼");
		if (activity.throneView.getElf().ownedFeathers[6])
			list.add("天使の翼");
		String[] names = new String[list.size()];
		for (int i = 0; i < list.size(); i++)
			names[i] = (String) list.get(i);
		int checked = 0;
		for (int i = 0; i < list.size(); i++) {
			if (names[i] == activity.throneView.getElf().currentFeather)
				checked = i;
		}
		activity.featherSelectDialog = new AlertDialog.Builder(activity).setTitle("アクセ選択")
				.setSingleChoiceItems(names, checked, new ThroneListItemDeleteListener(activity, (ArrayList) list))
				.setNegativeButton("戻る", null).show();
	}

	/**
	 * Safe to call before showProgressDialog has ever run, because the field is checked for null
	 * first.
	 */
	static void dismissProgressDialog(ThroneActivity activity) {
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();
	}

	/**
	 * Offers present, use and quit for the named item; the message is dialog_torone_present1 +
	 * name + dialog_torone_present2 + "？", then a line break and the item's description.
	 */
	static void showPresentUseDialog(ThroneActivity activity, String name) {
		try {
			activity.presentDialog = new AlertDialog.Builder(activity)
					.setOnKeyListener(new CancelKeyBlockListener(activity))
					.setPositiveButton(activity.getString(R.string.msg_present),
							new ItemUseClickListener(activity, name))
					.setNeutralButton(activity.getString(R.string.msg_use),
							new BattleItemClickListener(activity))
					.setNegativeButton(activity.getString(R.string.msg_quit), null)
					.setMessage(activity.getString(R.string.dialog_torone_present1) + name
							+ activity.getString(R.string.dialog_torone_present2) + "？\n"
							+ activity.throneView.getItemEffects().getItemDescription(name)).show();
		} catch (Exception e) {
			Log.w("ThroneActivity", "dialog could not be shown", e);
		}
	}

	/**
	 * Rebuilds the full inventory list: stackable items show as one row with a count, every other
	 * item gets its own row, and each row's icon comes from the item's value and subtype.
	 */
	final void refreshItemList() {

		// ボタンを表示にしておく
		sortButton.setVisibility(View.VISIBLE);
		// The full list is not the check-only list, so the flag is cleared here.
		sortMode=false;

		List list = new ArrayList();

		// numArray[j] will hold how many copies of stackable name j the player carries;
		// validArray[j] records whether a row for that name has already been emitted.
		int numArray[] = new int[ItemTable.stackableNames.length];
		boolean validArray[] = new boolean[ItemTable.stackableNames.length];
		for (int i = 0; i < ItemTable.stackableNames.length; i++) {
			numArray[i] = 0;
			validArray[i] = false;
		}
		// First pass, counting only. For the items [A, B, A] with only A stackable, A's count
		// becomes 2.
		for (int i = 0; i < throneView.getPlayerData().items.size(); i++) {
			for (int j = 0; j < ItemTable.stackableNames.length; j++) {
				if (throneView.getPlayerData().items.get(i).equals(ItemTable.stackableNames[j])) {
					numArray[j]++;
				}
			}
		}
		// Second pass builds the rows; it also deletes every "ソート" entry from the player's real
		// item list, and the i-- keeps the item that slides into slot i from being skipped.
		for (int i = 0; i < throneView.getPlayerData().items.size(); i++) {
			if (throneView.getPlayerData().items.get(i).equals("ソート")) {
				throneView.getPlayerData().items.remove(i);
				i--;
				continue;
			}
			// For a stackable name, only the first copy emits a row, labeled "name(×count)"; later
			// copies set sameItem and are skipped. So [A, B, A] becomes the rows "A(×2)" and "B".
			boolean sameItem = false;
			Map map = new HashMap();
			for (int j = 0; j < ItemTable.stackableNames.length; j++) {
				if (throneView.getPlayerData().items.get(i).equals(ItemTable.stackableNames[j])) {
					sameItem = true;
					if (!validArray[j]) {
						validArray[j] = true;

						// Icon choice: value 0 uses stats[1] (0 gives the item icon, 1 or 2 the
						// set icon); values 9, 12 and 13 give a heart for subtype 0 and a costume
						// icon for 1; 1 to 7, 10 and 11 map to fixed icons. Any other value or
						// subtype leaves iconKey unset.
						int itemNum = throneView.getItemEffects().getItemValue(
								throneView.getPlayerData().getItemAt(i));
						int[] pram = throneView.getItemEffects().getItemStats(
										throneView.getPlayerData().getItemAt(
												i));

						if (itemNum == 0) {
							if (pram[1] == 0)
								map.put("iconKey",
										R.drawable.item_icon);
							if (pram[1] == 1)
								map.put("iconKey",
										R.drawable.set_icon);
							if (pram[1] == 2)
								map.put("iconKey",
										R.drawable.set_icon);
						}

						else if (itemNum == 1)
							map.put("iconKey", R.drawable.weapon_icon);

						else if (itemNum == 3)
							map.put("iconKey", R.drawable.magic_icon);

						else if (itemNum == 9)

						{
							if (pram[1] == 0)
								map
										.put("iconKey",
												R.drawable.heart_icon);
							if (pram[1] == 1)
								map
										.put("iconKey",
												R.drawable.cos_icon);
						}

						else if (itemNum == 10)
							map.put("iconKey", R.drawable.check_icon);

						else if (itemNum == 2)
							map.put("iconKey", R.drawable.shield_icon);

						else if (itemNum == 4)
							map.put("iconKey", R.drawable.helm_icon);

						else if (itemNum == 5)
							map.put("iconKey", R.drawable.armor_icon);

						else if (itemNum == 6)
							map
									.put("iconKey",
											R.drawable.gauntret_icon);

						else if (itemNum == 7)
							map.put("iconKey", R.drawable.boots_icon);

						else if (itemNum == 11)
							map.put("iconKey", R.drawable.item_icon);

						else if (itemNum == 12)
						{
							if (pram[1] == 0)
								map
										.put("iconKey",
												R.drawable.heart_icon);
							if (pram[1] == 1)
								map.put("iconKey",
										R.drawable.cos_icon);
						}
						else if (itemNum == 13)
						{
							if (pram[1] == 0)
								map
										.put("iconKey",
												R.drawable.heart_icon);
							if (pram[1] == 1)
								map.put("iconKey",
										R.drawable.cos_icon);
						}
						map.put("textKey",
								throneView.getPlayerData().getItemAt(i)
										+ "(×"
										+ numArray[j] + ")");
						list.add(map);

					}
					// Stops scanning the stackable names after the first match.
					break;
				}
			}

			if (sameItem)
				continue;

			// Non-stackable items reach this point and use the same icon mapping; their label is
			// the bare name with no count.
			int itemNum = throneView.getItemEffects().getItemValue(
					throneView.getPlayerData().getItemAt(i));
			int[] pram = throneView.getItemEffects().getItemStats(throneView.getPlayerData().getItemAt(i));

			if (itemNum == 0) {
				if (pram[1] == 0)
					map.put("iconKey", R.drawable.item_icon);
				if (pram[1] == 1)
					map.put("iconKey", R.drawable.set_icon);
				if (pram[1] == 2)
					map.put("iconKey", R.drawable.set_icon);
			}

			else if (itemNum == 1)
				map.put("iconKey", R.drawable.weapon_icon);

			else if (itemNum == 3)
				map.put("iconKey", R.drawable.magic_icon);

			else if (itemNum == 9)

			{
				if (pram[1] == 0)
					map.put("iconKey", R.drawable.heart_icon);
				if (pram[1] == 1)
					map.put("iconKey", R.drawable.cos_icon);
			}

			else if (itemNum == 10)
				map.put("iconKey", R.drawable.check_icon);

			else if (itemNum == 2)
				map.put("iconKey", R.drawable.shield_icon);

			else if (itemNum == 4)
				map.put("iconKey", R.drawable.helm_icon);

			else if (itemNum == 5)
				map.put("iconKey", R.drawable.armor_icon);

			else if (itemNum == 6)
				map.put("iconKey", R.drawable.gauntret_icon);

			else if (itemNum == 7)
				map.put("iconKey", R.drawable.boots_icon);

			else if (itemNum == 11)
				map.put("iconKey", R.drawable.item_icon);

			else if (itemNum == 12)
			{
				if (pram[1] == 0)
					map.put("iconKey", R.drawable.heart_icon);
				if (pram[1] == 1)
					map.put("iconKey", R.drawable.cos_icon);
			}
			else if (itemNum == 13)
			{
				if (pram[1] == 0)
					map.put("iconKey", R.drawable.heart_icon);
				if (pram[1] == 1)
					map.put("iconKey", R.drawable.cos_icon);
			}
			map.put("textKey", throneView.getPlayerData().getItemAt(i));
			list.add(map);
		}
		// Each row map binds iconKey to list_char and textKey to textview in throne_layout.
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.throne_layout, new String[] { "iconKey", "textKey" },
				new int[] { R.id.list_char, R.id.textview });
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);

		listView.setSelection(listPosition);

		// The listener receives this build's validArray and numArray, so it sees the same grouping
		// that produced the rows.
		listView.setOnItemClickListener(new ItemListClickListener(this,
				validArray, numArray));
	}

	/**
	 * Like showPresentUseDialog but with present and quit only, handled by
	 * RareItemUseClickListener.
	 */
	static void showPresentDialog(ThroneActivity activity, String name) {
		try {
			activity.presentConfirmDialog = new AlertDialog.Builder(activity)
					.setOnKeyListener(new ConfirmKeyBlockListener(activity))
					.setPositiveButton(activity.getString(R.string.msg_present),
							new RareItemUseClickListener(activity, name))
					.setNegativeButton(activity.getString(R.string.msg_quit), null)
					.setMessage(activity.getString(R.string.dialog_torone_present1) + name
							+ activity.getString(R.string.dialog_torone_present2) + "？\n"
							+ activity.throneView.getItemEffects().getItemDescription(name)).show();
		} catch (Exception e) {
			Log.w("ThroneActivity", "dialog could not be shown", e);
		}
	}

	/**
	 * Cannot be dismissed with Back; "yes" runs ThroneSaveAndExitListener and "no" only closes the
	 * dialog.
	 */
	private void showSaveDialog() {
		try {
			saveDialog = new AlertDialog.Builder(this).setCancelable(false).setOnKeyListener(new ThroneMenuKeyListener(this)).setPositiveButton(getString(R.string.msg_yes), new ThroneSaveAndExitListener(this)).setNegativeButton(getString(R.string.msg_no), null).setMessage(getString(R.string.dialog_save_title)).setIcon(R.drawable.icon).setTitle(getString(R.string.app_name)).show();
		} catch (Exception e) {
			Log.w("ThroneActivity", "dialog could not be shown", e);
		}
	}

	/**
	 * The description is looked up by ItemEffects.stripPrefix(name), not by the raw name as the
	 * present dialogs do.
	 */
	static void showRemoveDialog(ThroneActivity activity, String name) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity)
					.setOnKeyListener(new MenuKeyBlockListener(activity))
					.setPositiveButton(activity.getString(R.string.msg_yes),
							new UnitUpgradeClickListener(activity))
					.setNegativeButton(activity.getString(R.string.msg_no), null);
			// The message is dialog_check_remove1 + name + dialog_check_remove2 + "？", then a line
			// break and the description.
			StringBuilder message = new StringBuilder(activity.getString(R.string.dialog_check_remove1))
					.append(name)
					.append(activity.getString(R.string.dialog_check_remove2))
					.append("？\n");
			ItemEffects hud = activity.throneView.getItemEffects();
			activity.removeDialog = builder.setMessage(message.append(hud.getItemDescription(ItemEffects.stripPrefix(name)))
					.toString()).show();
		} catch (Exception e) {
			Log.w("ThroneActivity", "dialog could not be shown", e);
		}
	}

	/**
	 * The dialog cannot be cancelled, so the player has to press OK, which hands the stage number
	 * to StageSelectClickListener.
	 */
	static void showReportDialog(ThroneActivity activity, int stage) {
		try {
			activity.reportDialog = new AlertDialog.Builder(activity).setCancelable(false)
					.setOnKeyListener(new ReturnKeyBlockListener(activity))
					.setPositiveButton("OK", new StageSelectClickListener(activity, stage))
					.setMessage("討伐の報告をしました。").show();
		} catch (Exception e) {
			Log.w("ThroneActivity", "dialog could not be shown", e);
		}
	}

	/**
	 * Offers present, equip and quit; SimpleItemUseClickListener gets the name, and
	 * UnitRecruitClickListener handles equip.
	 */
	static void showPresentEquipDialog(ThroneActivity activity, String name) {
		try {
			activity.equipDialog = new AlertDialog.Builder(activity)
					.setOnKeyListener(new SearchKeyBlockListener(activity))
					.setPositiveButton(activity.getString(R.string.msg_present),
							new SimpleItemUseClickListener(activity, name))
					.setNeutralButton(activity.getString(R.string.msg_equip),
							new UnitRecruitClickListener(activity))
					.setNegativeButton(activity.getString(R.string.msg_quit), null)
					.setMessage(activity.getString(R.string.dialog_torone_present1) + name
							+ activity.getString(R.string.dialog_torone_present2) + "？\n"
							+ activity.throneView.getItemEffects().getItemDescription(name)).show();
		} catch (Exception e) {
			Log.w("ThroneActivity", "dialog could not be shown", e);
		}
	}

	/**
	 * Asks a yes or no question about the named item; "yes" goes to ElfDismissClickListener.
	 */
	static void showCheckConfirmDialog(ThroneActivity activity, String name) {
		try {
			activity.torneCheckDialog = new AlertDialog.Builder(activity)
					.setOnKeyListener(new SearchKeyListener(activity))
					.setPositiveButton(activity.getString(R.string.msg_yes),
							new ElfDismissClickListener(activity))
					.setNegativeButton(activity.getString(R.string.msg_no), null)
					.setMessage(activity.getString(R.string.dialog_torone_check1) + name
							+ activity.getString(R.string.dialog_torone_check2) + "？").show();
		} catch (Exception e) {
			Log.w("ThroneActivity", "dialog could not be shown", e);
		}
	}

	/**
	 * Maps set types 1 to 10 to a set name and its bonus text. For 3 the message is "鉄セット効果発動！"
	 * followed by four lines from Atk+2 to MDef+6. Any other type leaves both strings null, and
	 * they print as "null".
	 */
	static void showSetEffectDialog(ThroneActivity activity, int setType) {
		try {
			String effect = null;
			String setName;
			switch (setType) {
			case 1:
				setName = "始まり";
				effect = "Atk+2\nDef+2\nSpeed+2";
				break;
			case 2:
				setName = "錆びた";
				effect = "Atk+3\nMagic+4\nDef+3";
				break;
			case 3:
				setName = "鉄";
				effect = "Atk+2\nMagic+5\nDef+2\nMDef+6";
				break;
			case 4:
				setName = "古代";
				effect = "Magic+8\nMDef+8\nSpeed+4";
				break;
			case 5:
				setName = "巨人";
				effect = "Atk+10\nDef+10\nMDef+5";
				break;
			case 6:
				setName = "髑髏";
				effect = "Atk+15\nMagic+15";
				break;
			case 7:
				setName = "暗黒";
				effect = "Atk+10\nDef+10\nMagic+10\nSpeed+10";
				break;
			case 8:
				setName = "悪魔";
				effect = "Atk+15\nDef+5\nMagic+15\nMDef+5";
				break;
			case 9:
				setName = "死神";
				effect = "Atk+20\nDef+10\nMagic+20";
				break;
			case 10:
				setName = "冥王";
				effect = "Atk+30\nMagic+25\nSpeed+20";
				break;
			default:
				setName = null;
				break;
			}
			activity.setEffectDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage(setName + "セット効果発動！\n" + effect).show();
		} catch (Exception e) {
			Log.w("ThroneActivity", "dialog could not be shown", e);
		}
	}

	/**
	 * Pays the reward for a reported stage into gold, then shows the amount in a dialog that
	 * cannot be cancelled; OK goes to ThroneReportClickListener.
	 */
	static void showKingReward(ThroneActivity activity, int stage) {
		LayoutInflater.from(activity).inflate(R.layout.king_dialog,
				(ViewGroup) activity.findViewById(R.id.king_dialog));
		// Stages 1 to 15 pay 1000 × (stage + 1), so stage 7 pays 8000. Stage 16 pays 20000, stages
		// 101 to 104 pay 25000 plus 5000 for each step above 101, and anything else pays 0 but
		// still shows the dialog.
		int reward;
		switch (stage) {
		case 1:
			reward = 2000;
			break;
		case 2:
			reward = 3000;
			break;
		case 3:
			reward = 4000;
			break;
		case 4:
			reward = 5000;
			break;
		case 5:
			reward = 6000;
			break;
		case 6:
			reward = 7000;
			break;
		case 7:
			reward = 8000;
			break;
		case 8:
			reward = 9000;
			break;
		case 9:
			reward = 10000;
			break;
		case 10:
			reward = 11000;
			break;
		case 11:
			reward = 12000;
			break;
		case 12:
			reward = 13000;
			break;
		case 13:
			reward = 14000;
			break;
		case 14:
			reward = 15000;
			break;
		case 15:
			reward = 16000;
			break;
		case 16:
			reward = 20000;
			break;
		case 101:
			reward = 25000;
			break;
		case 102:
			reward = 30000;
			break;
		case 103:
			reward = 35000;
			break;
		case 104:
			reward = 40000;
			break;
		default:
			reward = 0;
			break;
		}
		// Gold is added before the dialog opens, so the reward is kept whatever the player does
		// with the dialog.
		activity.throneView.getPlayerData().addGold(reward);
		activity.exChangeDialog = new AlertDialog.Builder(activity).setCancelable(false)
				.setOnKeyListener(new ThroneSearchKeyBlocker(activity))
				.setCancelable(false).setPositiveButton("OK", new ThroneReportClickListener(activity))
				.setCancelable(false)
				.setTitle("褒美")
				.setMessage(reward + "Jewel手に入れた。").show();
	}

	static void clearKingHeal(ThroneActivity activity) {
		activity.kingHeal = 0;
	}

	/**
	 * Lists only items whose value is 10, all with the check icon, and rebuilds checkItems in the
	 * same order so LockedItemClickListener can map a row position back to a name.
	 */
	static void showCheckItemList(ThroneActivity activity) {
		activity.sortButton.setVisibility(View.VISIBLE);
		activity.sortMode = true;
		activity.checkItems.clear();
		List list = new ArrayList();
		for (int i = 0; i < activity.throneView.getPlayerData().items.size(); i++) {
			Map map = new HashMap();
			if (activity.throneView.getItemEffects().getItemValue(activity.throneView.getPlayerData().getItemAt(i)) == 10) {
				map.put("iconKey", R.drawable.check_icon);
				map.put("textKey", activity.throneView.getPlayerData().getItemAt(i));
				list.add(map);
				activity.checkItems.add(activity.throneView.getPlayerData().getItemAt(i));
			}
		}
		SimpleAdapter adapter = new SimpleAdapter(activity, list,
				R.layout.throne_layout, new String[] { "iconKey", "textKey" },
				new int[] { R.id.list_char, R.id.textview });
		activity.listView = (ListView) activity.findViewById(R.id.listview);
		activity.listView.setAdapter(adapter);
		activity.listView.setSelection(activity.listPosition);
		activity.listView.setOnItemClickListener(new LockedItemClickListener(activity));
	}

	/**
	 * Refreshes achievement state and lists every display name with the same icon; the sort button
	 * is hidden and sortMode is left as it was.
	 */
	static void showAchievementList(ThroneActivity activity) {
		activity.sortButton.setVisibility(View.GONE);
		activity.throneView.getAchievements().refresh();
		List list = new ArrayList();
		for (int i = 0; i < Achievements.getDisplayNames().length; i++) {
			Map map = new HashMap();
			map.put("iconKey", R.drawable.sort_icon);
			map.put("textKey", Achievements.getDisplayNames()[i]);
			list.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(activity, list,
				R.layout.throne_layout, new String[] { "iconKey", "textKey" },
				new int[] { R.id.list_char, R.id.textview });
		activity.listView = (ListView) activity.findViewById(R.id.listview);
		activity.listView.setAdapter(adapter);
		activity.listView.setSelection(activity.listPosition);
		activity.listView.setOnItemClickListener(new CharaListClickListener(activity));
	}

	static void showReportPromptDialog(ThroneActivity activity) {
		activity.reportPromptDialog = new AlertDialog.Builder(activity).setPositiveButton("戻る", null)
				.setMessage("討伐報告をしてください！").show();
	}

	/**
	 * Spinner dialog shown during network work; it can be cancelled, and key events go to
	 * ThroneBackKeyListener. dismissProgressDialog closes it.
	 */
	static void showProgressDialog(ThroneActivity activity) {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setMessage("通信処理中です...");
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setOnKeyListener(new ThroneBackKeyListener(activity));
		activity.progressDialog.show();
	}

	/**
	 * Each call either shows the next elf line of the appraisal countdown or, once checkStage is
	 * outside 1 to 5, rolls an item from the table for boxType and shows the result.
	 */
	public final void rollCheckReward() {
		// 発動するたびに残り回数を減らしておく
		int rand = 0;
		// Default result when boxType matches no table below.
		String item = "キマイラブラッド";
		// Only stage 1 also plays voice 14. Each of these branches lowers checkStage by one, so a
		// sequence started at 5 reaches the roll on the sixth call.
		if(checkStage == 1)
		{
			checkStage--;
			throneView.getThroneSerifController().showMessage(getString(R.string.chara_dark_elf), getString(R.string.throne_check_elf_1));
			throneView.playVoice(14);
		}
		else if(checkStage == 2)
		{
			checkStage--;
			throneView.getThroneSerifController().showMessage(getString(R.string.chara_dark_elf), getString(R.string.throne_check_elf_2));
		}
		else if(checkStage == 3)
		{
			checkStage--;
			throneView.getThroneSerifController().showMessage(getString(R.string.chara_dark_elf), getString(R.string.throne_check_elf_3));
		}
		else if(checkStage == 4)
		{
			checkStage--;
			throneView.getThroneSerifController().showMessage(getString(R.string.chara_dark_elf), getString(R.string.throne_check_elf_4));
		}
		else if(checkStage == 5)
		{
			checkStage--;
			throneView.getThroneSerifController().showMessage(getString(R.string.chara_dark_elf), getString(R.string.throne_check_elf_5));
		}
		else
		{
			// The appraisal state is cleared before the roll, so later taps neither repeat the
			// countdown nor roll again.
			String kind = boxType;
			Random rnd = new Random();
			pendingCheck = false;
			checkStage = 0;
			// The first four tables form an else-if chain and the rest are separate ifs; each
			// compares against a different literal, so at most one table runs.
			if (kind.equals("くじ引きBOX")) {
				// Uniform over 18 outcomes; 花飾り covers 5 of them, a chance of about 28%.
				rand = rnd.nextInt(18);
				switch (rand) {
				case 0:
					item = "ヒューマンブラッド";
					break;
				case 1:
					item = "ドラゴンブラッド";
					break;
				case 2:
					item = "デーモンブラッド";
					break;
				case 3:				
					item = "キマイラブラッド";
					break;
				case 4:
					item = "ヒューマンブレイン";
					break;
				case 5:
					item = "ドラゴンブレイン";
					break;
				case 6:
					item = "デーモンブレイン";
					break;
				case 7:
					item = "花飾り";
					break;
				case 8:
					item = "花飾り";
					break;
				case 9:
					item = "花飾り";
					break;
				case 10:
					item = "花飾り";
					break;
				case 11:
					item = "花飾り";
					break;
				case 12:
					item = "錆びた短剣";
					break;
				case 13:
					item = "古代の小手";
					break;
				case 14:
					item = "鉄の小手";
					break;
				case 15:
					item = "ぬいぐるみ";
					break;
				case 16:
					item = "指輪";
					break;
				case 17:
					item = "ナイトメア";
					break;
				}
			}

			else if (kind.equals("宝箱")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(5);
				switch (rand) {
				case 0:
					item = "キマイラブラッド";
					break;
				case 1:
					item = "キマイラブラッド";
					break;
				case 2:
					item = "指輪";
					break;
				case 3:
					item = "オリハルコンレギンス";
					break;
				case 4:
					item = "髑髏の小手";
					break;
				}
			}

			else if (kind.equals("汚れた袋")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(5);
				switch (rand) {
				case 0:
					item = "ドラゴンブラッド";
					break;
				case 1:
					item = "ドラゴンブラッド";
					break;
				case 2:
					item = "古代の短剣";
					break;
				case 3:
					item = "ブラインドシールド";
					break;
				case 4:
					item = "アイアンスピア";
					break;
				}
			}

			else if (kind.equals("小さな箱")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(5);
				switch (rand) {
				case 0:
					item = "ドラゴンブラッド";
					break;
				case 1:
					item = "ドラゴンブラッド";
					break;
				case 2:
					item = "インフレイム";
					break;
				case 3:
					item = "鉄の斧";
					break;
				case 4:
					item = "トーチャーガントレット";
					break;
				}
			}

			if (kind.equals("豪華なカバン")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(5);
				switch (rand) {
				case 0:
					item = "ドラゴンブラッド";
					break;
				case 1:
					item = "ホワイトアウト";
					break;
				case 2:
					item = "バーバリアンブレード";
					break;
				case 3:
					item = "宝石";
					break;
				case 4:
					item = "くじ引きBOX";
					break;
				}
			}

			if (kind.equals("怪しい小包")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(5);
				switch (rand) {
				case 0:
					item = "デーモンブラッド";
					break;
				case 1:
					item = "デーモンブラッド";
					break;
				case 2:
					item = "ヴァイキングソード";
					break;
				case 3:
					item = "古代の小手";
					break;
				case 4:
					item = "鉄のグリーヴ";
					break;
				}
			}
			if (kind.equals("小さな袋")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(5);
				switch (rand) {
				case 0:
					item = "デーモンブラッド";
					break;
				case 1:
					item = "デーモンブラッド";
					break;
				case 2:
					item = "ヘビーランス";
					break;
				case 3:
					item = "古代の兜";
					break;
				case 4:
					item = "インフレイム";
					break;
				}
			}
			if (kind.equals("綺麗な箱")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(9);
				switch (rand) {
				case 0:
					item = "デーモンブラッド";
					break;
				case 1:
					item = "デーモンブラッド";
					break;
				case 2:
					item = "ダークハリケーン";
					break;
				case 3:
					item = "ホワイトアウト";
					break;
				case 4:
					item = "フォールダウン";
					break;
				case 5:
					item = "キマイラブレイン";
					break;
				case 6:
					item = "キマイラブレイン";
					break;
				case 7:
					item = "デーモンブレイン";
					break;
				case 8:
					item = "デーモンブレイン";
					break;
				}
			}
			if (kind.equals("可愛いポーチ")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(5);
				switch (rand) {
				case 0:
					item = "デーモンブラッド";
					break;
				case 1:
					item = "デーモンブラッド";
					break;
				case 2:
					item = "巨人の盾";
					break;
				case 3:
					item = "ヴラドランス";
					break;
				case 4:
					item = "ぬいぐるみ";
					break;
				}
			}
			if (kind.equals("不気味な袋")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(5);
				switch (rand) {
				case 0:
					item = "漆黒の盾";
					break;
				case 1:
					item = "漆黒の盾";
					break;
				case 2:
					item = "ヘッドエイカー";
					break;
				case 3:
					item = "バーブドガントレット";
					break;
				case 4:
					item = "ニードルブーツ";
					break;
				}
			}
			if (kind.equals("怪しい宝箱")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(5);
				switch (rand) {
				case 0:
					item = "キマイラブラッド";
					break;
				case 1:
					item = "コープスブレード";
					break;
				case 2:
					item = "ヴラドランス";
					break;
				case 3:
					item = "巨人のグリーヴ";
					break;
				case 4:
					item = "巨人の小手";
					break;
				}
			}
			if (kind.equals("重い風呂敷")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(5);
				switch (rand) {
				case 0:
					item = "キマイラブラッド";
					break;
				case 1:
					item = "ミートクレバー";
					break;
				case 2:
					item = "タブーアックス";
					break;
				case 3:
					item = "ニードルブーツ";
					break;
				case 4:
					item = "カースヘルム";
					break;
				}
			}
			if (kind.equals("禍々しい髑髏")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(5);
				switch (rand) {
				case 0:
					item = "キマイラブラッド";
					break;
				case 1:
					item = "ボーンブレイカー";
					break;
				case 2:
					item = "ヘッドエイカー";
					break;
				case 3:
					item = "髑髏の兜";
					break;
				case 4:
					item = "ヘルファイヤー";
					break;
				}
			}

			if (kind.equals("玉手箱")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(6);
				switch (rand) {
				case 0:
					item = "キマイラブラッド";
					break;
				case 1:
					item = "髑髏の盾";
					break;
				case 2:
					item = "髑髏の兜";
					break;
				case 3:
					item = "髑髏の鎧";
					break;
				case 4:
					item = "髑髏の小手";
					break;
				case 5:
					item = "髑髏の軍靴";
					break;
				}
			}
			if (kind.equals("綺麗な手箱")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(5);
				switch (rand) {
				case 0:
					item = "キマイラブラッド";
					break;
				case 1:
					item = "デスパレード";
					break;
				case 2:
					item = "ククリナイフ";
					break;
				case 3:
					item = "フェイスハガー";
					break;
				case 4:
					item = "キマイラブレイン";
					break;
				}
			}
			if (kind.equals("真紅の袋")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(5);
				switch (rand) {
				case 0:
					item = "キマイラブラッド";
					break;
				case 1:
					item = "デスペアーシールド";
					break;
				case 2:
					item = "ブレインデッド";
					break;
				case 3:
					item = "スノウホワイト";
					break;
				case 4:
					item = "マッドネスグリーヴ";
					break;
				}
			}
			if (kind.equals("紋章の箱")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(5);
				switch (rand) {
				case 0:
					item = "キマイラブラッド";
					break;
				case 1:
					item = "フォーリングエンジェル";
					break;
				case 2:
					item = "ハーデスの大槍";
					break;
				case 3:
					item = "ブラッディーブレード";
					break;
				case 4:
					item = "キマイラブラッド";
					break;
				}
			}
			if (kind.equals("輝く器")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(17);
				switch (rand) {
				case 0:
					item = "レッドラム";
					break;
				case 1:
					item = "マイティソード";
					break;
				case 2:
					item = "デモンズランス";
					break;
				case 3:
					item = "鬼神の斧";
					break;
				case 4:
					item = "レッドラム";
					break;
				case 5:
					item = "マイティソード";
					break;
				case 6:
					item = "デモンズランス";
					break;
				case 7:
					item = "鬼神の斧";
					break;
				case 8:
					item = "レッドラム";
					break;
				case 9:
					item = "マイティソード";
					break;
				case 10:
					item = "デモンズランス";
					break;
				case 11:
					item = "鬼神の斧";
					break;
				case 12:
					item = "レッドラム";
					break;
				case 13:
					item = "マイティソード";
					break;
				case 14:
					item = "デモンズランス";
					break;
				case 15:
					item = "鬼神の斧";
					break;
				case 16:
					item = "無限ダンジョン入場証";
					break;
				}
			}
			if (kind.equals("騎士の印")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(13);
				switch (rand) {
				case 0:
					item = "アイアンメイデン";
					break;
				case 1:
					item = "フォーリングエンジェル";
					break;
				case 2:
					item = "深淵の盾";
					break;
				case 3:
					item = "カトリーヌ";
					break;
				case 4:
					item = "アイアンメイデン";
					break;
				case 5:
					item = "フォーリングエンジェル";
					break;
				case 6:
					item = "深淵の盾";
					break;
				case 7:
					item = "カトリーヌ";
					break;
				case 8:
					item = "アイアンメイデン";
					break;
				case 9:
					item = "フォーリングエンジェル";
					break;
				case 10:
					item = "深淵の盾";
					break;
				case 11:
					item = "カトリーヌ";
					break;
				case 12:
					item = "RarePガチャ券";
					break;
				}
			}
			if (kind.equals("紅の小箱")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(13);
				switch (rand) {
				case 0:
					item = "アベリアホワイト";
					break;
				case 1:
					item = "アイアンメイデン";
					break;
				case 2:
					item = "デーモンプロセシス";
					break;
				case 3:
					item = "マイティソード";
					break;
				case 4:
					item = "アベリアホワイト";
					break;
				case 5:
					item = "アイアンメイデン";
					break;
				case 6:
					item = "デーモンプロセシス";
					break;
				case 7:
					item = "マイティソード";
					break;
				case 8:
					item = "アベリアホワイト";
					break;
				case 9:
					item = "アイアンメイデン";
					break;
				case 10:
					item = "デーモンプロセシス";
					break;
				case 11:
					item = "マイティソード";
					break;
				case 12:
					item = "RarePガチャ券";
					break;
				}
			}
			if (kind.equals("蒼の小箱")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(13);
				switch (rand) {
				case 0:
					item = "サクラレウィシア";
					break;
				case 1:
					item = "デスマスク";
					break;
				case 2:
					item = "鬼神の斧";
					break;
				case 3:
					item = "サタニックレギンス";
					break;
				case 4:
					item = "サクラレウィシア";
					break;
				case 5:
					item = "デスマスク";
					break;
				case 6:
					item = "鬼神の斧";
					break;
				case 7:
					item = "サタニックレギンス";
					break;
				case 8:
					item = "サクラレウィシア";
					break;
				case 9:
					item = "デスマスク";
					break;
				case 10:
					item = "鬼神の斧";
					break;
				case 11:
					item = "サタニックレギンス";
					break;
				case 12:
					item = "RarePガチャ券";
					break;
				}
			}
			if (kind.equals("王家の紋章")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(19);
				switch (rand) {
				case 0:
					item = "フォーリングエンジェル";
					break;
				case 1:
					item = "アイアンメイデン";
					break;
				case 2:
					item = "デモンズランス";
					break;
				case 3:
					item = "深淵の盾";
					break;
				case 4:
					item = "フォーリングエンジェル";
					break;
				case 5:
					item = "アイアンメイデン";
					break;
				case 6:
					item = "デモンズランス";
					break;
				case 7:
					item = "深淵の盾";
					break;
				case 8:
					item = "フォーリングエンジェル";
					break;
				case 9:
					item = "アイアンメイデン";
					break;
				case 10:
					item = "デモンズランス";
					break;
				case 11:
					item = "深淵の盾";
					break;
				case 12:
					item = "フォーリングエンジェル";
					break;
				case 13:
					item = "アイアンメイデン";
					break;
				case 14:
					item = "デモンズランス";
					break;
				case 15:
					item = "深淵の盾";
					break;
				case 16:
					item = "無限ダンジョン入場証";
					break;
				case 17:
					item = "闘争の証";
					break;
				case 18:
					item = "RarePガチャ券";
					break;
				}
			}
			if (kind.equals("勝利の証-Rank1")) {
				// 何かしらのアイテムを加えておく
				if ((rand = rnd.nextInt(50)) == 0) {
					item = "ブルトガング";
				} else {
					rand = rnd.nextInt(6);
					switch (rand) {
					case 0:
						item = "ドラゴンブラッド";
						break;
					case 1:
						item = "ロングソード";
						break;
					case 2:
						item = "ウィンディー";
						break;
					case 3:
						item = "鉄兜";
						break;
					case 4:
						item = "ショートソード";
						break;
					case 5:
						item = "鉄の小手";
						break;
					}
				}
			}
			if (kind.equals("勝利の証-Rank2")) {
				// 何かしらのアイテムを加えておく
				if ((rand = rnd.nextInt(50)) == 0) {
					item = "ブルトガング";
				} else {
					rand = rnd.nextInt(6);
					switch (rand) {
					case 0:
						item = "キマイラブラッド";
						break;
					case 1:
						item = "ヘイトスピア";
						break;
					case 2:
						item = "ホワイトアウト";
						break;
					case 3:
						item = "巨人の小手";
						break;
					case 4:
						item = "ブラインドシールド";
						break;
					case 5:
						item = "フレイムソード";
						break;
					}
				}
			}
			if (kind.equals("勝利の証-Rank3")) {
				// 何かしらのアイテムを加えておく
				if ((rand = rnd.nextInt(50)) == 0) {
					item = "ブルトガング";
				} else {
					rand = rnd.nextInt(6);
					switch (rand) {
					case 0:
						item = "キマイラブラッド";
						break;
					case 1:
						item = "アイアンスピア";
						break;
					case 2:
						item = "儀式の短剣";
						break;
					case 3:
						item = "ダークハリケーン";
						break;
					case 4:
						item = "カースヘルム";
						break;
					case 5:
						item = "タブーアックス";
						break;
					}
				}
			}
			if (kind.equals("勝利の証-Rank4")) {
				// 何かしらのアイテムを加えておく
				if ((rand = rnd.nextInt(50)) == 0) {
					item = "ブルトガング";
				} else {
					rand = rnd.nextInt(6);
					switch (rand) {
					case 0:
						item = "キマイラブラッド";
						break;
					case 1:
						item = "ペインキラー";
						break;
					case 2:
						item = "フォールダウン";
						break;
					case 3:
						item = "髑髏の盾";
						break;
					case 4:
						item = "髑髏の軍靴";
						break;
					case 5:
						item = "指輪";
						break;
					}
				}
			}
			if (kind.equals("勝利の証-Rank5")) {
				// 何かしらのアイテムを加えておく
				if ((rand = rnd.nextInt(30)) == 0) {
					item = "ブルトガング";
				} else {
					rand = rnd.nextInt(6);
					switch (rand) {
					case 0:
						item = "キマイラブラッド";
						break;
					case 1:
						item = "カオティックダガー";
						break;
					case 2:
						item = "フォーリングエンジェル";
						break;
					case 3:
						item = "デスマスク";
						break;
					case 4:
						item = "サタニックレギンス";
						break;
					case 5:
						item = "マイティソード";
						break;
					}
				}
			}
			if (kind.equals("勝利の証-Rank6")) {
				// 何かしらのアイテムを加えておく
				if ((rand = rnd.nextInt(30)) == 0) {
					item = "ブルトガング";
				} else {
					rand = rnd.nextInt(6);
					switch (rand) {
					case 0:
						item = "キマイラブラッド";
						break;
					case 1:
						item = "アイアンメイデン";
						break;
					case 2:
						item = "ペンダント";
						break;
					case 3:
						item = "フォーリングエンジェル";
						break;
					case 4:
						item = "キマイラブレイン";
						break;
					case 5:
						item = "デーモンプロセシス";
						break;
					}
				}
			}
			if (kind.equals("勝利の証-Rank7")) {
				// 何かしらのアイテムを加えておく
				if ((rand = rnd.nextInt(30)) == 0) {
					item = "ブルトガング";
				} else {
					rand = rnd.nextInt(6);
					switch (rand) {
					case 0:
						item = "キマイラブラッド";
						break;
					case 1:
						item = "キマイラブレイン";
						break;
					case 2:
						item = "指輪";
						break;
					case 3:
						item = "鬼神の斧";
						break;
					case 4:
						item = "フォーリングエンジェル";
						break;
					case 5:
						item = "深淵の盾";
						break;
					}
				}
			}
			if (kind.equals("応援の箱")) {
				// 何かしらのアイテムを加えておく
				rand = rnd.nextInt(4);
				switch (rand) {
				case 0:
					item = "ナチュラルエメリー";
					break;
				case 1:
				item = "ルーン";
				break;
				case 2:
					item = "眼鏡(赤)";
					break;
				case 3:
					item = "古代の戦斧";
					break;
				}

				// This roll also grants a fairy costume at once by writing FairyCostume = 3 and
				// its ownership flag to prefs.
				if(item.equals("ナチュラルエメリー")) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("FairyCostume" , 3);
					editor.putBoolean("FairyCosHaveFlg3" , true);
					editor.commit() ;
				}
			}

			// Counts appraisals for achievement 5. When the stored count is 19, this roll makes 20
			// and sets Achieve5; the count is then no longer written, so it stays 19 and every
			// later roll sets Achieve5 again.
			int emery = prefs.getInt("Achieve5Click" , 0);
			++emery;
			SharedPreferences.Editor editor = prefs.edit();
			if(emery >= 20)
				editor.putBoolean("Achieve5" , true);
			else
				editor.putInt("Achieve5Click" , emery);
			editor.commit();
			
			// Reloads the unlocked flags from prefs so the achievement just committed shows up;
			// index 0 is not touched here.
			for (int i = 1; i < Achievements.unlocked.length; i++)
			{
				Achievements.unlocked[i] = prefs.getBoolean("Achieve" + String.valueOf(i), false);
			}
			// The result dialog cannot be cancelled; OK hands the rolled item name to
			// ShopPurchaseClickListener.
			sealResultDialog = new AlertDialog.Builder(this)
					.setCancelable(false).setOnKeyListener(
							new ExitKeyBlockListener(this)).setPositiveButton(
							"OK", new ShopPurchaseClickListener(this, item))
					.setMessage("鑑定結果：\n" + item + "\nを受け取りました。").show();
		}

	}

	/**
	 * Resets the screen flags, starts the three handlers, inflates the layout and looks up its
	 * views, and applies the saved sound and vibration settings. prefs is still unset here;
	 * onStart assigns it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		 bgmPlayer = null;
		
		// ビジー状態を初期化
    	busyFlag = false;
    	// 未初期化
    	initialized = false;
    	selectedIndex = 0;
    	pendingName = null;
    	boxType = null;
    	pendingTap = false;
    	checkStage = 0 ;
    	sortMode = false;
    	isFirstRun = true ;
    	// Starts at 6, so the costume dialog stays closed until something lowers the value to 0.
    	dialogCooldown = 6 ;
		checkItems = new ArrayList();
		

		// Sent before the layout exists, so each handler's first message is queued on the main
		// thread and runs after onCreate returns.
		updateHandler.sendEmptyMessage(initMessage);
		timerHandler.sendEmptyMessage(initMessage);
		refreshHandler.sendEmptyMessage(initMessage);
		
		// Hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		rootView = getLayoutInflater()
				.inflate(R.layout.throne, null);
		rootView.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		setContentView(rootView, params);

		comButton1 = (Button) findViewById(R.id.b1_com);
		comButton2 = (Button) findViewById(R.id.b2_com);
		comButton3 = (Button) findViewById(R.id.b3_com);
		comButton4 = (Button) findViewById(R.id.b4_com);
		comButton5 = (Button) findViewById(R.id.b5_com);
		comButton6 = (Button) findViewById(R.id.b6_com);
		sortButton = (Button) findViewById(R.id.sort);

		headlineImage = (ImageView) findViewById(R.id.headline);

		// Nearly every later step reads state through throneView, so this lookup must succeed
		// before onStart runs.
		throneView = (ThroneView) findViewById(R.id.play_view);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// The vibration, sound effect and music switches default to on when unset; onRestart
		// reapplies the same three keys.
		SharedPreferences sp = getSharedPreferences(
				"prefkey", MODE_PRIVATE);

		throneView
				.setVibrationEnabled(sp.getBoolean("VibFlg", true));
		throneView.setSoundEnabled(sp.getBoolean("SeKey",
				true));
		throneView
				.setMusicEnabled(sp.getBoolean("BgmKey", true));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		// Inflates the shared menu resource and returns the superclass result, so the framework
		// decides whether the menu is shown.
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Cancels pending handler messages, stops and releases the music player and the view's audio,
	 * then drops the button and headline backgrounds so no drawable is kept after the activity
	 * ends.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		timerHandler.removeMessages(initMessage);
		updateHandler.removeMessages(initMessage);
		refreshHandler.removeMessages(initMessage);
		// The player is stopped only while playing, then released in every case, and the field is
		// nulled so onPause and onResume skip it afterwards.
		if (bgmPlayer != null) {
			if (bgmPlayer.isPlaying())
				bgmPlayer.stop();
			bgmPlayer.release();
			bgmPlayer = null;
		}
		throneView.stopVoices();
		if (throneView != null) {
			throneView.stopMusic();
			throneView.release();
			throneView = null;
		}
		if (comButton1 != null)
			comButton1.setBackgroundDrawable(null);
		if (comButton2 != null)
			comButton2.setBackgroundDrawable(null);
		if (comButton3 != null)
			comButton3.setBackgroundDrawable(null);
		if (comButton4 != null)
			comButton4.setBackgroundDrawable(null);
		if (comButton5 != null)
			comButton5.setBackgroundDrawable(null);
		if (comButton6 != null)
			comButton6.setBackgroundDrawable(null);
		if (headlineImage != null)
			headlineImage.setBackgroundDrawable(null);
	}

	/**
	 * Back is always consumed. When the elf is not talking, an active event or appraisal only
	 * hides a paused item panel, saving its scroll first; otherwise Back opens the save-and-exit
	 * dialog. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!throneView.getThroneSerifController().isTalking()) 
			{
				if(throneView.getThroneSerifController().isTalking() || throneView.getThroneSerifController().isCyclopsEvent() || pendingCheck)
				{
					if (throneView.isPaused()) {
						listPosition = listView.getFirstVisiblePosition() ;
						itemLayout.setVisibility(View.INVISIBLE);
						throneView.setPaused(false);
					}
				}
				else
					showSaveDialog();					
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Config, help and info open their activities in a new task, menu_apk sets achievement 32
	 * before opening an external page, and end offers the save dialog unless the elf is talking.
	 * The superclass result is returned in every case.
	 */
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {

		boolean result = super.onMenuItemSelected(featureId, item);
		SharedPreferences pref = getSharedPreferences(
				"prefkey", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		if (item.getItemId() == R.id.menu_config) {
			Intent intent = new Intent(getApplicationContext(),
					ConfigActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_apk) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("Achieve32", true);
			edit.commit();
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://apps.example/index.php/moreapp"));

			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_hp) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.studio.example/games/"));

			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_help) {
			Intent intent = new Intent(getApplicationContext(),
					HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		} else if (item.getItemId() == R.id.menu_end) {
			if (!throneView.getThroneSerifController().isTalking()) 
				showSaveDialog();
		} else if (item.getItemId() == R.id.menu_info) {
				Intent intent = new Intent(getApplicationContext(),
						InfoActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
		}

		return result;
	}

	/**
	 * Saves the inventory as Item0 to Item(n-1) plus ItemNum, and the elf's items the same way
	 * when that list exists, then pauses the audio and records the time of day for onResume.
	 */
	@Override
	protected void onPause() {

		super.onPause();

		SharedPreferences.Editor editor = prefs.edit();

		// ItemList.items becomes a new list holding the current items, so a later change to the
		// player's list does not alter what was saved here.
		ItemList.items = new ArrayList(throneView.getPlayerData().items);
		for (int i = 0; i < ItemList.items.size(); i++)
			editor.putString("Item" + String.valueOf(i), ItemList.items
					.get(i));
		// onStart reads only ItemNum entries, so keys left over from a longer earlier list are
		// ignored.
		editor.putInt("ItemNum", ItemList.items.size());

		if (ItemList.elfItems != null) {
			for (int i = 0; i < ItemList.elfItems.size(); i++)
				editor.putString("ElfItem" + String.valueOf(i),
						ItemList.elfItems.get(i));
			editor.putInt("ElfItemNum", ItemList.elfItems.size());
		}
		editor.commit();

		if (bgmPlayer != null && bgmPlayer.isPlaying()) {
			bgmPlayer.pause();
		}

		throneView.stopVoices();
		throneView.stopMusic();
		editor = prefs.edit();
		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		// Only day of month, hour, minute and second are stored; onResume computes the elapsed
		// time from these four values.
		editor.putInt("Day", day);
		editor.putInt("Hour", hour);
		editor.putInt("Minute", min);
		editor.putInt("Second", sec);
		editor.commit();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SharedPreferences sp = getSharedPreferences(
				"prefkey", MODE_PRIVATE);

		throneView
				.setVibrationEnabled(sp.getBoolean("VibFlg", true));
		throneView.setSoundEnabled(sp.getBoolean("SeKey",
				true));
		throneView
				.setMusicEnabled(sp.getBoolean("BgmKey", true));
		if (throneView.isMusicEnabled())
			throneView.startMusic();
		else
			throneView.stopMusic();
	}

	/**
	 * Restarts paused music, except on the first resume, then turns the minutes since onPause into
	 * HP and MP and stores a new timestamp.
	 */
	@Override
	protected void onResume() {

		super.onResume();

		if (bgmPlayer != null) {
			if (!bgmPlayer.isPlaying()) {
				if (bgmStartPending) {
					bgmStartPending = false;
				}
				else
					bgmPlayer.start();
			}
		}

		// Elapsed whole minutes, rounded down. From day 5 10:00:00 to day 5 10:02:59 is 179
		// seconds, which gives 2 minutes, so 2 HP and 2 MP come back.
		int minutediff = 0;
		Calendar cal = Calendar.getInstance();
		int day2 = cal.get(Calendar.DATE);
		int hour2 = cal.get(Calendar.HOUR_OF_DAY);
		int min2 = cal.get(Calendar.MINUTE);
		int sec2 = cal.get(Calendar.SECOND);
		int day1 = prefs.getInt("Day", 0);
		int hour1 = prefs.getInt("Hour", 0);
		int min1 = prefs.getInt("Minute", 0);
		int sec1 = prefs.getInt("Second", 0);
		// minutes elapsed since the values saved in onPause
		minutediff = ((day2 - day1) * 86400 + (hour2 - hour1) * 3600
				+ (min2 - min1) * 60 + (sec2 - sec1)) / 60;
		// A negative gap, as when the day of month wraps from 31 to 1, is replaced by max HP and
		// passed to both heal and restoreMp.
		if (minutediff < 0)
			minutediff = throneView.getPlayerData().getMaxHp();
		throneView.getPlayerData().heal(minutediff);
		throneView.getPlayerData().restoreMp(minutediff);
		Log.d("HpLoad", minutediff + "---------------");
		SharedPreferences.Editor edit = prefs.edit();
		// The new timestamp is read again from the same cal instance, so it equals the time used
		// for the gap above, and the next resume measures from that moment.
		Calendar.getInstance();
		day2 = cal.get(Calendar.DATE);
		hour2 = cal.get(Calendar.HOUR_OF_DAY);
		min2 = cal.get(Calendar.MINUTE);
		sec2 = cal.get(Calendar.SECOND);
		edit.putInt("Day", day2);
		edit.putInt("Hour", hour2);
		edit.putInt("Minute", min2);
		edit.putInt("Second", sec2);
		edit.commit();

	}

	/**
	 * Restores everything from "prefkey" in an order that matters: inventory, stats, accessories
	 * and ownership, the event choice, achievements and scene state, then the list UI, affection
	 * decay, the daily reset and button wiring.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// prefs is first assigned here; rollCheckReward, onPause and onResume all use it and run
		// only after onStart.
		prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		throneView.getPlayerData().items = new ArrayList();
		int num = prefs.getInt("ItemNum", 0);
		// With no saved items the player gets a starter kit: six pieces marked with the "E "
		// prefix and three ヒューマンブラッド.
		if (num == 0) {
			throneView.getPlayerData().items.add("E 始まりのツルギ");
			throneView.getPlayerData().items.add("E 始まりの盾");
			throneView.getPlayerData().items.add("E 始まりの兜");
			throneView.getPlayerData().items.add("E 始まりの鎧");
			throneView.getPlayerData().items.add("E 始まりの小手");
			throneView.getPlayerData().items.add("E 始まりのブーツ");
			throneView.getPlayerData().items.add("ヒューマンブラッド");
			throneView.getPlayerData().items.add("ヒューマンブラッド");
			throneView.getPlayerData().items.add("ヒューマンブラッド");
		} else {
			for (int i = 0; i < num; i++) {
				throneView.getPlayerData().items.add(prefs.getString("Item"
						+ String.valueOf(i), null));
			}
		}

		// The elf item list is refilled only when it already exists; it is never created here.
		if (ItemList.elfItems != null) {
			ItemList.elfItems.clear();
			for (int i = 0; i < prefs.getInt("ElfItemNum", 0); i++) {
				ItemList.elfItems.add(prefs.getString("ElfItem"
						+ String.valueOf(i), null));
			}
		}

		// Each value falls back to a default when its key is missing, such as 1000 gold, level 1,
		// base stats of 10, HP 100 and MP 20.
		throneView.getPlayerData().setMessage(prefs.getString("CharName", null));
		throneView.getPlayerData().setGold(prefs.getInt("Money", 1000));
		throneView.getPlayerData().setGems(prefs.getInt("Coin", 0));
		throneView.getPlayerData().setExp(prefs.getFloat("Exp", 0));
		throneView.getPlayerData().setLevel(prefs.getInt("Level", 1));
		throneView.getPlayerData().setItemBonus1(
				prefs.getInt("BaseAttack", 10));
		throneView.getPlayerData().setItemBonus2(
				prefs.getInt("BaseDefense", 10));
		throneView.getPlayerData().setItemBonus3(
				prefs.getInt("BaseMagic", 10));
		throneView.getPlayerData().setItemBonus4(
				prefs.getInt("BaseMagicDef", 10));
		throneView.getPlayerData().setItemBonus5(
				prefs.getInt("BaseSpeed", 10));
		throneView.getPlayerData().setMaxHp(prefs.getInt("MaxHp", 100));
		throneView.getPlayerData().setHp(prefs.getInt("Hp", 100));
		throneView.getPlayerData().setMaxMp(prefs.getInt("MaxMp", 20));
		throneView.getPlayerData().setMp(prefs.getInt("Mp", 20));
		checkFloor = prefs.getInt("CheckFloor", 0);
		kingHeal = prefs.getInt("KingHeal", 0);
		throneView.getElf().setAffection(prefs.getInt("GoodWill", 0));
		throneView.getPlayerData().setThroneIndex(prefs.getInt("AchieveNum", 0));
		throneView.getPlayerData().setBankCount(prefs.getInt("Report", 0));
		throneView.getPlayerData().setTokens(prefs.getInt("ClearStage", 0));
		
		// Stored indices map to accessory names; an index outside the known range leaves the
		// current name as it was.
		ThroneElf forge;
		forge= throneView.getElf();
		if (prefs.getInt("Glass", 0) == 0)
			forge.currentGlasses = "なし";
		if (prefs.getInt("Glass", 0) == 1)
			forge.currentGlasses = "眼鏡(赤)";
		if (prefs.getInt("Glass", 0) == 2)
			forge.currentGlasses = "四角眼鏡(黒)";
		if (prefs.getInt("Glass", 0) == 3)
			forge.currentGlasses = "眼鏡(白)";

		forge= throneView.getElf();
		if (prefs.getInt("Costume", 0) == 0)
			forge.currentClothes = "ダークローズ";
		if (prefs.getInt("Costume", 0) == 1)
			forge.currentClothes = "アベリアホワイト";
		if (prefs.getInt("Costume", 0) == 2)
			forge.currentClothes = "カナリア";
		if (prefs.getInt("Costume", 0) == 3)
			forge.currentClothes = "サクラレウィシア";
		if (prefs.getInt("Costume", 0) == 4)
			forge.currentClothes = "サンタ★キューティ";
		if (prefs.getInt("Costume", 0) == 5)
			forge.currentClothes = "メイド服";
		if (prefs.getInt("Costume", 0) == 6)
			forge.currentClothes = "シュロチアフル";
		if (prefs.getInt("Costume", 0) == 7)
			forge.currentClothes = "メイド服(茶)";
		if (prefs.getInt("Costume", 0) == 8)
			forge.currentClothes = "アリスハート";
		if (prefs.getInt("Costume", 0) == 9)
			forge.currentClothes = "イビルアリス";
		if (prefs.getInt("Costume", 0) == 10)
			forge.currentClothes = "ブラックバニー";
		if (prefs.getInt("Costume", 0) == 11)
			forge.currentClothes = "レッドバニー";
		if (prefs.getInt("Costume", 0) == 12)
			forge.currentClothes = "カルミアチアフル";
		if (prefs.getInt("Costume", 0) == 13)
			forge.currentClothes = "ビキニ（黒）";
		if (prefs.getInt("Costume", 0) == 14)
			forge.currentClothes = "ビキニ（白）";
		if (prefs.getInt("Costume", 0) == 15)
			forge.currentClothes = "ビオラチアフル";
		if (prefs.getInt("Costume", 0) == 16)
			forge.currentClothes = "レディスカウト";
		if (prefs.getInt("Costume", 0) == 17)
			forge.currentClothes = "ダークドレス";
		if (prefs.getInt("Costume", 0) == 18)
			forge.currentClothes = "ホワイトナース";
		if (prefs.getInt("Costume", 0) == 19)
			forge.currentClothes = "ビキニ（青）";
		if (prefs.getInt("Costume", 0) == 20)
			forge.currentClothes = "ブラックナース";
		if (prefs.getInt("Costume", 0) == 21)
			forge.currentClothes = "ローズナース";
		if (prefs.getInt("Costume", 0) == 22)
			forge.currentClothes = "ヴィオレバニー";
		
		ThroneElf forge3;
		forge3 = throneView.getElf();		
		if (prefs.getInt("Ear", 0) == 0)
			forge3.currentEarring = "なし";
		if (prefs.getInt("Ear", 0) == 1)
			forge3.currentEarring = "アンバーイヤリング";
		if (prefs.getInt("Ear", 0) == 2)
			forge3.currentEarring = "シルバーイヤリング";
		if (prefs.getInt("Ear", 0) == 3)
			forge3.currentEarring = "クロムイヤリング";
		
		ThroneElf forge4;
		forge4 = throneView.getElf();		
		if (prefs.getInt("Feather", 0) == 0)
			forge4.currentFeather = "なし";
		if (prefs.getInt("Feather", 0) == 1)
			forge4.currentFeather = "悪魔の羽";
		if (prefs.getInt("Feather", 0) == 2)
			forge4.currentFeather = "悪魔の羽(ボロ)";
		if (prefs.getInt("Feather", 0) == 3)
			forge4.currentFeather = "火竜の翼";
		if (prefs.getInt("Feather", 0) == 4)
			forge4.currentFeather = "火竜の翼(ボロ)";
		if (prefs.getInt("Feather", 0) == 5)
			forge4.currentFeather = "堕天使の翼";
		if (prefs.getInt("Feather", 0) == 6)
			forge4.currentFeather = "天使の翼";

		// Slot 0 of each ownership array is always owned, matching the "なし" or default entry that
		// each picker dialog lists first.
		throneView.getElf().ownedEarrings[0] = true;
		throneView.getElf().ownedEarrings[1] = prefs.getBoolean("EarHaveFlg1", false);
		throneView.getElf().ownedEarrings[2] = prefs.getBoolean("EarHaveFlg2", false);
		throneView.getElf().ownedEarrings[3] = prefs.getBoolean("EarHaveFlg3", false);
		
		throneView.getElf().ownedFeathers[0] = true;
		throneView.getElf().ownedFeathers[1] = prefs.getBoolean("FeatherHaveFlg1", false);
		throneView.getElf().ownedFeathers[2] = prefs.getBoolean("FeatherHaveFlg2", false);
		throneView.getElf().ownedFeathers[3] = prefs.getBoolean("FeatherHaveFlg3", false);
		throneView.getElf().ownedFeathers[4] = prefs.getBoolean("FeatherHaveFlg4", false);
		throneView.getElf().ownedFeathers[5] = prefs.getBoolean("FeatherHaveFlg5", false);
		throneView.getElf().ownedFeathers[6] = prefs.getBoolean("FeatherHaveFlg6", false);
		
		throneView.getElf().ownedGlasses[0] = true;
		throneView.getElf().ownedGlasses[1] = prefs.getBoolean("GlassHaveFlg1", false);
		throneView.getElf().ownedGlasses[2] = prefs.getBoolean("GlassHaveFlg2", false);
		throneView.getElf().ownedGlasses[3] = prefs.getBoolean("GlassHaveFlg3", false);
		
		throneView.getElf().ownedClothes[0] = true;
		throneView.getElf().ownedClothes[1] = prefs.getBoolean("CosHaveFlg1", false);
		throneView.getElf().ownedClothes[2] = prefs.getBoolean("CosHaveFlg2", false);
		throneView.getElf().ownedClothes[3] = prefs.getBoolean("CosHaveFlg3", false);
		throneView.getElf().ownedClothes[4] = prefs.getBoolean("CosHaveFlg4", false);
		throneView.getElf().ownedClothes[5] = prefs.getBoolean("CosHaveFlg5", false);
		throneView.getElf().ownedClothes[6] = prefs.getBoolean("CosHaveFlg6", false);
		throneView.getElf().ownedClothes[7] = prefs.getBoolean("CosHaveFlg7", false);
		throneView.getElf().ownedClothes[8] = prefs.getBoolean("CosHaveFlg8", false);
		throneView.getElf().ownedClothes[9] = prefs.getBoolean("CosHaveFlg9", false);
		throneView.getElf().ownedClothes[10] = prefs.getBoolean("CosHaveFlg10", false);
		throneView.getElf().ownedClothes[11] = prefs.getBoolean("CosHaveFlg11", false);
		throneView.getElf().ownedClothes[12] = prefs.getBoolean("CosHaveFlg12", false);
		throneView.getElf().ownedClothes[13] = prefs.getBoolean("CosHaveFlg13", false);
		throneView.getElf().ownedClothes[14] = prefs.getBoolean("CosHaveFlg14", false);
		throneView.getElf().ownedClothes[15] = prefs.getBoolean("CosHaveFlg15", false);
		throneView.getElf().ownedClothes[16] = prefs.getBoolean("CosHaveFlg16", false);
		throneView.getElf().ownedClothes[17] = prefs.getBoolean("CosHaveFlg17", false);
		throneView.getElf().ownedClothes[18] = prefs.getBoolean("CosHaveFlg18", false);
		throneView.getElf().ownedClothes[19] = prefs.getBoolean("CosHaveFlg19", false);
		throneView.getElf().ownedClothes[20] = prefs.getBoolean("CosHaveFlg20", false);
		throneView.getElf().ownedClothes[21] = prefs.getBoolean("CosHaveFlg21", false);
		throneView.getElf().ownedClothes[22] = prefs.getBoolean("CosHaveFlg22", false);
		

		// Anything given to the elf that is an accessory or costume becomes owned, both in memory
		// and in prefs, so the picker dialogs list it from then on. The scan order does not matter
		// because each match only sets a flag to true.
		SharedPreferences.Editor edit = prefs.edit();
		int Num = prefs.getInt("ElfItemNum", 0);
		num = prefs.getInt("ElfItemNum", 0);
		// 贈り物のアクセサリーをまとめて所持済みにする
		for (int i = Num -1; i >= 0; i--) {
			String item = prefs.getString("ElfItem"
					+ String.valueOf(i), null);
			Log.d("PresentItem", item+"");
			if(item != null){
				if (item.equals("アベリアホワイト")) {
					throneView.getElf().ownedClothes[1] = true;
					edit.putBoolean("CosHaveFlg1", true);
				}
				if (item.equals("カナリア")){
					throneView.getElf().ownedClothes[2] = true;
					edit.putBoolean("CosHaveFlg2", true);
				}
				if (item.equals("サクラレウィシア")){
					throneView.getElf().ownedClothes[3] = true;
					edit.putBoolean("CosHaveFlg3", true);
				}
				if (item.equals("サンタ★キューティ")) {
					throneView.getElf().ownedClothes[4] = true;
					edit.putBoolean("CosHaveFlg4", true);
				}
				if (item.equals("メイド服"))  {
					throneView.getElf().ownedClothes[5] = true;
					edit.putBoolean("CosHaveFlg5", true);
				}
				if (item.equals("シュロチアフル")) {
					throneView.getElf().ownedClothes[6] = true;
					edit.putBoolean("CosHaveFlg6", true);
				}
				if (item.equals("メイド服(茶)")) {
					throneView.getElf().ownedClothes[7] = true;
					edit.putBoolean("CosHaveFlg7", true);
				}
				if (item.equals("アリスハート")) {
					throneView.getElf().ownedClothes[8] = true;
					edit.putBoolean("CosHaveFlg8", true);
				}
				if (item.equals("イビルアリス")) {
					throneView.getElf().ownedClothes[9] = true;
					edit.putBoolean("CosHaveFlg9", true);
				}
				if (item.equals("ブラックバニー")) {
					throneView.getElf().ownedClothes[10] = true;
					edit.putBoolean("CosHaveFlg10", true);
				}
				if (item.equals("レッドバニー")) {
					throneView.getElf().ownedClothes[11] = true;
					edit.putBoolean("CosHaveFlg11", true);
				}
				if (item.equals("カルミアチアフル")) {
					throneView.getElf().ownedClothes[12] = true;
					edit.putBoolean("CosHaveFlg12", true);
				}
				if (item.equals("ビキニ（黒）")) {
					throneView.getElf().ownedClothes[13] = true;
					edit.putBoolean("CosHaveFlg13", true);
				}
				if (item.equals("ビキニ（白）")) {
					throneView.getElf().ownedClothes[14] = true;
					edit.putBoolean("CosHaveFlg14", true);
				}
				if (item.equals("ビオラチアフル")) {
					throneView.getElf().ownedClothes[15] = true;
					edit.putBoolean("CosHaveFlg15", true);
				}
				if (item.equals("レディスカウト")) {
					throneView.getElf().ownedClothes[16] = true;
					edit.putBoolean("CosHaveFlg16", true);
				}
				if (item.equals("ダークドレス")) {
					throneView.getElf().ownedClothes[17] = true;
					edit.putBoolean("CosHaveFlg17", true);
				}
				if (item.equals("ホワイトナース")) {
					throneView.getElf().ownedClothes[18] = true;
					edit.putBoolean("CosHaveFlg18", true);
				}
				if (item.equals("ビキニ（青）")) {
					throneView.getElf().ownedClothes[19] = true;
					edit.putBoolean("CosHaveFlg19", true);
				}
				if (item.equals("ブラックナース")) {
					throneView.getElf().ownedClothes[20] = true;
					edit.putBoolean("CosHaveFlg20", true);
				}
				if (item.equals("ローズナース")) {
					throneView.getElf().ownedClothes[21] = true;
					edit.putBoolean("CosHaveFlg21", true);
				}
				if (item.equals("ヴィオレバニー")) {
					throneView.getElf().ownedClothes[22] = true;
					edit.putBoolean("CosHaveFlg22", true);
				}
				if (item.equals("眼鏡(赤)")) {
					throneView.getElf().ownedGlasses[1] = true;
					edit.putBoolean("GlassHaveFlg1", true);
				}
				if (item.equals("四角眼鏡(黒)")) {
					throneView.getElf().ownedGlasses[2] = true;
					edit.putBoolean("GlassHaveFlg2", true);
				}
				if (item.equals("アンバーイヤリング")) {
					throneView.getElf().ownedEarrings[1] = true;
					edit.putBoolean("EarHaveFlg1", true);
				}
				if (item.equals("シルバーイヤリング")) {
					throneView.getElf().ownedEarrings[2] = true;
					edit.putBoolean("EarHaveFlg2", true);
				}
				if (item.equals("クロムイヤリング")) {
					throneView.getElf().ownedEarrings[3] = true;
					edit.putBoolean("EarHaveFlg3", true);
				}
				if (item.equals("悪魔の羽")) {
					throneView.getElf().ownedFeathers[1] = true;
					edit.putBoolean("FeatherHaveFlg1", true);
				}
				if (item.equals("悪魔の羽(ボロ)")) {
					throneView.getElf().ownedFeathers[2] = true;
					edit.putBoolean("FeatherHaveFlg2", true);
				}
				if (item.equals("火竜の翼")) {
					throneView.getElf().ownedFeathers[3] = true;
					edit.putBoolean("FeatherHaveFlg3", true);
				}
				if (item.equals("火竜の翼(ボロ)")) {
					throneView.getElf().ownedFeathers[4] = true;
					edit.putBoolean("FeatherHaveFlg4", true);
				}
				if (item.equals("堕天使の翼")) {
					throneView.getElf().ownedFeathers[5] = true;
					edit.putBoolean("FeatherHaveFlg5", true);
				}
				if (item.equals("天使の翼")) {
					throneView.getElf().ownedFeathers[6] = true;
					edit.putBoolean("FeatherHaveFlg6", true);
				}
			}			
		}
		edit.commit();
		
		// The Cyclops event is offered once: at level 10 or above, when CyclopsFlg is unset and
		// the elf is not talking. Otherwise the new-world event is offered when 16 stages are
		// cleared or 16 reports are made. cyclopsFlag is set only in memory here.
		cyclopsFlag = prefs.getBoolean("CyclopsFlg", false);
		if(!cyclopsFlag && throneView.getPlayerData().getLevel() >= 10 && !throneView.getThroneSerifController().isTalking()) {
			throneView.getThroneSerifController().setCyclopsEvent(true);
			cyclopsFlag = true;
		} else {
			throneView.getThroneSerifController().setCyclopsEvent(false);
			
			newWorldFlag = prefs.getBoolean("NewWorldFlg", false);
			if (prefs.getInt("ClearStage" , 0) >= 16 || prefs.getInt("Report" , 0) >= 16) {
				if (!newWorldFlag && !throneView.getThroneSerifController().isTalking()) {
					throneView.getThroneSerifController().setNewWorldEvent(true);
					newWorldFlag = true;
				} else {
					throneView.getThroneSerifController().setNewWorldEvent(false);
				}
			}
			// The saved NewWorldElfTextStart flag starts the elf's new-world text whenever the
			// Cyclops event is not chosen.
			if(prefs.getBoolean("NewWorldElfTextStart" , false)) {
				throneView.getThroneSerifController().startNewWorldElfText();
				newWorldElfTextShown = true ;
				Log.d("aaaaaaaaaaaaaaaa", "eeeeeeeeeeeeee");
			}
		}
		
		edit = prefs.edit();
		// Each counter is checked against every threshold, and each one it meets sets its
		// achievement. 3500 kills, for example, sets Achieve33, 24, 23 and 22. Flags are only ever
		// set true here, never cleared.
		int TEM = prefs.getInt("Kill" , 0);
		if (TEM >= 10000) edit.putBoolean("Achieve35" , true);
		if (TEM >= 5000)  edit.putBoolean("Achieve34" , true);
		if (TEM >= 3000)  edit.putBoolean("Achieve33" , true);
		if (TEM >= 1000)  edit.putBoolean("Achieve24" , true);
		if (TEM >= 500)   edit.putBoolean("Achieve23" , true);
		if (TEM >= 100)   edit.putBoolean("Achieve22" , true);

		TEM = prefs.getInt("ClearStage" , 0);
		if (TEM >= 16) edit.putBoolean("Achieve13" , true);
		if (TEM >= 12) edit.putBoolean("Achieve12" , true);
		if (TEM >= 8)  edit.putBoolean("Achieve11" , true);
		if (TEM >= 4)  edit.putBoolean("Achieve10" , true);

		TEM = prefs.getInt("Level" , 0);
		if (TEM >= 60) edit.putBoolean("Achieve19" , true);
		if (TEM >= 40) edit.putBoolean("Achieve18" , true);
		if (TEM >= 20) edit.putBoolean("Achieve17" , true);

		TEM = prefs.getInt("Money" , 0);
		if (TEM >= 100000) edit.putBoolean("Achieve21" , true);
		if (TEM >= 10000)  edit.putBoolean("Achieve20" , true);

		TEM = prefs.getInt("Coin" , 0);
		if (TEM >= 6000)  edit.putBoolean("Achieve77" , true);
		if (TEM >= 3000)  edit.putBoolean("Achieve44" , true);
		if (TEM >= 1000)  edit.putBoolean("Achieve43" , true);

		TEM = prefs.getInt("EndlessArea" , 1);
		if (TEM >= 50000)  edit.putBoolean("Achieve78" , true);
		if (TEM >= 20000)  edit.putBoolean("Achieve50" , true);
		if (TEM >= 10000)  edit.putBoolean("Achieve49" , true);
		if (TEM >= 5000)   edit.putBoolean("Achieve48" , true);
		if (TEM >= 1000)   edit.putBoolean("Achieve47" , true);
		if (TEM >= 300)    edit.putBoolean("Achieve46" , true);
		if (TEM >= 100)    edit.putBoolean("Achieve45" , true);

		TEM = prefs.getInt("RarePoint" , 0);
		if (TEM >= 30000) edit.putBoolean("Achieve76" , true);
		if (TEM >= 10000) edit.putBoolean("Achieve53" , true);
		if (TEM >= 5000) edit.putBoolean("Achieve52" , true);
		if (TEM >= 1000) edit.putBoolean("Achieve51" , true);

		// Each of the five total stats sets its own achievement at 300 or more.
		if(throneView.getPlayerData().getTotalStat1() >= 300) edit.putBoolean("Achieve25" , true);
		if(throneView.getPlayerData().getTotalStat2() >= 300) edit.putBoolean("Achieve26" , true);
		if(throneView.getPlayerData().getTotalStat3() >= 300) edit.putBoolean("Achieve27" , true);
		if(throneView.getPlayerData().getTotalStat4() >= 300) edit.putBoolean("Achieve28" , true);
		if(throneView.getPlayerData().getTotalStat5() >= 300) edit.putBoolean("Achieve29" , true);

		edit.commit();
		
		throneView.getAchievements().refresh();
		throneView.getAchievements().markEarned(throneView.getPlayerData().getThroneIndex());
		throneView.getPlayerData().loadThroneStats();
		// Index 0 is forced on, and indices from 1 up are reloaded from prefs, including the flags
		// committed just above.
		Achievements.unlocked[0] = true ;

		for (int i = 1; i < Achievements.unlocked.length; i++)
			Achievements.unlocked[i] = prefs.getBoolean("Achieve" + String.valueOf(i), false);

		// Scene priority is Cyclops (100), then new world (200), then elf text (300), and only
		// then the intent's "ChangeState" extra; that extra is read only when no event is active.
		Bundle b = this.getIntent().getExtras();

		if(throneView.getThroneSerifController().isCyclopsEvent())
			throneView.getThroneSerifController().setState(100);
		else if(throneView.getThroneSerifController().isNewWorldEvent())
			throneView.getThroneSerifController().setState(200);
		else if(throneView.getThroneSerifController().isNewWorldElfEvent())
			throneView.getThroneSerifController().setState(300);
		else
			throneView.getThroneSerifController().setState(b.getInt("ChangeState"));

		namePrefs = getSharedPreferences("preName", MODE_PRIVATE);

		// The item panel starts hidden, but the list is built now, so its first visible row is
		// stored in listPosition.
		itemLayout = (LinearLayout) findViewById(R.id.item);
		itemLayout.setVisibility(View.INVISIBLE);
		refreshItemList();
		listPosition = listView.getFirstVisiblePosition() ;

		Calendar c = Calendar.getInstance();
		int month2 = c.get(Calendar.MONTH);
		int day2 = c.get(Calendar.DAY_OF_MONTH);
		int hour2 = c.get(Calendar.HOUR_OF_DAY);
		int minute2 = c.get(Calendar.MINUTE);
		int second2 = c.get(Calendar.SECOND);
		int month1 = prefs.getInt("GMonth", 0);
		int day1 = prefs.getInt("GDay", 0);
		int hour1 = prefs.getInt("GHour", 0);
		int minute1 = prefs.getInt("GMinute", 0);
		int second1 = prefs.getInt("GSecond", 0);
		
		// Hours since the G-prefixed timestamp, in fractions. 5.5 hours lowers affection by 5,
		// because the cast truncates. The decay is skipped when the stored second is 0.
		float hour = ((float) (((day2 - day1) * 86400
				+ (hour2 - hour1) * 3600 + (minute2 - minute1) * 60 + (second2 - second1))))
				/ (3600.0f);
		// A negative gap or one above 100 hours counts as 0, so the 72-hour check below fires only
		// for gaps of more than 72 and up to 100 hours, and only in scene 0.
		if (hour < 0)
			hour = 0;
		if (hour > 100)
			hour = 0;
		if (second1 != 0){
			throneView.getElf().addAffection((int)-hour);
		}
		// more than 72 hours have passed
		if(throneView.getThroneSerifController().getScene() == 0 && 3600.0f * 72.0f < hour * 3600.0f)
			throneView.getThroneSerifController().setState(6);
		
		if(throneView.isMusicEnabled())
			throneView.startMusic();
		
		c = Calendar.getInstance();
		day2 = c.get(Calendar.DAY_OF_MONTH);
		int day = prefs.getInt("DayKillCheck", 0);
		
		// When the day of month differs from DayKillCheck, DayKill is reset to 0; DayKillCheck
		// itself is not written here.
		if(day2 != day){
			SharedPreferences.Editor edit2 = prefs.edit();
			edit2.putInt("DayKill", 0);
			// 保存。
			edit2.commit();
		}
    
		// Listeners are attached last, after the list and the elf state they act on are ready.
		comButton1.setOnClickListener(new ThroneNextActionClickListener(this));
		comButton2.setOnClickListener(new ThroneCheckClickListener(this));
		comButton3.setOnClickListener(new ThroneAchieveClickListener(this));
		comButton4.setOnClickListener(new ThroneGiftClickListener(this));
		comButton5.setOnClickListener(new ThroneSaveClickListener(this));
		comButton6.setOnClickListener(new ThroneClickListener(this));
		sortButton.setOnClickListener(new SortButtonListener(this));
		
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Only ACTION_UP does anything, and every event is reported as consumed. A pending tap only
	 * restores the message window; otherwise the tap may open the costume picker or touch the
	 * silhouette, then advances the active talk or event and steps any appraisal.
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent motion) {
		switch (motion.getAction()) {

		case MotionEvent.ACTION_UP:
			if(pendingTap)
			{
				throneView.getThroneSerifController().setMessageVisible(true);
				throneView.getElf().onCostume();
				pendingTap=false;
			}
			else
			{
				// プレイヤーのタッチ処理。
				if(!throneView.getThroneSerifController().isTalking() && !throneView.getThroneSerifController().isCyclopsEvent() && !pendingCheck && throneView.getElf().hitTest(motion.getX(), motion.getY())) {
					if(dialogCooldown > 0)
						return true;
					dialogCooldown = 6;
							LayoutInflater factory2 = LayoutInflater
									.from(this);
							final View textEntryView2 = factory2.inflate(
									R.layout.costume_dialog, (ViewGroup) ThroneActivity.this
											.findViewById(R.id.costume_dialog));
							Button dialog_button_easy = (Button) textEntryView2
							.findViewById(R.id.glass_bt);
							Button dialog_button_normal = (Button) textEntryView2
							.findViewById(R.id.costume_bt);
							Button dialog_button_hard = (Button) textEntryView2
							.findViewById(R.id.ear_bt);
							Button dialog_button_helldeep = (Button) textEntryView2
							.findViewById(R.id.feather_bt);
							
							// The four buttons (glasses, costume, earring, feather) each get their
							// own listener, which takes over from the picker dialog.
							dialog_button_easy.setOnClickListener(new ThroneAchieveDismissListener(this));
							dialog_button_normal.setOnClickListener(new ThroneStageDismissListener(this));
							dialog_button_hard.setOnClickListener(new ThroneOptionDismissListener(this));
							dialog_button_helldeep.setOnClickListener(new ThroneRewardDismissListener(this));

					costumeSwapDialog = new AlertDialog.Builder(ThroneActivity.this)
							.setView(textEntryView2)
							.setMessage("着せ替え箇所を選んでください。")
							.setTitle("着せ替え箇所選択")
							.setNegativeButton("戻る", null).show();
				}

				// The silhouette takes touches under the same three conditions as the elf, whether
				// or not the elf was hit.
				if(!throneView.getThroneSerifController().isTalking() && !throneView.getThroneSerifController().isCyclopsEvent() && !pendingCheck ) {
					throneView.getSilhouette().handleTouch(motion.getX(),motion.getY());
				}
				// Only one script advances per tap, in priority order: talk, then Cyclops, then
				// new world, then the elf's new-world text.
				if(throneView.getThroneSerifController().isTalking())
				{
					throneView.getThroneSerifController().advanceTalk();
				}
				else if(throneView.getThroneSerifController().isCyclopsEvent())
				{
					throneView.getThroneSerifController().advanceCyclopsEvent();
				}
				else if(throneView.getThroneSerifController().isNewWorldEvent())
				{
					throneView.getThroneSerifController().advanceNewWorldEvent();
				}
				else if(throneView.getThroneSerifController().isNewWorldElfEvent())
				{
					throneView.getThroneSerifController().advanceNewWorldElfEvent();
				}

				// Checked after the talk is advanced, so during an appraisal each tap shows the
				// next countdown line, and the sixth tap rolls the item.
				if(pendingCheck)
				{
					rollCheckReward();
				}
			}
			break;
		}
		return true;
	}

}

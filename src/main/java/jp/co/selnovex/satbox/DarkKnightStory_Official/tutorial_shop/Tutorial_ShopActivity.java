/*
 * Runs the tutorial shop screen. onStart inflates the layout, loads the saved inventory, money,
 * stats and costume flags from the "prefkey" preferences into the Tutorial_ShopView, and attaches
 * listener objects to the buttons. The static helpers build SimpleAdapter rows for the jewel shop,
 * the Dp shop and the sell list, and they open buy or sell dialogs. Those dialogs store their
 * price, quantity and plus/minus views in activity fields, which the listener classes then read.
 * Touches and keys pass through an inputCooldown gate, and in tutorial mode 1 a tap advances
 * scripted messages that post step codes to stepHandler. The helpers depend on playView and
 * settingsPrefs, which are only set in onStart.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;

import com.Base.Sample.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.shop.ShopItemCatalog2;
import jp.co.selnovex.satbox.DarkKnightStory_Official.shop.ShopItemCatalog;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.PlayerStatus;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.TutorialItemHandler;

public class Tutorial_ShopActivity extends BaseActivity {

	/**
	 * Gives access to the player, the item table, both shops, the tutorial messages and the shop
	 * characters; it is set in onStart, and onDestroy releases it and sets it to null.
	 */
	Tutorial_ShopView playView;

	/**
	 * Set to true by setResumeFlag and cleared to false on every onResume.
	 */
	boolean resumeFlag;

	/** ボタンビュー */
	Button returnButton, buyButton, sellButton, sortButton;

	/** リストビュー */
	ListView itemList;

	/** ページ表示ImageView */
	ImageView headlineImage, itemImage, elfBanner, girlBanner;
	/**
	 * True while the item list is on screen; the back key and a touch on the close area hide the
	 * list and clear this flag.
	 */
	boolean listVisible;
	/**
	 * Scroll position restored by setSelection when either buy list is built; the jewel list and
	 * the Dp list share it.
	 */
	int buyListPosition;
	/**
	 * Restored when the sell list is built, and updated from the list's first visible row when the
	 * back key hides the list.
	 */
	int sellListPosition;
	/**
	 * Loaded from the "Stage" preference (default 1) and passed to both shop loaders together with
	 * the saved ClearStage.
	 */
	int stage;
	/**
	 * Loaded from the "Area" preference in onStart, with a default of 1.
	 */
	private int area;

	/** 商品詳細表示 */
	TextView itemPriceText, quantityText;
	Button plusButton, minusButton;
	TextView itemDescText;
	/**
	 * Reset to false in onCreate.
	 */
	boolean purchaseLocked;

	/** ダイアログ */
	AlertDialog itemDialog;
	/**
	 * Each of these five fields keeps the last warning dialog shown by showNoJewelDialog,
	 * showNoDpDialog or the single-copy checks in showBuyDialog.
	 */
	AlertDialog jewelWarningDialog;
	AlertDialog dpWarningDialog;
	AlertDialog onlyOneRingDialog;
	AlertDialog onlyOneFairyDialog;
	AlertDialog onlyOneInvisibleDialog;

	/**
	 * Starts as true in onCreate.
	 */
	boolean dialogOpen;
	/**
	 * Starts as false in onCreate.
	 */
	boolean sortEnabled;

	/** タイマー */
	int inputCooldown;

	/**
	 * Read in onCreate from "VibFlg" and "SoundFlg" in "prefkey"; both default to true when the
	 * key is absent.
	 */
	private boolean vibrationEnabled;
	private boolean soundEnabled;

	/**
	 * Opened in onStart on the same "prefkey" file that onCreate reads; every saved-state lookup
	 * in this class goes through it.
	 */
	SharedPreferences settingsPrefs;
	/**
	 * Opened in onStart on the separate "preName" preference file.
	 */
	private SharedPreferences preNameStore;
	private Handler uiHandler;

	/**
	 * Counts tutorial taps; onStart resets it to 0 and advanceTutorial increments it and picks
	 * actions from it.
	 */
	private int tutorialStep;
	/**
	 * Taken from the "Tutorial" intent extra (default 0); a value of 1 turns every touch into a
	 * tutorial advance instead of normal shop input.
	 */
	int tutorialMode;
	/**
	 * Read from the "ChangeDay" preference in onStart, defaulting to false.
	 */
	boolean changeDay;

	/** ハンドラ起動メッセージ */
	static int initialMessage = 1;
	int pendingIndex = 0;

	/** コスチューム選択ダイアログ */
	AlertDialog communityDialog = null;

	/**
	 * onCreate posts initialMessage to this handler and the next two, and onDestroy removes that
	 * message from all three.
	 */
	Handler tutorialHandler = new ShopCountdownHandler(this);

	Handler dialogHandler = new PeriodicTickHandler(this);

	Handler bannerHandler = new BannerSwapHandler(this);

	/** ステップ用ハンドラ */
	Handler stepHandler = new ButtonAnimHandler(this);

	/** ルートビュー */
	private View shopView;

	/** BGM */
	private MediaPlayer bgmPlayer;
	/**
	 * Makes the first onResume after onCreate skip restarting the BGM, because the player has not
	 * been started yet at that point.
	 */
	private boolean firstResume;

	/**
	 * Shows a warning with a single OK button and the dialog_shop_no_jw message, and keeps the
	 * dialog in jewelWarningDialog.
	 */
	static void showNoJewelDialog(Tutorial_ShopActivity activity) {
		activity.jewelWarningDialog = new AlertDialog.Builder(activity)
				.setPositiveButton("OK", null)
				.setMessage(activity.getString(R.string.dialog_shop_no_jw))
				.setTitle(activity.getString(R.string.msg_warning)).show();
	}

	/**
	 * Same as showNoJewelDialog, but uses the dialog_shop_no_dp message and stores the dialog in
	 * dpWarningDialog.
	 */
	static void showNoDpDialog(Tutorial_ShopActivity activity) {
		activity.dpWarningDialog = new AlertDialog.Builder(activity)
				.setPositiveButton("OK", null)
				.setMessage(activity.getString(R.string.dialog_shop_no_dp))
				.setTitle(activity.getString(R.string.msg_warning)).show();
	}

	/**
	 * Builds the purchase dialog for one item from its stat array. In that array, params[0] is a
	 * slot code (1 to 7 for equipment, 0 otherwise), params[2] to params[6] are stat bonuses,
	 * params[7] is the jewel price and params[8] is the Dp price. Three items may be owned only
	 * once. If the player already owns one of them, only a warning is shown and itemDialog is not
	 * recreated.
	 */
	static void showBuyDialog(Tutorial_ShopActivity activity, String itemName) {
		View buyView = LayoutInflater.from(activity).inflate(
				R.layout.shop_buy_dialog,
				(ViewGroup) activity.findViewById(R.id.shop__buy_dialog));
		// Both inflated views are created before the branch, so even the warning-only paths
		// inflate them.
		int[] params = activity.playView.getItemTable().getItemStats(itemName);
		View itemView = LayoutInflater.from(activity).inflate(
				R.layout.shop_dialog,
				(ViewGroup) activity.findViewById(R.id.shop_dialog));
		activity.itemImage = (ImageView) itemView.findViewById(R.id.item_bitmap);
		activity.itemImage.setAdjustViewBounds(true);
		activity.itemImage.setMaxHeight(240);
		activity.itemImage.setMaxWidth(200);
		activity.itemDescText = (TextView) itemView.findViewById(R.id.item_text);
		activity.itemImage.setBackgroundResource(activity.playView
				.getItemTable().getImageResource(itemName));

		// 1つしか持てないアイテムは所持済みなら警告のみ
		if (itemName.equals("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9")
				&& activity.playView.getPlayer().countItem(
						"\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9") > 0) {
			// countItem greater than 0 means the item is already held; the warning replaces the
			// whole purchase dialog.
			activity.onlyOneRingDialog = new AlertDialog.Builder(activity)
					.setPositiveButton("OK", null)
					.setMessage("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9\u306f1\u3064\u3057\u304b\u6301\u3066\u307e\u305b\u3093\u3002")
					.setTitle(activity.getString(R.string.msg_warning)).show();
		} else if (itemName.equals("\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc")
				&& activity.playView.getPlayer().countItem(
						"\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc") > 0) {
			activity.onlyOneFairyDialog = new AlertDialog.Builder(activity)
					.setPositiveButton("OK", null)
					.setMessage("\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc\u306f1\u3064\u3057\u304b\u6301\u3066\u307e\u305b\u3093\u3002")
					.setTitle(activity.getString(R.string.msg_warning)).show();
		} else if (itemName.equals("\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8")
				&& activity.playView.getPlayer().countItem(
						"\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8") > 0) {
			activity.onlyOneInvisibleDialog = new AlertDialog.Builder(activity)
					.setPositiveButton("OK", null)
					.setMessage("\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8\u306f1\u3064\u3057\u304b\u6301\u3066\u307e\u305b\u3093\u3002")
					.setTitle(activity.getString(R.string.msg_warning)).show();
		} else {
			// Chooses the price line. The two names tested here are always priced in Dp
			// (params[8]). The other two single-copy items are always priced in jewels
			// (params[7]). Other items with a nonzero params[0] follow isJewelMode. Items with
			// params[0] equal to 0 get no text here, because their price appears in buyView's
			// itemPriceText instead.
			if (!itemName.equals("\u5fd8\u5374\u306e\u6e67\u6c34")
					&& !itemName.equals("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9")) {
				if (itemName.equals("\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc")) {
					activity.itemDescText.setText(params[7]
							+ activity.getString(R.string.dialog_shop_buy_jw) + "\uff1f");
					activity.itemDescText.setTextColor(Color.WHITE);
					activity.itemDescText.setTextSize(14.0F);
				} else if (itemName.equals("\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8")) {
					activity.itemDescText.setText(params[7]
							+ activity.getString(R.string.dialog_shop_buy_jw) + "\uff1f");
					activity.itemDescText.setTextColor(Color.WHITE);
					activity.itemDescText.setTextSize(14.0F);
				} else if (params[0] != 0) {
					if (activity.playView.isJewelMode()) {
						activity.itemDescText.setText(params[7]
								+ activity.getString(R.string.dialog_shop_buy_jw) + "\uff1f");
					} else {
						activity.itemDescText.setText(params[8]
								+ activity.getString(R.string.dialog_shop_buy_dp) + "\uff1f");
					}
					activity.itemDescText.setTextColor(Color.WHITE);
					activity.itemDescText.setTextSize(14.0F);
				}
			} else {
				activity.itemDescText.setText(params[8]
						+ activity.getString(R.string.dialog_shop_buy_dp) + "\uff1f");
				activity.itemDescText.setTextColor(Color.WHITE);
				activity.itemDescText.setTextSize(14.0F);
			}
			TextView atkLabel = (TextView) itemView.findViewById(R.id.atk_text);
			TextView defLabel = (TextView) itemView.findViewById(R.id.def_text);
			TextView magicLabel = (TextView) itemView.findViewById(R.id.magic_text);
			TextView mdefLabel = (TextView) itemView.findViewById(R.id.mdef_text);
			TextView speedLabel = (TextView) itemView.findViewById(R.id.speed_text);
			TextView atkValue = (TextView) itemView.findViewById(R.id.atk);
			TextView defValue = (TextView) itemView.findViewById(R.id.def);
			TextView magicValue = (TextView) itemView.findViewById(R.id.magic);
			TextView mdefValue = (TextView) itemView.findViewById(R.id.mdef);
			TextView speedValue = (TextView) itemView.findViewById(R.id.speed);
			TextView atkDiff = (TextView) itemView.findViewById(R.id.atk_sa);
			TextView defDiff = (TextView) itemView.findViewById(R.id.def_sa);
			TextView magicDiff = (TextView) itemView.findViewById(R.id.magic_sa);
			TextView mdefDiff = (TextView) itemView.findViewById(R.id.mdef_sa);
			TextView speedDiff = (TextView) itemView.findViewById(R.id.speed_sa);
			// 装備品なら現在の装備と比べたステータスの増減を表示
			if (params[0] > 0 && params[0] <= 7) {
				atkLabel.setTextColor(Color.WHITE);
				atkLabel.setTextSize(14.0F);
				defLabel.setTextColor(Color.WHITE);
				defLabel.setTextSize(14.0F);
				magicLabel.setTextColor(Color.WHITE);
				magicLabel.setTextSize(14.0F);
				mdefLabel.setTextColor(Color.WHITE);
				mdefLabel.setTextSize(14.0F);
				speedLabel.setTextColor(Color.WHITE);
				speedLabel.setTextSize(14.0F);
				PlayerStatus player = activity.playView.getPlayer();
				// These two calls on the player run before any getTotalStat read, so the totals
				// shown below are the values after these calls.
				player.upgradeItems(2);
				player.recalculateStats(2);
				// Each new value is the current total plus the item's bonus, minus the bonus of
				// the item now in the same slot. For example, an attack total of 30, a new weapon
				// at +12 and a current weapon at +8 give 30 + 12 - 8 = 34.
				int newAtk = player.getTotalStatOne() + params[2];
				int newDef = player.getTotalStatTwo() + params[3];
				int newMagic = player.getTotalStatThree() + params[4];
				int newMdef = player.getTotalStatFour() + params[5];
				int speed = player.getTotalStatFive();
				int newSpeed = params[6] + speed;
				// Begins as the shop item's own stats, and the switch replaces it with the stats
				// of the item held in the matching slot; because params[0] is 1 to 7 here, one
				// case always matches.
				int[] equipped = activity.playView.getItemTable().getItemStats(itemName);
				switch (equipped[0]) {
				case 1:
					equipped = activity.playView.getItemTable().getItemStats(
							activity.playView.getPlayer().getSlotOne());
					break;
				case 2:
					equipped = activity.playView.getItemTable().getItemStats(
							activity.playView.getPlayer().getSlotTwo());
					break;
				case 3:
					equipped = activity.playView.getItemTable().getItemStats(
							activity.playView.getPlayer().getSlotThree());
					break;
				case 4:
					equipped = activity.playView.getItemTable().getItemStats(
							activity.playView.getPlayer().getSlotFour());
					break;
				case 5:
					equipped = activity.playView.getItemTable().getItemStats(
							activity.playView.getPlayer().getSlotFive());
					break;
				case 6:
					equipped = activity.playView.getItemTable().getItemStats(
							activity.playView.getPlayer().getSlotSix());
					break;
				case 7:
					equipped = activity.playView.getItemTable().getItemStats(
							activity.playView.getPlayer().getSlotSeven());
					break;
				default:
					break;
				}
				// When the slot's item has code 100, nothing is subtracted, so the change equals
				// the shop item's full bonus.
				if (equipped[0] != 100) {
					newAtk -= equipped[2];
					newDef -= equipped[3];
					newMagic -= equipped[4];
					newMdef -= equipped[5];
					newSpeed -= equipped[6];
				}
				atkValue.setTextColor(Color.WHITE);
				atkValue.setText("" + player.getTotalStatOne());
				atkValue.setTextSize(14.0F);
				defValue.setTextColor(Color.WHITE);
				defValue.setText("" + player.getTotalStatTwo());
				defValue.setTextSize(14.0F);
				magicValue.setTextColor(Color.WHITE);
				magicValue.setText("" + player.getTotalStatThree());
				magicValue.setTextSize(14.0F);
				mdefValue.setTextColor(Color.WHITE);
				mdefValue.setText("" + player.getTotalStatFour());
				mdefValue.setTextSize(14.0F);
				speedValue.setTextColor(Color.WHITE);
				speedValue.setText("" + player.getTotalStatFive());
				speedValue.setTextSize(14.0F);
				// The change is measured against the current total. In the example 34 - 30 gives
				// +4, which is shown in magenta as an up arrow followed by 4.
				int atkChange = newAtk - player.getTotalStatOne();
				int defChange = newDef - player.getTotalStatTwo();
				int magicChange = newMagic - player.getTotalStatThree();
				int mdefChange = newMdef - player.getTotalStatFour();
				int speedChange = newSpeed - player.getTotalStatFive();
				atkDiff.setTextSize(14.0F);
				// A positive change gets magenta and an up arrow, and a negative one gets red and
				// a down arrow. The number keeps its own sign, so -3 shows as a down arrow
				// followed by -3. A change of zero leaves the text empty.
				if (atkChange > 0) {
					atkDiff.setTextColor(Color.MAGENTA);
					atkDiff.setText("\u2191" + atkChange);
				} else if (atkChange < 0) {
					atkDiff.setTextColor(Color.RED);
					atkDiff.setText("\u2193" + atkChange);
				} else {
					atkDiff.setText("");
				}
				defDiff.setTextSize(14.0F);
				if (defChange > 0) {
					defDiff.setTextColor(Color.MAGENTA);
					defDiff.setText("\u2191" + defChange);
				} else if (defChange < 0) {
					defDiff.setTextColor(Color.RED);
					defDiff.setText("\u2193" + defChange);
				} else {
					defDiff.setText("");
				}
				magicDiff.setTextSize(14.0F);
				if (magicChange > 0) {
					magicDiff.setTextColor(Color.MAGENTA);
					magicDiff.setText("\u2191" + magicChange);
				} else if (magicChange < 0) {
					magicDiff.setTextColor(Color.RED);
					magicDiff.setText("\u2193" + magicChange);
				} else {
					magicDiff.setText("");
				}
				mdefDiff.setTextSize(14.0F);
				if (mdefChange > 0) {
					mdefDiff.setTextColor(Color.MAGENTA);
					mdefDiff.setText("\u2191" + mdefChange);
				} else if (mdefChange < 0) {
					mdefDiff.setTextColor(Color.RED);
					mdefDiff.setText("\u2193" + mdefChange);
				} else {
					mdefDiff.setText("");
				}
				speedDiff.setTextSize(14.0F);
				if (speedChange > 0) {
					speedDiff.setTextColor(Color.MAGENTA);
					speedDiff.setText("\u2191" + speedChange);
				} else if (speedChange < 0) {
					speedDiff.setTextColor(Color.RED);
					speedDiff.setText("\u2193" + speedChange);
				} else {
					speedDiff.setText("");
				}
			} else {
				// Non-equipment items show no stat table at all.
				atkLabel.setVisibility(View.GONE);
				defLabel.setVisibility(View.GONE);
				magicLabel.setVisibility(View.GONE);
				mdefLabel.setVisibility(View.GONE);
				speedLabel.setVisibility(View.GONE);
				atkValue.setVisibility(View.GONE);
				defValue.setVisibility(View.GONE);
				magicValue.setVisibility(View.GONE);
				mdefValue.setVisibility(View.GONE);
				speedValue.setVisibility(View.GONE);
				atkDiff.setVisibility(View.GONE);
				defDiff.setVisibility(View.GONE);
				magicDiff.setVisibility(View.GONE);
				mdefDiff.setVisibility(View.GONE);
				speedDiff.setVisibility(View.GONE);
			}
			// Stacks the item view on top, then adds the quantity picker below it only for the
			// items the next condition allows.
			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(itemView);
			// 個数指定が可能な商品のみ個数選択部分を表示
			if (!itemName.equals("\u5fd8\u5374\u306e\u6e67\u6c34")
					&& !itemName.equals("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9")
					&& !itemName.equals("\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc")
					&& !itemName.equals("\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8")
					&& params[0] == 0) {
				layout.addView(buyView);
			}
			// The Yes button hands params and itemName to PurchaseConfirmListener, and
			// SearchKeyBlocker filters key events while the dialog is open. The dialog is kept in
			// itemDialog.
			activity.itemDialog = new AlertDialog.Builder(activity)
					.setView(layout)
					.setOnKeyListener(new SearchKeyBlocker(activity))
					.setPositiveButton(activity.getString(R.string.msg_yes),
							new PurchaseConfirmListener(activity, params, itemName))
					.setNegativeButton(activity.getString(R.string.msg_no), null)
					.setTitle(itemName).show();
			// These four fields are overwritten on every dialog, so the plus/minus listeners and
			// any later reads always refer to the views of the most recent buy or sell dialog.
			activity.itemPriceText = (TextView) buyView.findViewById(R.id.item_text);
			activity.quantityText = (TextView) buyView.findViewById(R.id.point);
			activity.plusButton = (Button) buyView.findViewById(R.id.plus_text);
			activity.minusButton = (Button) buyView.findViewById(R.id.minus_text);
			activity.quantityText.setTextColor(Color.WHITE);
			// The price is the unit price times the integer parsed from quantityText. For example,
			// a Dp price of 50 with quantity text "1" shows "50" followed by the Dp label and a
			// full-width question mark. Text that is not a number makes parseInt throw
			// NumberFormatException.
			if (activity.playView.isJewelMode()) {
				activity.itemPriceText.setText(params[7]
						* Integer.parseInt(activity.quantityText.getText().toString())
						+ activity.getString(R.string.dialog_shop_buy_jw) + "\uff1f");
			} else {
				activity.itemPriceText.setText(params[8]
						* Integer.parseInt(activity.quantityText.getText().toString())
						+ activity.getString(R.string.dialog_shop_buy_dp) + "\uff1f");
			}
			// Both listeners receive params so they can recompute the price line when the quantity
			// changes.
			activity.plusButton.setOnClickListener(new BuyCountIncreaseListener(activity, params));
			activity.minusButton.setOnClickListener(new BuyCountDecreaseListener(activity, params));
		}
	}

	/**
	 * Opens the sell dialog for the inventory row at the given list position. Items whose
	 * params[0] is 100 get only the dialog_shop_equip_no warning. Any exception raised while
	 * building either dialog is printed and swallowed, and the quantity controls below are wired
	 * in every case.
	 */
	static void showSellDialog(Tutorial_ShopActivity activity, String itemName, int position) {
		View sellView = LayoutInflater.from(activity).inflate(
				R.layout.shop_sell_dialog,
				(ViewGroup) activity.findViewById(R.id.shop__sell_dialog));
		int[] params = activity.playView.getItemTable().getItemStats(itemName);
		try {
			if (params[0] == 100) {
				new AlertDialog.Builder(activity)
						.setPositiveButton("OK", null)
						.setMessage(activity.getString(R.string.dialog_shop_equip_no))
						.setTitle(activity.getString(R.string.msg_warning)).show();
			} else {
				// SellConfirmListener receives the list position, the name and params, and
				// ShopBackKeyListener handles keys while the dialog is open.
				new AlertDialog.Builder(activity)
						.setView(sellView)
						.setOnKeyListener(new ShopBackKeyListener(activity))
						.setPositiveButton(activity.getString(R.string.msg_sell),
								new SellConfirmListener(activity, position, itemName, params))
						.setNegativeButton(activity.getString(R.string.msg_quit), null)
						.setTitle(itemName).show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The number of copies of this name the player holds is passed to the increase listener
		// together with params.
		int count = activity.playView.getPlayer().countItem(itemName);
		activity.itemPriceText = (TextView) sellView.findViewById(R.id.item_text);
		activity.quantityText = (TextView) sellView.findViewById(R.id.point);
		activity.plusButton = (Button) sellView.findViewById(R.id.plus_text);
		activity.minusButton = (Button) sellView.findViewById(R.id.minus_text);
		// The sell price multiplies before dividing by 10, so rounding happens once on the total.
		// A unit price of 25 with quantity 3 gives 75 / 10 = 7, while dividing first would give 2
		// * 3 = 6. A price of 250 with quantity 1 gives 25.
		activity.quantityText.setTextColor(Color.WHITE);
		// 売値は買値の1/10
		activity.itemPriceText.setText(params[7]
				* Integer.parseInt(activity.quantityText.getText().toString()) / 10
				+ activity.getString(R.string.dialog_shop_sell_jw) + "\uff1f");
		activity.plusButton.setOnClickListener(new SellCountIncreaseListener(activity, count, params));
		activity.minusButton.setOnClickListener(new SellCountDecreaseListener(activity, params));
	}

	/**
	 * Moves the tutorial forward by one tap. After activating the message, the step counter
	 * increases only while the message reports itself active, and then the next message is shown.
	 * Steps 1 and 15 post code 6. Step 2 posts 12 and then 7. Step 4 posts 12. Steps 9 and 10
	 * switch the shop to Dp mode and back to jewel mode. Any other step only advances the text.
	 */
	final void advanceTutorial() {
		playView.getTutorialShopMessage().activate();
		if (playView.getTutorialShopMessage().isActive())
			tutorialStep++;
		playView.getTutorialShopMessage().nextMessage();
		switch (tutorialStep) {
		case 1:
			stepHandler.sendEmptyMessage(6);
			break;
		case 2:
			stepHandler.sendEmptyMessage(12);
			stepHandler.sendEmptyMessage(7);
			break;
		case 4:
			stepHandler.sendEmptyMessage(12);
			break;
		case 9:
			playView.setJewelMode(false);
			break;
		case 10:
			playView.setJewelMode(true);
			break;
		case 15:
			stepHandler.sendEmptyMessage(6);
		default:
			break;
		}
	}

	/**
	 * Static entry point that lets other classes set resumeFlag on a given activity.
	 */
	static void setResumeFlag(Tutorial_ShopActivity activity) {
		activity.resumeFlag = true;
	}

	/**
	 * The shop contents are loaded from the current stage and the saved ClearStage (0 if none)
	 * before the list is built from ShopItemCatalog.items.
	 */
	static void showJwShopList(Tutorial_ShopActivity activity) {
		// The trailing 0 is passed to loadItemList unchanged; the loop below relies on this call
		// having refilled ShopItemCatalog.items first.
		activity.playView.getJwShop().loadItemList(activity.stage,
				activity.settingsPrefs.getInt("ClearStage", 0), 0);
		ArrayList<HashMap<String, Object>> list = new ArrayList<>();
		for (int i = 0; i < ShopItemCatalog.items.size(); i++) {
			HashMap<String, Object> map = new HashMap<>();
			// Picks the row icon from getBaseValue. For type 0, params[1] decides between the item
			// icon (0) and the set icon (1). Types 1 to 7, 9, 10 and 11 each map to a fixed icon.
			// Type 8 or any other value puts no iconKey into the row.
			int type = activity.playView.getItemTable().getBaseValue(ShopItemCatalog.items.get(i));
			int[] params = activity.playView.getItemTable().getItemStats(ShopItemCatalog.items.get(i));
			if (type == 0) {
				if (params[1] == 0) {
					map.put("iconKey", R.drawable.item_icon);
				}
				if (params[1] == 1) {
					map.put("iconKey", R.drawable.set_icon);
				}
			} else if (type == 1) {
				map.put("iconKey", R.drawable.weapon_icon);
			} else if (type == 3) {
				map.put("iconKey", R.drawable.magic_icon);
			} else if (type == 9) {
				map.put("iconKey", R.drawable.heart_icon);
			} else if (type == 10) {
				map.put("iconKey", R.drawable.check_icon);
			} else if (type == 2) {
				map.put("iconKey", R.drawable.shield_icon);
			} else if (type == 4) {
				map.put("iconKey", R.drawable.helm_icon);
			} else if (type == 5) {
				map.put("iconKey", R.drawable.armor_icon);
			} else if (type == 6) {
				map.put("iconKey", R.drawable.gauntret_icon);
			} else if (type == 7) {
				map.put("iconKey", R.drawable.boots_icon);
			} else if (type == 11) {
				map.put("iconKey", R.drawable.item_icon);
			}
			activity.playView.getJwShop();
			// textKey holds the raw item name and minitextKey holds the table's display name.
			map.put("textKey", ShopItemCatalog.items.get(i));
			TutorialItemHandler table = activity.playView.getItemTable();
			activity.playView.getJwShop();
			map.put("minitextKey", table.getDisplayName(ShopItemCatalog.items.get(i)));
			TutorialItemHandler priceTable = activity.playView.getItemTable();
			activity.playView.getJwShop();
			int[] prices = priceTable.getItemStats(ShopItemCatalog.items.get(i));
			// Jewel rows show params[7] followed by " Jw"; the Dp list below shows params[8]
			// instead.
			map.put("pricetextKey", prices[7] + "  Jw");
			list.add(map);
		}
		// The four map keys are bound in order to the icon, name, subtitle and price views of each
		// shop_layout row.
		SimpleAdapter adapter = new SimpleAdapter(activity, list,
				R.layout.shop_layout,
				new String[] { "iconKey", "textKey", "minitextKey", "pricetextKey" },
				new int[] { R.id.list_char, R.id.textview, R.id.minitextview,
						R.id.pricetextview });
		// The list is fetched again from the current content view, scrolled back to
		// buyListPosition, and its taps go to ShopSecondItemClickListener.
		activity.itemList = (ListView) activity.findViewById(R.id.listview);
		activity.itemList.setAdapter(adapter);
		activity.itemList.setSelection(activity.buyListPosition);
		activity.itemList.setOnItemClickListener(new ShopSecondItemClickListener(activity));
	}

	/**
	 * Builds the Dp shop in the same way as showJwShopList, but over
	 * ShopItemCatalog2.loadedItemNames, with Dp prices and ShopItemClickListener for taps. It
	 * shares buyListPosition with the jewel list.
	 */
	static void showDpShopList(Tutorial_ShopActivity activity) {
		activity.playView.getDpShop().loadItemNames(activity.stage,
				activity.settingsPrefs.getInt("ClearStage", 0), 0);
		ArrayList<HashMap<String, Object>> list = new ArrayList<>();
		for (int i = 0; i < ShopItemCatalog2.loadedItemNames.size(); i++) {
			HashMap<String, Object> map = new HashMap<>();
			int type = activity.playView.getItemTable().getBaseValue(ShopItemCatalog2.loadedItemNames.get(i));
			int[] params = activity.playView.getItemTable().getItemStats(ShopItemCatalog2.loadedItemNames.get(i));
			if (type == 0) {
				if (params[1] == 0) {
					map.put("iconKey", R.drawable.item_icon);
				}
				if (params[1] == 1) {
					map.put("iconKey", R.drawable.set_icon);
				}
			} else if (type == 1) {
				map.put("iconKey", R.drawable.weapon_icon);
			} else if (type == 3) {
				map.put("iconKey", R.drawable.magic_icon);
			} else if (type == 9) {
				map.put("iconKey", R.drawable.heart_icon);
			} else if (type == 10) {
				map.put("iconKey", R.drawable.check_icon);
			} else if (type == 2) {
				map.put("iconKey", R.drawable.shield_icon);
			} else if (type == 4) {
				map.put("iconKey", R.drawable.helm_icon);
			} else if (type == 5) {
				map.put("iconKey", R.drawable.armor_icon);
			} else if (type == 6) {
				map.put("iconKey", R.drawable.gauntret_icon);
			} else if (type == 7) {
				map.put("iconKey", R.drawable.boots_icon);
			} else if (type == 11) {
				map.put("iconKey", R.drawable.item_icon);
			}
			activity.playView.getDpShop();
			map.put("textKey", ShopItemCatalog2.loadedItemNames.get(i));
			TutorialItemHandler table = activity.playView.getItemTable();
			activity.playView.getDpShop();
			map.put("minitextKey", table.getDisplayName(ShopItemCatalog2.loadedItemNames.get(i)));
			TutorialItemHandler priceTable = activity.playView.getItemTable();
			activity.playView.getDpShop();
			int[] prices = priceTable.getItemStats(ShopItemCatalog2.loadedItemNames.get(i));
			map.put("pricetextKey", prices[8] + " Dp");
			list.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(activity, list,
				R.layout.shop_layout,
				new String[] { "iconKey", "textKey", "minitextKey", "pricetextKey" },
				new int[] { R.id.list_char, R.id.textview, R.id.minitextview,
						R.id.pricetextview });
		activity.itemList = (ListView) activity.findViewById(R.id.listview);
		activity.itemList.setAdapter(adapter);
		activity.itemList.setSelection(activity.buyListPosition);
		activity.itemList.setOnItemClickListener(new ShopItemClickListener(activity));
	}

	/**
	 * Builds the sell list in two passes over the player's items. The first pass counts every
	 * stackable name. The second pass emits one row for each non-stackable item, and a single row
	 * with the count for each stackable name at its first occurrence. For example, the inventory
	 * [A, B, A, A] with A stackable yields the rows "A(×3)" and "B". Row indexes then no longer
	 * match inventory indexes, so the click listener also receives shown and counts.
	 */
	static void showSellList(Tutorial_ShopActivity activity) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<>();
		int[] counts = new int[ItemTable.stackableNames.length];
		boolean[] shown = new boolean[ItemTable.stackableNames.length];
		for (int i = 0; i < ItemTable.stackableNames.length; i++) {
			counts[i] = 0;
			shown[i] = false;
		}
		// 重ねて持てるアイテムの所持数を数える
		for (int i = 0; i < activity.playView.getPlayer().items.size(); i++) {
			for (int n = 0; n < ItemTable.stackableNames.length; n++) {
				if (((String) activity.playView.getPlayer().items.get(i))
						.equals(ItemTable.stackableNames[n])) {
					counts[n]++;
				}
			}
		}
		for (int i = 0; i < activity.playView.getPlayer().items.size(); i++) {
			HashMap<String, Object> map = new HashMap<>();
			int type = activity.playView.getItemTable().getBaseValue(
					activity.playView.getPlayer().getItemName(i));
			int[] params = activity.playView.getItemTable().getItemStats(
					activity.playView.getPlayer().getItemName(i));
			if (type == 0) {
				if (params[1] == 0) {
					map.put("iconKey", R.drawable.item_icon);
				}
				if (params[1] == 1) {
					map.put("iconKey", R.drawable.set_icon);
				}
			} else if (type == 1) {
				map.put("iconKey", R.drawable.weapon_icon);
			} else if (type == 3) {
				map.put("iconKey", R.drawable.magic_icon);
			} else if (type == 9) {
				map.put("iconKey", R.drawable.heart_icon);
			} else if (type == 10) {
				map.put("iconKey", R.drawable.check_icon);
			} else if (type == 2) {
				map.put("iconKey", R.drawable.shield_icon);
			} else if (type == 4) {
				map.put("iconKey", R.drawable.helm_icon);
			} else if (type == 5) {
				map.put("iconKey", R.drawable.armor_icon);
			} else if (type == 6) {
				map.put("iconKey", R.drawable.gauntret_icon);
			} else if (type == 7) {
				map.put("iconKey", R.drawable.boots_icon);
			} else if (type == 11) {
				map.put("iconKey", R.drawable.item_icon);
			}
			int[] prices = activity.playView.getItemTable().getItemStats(
					activity.playView.getPlayer().getItemName(i));
			boolean stackable = false;
			// 重ねて持てるアイテムは最初の1つだけ個数付きで表示
			for (int n = 0; n < ItemTable.stackableNames.length; n++) {
				if (((String) activity.playView.getPlayer().items.get(i))
						.equals(ItemTable.stackableNames[n])) {
					// Only the first copy adds a row. Later copies fall through to stackable =
					// true, which keeps them out of the plain-row branch below.
					if (!shown[n]) {
						shown[n] = true;
						map.put("textKey", activity.playView.getPlayer().getItemName(i)
								+ "(\u00d7" + counts[n] + ")");
						map.put("minitextKey", activity.playView.getItemTable()
								.getDisplayName(activity.playView.getPlayer().getItemName(i)));
						list.add(map);
						// Items with no positive jewel price get an empty price cell. Rows with a
						// price show one tenth of params[7], for example 250 gives "25 Jw".
						if (prices[7] <= 0) {
							map.put("pricetextKey", "");
							stackable = true;
							continue;
						}
						map.put("pricetextKey", prices[7] / 10 + " Jw");
					}
					stackable = true;
				}
			}
			// Non-stackable items get one row per copy, in inventory order.
			if (!stackable) {
				map.put("textKey", activity.playView.getPlayer().getItemName(i));
				map.put("minitextKey", activity.playView.getItemTable()
						.getDisplayName(activity.playView.getPlayer().getItemName(i)));
				list.add(map);
				if (prices[7] <= 0) {
					map.put("pricetextKey", "");
				} else {
					map.put("pricetextKey", prices[7] / 10 + " Jw");
				}
			}
		}
		SimpleAdapter adapter = new SimpleAdapter(activity, list,
				R.layout.shop_layout,
				new String[] { "iconKey", "textKey", "minitextKey", "pricetextKey" },
				new int[] { R.id.list_char, R.id.textview, R.id.minitextview,
						R.id.pricetextview });
		activity.itemList = (ListView) activity.findViewById(R.id.listview);
		activity.itemList.setAdapter(adapter);
		activity.itemList.setSelection(activity.sellListPosition);
		// After the loop, shown is true for every stackable name the player holds, and counts
		// holds how many of each.
		activity.itemList.setOnItemClickListener(new ShopQuantityClickListener(activity, shown, counts));
	}

	/**
	 * Handed to playView in onStart with setShopViewCallback.
	 */
	private ShopViewCallback playStateListener = new ShopActivityBinderT(
			this);

	/**
	 * Handed to playView in onStart with setShopViewListener.
	 */
	private ShopViewListener playTouchListener = new ShopActivityBinderU(
			this);

	/**
	 * Resets the flags and starts the three periodic handlers. inputCooldown begins at 6, so
	 * touches outside tutorial mode and every key press are ignored until it drops to 0 or below.
	 * The layout itself is only built in onStart.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		firstResume = true;
		bgmPlayer = null;

		resumeFlag = false;

		listVisible = false;

		purchaseLocked = false;

		dialogOpen = true;
		sortEnabled = false;

		inputCooldown = 6;

			tutorialHandler.sendEmptyMessage(initialMessage);
			dialogHandler.sendEmptyMessage(initialMessage);
			bannerHandler.sendEmptyMessage(initialMessage);

		SharedPreferences prefs = getSharedPreferences("prefkey",
				Context.MODE_PRIVATE);
		vibrationEnabled = prefs.getBoolean("VibFlg", true);
		soundEnabled = prefs.getBoolean("SoundFlg", true);
	}

	/**
	 * Inflates R.menu.menu and returns the result of the second call to the superclass method.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Stops handler messages, stops and releases the BGM player, and releases playView. It then
	 * clears the backgrounds of the buttons and the headline. Those views are set only in onStart,
	 * so this cleanup expects onStart to have run. itemImage and itemDescText are checked for null
	 * because they exist only after a buy dialog has been opened.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		tutorialHandler.removeMessages(initialMessage);
		dialogHandler.removeMessages(initialMessage);
		bannerHandler.removeMessages(initialMessage);
		if (bgmPlayer != null) {
			if (bgmPlayer.isPlaying())
				bgmPlayer.stop();
			bgmPlayer.release();
			bgmPlayer = null;				
		}
		if (playView != null) {
			playView.release();
			playView = null;
		}
		returnButton.setBackgroundDrawable(null);
		buyButton.setBackgroundDrawable(null);
		sellButton.setBackgroundDrawable(null);
		headlineImage.setBackgroundDrawable(null);
		sortButton.setBackgroundDrawable(null);

		if (itemImage != null)
			itemImage.setBackgroundDrawable(null);

		if (itemDescText != null)
			itemDescText.setBackgroundDrawable(null);
	}

	/**
	 * Every key is swallowed while inputCooldown is positive. Otherwise the cooldown is rearmed to
	 * 6 before the key is handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean ret = true;

		if (inputCooldown <= 0)
			inputCooldown = 6;
		else
			return ret;

		// Back never reaches the superclass, so it does not close the activity; it only hides an
		// open list and saves its scroll position into sellListPosition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (listVisible) {
				headlineImage.setVisibility(View.INVISIBLE);
				itemList.setVisibility(View.INVISIBLE);
				sortButton.setVisibility(View.INVISIBLE);

				sellListPosition = itemList.getFirstVisiblePosition();

				listVisible = false;
			}
		} else {
			ret = super.onKeyDown(keyCode, msg);
		}

		return ret;
	}

	/**
	 * Dispatches the menu entries: configuration, help, closing the activity, and two entries that
	 * open web pages. The superclass result is returned unchanged.
	 */
	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean ret = super.onMenuItemSelected(featureId, item);

		if (item.getItemId() == R.id.menu_config) {
			Intent intent = new Intent(getApplicationContext(),
					ConfigActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_apk) {

			// Records "Achieve32" as true in prefkey; commit writes it synchronously before the
			// browser intent starts.
			SharedPreferences.Editor editor = settingsPrefs.edit();
			editor.putBoolean("Achieve32", true);
			editor.commit();

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://moreapps.example/index.php/moreapp"));
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_hp) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://homepage.example/"));
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_help) {
			Intent intent = new Intent(getApplicationContext(),
					HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_end) {
			finish();
		}
		return ret;
	}

	/**
	 * Pauses the BGM only when a player exists and is currently playing.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if (bgmPlayer != null) {
			if (bgmPlayer.isPlaying()) {
				bgmPlayer.pause();
			}

		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Clears resumeFlag, and restarts a paused BGM player on every resume except the first.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		resumeFlag = false;

		if (bgmPlayer != null) {
			if (!bgmPlayer.isPlaying()) {
				if (firstResume) {
					firstResume = false;

				} else {

					bgmPlayer.start();
				}
			}
		}

	}

	/**
	 * Builds the screen on every start. It inflates shop_tutorial, connects playView to both
	 * listeners, finds the views, hides the list area, loads the saved game state into the player
	 * and wires every button. Because this runs on each onStart, each start replaces the content
	 * view and reloads the saved state.
	 */
	@Override
	protected void onStart() {
		super.onStart();

			shopView = getLayoutInflater().inflate(R.layout.shop_tutorial, null);
			shopView.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			setContentView(shopView, params);

		playView = (Tutorial_ShopView) shopView.findViewById(R.id.play_view);
		playView.setShopViewListener(playTouchListener);

		playView.setShopViewCallback(playStateListener);

		uiHandler = new Handler();
		preNameStore = getSharedPreferences("preName", Context.MODE_PRIVATE);

		returnButton = (Button) shopView.findViewById(R.id.return_bt);
		buyButton = (Button) shopView.findViewById(R.id.buy_bt);
		sellButton = (Button) shopView.findViewById(R.id.sell_bt);
		sortButton = (Button) shopView.findViewById(R.id.sort);

		headlineImage = (ImageView) shopView.findViewById(R.id.headline);
		itemList = (ListView) shopView.findViewById(R.id.listview);
		elfBanner = (ImageView) shopView.findViewById(R.id.banner_elf);
		girlBanner = (ImageView) shopView.findViewById(R.id.banner_girl);

		headlineImage.setVisibility(View.INVISIBLE);
		itemList.setVisibility(View.INVISIBLE);
		sortButton.setVisibility(View.INVISIBLE);

		Bundle extras = getIntent().getExtras();

		settingsPrefs = getSharedPreferences("prefkey", Context.MODE_PRIVATE);

		// Rebuilds the inventory from "ItemNum" and the keys "Item0" up to "Item" + (ItemNum - 1).
		// A missing key adds a null entry.
		playView.getPlayer().items = new ArrayList<String>();
		int num = settingsPrefs.getInt("ItemNum", 0);
		for (int i = 0; i < num; i++) {
			String itemName = settingsPrefs.getString("Item" +
					String.valueOf(i), null);
			playView.getPlayer().items.add(itemName);
		}

		playView.getPlayer().setPendingName(
				settingsPrefs.getString("CharName", null));
		// When no save exists, the defaults are 500 Money, 100 Coin, 0 Exp and level 1.
		playView.getPlayer().setGold(
				settingsPrefs.getInt("Money", 500));
		playView.getPlayer().setCrystals(
				settingsPrefs.getInt("Coin", 100));
		playView.getPlayer().setExp(
				settingsPrefs.getFloat("Exp", 0.0F));
		playView.getPlayer().setLevel(
				settingsPrefs.getInt("Level", 1));

		// MaxHp defaults to the player's current max HP, so an absent key leaves it unchanged.
		playView.getPlayer().setMaxHp(
				settingsPrefs.getInt("MaxHp",
						playView.getPlayer().getMaxHp()));
		playView.getPlayer().setHp(
				settingsPrefs.getInt("Hp", 100));

		playView.getPlayer().setMaxMp(
				settingsPrefs.getInt("MaxMp", 20));
		playView.getPlayer().setMp(
				settingsPrefs.getInt("Mp", 20));

		area = settingsPrefs.getInt("Area", 1);
		stage = settingsPrefs.getInt("Stage", 1);

		// Each of the five base stats defaults to 10.
		playView.getPlayer().setExtraStatOne(
				settingsPrefs.getInt("BaseAttack", 10));
		playView.getPlayer().setExtraStatTwo(
				settingsPrefs.getInt("BaseDefense", 10));
		playView.getPlayer().setExtraStatThree(
				settingsPrefs.getInt("BaseMagic", 10));
		playView.getPlayer().setExtraStatFour(
				settingsPrefs.getInt("BaseMagicDef",
						10));
		playView.getPlayer().setExtraStatFive(
				settingsPrefs.getInt("BaseSpeed", 10));

		// Restores the selected costume from "FairyCostume". Slot 0 is always enabled, and slots 1
		// to 3 follow their saved ownership flags.
		playView.getTutorialShopCharacters().selectCharacter(
				settingsPrefs.getInt("FairyCostume",
						0));
		playView.getTutorialShopCharacters().setSlotEnabled(0, true);
		playView.getTutorialShopCharacters().setSlotEnabled(
				1,
				settingsPrefs.getBoolean("FairyCosHaveFlg1",
						false));
		playView.getTutorialShopCharacters().setSlotEnabled(
				2,
				settingsPrefs.getBoolean("FairyCosHaveFlg2",
						false));
		playView.getTutorialShopCharacters().setSlotEnabled(
				3,
				settingsPrefs.getBoolean("FairyCosHaveFlg3",
						false));

		changeDay = settingsPrefs.getBoolean("ChangeDay", false);

		// Both positions are read from the freshly inflated list, before any adapter is attached.
		buyListPosition = itemList.getFirstVisiblePosition();
		sellListPosition = itemList.getFirstVisiblePosition();

		// Stores the tutorial mode, passes it to the message view, restarts the step count at 0
		// and posts the initial step code 12.
		tutorialMode = getIntent().getIntExtra("Tutorial", 0);
		playView.getTutorialShopMessage().setMode(tutorialMode);
		tutorialStep = 0;
		stepHandler.sendEmptyMessage(12);

		returnButton.setOnClickListener(new ShopBackButtonListener(
				this));

		buyButton
				.setOnClickListener(new BuyModeClickListener(this));

		sellButton
				.setOnClickListener(new SellModeClickListener(this));

		// Each banner gets its listener only when the view is present in the inflated layout.
		if (elfBanner != null) {
			elfBanner.setOnClickListener(new ShopRewardClickListener(this));
		}
		if (girlBanner != null) {
			girlBanner
					.setOnClickListener(new ShopInAppClickListener(this));
		}

		sortButton
				.setOnClickListener(new ShopSortClickListener(
						this));

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Only ACTION_DOWN is handled, and the method always returns true. In tutorial mode 1, a tap
	 * advances the tutorial while a message is active and skips the cooldown. Otherwise a tap
	 * passes the cooldown gate and then closes the list, opens the costume chooser (jewel mode) or
	 * shows the shopkeeper's line (Dp mode).
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (tutorialMode == 1) {
				if (playView.getTutorialShopMessage().isActive())
					advanceTutorial();
			} else {

				if (inputCooldown > 0)
					return true;
				else
					inputCooldown = 6;

				// A tap in the view's close area hides the headline, the list and the sort button,
				// as the back key does.
				if (playView.hitCloseArea((int) event.getX(), (int) event.getY())) {
					headlineImage.setVisibility(View.INVISIBLE);
					itemList.setVisibility(View.INVISIBLE);
					sortButton.setVisibility(View.INVISIBLE);

					listVisible = false;
				} else {
					if (playView.isJewelMode()) {
						if (playView.getTutorialShopCharacters().hitTestFairy((int) event.getX(),
								(int) event.getY())) {
							// The first name is always added, and the names for slots 1 to 3 only
							// when those slots are enabled. Dialog indexes therefore follow this
							// list, not the slot numbers. For example, with slots 0 and 3 enabled,
							// index 1 is the slot 3 name.
							ArrayList<String> aryarr = new ArrayList<String>();
							playView.getTutorialShopCharacters();
							aryarr.add("\u30ca\u30c1\u30e5\u30e9\u30eb\u30eb\u30c3\u30af");

							if (playView.getTutorialShopCharacters().isSlotEnabled(1)) {
								playView.getTutorialShopCharacters();
								aryarr.add("\u30e0\u30fc\u30f3\u30b4\u30b7\u30c3\u30af");
							}
							if (playView.getTutorialShopCharacters().isSlotEnabled(2)) {
								playView.getTutorialShopCharacters();
								aryarr.add("\u30f4\u30a1\u30a4\u30b9\u30d5\u30ea\u30eb");
							}
							if (playView.getTutorialShopCharacters().isSlotEnabled(3)) {
								playView.getTutorialShopCharacters();
								aryarr.add("\u30ca\u30c1\u30e5\u30e9\u30eb\u30a8\u30e1\u30ea\u30fc");
							}

							String[] ary = new String[aryarr.size()];
							for (int i = 0; i < aryarr.size(); i++) {
								ary[i] = aryarr.get(i);
							}

							// The preselected entry stays at 0 when no entry matches the current
							// character name.
							int select = 0;
							for (int i = 0; i < aryarr.size(); i++) {
								if (ary[i] == playView.getTutorialShopCharacters().getCharacterName())
									select = i;
							}

							// ItemSelectListener receives the same list, so it can map the chosen
							// index back to a name; the dialog is kept in communityDialog.
							communityDialog = new AlertDialog.Builder(this)
									.setTitle("コスチューム選択")
									.setSingleChoiceItems(ary, select,
											new ItemSelectListener(this,
													aryarr))
									.setNegativeButton(
											getString(R.string.msg_return),
											null).show();
							return true;
						}
					} else {
						// In Dp mode, a tap on the man shows the chara_old_man name with the
						// shop_old_man_serif2 line.
						if (playView.getTutorialShopCharacters().hitTestMan((int) event.getX(),
								(int) event.getY())) {
							playView.getTutorialShopMessage().showMessage(
									getString(R.string.chara_old_man),
									getString(R.string.shop_old_man_serif2));
						}
					}
				}
			}
			return true;
		}

		return true;
	}
}

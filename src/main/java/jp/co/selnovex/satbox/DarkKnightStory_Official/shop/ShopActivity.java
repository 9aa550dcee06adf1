/*
 * Runs the shop screen: onStart inflates the layout, loads the player's inventory, money, stats
 * and costume flags from the "prefkey" preferences into the ShopView, and wires each button to its
 * listener class. The static show methods build the buy lists (priced in Jw or Dp) and the sell
 * list as SimpleAdapters, and open buy and sell dialogs whose quantity buttons and confirm actions
 * live in separate listener classes that read this activity's shared fields. The back key and the
 * end menu item write the same state back to preferences before leaving. Key and touch input share
 * keyLockCounter: input is swallowed while it is above zero, and each accepted input sets it back
 * to 6.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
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
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.PlayerData;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.play_room.PlayRoomActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/**
 * Most fields are package-private so that the listener and handler classes built with this
 * activity can read and change them directly.
 */
public class ShopActivity extends BaseActivity {

	/**
	 * Message code sent to each of the three handlers in onCreate and removed from them in
	 * onDestroy.
	 */
	static int startMessage = 1;
	private View rootView;
	/**
	 * Set by setBackPending and cleared again in onResume.
	 */
	boolean backPending;
	/**
	 * True while a list is open. While it is true, the back key only hides the list, header and
	 * sort button instead of saving and leaving.
	 */
	boolean inSubView;
	SharedPreferences gamePrefs;
	private boolean vibrationEnabled;
	private boolean soundEnabled;
	boolean sellMode;
	private boolean dayChanged;	// 日付が変わったかどうか
	/**
	 * Starts as true in onCreate. Nothing in this class reads it.
	 */
	boolean listReady;
	boolean buyMode;
	boolean bannerFlipped;
	// 購入・売却ダイアログの価格表示と個数表示
	TextView itemNameText;
	/**
	 * Holds the chosen quantity as text. The price lines parse it with Integer.parseInt, so it
	 * must hold a plain integer.
	 */
	TextView pointText;
	/**
	 * The four quantity buttons are rebound to whichever buy or sell dialog was built last.
	 */
	Button plusButton;
	Button minusButton;
	Button plusPlusButton;
	Button minusMinusButton;
	/**
	 * The most recent buy dialog, kept so that other classes can reach it.
	 */
	AlertDialog itemDialog;
	AlertDialog noJwDialog;
	AlertDialog noDpDialog;
	private AlertDialog maxCardDialog;
	AlertDialog fairyWarningDialog;
	AlertDialog invisibleMantleWarningDialog;
	/**
	 * Input gate: onKeyDown and onTouchEvent ignore input while this is above zero and reset it to
	 * 6 when they accept one. onCreate also starts it at 6.
	 */
	int keyLockCounter;
	int backTarget;		// BackShopの値 0:メイン、それ以外:プレイルーム
	/**
	 * Shop mode passed to the list loaders: 0 when the shop is entered with BackShop 0, 3
	 * otherwise.
	 */
	int shopMode;
	private Vibrator vibrator;
	private MediaPlayer bgmPlayer;
	private boolean firstResume;
	ShopView shopView;
	ShopView game;		// shopView under the name the listeners use
	private SharedPreferences preNamePrefs;
	private Handler handler;
	ListView itemListView;	// 商品リスト表示用のリスト
	ImageView headlineImage;
	FrameLayout headFrame;
	/**
	 * Scroll position restored when a buy list is built.
	 */
	int listTopPosition;
	/**
	 * Scroll position restored when the sell list is built. The back key saves it when it hides
	 * the list.
	 */
	int listScrollPosition;
	private Button returnButton;
	private Button buyButton;
	private Button sellButton;
	Button sortButton;
	ImageView itemBitmap;
	TextView itemTextView;
	ImageView elfBanner;
	ImageView girlBanner;
	Button itemModeButton;
	Button weaponModeButton;
	Button shieldModeButton;
	Button cosModeButton;
	private int area;
	/**
	 * Stage read from preferences in onStart and passed to the buy list loaders.
	 */
	int stage;
	int selectedPosition = 0;
	AlertDialog costumeDialog = null;
	/**
	 * Each handler is given this activity and receives startMessage once in onCreate.
	 */
	Handler buyHandler = new CountdownHandler(this);
	Handler sellHandler = new IdleTimerHandler(this);
	Handler sortHandler = new BannerRotationHandler(this);
	/**
	 * Attached to shopView in onStart, through setShopListener and setListener respectively.
	 */
	private ShopMarkerB viewListener = new ShopActivityListenerB(this);
	private ShopMarkerA touchListener = new ShopActivityListenerA(this);

	/**
	 * Keeps the shown dialog in noJwDialog so other code can reach it.
	 */
	static void showNoJwDialog(ShopActivity activity) {
		activity.noJwDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage(activity.getString(R.string.dialog_shop_no_jw))
				.setTitle(activity.getString(R.string.msg_warning)).show();
	}

	static void showNoDpDialog(ShopActivity activity) {
		activity.noDpDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage(activity.getString(R.string.dialog_shop_no_dp))
				.setTitle(activity.getString(R.string.msg_warning)).show();
	}

	/**
	 * Builds one dialog from two inflated views. infoView always shows the picture and price line,
	 * plus stat comparisons for equipment; buyView adds quantity controls for plain items only.
	 * Items at their ownership limit get a warning dialog instead.
	 */
	static void showBuyDialog(ShopActivity activity, String itemName) {
		View buyView = LayoutInflater.from(activity).inflate(R.layout.shop_buy_dialog,
				(ViewGroup) activity.findViewById(R.id.shop__buy_dialog));
		// Index layout used here: [0] is the category or equipment slot, [2]..[6] are the five
		// stat bonuses, [7] is the Jw price and [8] is the Dp price.
		int[] itemData = activity.shopView.getItemEffects().getItemStats(itemName);
		View infoView = LayoutInflater.from(activity).inflate(R.layout.shop_dialog,
				(ViewGroup) activity.findViewById(R.id.shop_dialog));
		// Stored on the activity, so onDestroy can clear its background later.
		activity.itemBitmap = (ImageView) infoView.findViewById(R.id.item_bitmap);
		activity.itemBitmap.setAdjustViewBounds(true);
		activity.itemBitmap.setMaxHeight(240);
		activity.itemBitmap.setMaxWidth(200);
		activity.itemTextView = (TextView) infoView.findViewById(R.id.item_text);
		activity.itemBitmap.setBackgroundResource(activity.shopView.getItemEffects().getItemTier(itemName));
		// The first escaped name is refused once five or more copies are owned (count > 4). With
		// four copies owned, the purchase still proceeds.
		if (itemName.equals("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9")
				&& activity.shopView.getPlayerData().countItem("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9") > 4) {
			// The second escaped name is checked against the count of the first name, so it is
			// refused at the same limit.
			activity.showMaxCardWarning();
		} else if (itemName.equals("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9\u30bb\u30c3\u30c8")
				&& activity.shopView.getPlayerData().countItem("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9") > 4) {
			activity.showMaxCardWarning();
		} else if (itemName.equals("\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc")
				&& activity.shopView.getPlayerData().countItem("\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc") > 0) {
			// For this item and the one in the next branch, any owned copy (count > 0) blocks the
			// purchase.
			activity.fairyWarningDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage("\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc\u306f1\u3064\u3057\u304b\u6301\u3066\u307e\u305b\u3093\u3002")
					.setTitle(activity.getString(R.string.msg_warning)).show();
		} else if (itemName.equals("\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8")
				&& activity.shopView.getPlayerData().countItem("\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8") > 0) {
			activity.invisibleMantleWarningDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage("\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8\u306f1\u3064\u3057\u304b\u6301\u3066\u307e\u305b\u3093\u3002")
					.setTitle(activity.getString(R.string.msg_warning)).show();
		} else {
			// The two names excluded here always go to the else branch and always show the Dp
			// price [8].
			if (!itemName.equals("\u5fd8\u5374\u306e\u6e67\u6c34") && !itemName.equals("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9")) {
				// The two one-per-player items always show the Jw price [7].
				if (itemName.equals("\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc")) {
					activity.itemTextView.setText(String.valueOf(itemData[7])
							+ activity.getString(R.string.dialog_shop_buy_jw) + "\uff1f");
					activity.itemTextView.setTextColor(Color.WHITE);
					activity.itemTextView.setTextSize(14.0F);
				} else if (itemName.equals("\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8")) {
					activity.itemTextView.setText(String.valueOf(itemData[7])
							+ activity.getString(R.string.dialog_shop_buy_jw) + "\uff1f");
					activity.itemTextView.setTextColor(Color.WHITE);
					activity.itemTextView.setTextSize(14.0F);
				} else if (itemData[0] != 0) {
					// For other non-plain items, fairy mode shows the Jw price [7] and any other
					// mode shows the Dp price [8]. When [0] is 0, the price line is set later from
					// buyView instead.
					if (activity.shopView.isFairyMode()) {
						activity.itemTextView.setText(String.valueOf(itemData[7])
								+ activity.getString(R.string.dialog_shop_buy_jw) + "\uff1f");
					} else {
						activity.itemTextView.setText(String.valueOf(itemData[8])
								+ activity.getString(R.string.dialog_shop_buy_dp) + "\uff1f");
					}
					activity.itemTextView.setTextColor(Color.WHITE);
					activity.itemTextView.setTextSize(14.0F);
				}
			} else {
				// Price line for the two names excluded above, always in Dp.
				activity.itemTextView.setText(String.valueOf(itemData[8])
						+ activity.getString(R.string.dialog_shop_buy_dp) + "\uff1f");
				activity.itemTextView.setTextColor(Color.WHITE);
				activity.itemTextView.setTextSize(14.0F);
			}
			// The stat widgets are looked up for every item. Non-equipment hides all fifteen of
			// them in the else branch below.
			TextView atkLabel = (TextView) infoView.findViewById(R.id.atk_text);
			TextView defLabel = (TextView) infoView.findViewById(R.id.def_text);
			TextView magicLabel = (TextView) infoView.findViewById(R.id.magic_text);
			TextView mdefLabel = (TextView) infoView.findViewById(R.id.mdef_text);
			TextView speedLabel = (TextView) infoView.findViewById(R.id.speed_text);
			TextView atkValue = (TextView) infoView.findViewById(R.id.atk);
			TextView defValue = (TextView) infoView.findViewById(R.id.def);
			TextView magicValue = (TextView) infoView.findViewById(R.id.magic);
			TextView mdefValue = (TextView) infoView.findViewById(R.id.mdef);
			TextView speedValue = (TextView) infoView.findViewById(R.id.speed);
			TextView atkDelta = (TextView) infoView.findViewById(R.id.atk_sa);
			TextView defDelta = (TextView) infoView.findViewById(R.id.def_sa);
			TextView magicDelta = (TextView) infoView.findViewById(R.id.magic_sa);
			TextView mdefDelta = (TextView) infoView.findViewById(R.id.mdef_sa);
			TextView speedDelta = (TextView) infoView.findViewById(R.id.speed_sa);
			// 装備品なら現在の能力値と装備後の差分を表示する
			if (itemData[0] > 0 && itemData[0] <= 7) {
				// Categories 1 to 7 are equipment and map to getItemSlot1 to getItemSlot7 in the
				// switch below.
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
				PlayerData player = activity.shopView.getPlayerData();
				// Refreshes the player's totals before getTotalStat1..5 are read.
				player.upgradeItems(2);
				player.recalcStats(2);
				// The projected stat is the current total plus the new item's bonus, minus the
				// bonus of whatever sits in the same slot. Example: attack 30 + 12 − 8 for the
				// equipped piece gives 34, a change of +4.
				int newAttack = player.getTotalStat1() + itemData[2];
				int newDefense = player.getTotalStat2() + itemData[3];
				int newMagic = player.getTotalStat3() + itemData[4];
				int newMagicDefense = player.getTotalStat4() + itemData[5];
				int newSpeed = player.getTotalStat5() + itemData[6];
				// Looked up for the item itself only so that its [0] can pick the slot. Each case
				// then replaces it with the stats of the piece currently in that slot.
				int[] equippedData = activity.shopView.getItemEffects().getItemStats(itemName);
				switch (equippedData[0]) {
				case 1:
					equippedData = activity.shopView.getItemEffects().getItemStats(activity.shopView.getPlayerData().getItemSlot1());
					break;
				case 2:
					equippedData = activity.shopView.getItemEffects().getItemStats(activity.shopView.getPlayerData().getItemSlot2());
					break;
				case 3:
					equippedData = activity.shopView.getItemEffects().getItemStats(activity.shopView.getPlayerData().getItemSlot3());
					break;
				case 4:
					equippedData = activity.shopView.getItemEffects().getItemStats(activity.shopView.getPlayerData().getItemSlot4());
					break;
				case 5:
					equippedData = activity.shopView.getItemEffects().getItemStats(activity.shopView.getPlayerData().getItemSlot5());
					break;
				case 6:
					equippedData = activity.shopView.getItemEffects().getItemStats(activity.shopView.getPlayerData().getItemSlot6());
					break;
				case 7:
					equippedData = activity.shopView.getItemEffects().getItemStats(activity.shopView.getPlayerData().getItemSlot7());
					break;
				default:
					break;
				}
				// An entry whose [0] is 100 is not subtracted, so the new item's full bonus counts
				// as the gain.
				if (equippedData[0] != 100) {
					newAttack -= equippedData[2];
					newDefense -= equippedData[3];
					newMagic -= equippedData[4];
					newMagicDefense -= equippedData[5];
					newSpeed -= equippedData[6];
				}
				// The value column shows the current totals, not the projected ones.
				atkValue.setTextColor(Color.WHITE);
				atkValue.setText("" + player.getTotalStat1());
				atkValue.setTextSize(14.0F);
				defValue.setTextColor(Color.WHITE);
				defValue.setText("" + player.getTotalStat2());
				defValue.setTextSize(14.0F);
				magicValue.setTextColor(Color.WHITE);
				magicValue.setText("" + player.getTotalStat3());
				magicValue.setTextSize(14.0F);
				mdefValue.setTextColor(Color.WHITE);
				mdefValue.setText("" + player.getTotalStat4());
				mdefValue.setTextSize(14.0F);
				speedValue.setTextColor(Color.WHITE);
				speedValue.setText("" + player.getTotalStat5());
				speedValue.setTextSize(14.0F);
				// A change is projected minus current. For the worked example this gives 4, shown
				// as "↑4" in magenta.
				int atkChange = newAttack - player.getTotalStat1();
				int defChange = newDefense - player.getTotalStat2();
				int magicChange = newMagic - player.getTotalStat3();
				int mdefChange = newMagicDefense - player.getTotalStat4();
				int speedChange = newSpeed - player.getTotalStat5();
				atkDelta.setTextSize(14.0F);
				// A negative change is concatenated with its sign, so −3 displays as the down
				// arrow followed by "-3" in red. A change of zero shows nothing.
				if (atkChange > 0) {
					atkDelta.setTextColor(Color.MAGENTA);
					atkDelta.setText("\u2191" + atkChange);
				} else if (atkChange < 0) {
					atkDelta.setTextColor(Color.RED);
					atkDelta.setText("\u2193" + atkChange);
				} else {
					atkDelta.setText("");
				}
				defDelta.setTextSize(14.0F);
				if (defChange > 0) {
					defDelta.setTextColor(Color.MAGENTA);
					defDelta.setText("\u2191" + defChange);
				} else if (defChange < 0) {
					defDelta.setTextColor(Color.RED);
					defDelta.setText("\u2193" + defChange);
				} else {
					defDelta.setText("");
				}
				magicDelta.setTextSize(14.0F);
				if (magicChange > 0) {
					magicDelta.setTextColor(Color.MAGENTA);
					magicDelta.setText("\u2191" + magicChange);
				} else if (magicChange < 0) {
					magicDelta.setTextColor(Color.RED);
					magicDelta.setText("\u2193" + magicChange);
				} else {
					magicDelta.setText("");
				}
				mdefDelta.setTextSize(14.0F);
				if (mdefChange > 0) {
					mdefDelta.setTextColor(Color.MAGENTA);
					mdefDelta.setText("\u2191" + mdefChange);
				} else if (mdefChange < 0) {
					mdefDelta.setTextColor(Color.RED);
					mdefDelta.setText("\u2193" + mdefChange);
				} else {
					mdefDelta.setText("");
				}
				speedDelta.setTextSize(14.0F);
				if (speedChange > 0) {
					speedDelta.setTextColor(Color.MAGENTA);
					speedDelta.setText("\u2191" + speedChange);
				} else if (speedChange < 0) {
					speedDelta.setTextColor(Color.RED);
					speedDelta.setText("\u2193" + speedChange);
				} else {
					speedDelta.setText("");
				}
			} else {
				// Non-equipment shows no stat comparison at all, so the GONE views take up no
				// space.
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
				atkDelta.setVisibility(View.GONE);
				defDelta.setVisibility(View.GONE);
				magicDelta.setVisibility(View.GONE);
				mdefDelta.setVisibility(View.GONE);
				speedDelta.setVisibility(View.GONE);
			}
			// A vertical wrapper lets the optional quantity view sit below the info view.
			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(infoView);
			// 個数指定できるのは通常アイテムのみ
			if (!itemName.equals("\u5fd8\u5374\u306e\u6e67\u6c34") && !itemName.equals("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9")
					&& !itemName.equals("\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc")
					&& !itemName.equals("\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8") && itemData[0] == 0) {
				// Only plain items (category 0 and not one of the four special names) get the
				// quantity controls.
				layout.addView(buyView);
			}
			// The confirm listener receives this item's stats and name. "No" just dismisses the
			// dialog.
			activity.itemDialog = new AlertDialog.Builder(activity).setView(layout)
					.setOnKeyListener(new SearchKeyListener(activity))
					.setPositiveButton(activity.getString(R.string.msg_yes),
							new PurchaseConfirmListener(activity, itemData, itemName))
					.setNegativeButton(activity.getString(R.string.msg_no), null)
					.setTitle(itemName).show();
			// These fields are taken from buyView even when it was not added to the layout, so
			// they always point at the newest buy view.
			activity.itemNameText = (TextView) buyView.findViewById(R.id.item_text);
			activity.pointText = (TextView) buyView.findViewById(R.id.point);
			activity.plusButton = (Button) buyView.findViewById(R.id.plus_text);
			activity.minusButton = (Button) buyView.findViewById(R.id.minus_text);
			activity.plusPlusButton = (Button) buyView.findViewById(R.id.plus_plus_text);
			activity.minusMinusButton = (Button) buyView.findViewById(R.id.minus_minus_text);
			// The value in pointText must already be set when the dialog opens, because it is
			// parsed right below.
			activity.pointText.setTextColor(Color.WHITE);
			// Total = unit price × quantity. Example: Jw price 50 with "3" in pointText shows
			// "150" followed by the Jw label and a full-width question mark.
			if (activity.shopView.isFairyMode()) {
				activity.itemNameText.setText(String.valueOf(itemData[7]
						* Integer.parseInt(activity.pointText.getText().toString()))
						+ activity.getString(R.string.dialog_shop_buy_jw) + "\uff1f");
			} else {
				activity.itemNameText.setText(String.valueOf(itemData[8]
						* Integer.parseInt(activity.pointText.getText().toString()))
						+ activity.getString(R.string.dialog_shop_buy_dp) + "\uff1f");
			}
			// The increment listeners also get the name, so their per-item handling can differ.
			// The decrement listeners only get the stats.
			activity.plusPlusButton.setOnClickListener(new QuantityIncrementTenListener(activity, itemName, itemData));
			activity.plusButton.setOnClickListener(new QuantityIncrementListener(activity, itemName, itemData));
			activity.minusButton.setOnClickListener(new QuantityDecrementListener(activity, itemData));
			activity.minusMinusButton.setOnClickListener(new QuantityDecrementTenListener(activity, itemData));
		}
	}

	static void showSellDialog(ShopActivity activity, String itemName, int position) {
		// Inflated before any check, so the widget lookups below always succeed, even when the
		// refusal dialog is shown.
		View sellView = LayoutInflater.from(activity).inflate(R.layout.shop_sell_dialog,
				(ViewGroup) activity.findViewById(R.id.shop__sell_dialog));
		int[] itemData = activity.shopView.getItemEffects().getItemStats(itemName);
		try {
			// An item whose [0] is 100 cannot be sold; a warning is shown instead of the sell
			// dialog.
			if (itemData[0] == 100) {
				new AlertDialog.Builder(activity).setPositiveButton("OK", null)
						.setMessage(activity.getString(R.string.dialog_shop_equip_no))
						.setTitle(activity.getString(R.string.msg_warning)).show();
			} else {
				// The confirm listener gets the row position from the list along with the name and
				// stats.
				new AlertDialog.Builder(activity).setView(sellView)
						.setOnKeyListener(new SearchKeyListener2(activity))
						.setPositiveButton(activity.getString(R.string.msg_sell),
								new SellConfirmListener(activity, position, itemName, itemData))
						.setNegativeButton(activity.getString(R.string.msg_quit), null)
						.setTitle(itemName).show();
			}
		} catch (Exception ex) {
			// Any exception while building the dialog is only printed. The widget binding below
			// still runs.
			ex.printStackTrace();
		}
		// The number of copies owned is passed to both increment listeners.
		int count = activity.shopView.getPlayerData().countItem(itemName);
		// These rebind the shared quantity fields to the sell view, replacing any buy view bound
		// earlier.
		activity.itemNameText = (TextView) sellView.findViewById(R.id.item_text);
		activity.pointText = (TextView) sellView.findViewById(R.id.point);
		activity.plusButton = (Button) sellView.findViewById(R.id.plus_text);
		activity.minusButton = (Button) sellView.findViewById(R.id.minus_text);
		activity.plusPlusButton = (Button) sellView.findViewById(R.id.plus_plus_text);
		activity.minusMinusButton = (Button) sellView.findViewById(R.id.minus_minus_text);
		// The sell price is computed as price × quantity and only then divided. Example: price 125
		// with quantity 1 gives 12 because of integer division, and quantity 2 gives 25.
		activity.pointText.setTextColor(Color.WHITE);
		// 売値は買値の1/10
		activity.itemNameText.setText(String.valueOf(itemData[7] * Integer.parseInt(activity.pointText.getText().toString())
				/ 10)
				+ activity.getString(R.string.dialog_shop_sell_jw) + "\uff1f");
		// The decrement listeners get only the stats; the upward listeners also get the owned
		// count.
		activity.plusPlusButton.setOnClickListener(new SellIncrementTenListener(activity, count, itemData));
		activity.plusButton.setOnClickListener(new SellIncrementListener(activity, count, itemData));
		activity.minusButton.setOnClickListener(new SellDecrementListener(activity, itemData));
		activity.minusMinusButton.setOnClickListener(new SellDecrementTenListener(activity, itemData));
	}

	/*
	 * リバースカード上限の警告
	 */
	final void showMaxCardWarning(){
		// Kept in a field so the dialog can be reached after it is shown.
		maxCardDialog = new AlertDialog.Builder(this).setPositiveButton("OK", null)
		.setMessage("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9\u306f\u3053\u308c\u4ee5\u4e0a\u6301\u3066\u307e\u305b\u3093\u3002")
		.setTitle(getString(R.string.msg_warning)).show();
	}

	static void setBackPending(ShopActivity activity) {
		// Cleared again by onResume.
		activity.backPending = true;
	}

	/**
	 * Fills the list with items priced in Jw. The loader is given the stage, the saved ClearStage
	 * and shopMode, and the rows are then read back from ShopItemCatalog2.loadedItemNames.
	 */
	static void showJwList(ShopActivity activity) {
		int currentStage = activity.stage;
		// Must run before the loop, because the loop size and every row come from the names this
		// call loads.
		activity.shopView.getShopItems().loadItemNames(currentStage, activity.gamePrefs.getInt("ClearStage", 0), activity.shopMode);
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < ShopItemCatalog2.loadedItemNames.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The category picks the row icon. Categories 0, 9, 12 and 13 also look at [1] as a
			// subtype.
			int category = activity.shopView.getItemEffects().getItemValue(ShopItemCatalog2.loadedItemNames.get(i));
			int[] itemData = activity.shopView.getItemEffects().getItemStats(ShopItemCatalog2.loadedItemNames.get(i));
			// Example: category 0 with subtype 1 or 2 gets set_icon, and categories 9, 12 and 13
			// with subtype 1 get cos_icon. A category or subtype not listed puts no icon key at
			// all.
			if (category == 0) {
				if (itemData[1] == 0) {
					map.put("iconKey", R.drawable.item_icon);
				}
				if (itemData[1] == 1) {
					map.put("iconKey", R.drawable.set_icon);
				}
				if (itemData[1] == 2) {
					map.put("iconKey", R.drawable.set_icon);
				}
			} else if (category == 1) {
				map.put("iconKey", R.drawable.weapon_icon);
			} else if (category == 3) {
				map.put("iconKey", R.drawable.magic_icon);
			} else if (category == 9) {
				if (itemData[1] == 0) {
					map.put("iconKey", R.drawable.heart_icon);
				}
				if (itemData[1] == 1) {
					map.put("iconKey", R.drawable.cos_icon);
				}
			} else if (category == 10) {
				map.put("iconKey", R.drawable.check_icon);
			} else if (category == 2) {
				map.put("iconKey", R.drawable.shield_icon);
			} else if (category == 4) {
				map.put("iconKey", R.drawable.helm_icon);
			} else if (category == 5) {
				map.put("iconKey", R.drawable.armor_icon);
			} else if (category == 6) {
				map.put("iconKey", R.drawable.gauntret_icon);
			} else if (category == 7) {
				map.put("iconKey", R.drawable.boots_icon);
			} else if (category == 11) {
				map.put("iconKey", R.drawable.item_icon);
			} else if (category == 12) {
				if (itemData[1] == 0) {
					map.put("iconKey", R.drawable.heart_icon);
				}
				if (itemData[1] == 1) {
					map.put("iconKey", R.drawable.cos_icon);
				}
			} else if (category == 13) {
				if (itemData[1] == 0) {
					map.put("iconKey", R.drawable.heart_icon);
				}
				if (itemData[1] == 1) {
					map.put("iconKey", R.drawable.cos_icon);
				}
			}
			// Each row holds the name, a short description and the Jw price [7] with a " Jw"
			// suffix.
			map.put("textKey", activity.shopView.getShopItems().loadedItemNames.get(i));
			map.put("minitextKey", activity.shopView.getItemEffects()
					.getItemDescription(activity.shopView.getShopItems().loadedItemNames.get(i)));
			int[] priceData = activity.shopView.getItemEffects()
					.getItemStats(activity.shopView.getShopItems().loadedItemNames.get(i));
			map.put("pricetextKey", String.valueOf(priceData[7]) + "  Jw");
			list.add(map);
		}
		// The four keys map in order to the icon, name, description and price views of
		// shop_layout.
		SimpleAdapter adapter = new SimpleAdapter(activity, list, R.layout.shop_layout,
				new String[]{"iconKey", "textKey", "minitextKey", "pricetextKey"},
				new int[]{R.id.list_char, R.id.textview, R.id.minitextview, R.id.pricetextview});
		// Looked up again from the current content view, replacing the reference set in onStart.
		activity.itemListView = (ListView) activity.findViewById(R.id.listview);
		activity.itemListView.setAdapter(adapter);
		// Restores the position saved for the buy lists.
		activity.itemListView.setSelection(activity.listTopPosition);
		// Row clicks in this list go to ItemClickListenerA.
		activity.itemListView.setOnItemClickListener(new ItemClickListenerA(activity));
	}

	/**
	 * The same row building as showJwList, but driven by ShopItemCatalog.items, with Dp prices [8]
	 * and ItemClickListenerB for clicks.
	 */
	static void showDpList(ShopActivity activity) {
		int currentStage = activity.stage;
		// When entered from the play room (specialMode), the catalogue is loaded for stage 100
		// with clear stage 0 instead of the saved progress.
		if (!activity.shopView.getShopScene().specialMode) {
			activity.shopView.getShopItemCatalog().loadItemList(currentStage, activity.gamePrefs.getInt("ClearStage", 0), activity.shopMode);
		} else {
			activity.shopView.getShopItemCatalog().loadItemList(100, 0, activity.shopMode);
		}
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// Rows come from the static ShopItemCatalog.items that loadItemList has just filled.
		for (int i = 0; i < ShopItemCatalog.items.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			int category = activity.shopView.getItemEffects().getItemValue(ShopItemCatalog.items.get(i));
			int[] itemData = activity.shopView.getItemEffects().getItemStats(ShopItemCatalog.items.get(i));
			if (category == 0) {
				if (itemData[1] == 0) {
					map.put("iconKey", R.drawable.item_icon);
				}
				if (itemData[1] == 1) {
					map.put("iconKey", R.drawable.set_icon);
				}
				if (itemData[1] == 2) {
					map.put("iconKey", R.drawable.set_icon);
				}
			} else if (category == 1) {
				map.put("iconKey", R.drawable.weapon_icon);
			} else if (category == 3) {
				map.put("iconKey", R.drawable.magic_icon);
			} else if (category == 9) {
				if (itemData[1] == 0) {
					map.put("iconKey", R.drawable.heart_icon);
				}
				if (itemData[1] == 1) {
					map.put("iconKey", R.drawable.cos_icon);
				}
			} else if (category == 10) {
				map.put("iconKey", R.drawable.check_icon);
			} else if (category == 2) {
				map.put("iconKey", R.drawable.shield_icon);
			} else if (category == 4) {
				map.put("iconKey", R.drawable.helm_icon);
			} else if (category == 5) {
				map.put("iconKey", R.drawable.armor_icon);
			} else if (category == 6) {
				map.put("iconKey", R.drawable.gauntret_icon);
			} else if (category == 7) {
				map.put("iconKey", R.drawable.boots_icon);
			} else if (category == 11) {
				map.put("iconKey", R.drawable.item_icon);
			} else if (category == 12) {
				if (itemData[1] == 0) {
					map.put("iconKey", R.drawable.heart_icon);
				}
				if (itemData[1] == 1) {
					map.put("iconKey", R.drawable.cos_icon);
				}
			} else if (category == 13) {
				if (itemData[1] == 0) {
					map.put("iconKey", R.drawable.heart_icon);
				}
				if (itemData[1] == 1) {
					map.put("iconKey", R.drawable.cos_icon);
				}
			}
			map.put("textKey", activity.shopView.getShopItemCatalog().items.get(i));
			map.put("minitextKey", activity.shopView.getItemEffects()
					.getItemDescription(activity.shopView.getShopItemCatalog().items.get(i)));
			int[] priceData = activity.shopView.getItemEffects()
					.getItemStats(activity.shopView.getShopItemCatalog().items.get(i));
			// The Dp list shows index 8, where the Jw list shows index 7.
			map.put("pricetextKey", String.valueOf(priceData[8]) + " Dp");
			list.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(activity, list, R.layout.shop_layout,
				new String[]{"iconKey", "textKey", "minitextKey", "pricetextKey"},
				new int[]{R.id.list_char, R.id.textview, R.id.minitextview, R.id.pricetextview});
		activity.itemListView = (ListView) activity.findViewById(R.id.listview);
		activity.itemListView.setAdapter(adapter);
		activity.itemListView.setSelection(activity.listTopPosition);
		activity.itemListView.setOnItemClickListener(new ItemClickListenerB(activity));
	}

	/**
	 * Builds the sell list. Names found in ItemTable.stackableItems collapse into one row with a count,
	 * placed where the name first appears. Every other item gets its own row. Row positions
	 * therefore stop matching inventory positions once anything is collapsed, so shown and counts
	 * go to the click listener with the list.
	 */
	static void showSellList(ShopActivity activity) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// まとめて表示するアイテムごとの所持数と表示済みフラグ
		int[] counts = new int[ItemTable.stackableItems.length];
		// counts[j] and shown[j] are parallel to ItemTable.stackableItems, index for index.
		boolean[] shown = new boolean[ItemTable.stackableItems.length];
		for (int i = 0; i < ItemTable.stackableItems.length; i++) {
			counts[i] = 0;
			shown[i] = false;
		}
		// First pass: counts how many inventory entries equal each stackable name. Example: an
		// inventory of [A, X, A] with A stackable gives counts[A] = 2.
		for (int i = 0; i < activity.shopView.getPlayerData().items.size(); i++) {
			for (int j = 0; j < ItemTable.stackableItems.length; j++) {
				if (activity.shopView.getPlayerData().items.get(i).equals(ItemTable.stackableItems[j])) {
					counts[j]++;
				}
			}
		}
		// Second pass: builds the rows in inventory order. For [A, X, A] the rows are "A(×2)" then
		// X, and the second A adds no row.
		for (int i = 0; i < activity.shopView.getPlayerData().items.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The price comes from the entry's stats, index 7, and is shown at one tenth.
			int[] priceData = activity.shopView.getItemEffects().getItemStats(activity.shopView.getPlayerData().getItemAt(i));
			// Records whether the entry matched a stackable name, so it is not also added as a
			// single row.
			boolean stacked = false;
			for (int j = 0; j < ItemTable.stackableItems.length; j++) {
				if (!activity.shopView.getPlayerData().items.get(i).equals(ItemTable.stackableItems[j])) {
					continue;
				}
				// Any later copy of a stacked name matches here as well, but adds nothing because
				// its name is already shown.
				stacked = true;
				// 同じアイテムは最初の1つだけ個数付きで表示する
				if (!shown[j]) {
					// Marks the name as shown, so only its first occurrence produces a row.
					shown[j] = true;
					int category = activity.shopView.getItemEffects().getItemValue(activity.shopView.getPlayerData().getItemAt(i));
					int[] itemData = activity.shopView.getItemEffects().getItemStats(activity.shopView.getPlayerData().getItemAt(i));
					if (category == 0) {
						if (itemData[1] == 0) {
							map.put("iconKey", R.drawable.item_icon);
						}
						if (itemData[1] == 1) {
							map.put("iconKey", R.drawable.set_icon);
						}
						if (itemData[1] == 2) {
							map.put("iconKey", R.drawable.set_icon);
						}
					} else if (category == 1) {
						map.put("iconKey", R.drawable.weapon_icon);
					} else if (category == 3) {
						map.put("iconKey", R.drawable.magic_icon);
					} else if (category == 9) {
						if (itemData[1] == 0) {
							map.put("iconKey", R.drawable.heart_icon);
						}
						if (itemData[1] == 1) {
							map.put("iconKey", R.drawable.cos_icon);
						}
					} else if (category == 10) {
						map.put("iconKey", R.drawable.check_icon);
					} else if (category == 2) {
						map.put("iconKey", R.drawable.shield_icon);
					} else if (category == 4) {
						map.put("iconKey", R.drawable.helm_icon);
					} else if (category == 5) {
						map.put("iconKey", R.drawable.armor_icon);
					} else if (category == 6) {
						map.put("iconKey", R.drawable.gauntret_icon);
					} else if (category == 7) {
						map.put("iconKey", R.drawable.boots_icon);
					} else if (category == 11) {
						map.put("iconKey", R.drawable.item_icon);
					} else if (category == 12) {
						if (itemData[1] == 0) {
							map.put("iconKey", R.drawable.heart_icon);
						}
						if (itemData[1] == 1) {
							map.put("iconKey", R.drawable.cos_icon);
						}
					} else if (category == 13) {
						if (itemData[1] == 0) {
							map.put("iconKey", R.drawable.heart_icon);
						}
						if (itemData[1] == 1) {
							map.put("iconKey", R.drawable.cos_icon);
						}
					}
					// The row title is the name followed by "(×" and the total count from the
					// first pass.
					map.put("textKey", String.valueOf(activity.shopView.getPlayerData().getItemAt(i))
							+ "(\u00d7" + counts[j] + ")");
					map.put("minitextKey", activity.shopView.getItemEffects().getItemDescription(activity.shopView.getPlayerData().getItemAt(i)));
					// The map is added before its price is put. This still shows, because the list
					// holds the same map object.
					list.add(map);
					// Items with no positive Jw price show an empty price. Otherwise the sell
					// price is the price divided by 10, rounded down.
					if (priceData[7] <= 0) {
						map.put("pricetextKey", "");
					} else {
						map.put("pricetextKey", String.valueOf(priceData[7] / 10) + " Jw");
					}
				}
				// Stops at the first matching stackable name, so a duplicate entry in the table
				// cannot count one item twice.
				break;
			}
			// Items that do not stack get one row each, with no count in the title.
			if (!stacked) {
				int category = activity.shopView.getItemEffects().getItemValue(activity.shopView.getPlayerData().getItemAt(i));
				int[] itemData = activity.shopView.getItemEffects().getItemStats(activity.shopView.getPlayerData().getItemAt(i));
				if (category == 0) {
					if (itemData[1] == 0) {
						map.put("iconKey", R.drawable.item_icon);
					}
					if (itemData[1] == 1) {
						map.put("iconKey", R.drawable.set_icon);
					}
					if (itemData[1] == 2) {
						map.put("iconKey", R.drawable.set_icon);
					}
				} else if (category == 1) {
					map.put("iconKey", R.drawable.weapon_icon);
				} else if (category == 3) {
					map.put("iconKey", R.drawable.magic_icon);
				} else if (category == 9) {
					if (itemData[1] == 0) {
						map.put("iconKey", R.drawable.heart_icon);
					}
					if (itemData[1] == 1) {
						map.put("iconKey", R.drawable.cos_icon);
					}
				} else if (category == 10) {
					map.put("iconKey", R.drawable.check_icon);
				} else if (category == 2) {
					map.put("iconKey", R.drawable.shield_icon);
				} else if (category == 4) {
					map.put("iconKey", R.drawable.helm_icon);
				} else if (category == 5) {
					map.put("iconKey", R.drawable.armor_icon);
				} else if (category == 6) {
					map.put("iconKey", R.drawable.gauntret_icon);
				} else if (category == 7) {
					map.put("iconKey", R.drawable.boots_icon);
				} else if (category == 11) {
					map.put("iconKey", R.drawable.item_icon);
				} else if (category == 12) {
					if (itemData[1] == 0) {
						map.put("iconKey", R.drawable.heart_icon);
					}
					if (itemData[1] == 1) {
						map.put("iconKey", R.drawable.cos_icon);
					}
				} else if (category == 13) {
					if (itemData[1] == 0) {
						map.put("iconKey", R.drawable.heart_icon);
					}
					if (itemData[1] == 1) {
						map.put("iconKey", R.drawable.cos_icon);
					}
				}
				map.put("textKey", activity.shopView.getPlayerData().getItemAt(i));
				map.put("minitextKey", activity.shopView.getItemEffects().getItemDescription(activity.shopView.getPlayerData().getItemAt(i)));
				list.add(map);
				if (priceData[7] <= 0) {
					map.put("pricetextKey", "");
				} else {
					map.put("pricetextKey", String.valueOf(priceData[7] / 10) + " Jw");
				}
			}
		}
		// The adapter and column mapping are the same as in the buy lists.
		SimpleAdapter adapter = new SimpleAdapter(activity, list, R.layout.shop_layout,
				new String[]{"iconKey", "textKey", "minitextKey", "pricetextKey"},
				new int[]{R.id.list_char, R.id.textview, R.id.minitextview, R.id.pricetextview});
		activity.itemListView = (ListView) activity.findViewById(R.id.listview);
		activity.itemListView.setAdapter(adapter);
		// The sell list restores its own scroll position, separate from the buy lists.
		activity.itemListView.setSelection(activity.listScrollPosition);
		// The listener needs shown and counts to turn a row position back into an item, because
		// collapsed rows break the link between row and inventory index.
		activity.itemListView.setOnItemClickListener(new GroupedItemClickListener(activity, shown, counts));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only flags, the vibrator and the handlers are set up here. The layout and the player
		// data are built in onStart.
		super.onCreate(savedInstanceState);
		
		// 変数初期化
		firstResume = true;
		// Nothing in this class assigns a player, so the BGM checks in onPause, onResume and
		// onDestroy find it null unless other code sets it.
		bgmPlayer = null;
		backPending = false;
		inSubView = false;
		sellMode = false;
		listReady = true;
		buyMode = false;
		// Starts locked, so the first key or touch is ignored.
		keyLockCounter = 6;
		shopMode = 0;
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Each of these messages is removed again in onDestroy.
		buyHandler.sendEmptyMessage(startMessage);
		sellHandler.sendEmptyMessage(startMessage);
		sortHandler.sendEmptyMessage(startMessage);

		// プリファレンス
		SharedPreferences pref = getSharedPreferences("prefkey", MODE_PRIVATE);
		// Vibration and sound both default to on when nothing has been saved.
		vibrationEnabled = pref.getBoolean("VibFlg", true);
		soundEnabled = pref.getBoolean("SoundFlg", true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The first super call's result is discarded. The inflated menu is returned through the
		// second call.
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the start messages first keeps the handlers from acting on the activity after
		// it is destroyed.
		buyHandler.removeMessages(startMessage);
		sellHandler.removeMessages(startMessage);
		sortHandler.removeMessages(startMessage);
		// The player is stopped only if it is playing, and is always released before the reference
		// is dropped.
		if(this.bgmPlayer!=null){
			if(this.bgmPlayer.isPlaying()) this.bgmPlayer.stop();
			this.bgmPlayer.release();
			this.bgmPlayer=null;
		}
		this.shopView.stopSounds();
		// 終了処理
		if (shopView != null) {
			ShopView.noop();
			shopView.release();
			shopView = null;
		}
		// Each widget loses its background drawable and its reference, so none of them keeps its
		// image alive after the activity is gone.
		if (returnButton != null) {
			returnButton.setBackgroundDrawable(null);
			returnButton = null;
		}
		if (buyButton != null) {
			buyButton.setBackgroundDrawable(null);
			buyButton = null;
		}
		if (sellButton != null) {
			sellButton.setBackgroundDrawable(null);
			sellButton = null;
		}
		if (headlineImage != null) {
			headlineImage.setBackgroundDrawable(null);
			headlineImage = null;
		}
		if (headFrame != null) {
			headFrame.setBackgroundDrawable(null);
			headFrame = null;
		}
		if (sortButton != null) {
			sortButton.setBackgroundDrawable(null);
			sortButton = null;
		}
		if (itemBitmap != null) {
			itemBitmap.setBackgroundDrawable(null);
			itemBitmap = null;
		}if (itemTextView != null) {
			itemTextView.setBackgroundDrawable(null);
			itemTextView = null;
		}
		if (itemModeButton != null) {
			itemModeButton.setBackgroundDrawable(null);
			itemModeButton = null;
		}
		if (weaponModeButton != null) {
			weaponModeButton.setBackgroundDrawable(null);
			weaponModeButton = null;
		}
		if (shieldModeButton != null) {
			shieldModeButton.setBackgroundDrawable(null);
			shieldModeButton = null;
		}
		if (cosModeButton != null) {
			cosModeButton.setBackgroundDrawable(null);
			cosModeButton = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The gate covers every key, so even a key other than back is swallowed while the counter
		// is above zero, yet still resets the counter.
		if(this.keyLockCounter>0) return true;
		this.keyLockCounter=6;
		// Back has two levels: with a list open it only closes the list; otherwise it saves
		// everything and leaves the shop.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 戻るが押された場合の処理
			// リスト表示中ならリストを消す
			if ((inSubView)) {
				// The same hidden state onStart sets.
				headFrame.setVisibility(View.INVISIBLE);
				// The list, header and sort button are hidden the same way onStart hides them.
				itemListView.setVisibility(View.INVISIBLE);
				sortButton.setVisibility(View.INVISIBLE);
				// Saved so the sell list reopens at the same scroll position.
				listScrollPosition = itemListView.getFirstVisiblePosition();
				inSubView = false;
			}
			// 末端ならシーン終了
			else {
				// The inventory is copied into the shared ItemList before saving, so other screens
				// read the same list.
				ItemList.items = new ArrayList<String>(shopView.getPlayerData().items); 
				SharedPreferences.Editor editor = gamePrefs.edit();
				// Items are written as Item0 to Item(n−1) plus ItemNum, the same keys onStart
				// reads. Keys beyond the new count are left in place, but onStart never reads
				// them.
				if (ItemList.items != null) {
					for (int i = 0; i < ItemList.items.size(); i++) {
						editor.putString("Item" + String.valueOf(i),
								ItemList.items.get(i));
					}
					editor.putInt("ItemNum", ItemList.items.size());
				}
				// マネーとコインのデータを追加
				editor.putInt("Money", shopView.getPlayerData().getGold());
				// Gold is saved as Money and gems as Coin, matching the keys loaded in onStart.
				editor.putInt("Coin", shopView.getPlayerData().getGems());
				editor.putFloat("Exp", shopView.getPlayerData().getExp());
				editor.putInt("Level", shopView.getPlayerData().getLevel());
				editor.putInt("Hp", shopView.getPlayerData().getHp());
			
				// The selected costume index is saved under the key that onStart passes to
				// selectName.
				editor.putInt("FairyCostume",shopView.getShopScene().getNameIndex());
				// A costume flag is only written when it is true, so a flag already stored as true
				// is never reset here.
				if (shopView.getShopScene().hasCostume(
						1))
					editor.putBoolean("FairyCosHaveFlg1",shopView.getShopScene().hasCostume(
							1));
				if (shopView.getShopScene().hasCostume(
						2))
					editor.putBoolean("FairyCosHaveFlg2",shopView.getShopScene().hasCostume(
							2));
				if (shopView.getShopScene().hasCostume(
						3))
					editor.putBoolean("FairyCosHaveFlg3",shopView.getShopScene().hasCostume(
							3));
				if (shopView.getShopScene().hasCostume(
						4))
					editor.putBoolean("FairyCosHaveFlg4",shopView.getShopScene().hasCostume(
							4));
				if (shopView.getShopScene().hasCostume(
						5))
					editor.putBoolean("FairyCosHaveFlg5",shopView.getShopScene().hasCostume(
							5));
				if (shopView.getShopScene().hasCostume(
						6))
					editor.putBoolean("FairyCosHaveFlg6",shopView.getShopScene().hasCostume(
							6));
				if (shopView.getShopScene().hasCostume(
						7))
					editor.putBoolean("FairyCosHaveFlg7",shopView.getShopScene().hasCostume(
							7));
				if (shopView.getShopScene().hasCostume(
						8))
					editor.putBoolean("FairyCosHaveFlg8",shopView.getShopScene().hasCostume(
							8));
				if (shopView.getShopScene().hasCostume(
						9))
					editor.putBoolean("FairyCosHaveFlg9",shopView.getShopScene().hasCostume(
							9));
				if (shopView.getShopScene().hasCostume(
						10))
					editor.putBoolean("FairyCosHaveFlg10",shopView.getShopScene().hasCostume(
							10));
				if (shopView.getShopScene().hasCostume(
						11))
					editor.putBoolean("FairyCosHaveFlg11",shopView.getShopScene().hasCostume(
							11));
				if (shopView.getShopScene().hasCostume(
						12))
					editor.putBoolean("FairyCosHaveFlg12",shopView.getShopScene().hasCostume(
							12));
				// commit writes synchronously, so the next activity reads the saved state.
				editor.commit();
				Intent intent1 = new Intent(getApplicationContext(),
						MainActivity.class);
				Intent intent;

				// BackShop 0 returns to MainActivity; any other value returns to PlayRoomActivity.
				if(backTarget ==0){
			        intent = new Intent(getApplicationContext(), MainActivity.class);
			        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        }
			      else{
			        intent = new Intent(getApplicationContext(),PlayRoomActivity.class);
			        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			      }
				startActivity(intent);
				// The shop finishes after starting the next screen, so it does not stay behind it.
				finish();
			}
			return true;
		}

		// Keys other than back go to the default handling only when the gate lets them through.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The default handling runs first, and its result is what this method returns whatever
		// item was picked.
		boolean r = super.onMenuItemSelected(featureId, item);
		getSharedPreferences("prefkey", MODE_PRIVATE).edit();
		if (item.getItemId() == R.id.menu_config) {
			Intent intent2 = new Intent(getApplicationContext(),
					ConfigActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent2);
		} else if (item.getItemId() == R.id.menu_apk) {
			// This option sets the Achieve32 flag and then opens an external page in a browser.
			SharedPreferences.Editor editor = gamePrefs.edit();
			editor.putBoolean("Achieve32", true);
		       editor.commit();
			Intent intent2 = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://apps.example/index.php/moreapp"));
			startActivity(intent2);
		} else if (item.getItemId() == R.id.menu_hp) {
			Intent intent2 = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.studio.example/"));
			startActivity(intent2);
		} else if (item.getItemId() == R.id.menu_help) {
			Intent intent2 = new Intent(getApplicationContext(),
					HelpActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent2);
		} else if (item.getItemId() == R.id.menu_end) {
			// Saves the same data, under the same keys, as the back key path, but only finishes
			// without starting another activity.
			ItemList.items = new ArrayList<String>(shopView
					.getPlayerData().items);
			SharedPreferences.Editor editor = gamePrefs.edit();
			if (ItemList.items != null) {
				for (int i = 0; i < ItemList.items.size(); i++) {
					editor.putString("Item" + String.valueOf(i),
							ItemList.items.get(i));
				}
				editor.putInt("ItemNum", ItemList.items.size());
			}
			// マネーとコインのデータを追加
			editor.putInt("Money", shopView.getPlayerData()
					.getGold());
			editor.putInt("Coin", shopView.getPlayerData().getGems());
			editor.putFloat("Exp", shopView.getPlayerData().getExp());
			editor.putInt("Level", shopView.getPlayerData().getLevel());
			editor.putInt("Hp", shopView.getPlayerData().getHp());
		
			// As on the back path, the costume flags are written only when true.
			editor.putInt("FairyCostume",shopView.getShopScene().getNameIndex());
			if (shopView.getShopScene().hasCostume(
					1))
				editor.putBoolean("FairyCosHaveFlg1",shopView.getShopScene().hasCostume(
						1));
			if (shopView.getShopScene().hasCostume(
					2))
				editor.putBoolean("FairyCosHaveFlg2",shopView.getShopScene().hasCostume(
						2));
			if (shopView.getShopScene().hasCostume(
					3))
				editor.putBoolean("FairyCosHaveFlg3",shopView.getShopScene().hasCostume(
						3));
			if (shopView.getShopScene().hasCostume(
					4))
				editor.putBoolean("FairyCosHaveFlg4",shopView.getShopScene().hasCostume(
						4));
			if (shopView.getShopScene().hasCostume(
					5))
				editor.putBoolean("FairyCosHaveFlg5",shopView.getShopScene().hasCostume(
						5));
			if (shopView.getShopScene().hasCostume(
					6))
				editor.putBoolean("FairyCosHaveFlg6",shopView.getShopScene().hasCostume(
						6));
			if (shopView.getShopScene().hasCostume(
					7))
				editor.putBoolean("FairyCosHaveFlg7",shopView.getShopScene().hasCostume(
						7));
			if (shopView.getShopScene().hasCostume(
					8))
				editor.putBoolean("FairyCosHaveFlg8",shopView.getShopScene().hasCostume(
						8));
			if (shopView.getShopScene().hasCostume(
					9))
				editor.putBoolean("FairyCosHaveFlg9",shopView.getShopScene().hasCostume(
						9));
			if (shopView.getShopScene().hasCostume(
					10))
				editor.putBoolean("FairyCosHaveFlg10",shopView.getShopScene().hasCostume(
						10));
			if (shopView.getShopScene().hasCostume(
					11))
				editor.putBoolean("FairyCosHaveFlg11",shopView.getShopScene().hasCostume(
						11));
			if (shopView.getShopScene().hasCostume(
					12))
				editor.putBoolean("FairyCosHaveFlg12",shopView.getShopScene().hasCostume(
						12));
			editor.commit();
			finish();
		} else if (item.getItemId() == R.id.menu_info) {
			Intent intent2 = new Intent(getApplicationContext(),
					InfoActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent2);
		}
		return r;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music is paused only if it is playing. onResume decides whether to restart it.
		if (bgmPlayer != null && this.bgmPlayer.isPlaying())
			bgmPlayer.pause();

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume clears the flag set by setBackPending.
		this.backPending = false;

		if (this.bgmPlayer != null && this.bgmPlayer.isPlaying() == false) {
			// The first resume after creation leaves the music stopped; later resumes restart
			// paused music.
			if (this.firstResume == true) {
				this.firstResume = false;
			} else {
				this.bgmPlayer.start();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The whole layout is inflated again on every start, so every widget field and listener is
		// replaced and the player data is reloaded from preferences each time.
		this.rootView = this.getLayoutInflater().inflate(R.layout.shop, null);
		this.rootView.setVisibility(View.VISIBLE);

		// FILL_PARENT in both directions makes the inflated root fill the window.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		this.setContentView(this.rootView, params);

		this.shopView = (ShopView) this.rootView
				.findViewById(R.id.play_view);
		// game is the same object as shopView, kept under the name the listeners use.
		this.game = this.shopView;
		// Touch and shop events from the view are routed to the two listener objects created with
		// the activity.
		this.shopView.setListener(this.touchListener);
		this.shopView.setShopListener(this.viewListener);

		this.handler = new Handler();

		this.preNamePrefs = this.getSharedPreferences("preName", MODE_PRIVATE);

		// Each widget is found within this start's rootView, so the references refer to the
		// current layout.
		this.returnButton = (Button) this.rootView
				.findViewById(R.id.return_bt);
		this.buyButton = (Button) this.rootView
				.findViewById(R.id.buy_bt);
		this.sellButton = (Button) this.rootView
				.findViewById(R.id.sell_bt);
		this.sortButton = (Button) this.rootView
				.findViewById(R.id.sort);
		this.itemModeButton = (Button) this.rootView
				.findViewById(R.id.item_mode_bt);
		this.weaponModeButton = (Button) this.rootView
				.findViewById(R.id.weapon_mode_bt);
		this.shieldModeButton = (Button) this.rootView
				.findViewById(R.id.shield_mode_bt);
		this.cosModeButton = (Button) this.rootView
				.findViewById(R.id.cos_mode_bt);
		this.headFrame = (FrameLayout) this.rootView
				.findViewById(R.id.head);
		this.headlineImage = (ImageView) this.rootView
				.findViewById(R.id.headline);
		this.itemListView = (ListView) this.rootView
				.findViewById(R.id.listview);
		// These banners may be absent from the layout; their listeners below are attached only if
		// they are found.
		this.elfBanner = (ImageView) this.rootView
				.findViewById(R.id.banner_elf);
		this.girlBanner = (ImageView) this.rootView
				.findViewById(R.id.banner_girl);
		// The list, its header and the sort button stay hidden until a list
		// is opened.
		this.headFrame.setVisibility(View.INVISIBLE);
		this.itemListView.setVisibility(View.INVISIBLE);
		this.sortButton.setVisibility(View.INVISIBLE);
		// プリファレンスからプレイヤーデータ取得
		gamePrefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		// The inventory is replaced rather than added to, so entries from an earlier start are not
		// duplicated.
		this.shopView.getPlayerData().items = new ArrayList<String>();
		// 持ち物の読み込み
		int itemNum = gamePrefs.getInt("ItemNum", 0);
		// Reads Item0 to Item(ItemNum−1). A missing key adds a null entry. With nothing saved,
		// ItemNum is 0 and the inventory starts empty.
		for (int i = 0; i < itemNum; i++) {
			this.shopView.getPlayerData().items.add(gamePrefs.getString(
					"Item" + String.valueOf(i), null));
		}
		this.shopView.getPlayerData().setMessage(
				gamePrefs.getString("CharName", null));
		// Defaults with nothing saved: Money 100, Coin 100, Exp 0, Level 1, Hp 100, MaxMp and Mp
		// 20.
		this.shopView.getPlayerData().setGold(
				gamePrefs.getInt("Money", 100));
		this.shopView.getPlayerData().setGems(
				gamePrefs.getInt("Coin", 100));
		this.shopView.getPlayerData().setExp(
				gamePrefs.getFloat("Exp", 0.0f));
		this.shopView.getPlayerData().setLevel(
				gamePrefs.getInt("Level", 1));
		// With no saved MaxHp, the view's current maximum is kept.
		this.shopView.getPlayerData().setMaxHp(
				gamePrefs.getInt("MaxHp", this.shopView.getPlayerData().getMaxHp()));
		this.shopView.getPlayerData().setHp(
				gamePrefs.getInt("Hp", 100));
		this.shopView.getPlayerData().setMaxMp(
				gamePrefs.getInt("MaxMp", 20));
		this.shopView.getPlayerData().setMp(
				gamePrefs.getInt("Mp", 20));
		this.area = gamePrefs.getInt("Area", 1);
		this.stage = gamePrefs.getInt("Stage", 1);
		// The five base stats default to 10 each and go into setItemBonus1 to setItemBonus5.
		this.shopView.getPlayerData().setItemBonus1(
				gamePrefs.getInt("BaseAttack", 10));
		this.shopView.getPlayerData().setItemBonus2(
				gamePrefs.getInt("BaseDefense", 10));
		this.shopView.getPlayerData().setItemBonus3(
				gamePrefs.getInt("BaseMagic", 10));
		this.shopView.getPlayerData().setItemBonus4(
				gamePrefs.getInt("BaseMagicDef", 10));
		this.shopView.getPlayerData().setItemBonus5(
				gamePrefs.getInt("BaseSpeed", 10));
		// 妖精の衣装所持フラグ
		this.shopView.getShopScene().selectName(gamePrefs.getInt("FairyCostume",0));
		// Costume 0 is always owned. Costumes 1 to 12 follow their saved flags and default to not
		// owned.
		this.shopView.getShopScene().setCostumeOwned(0, true);
		this.shopView.getShopScene().setCostumeOwned(1, gamePrefs.getBoolean(
				"FairyCosHaveFlg1", false));
		this.shopView.getShopScene().setCostumeOwned(2, gamePrefs.getBoolean(
				"FairyCosHaveFlg2", false));
		this.shopView.getShopScene().setCostumeOwned(3, gamePrefs.getBoolean(
				"FairyCosHaveFlg3", false));
		this.shopView.getShopScene().setCostumeOwned(4, gamePrefs.getBoolean(
				"FairyCosHaveFlg4", false));
		this.shopView.getShopScene().setCostumeOwned(5, gamePrefs.getBoolean(
				"FairyCosHaveFlg5", false));
		this.shopView.getShopScene().setCostumeOwned(6, gamePrefs.getBoolean(
				"FairyCosHaveFlg6", false));
		this.shopView.getShopScene().setCostumeOwned(7, gamePrefs.getBoolean(
				"FairyCosHaveFlg7", false));
		this.shopView.getShopScene().setCostumeOwned(8, gamePrefs.getBoolean(
				"FairyCosHaveFlg8", false));
		this.shopView.getShopScene().setCostumeOwned(9, gamePrefs.getBoolean(
				"FairyCosHaveFlg9", false));
		this.shopView.getShopScene().setCostumeOwned(10,
				gamePrefs.getBoolean("FairyCosHaveFlg10", false));
		this.shopView.getShopScene().setCostumeOwned(11,
				gamePrefs.getBoolean("FairyCosHaveFlg11", false));
		this.shopView.getShopScene().setCostumeOwned(12,
				gamePrefs.getBoolean("FairyCosHaveFlg12", false));
		// Read here but not used anywhere in this class.
		dayChanged = gamePrefs.getBoolean("ChangeDay", false);

		// Both scroll positions start from the freshly inflated list, so saved positions do not
		// survive a restart.
		this.listTopPosition = this.itemListView.getFirstVisiblePosition();
		this.listScrollPosition = this.itemListView.getFirstVisiblePosition();
		// The same value later decides where the back key returns to.
		backTarget = gamePrefs.getInt("BackShop", 0);
		// MainActivityからならフラグなし、PlayRoomActivityからならフラグあり
		if (backTarget == 0) {
			shopView.getShopScene().specialMode = false;
			shopMode = 0;
		} else {
			shopView.getShopScene().specialMode = true;
			// Play-room entry also resets the scene and switches to shop mode 3, which the list
			// loaders receive.
			shopView.resetToOldMan();
			shopMode = 3;
		}
		
		// リスナーとか設定
		// 戻るボタン登録
		this.returnButton
				.setOnClickListener(new ShopSaveAndExitClickListener(this));

		// Buy and sell switch the screen through their own listener classes.
		this.buyButton
				.setOnClickListener(new ShopBuyModeClickListener(this));

		this.sellButton
				.setOnClickListener(new ShopSellModeClickListener(this));

		// The item, weapon, shield and costume buttons each get their own listener class.
		this.itemModeButton
				.setOnClickListener(new ShopReloadClickListener(this));

		this.weaponModeButton
				.setOnClickListener(new CategoryClickListener1(this));

		this.shieldModeButton
				.setOnClickListener(new CategoryClickListener2(this));

		this.cosModeButton
				.setOnClickListener(new CategoryClickListener3(this));

		// The banners may be missing from the layout, so their listeners are attached only when
		// they are found.
		if (this.elfBanner != null) {
			this.elfBanner
					.setOnClickListener(new RewardClickListener(this));
		}
		if (this.girlBanner != null) {
			this.girlBanner
					.setOnClickListener(new InAppClickListener(this));
		}
		// The sort button is hidden until a list is shown, but its listener is attached now.
		this.sortButton.setOnClickListener(new SortToggleListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Only finger-down events do anything; moves and releases fall through to the final return
		// true.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A touch that arrives while the counter is above zero is consumed without any effect.
			if (this.keyLockCounter > 0)
				return true;
			this.keyLockCounter = 6;

			// Touches are ignored while the scene reports it is appearing.
			if (!shopView.getShopScene().isAppearing()) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				// shopView.onTouch gets the first chance at the tap. If it returns true, the else
				// branch below hides any open list.
				if (!shopView.onTouch(x, y)) {
					if (!shopView.getShopScene().isAppearing()) {

						// In fairy mode a tap on the fairy opens the costume picker. In any other
						// mode a tap on the man makes him speak.
						if (shopView.isFairyMode()) {
							if (shopView.getShopScene().hitsFairy(x, y)) {
								// The choice list always starts with the base costume, then adds
								// each owned costume from 1 to 12 in order. Positions therefore
								// differ from costume numbers: owning only 2 and 5 gives [base, 2,
								// 5], so position 2 is costume 5.
								final ArrayList<String> costLists = new ArrayList<String>();
								this.shopView.getShopScene();
								costLists.add("\u30ca\u30c1\u30e5\u30e9\u30eb\u30eb\u30c3\u30af");
								if (this.shopView.getShopScene()
										.hasCostume(1)) {
									this.shopView.getShopScene();
									costLists.add("\u30e0\u30fc\u30f3\u30b4\u30b7\u30c3\u30af");
								}
								if (this.shopView.getShopScene()
										.hasCostume(2)) {
									this.shopView.getShopScene();
									costLists.add("\u30f4\u30a1\u30a4\u30b9\u30d5\u30ea\u30eb");
								}
								if (this.shopView.getShopScene()
										.hasCostume(3)) {
									this.shopView.getShopScene();
									costLists.add("\u30ca\u30c1\u30e5\u30e9\u30eb\u30a8\u30e1\u30ea\u30fc");
								}
								if (this.shopView.getShopScene()
										.hasCostume(4)) {
									this.shopView.getShopScene();
									costLists.add("\u30c0\u30fc\u30af\u30e9\u30d3");
								}
								if (this.shopView.getShopScene()
										.hasCostume(5)) {
									this.shopView.getShopScene();
									costLists.add("\u30ed\u30fc\u30ba\u30e9\u30d3");
								}
								if (this.shopView.getShopScene()
										.hasCostume(6)) {
									this.shopView.getShopScene();
									costLists.add("\u30b9\u30c8\u30ed\u30d9\u30ea\u30fc\u30b5\u30f3\u30c7\u30fc");
								}
								if (this.shopView.getShopScene()
										.hasCostume(7)) {
									this.shopView.getShopScene();
									costLists.add("\u30ad\u30e5\u30fc\u30c6\u30a3\u30d3\u30ad\u30cb\uff08\u9752\uff09");
								}
								if (this.shopView.getShopScene()
										.hasCostume(8)) {
									this.shopView.getShopScene();
									costLists.add("\u30ad\u30e5\u30fc\u30c6\u30a3\u30d3\u30ad\u30cb\uff08\u8d64\uff09");
								}
								if (this.shopView.getShopScene()
										.hasCostume(9)) {
									this.shopView.getShopScene();
									costLists.add("\u30ad\u30e5\u30fc\u30c6\u30a3\u30d3\u30ad\u30cb\uff08\u9ed2\uff09");
								}
								if (this.shopView.getShopScene()
										.hasCostume(10)) {
									this.shopView.getShopScene();
									costLists.add("\u30ad\u30e5\u30fc\u30c6\u30a3\u30d3\u30ad\u30cb\uff08\u30c1\u30a7\u30c3\u30af\uff09");
								}
								if (this.shopView.getShopScene()
										.hasCostume(11)) {
									this.shopView.getShopScene();
									costLists.add("\u30a2\u30b9\u30fc\u30eb\u30eb\u30c3\u30af");
								}
								if (this.shopView.getShopScene()
										.hasCostume(12)) {
									this.shopView.getShopScene();
									costLists.add("\u30aa\u30fc\u30bf\u30e0\u30b9\u30bf\u30a4\u30eb");
								}
								// Copied into an array because setSingleChoiceItems takes a String
								// array.
								String[] costString = new String[costLists
										.size()];
								for (int i = 0; i < costLists.size(); i++) {
									costString[i] = costLists.get(i);
								}

								// 所持衣装の中から選択中の衣装をselectedIndexとする
								int selectedIndex = 0;
								// Starts with the current costume checked when its name is found;
								// otherwise the first entry (index 0) is checked.
								for (int i = 0; i < costLists.size(); i++) {
									if (costString[i] == this.shopView
											.getShopScene().getName()) {
										selectedIndex = i;
									}
								}

								// The selection listener receives costLists so it can map a chosen
								// position back to a costume name.
								this.costumeDialog = new AlertDialog.Builder(
										ShopActivity.this)
								.setTitle("\u30b3\u30b9\u30c1\u30e5\u30fc\u30e0\u9078\u629e")

										.setSingleChoiceItems(
												costString,
												selectedIndex,

												new ItemSelectListener(this,
														costLists)
												)

										.setNegativeButton(
												getString(R.string.msg_return),
												null)
										.show();
								// Returns right after showing the picker, so no other tap handling
								// runs for this touch.
								return true;
							}
						} else {

							// Outside fairy mode, a tap on the man shows his second line of
							// dialogue.
							if (this.shopView.getShopScene().hitsMan(x,
									y)) {
								this.shopView.getDialogue().say(
										getString(R.string.chara_old_man),
										getString(R.string.shop_old_man_serif2));
							}
						}
					}
				} else {
					// Hides the list the same way the back key does, but without saving the scroll
					// position.
					this.headFrame.setVisibility(View.INVISIBLE);
					this.itemListView.setVisibility(View.INVISIBLE);
					this.sortButton.setVisibility(View.INVISIBLE);
					this.inSubView = false;
				}
			}
		}
		// Every path through this method returns true, so the activity consumes all touch events.
		return true;
	}
}

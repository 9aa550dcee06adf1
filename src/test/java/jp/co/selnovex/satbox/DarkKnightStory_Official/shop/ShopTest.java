/*
 * Runs ShopActivity on a fixed 480x800 mdpi screen, opening it with an inventory written as Item0
 * to ItemN-1 plus ItemNum and with BackShop choosing the entry path. open also sets ScreenScaler
 * to that size before building, and idle advances the looper one second so the shop's key lock has
 * run out before each tap or key. Tests buy and sell through the item dialog, hit caps and
 * shortages through the static dialog helpers, and check that leaving writes Money, Coin, ItemNum
 * and the costume back and starts the screen picked by BackShop or the button.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.InAppActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.play_room.PlayRoomActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reward.RewardActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The shop as main (BackShop=0) and the play room (BackShop=1) open it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ShopTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    private static ShopActivity open(int backShop, String... items) {
        // BackShop picks the seller and the return target: 0 is main with the fairy, 1 is the play
        // room with the old man.
        SharedPreferences.Editor editor = prefs().edit().putInt("BackShop", backShop).putInt("ItemNum", items.length);
        for (int i = 0; i < items.length; i++) {
            editor.putString("Item" + i, items[i]);
        }
        editor.commit();
        // Matches the scaler to the configured screen, so touch coordinates like those in the
        // fairy search map onto the drawn scene.
        ScreenScaler.getInstance().updateScale(new Rect(0, 0, 480, 800));
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        idle();
        return shop;
    }

    /** Lets the key lock count down. */
    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Waits out the key lock before the click and again after it, so the next step's input is not
     * swallowed.
     */
    private static void press(AlertDialog dialog, int button) {
        idle();
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        idle();
    }

    private static Class<?> next(ShopActivity shop) throws Exception {
        Intent intent = shadowOf(shop).getNextStartedActivity();
        // Resolves the started component to a class so it can be compared with the expected
        // activity class.
        return Class.forName(intent.getComponent().getClassName());
    }

    private static String message(AlertDialog dialog) {
        // valueOf turns a missing message into "null", so a wrong or absent dialog fails the
        // equality check instead of throwing.
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void buySellChooseTheFairysCostumeAndLeaveSaved() throws Exception {
        // Money is the Jewel spent in the fairy's shop, Coin the Dp; owning fairy costume 3 adds
        // it to her costume list.
        prefs().edit().putInt("Money", 3000).putInt("Coin", 500).putBoolean("FairyCosHaveFlg3", true).commit();
        ShopActivity shop = open(0, "ヒューマンブラッド", "E 始まりのツルギ");
        assertTrue(shop.shopView.isFairyMode());

        // buy from the fairy's list: two of the first plain item, paid in Jewel
        shop.findViewById(R.id.buy_bt).performClick();
        // Skips to the first listed item whose stat 0 is zero, the plain item to buy; the loop
        // assumes one exists.
        int row = 0;
        while (shop.shopView.getItemEffects().getItemStats(ShopItemCatalog2.loadedItemNames.get(row))[0] != 0) {
            row++;
        }
        String name = ShopItemCatalog2.loadedItemNames.get(row);
        int price = shop.shopView.getItemEffects().getItemStats(name)[7];
        idle();
        // Selecting the row opens the item dialog at quantity 1; one press of plus makes it 2.
        shop.itemListView.performItemClick(null, row, row);
        shop.plusButton.performClick();
        press(shop.itemDialog, DialogInterface.BUTTON_POSITIVE);
        // Two at stat 7's price: with a price of 100, 3000 falls to 2800.
        assertEquals(3000 - 2 * price, shop.shopView.getPlayerData().getGold());
        // ヒューマンブラッド was already held once, so that copy is not counted if it is the item bought.
        assertEquals(2, Collections.frequency(shop.shopView.getPlayerData().items, name)
                - ("ヒューマンブラッド".equals(name) ? 1 : 0));

        // sell one back at a tenth of its price
        shop.findViewById(R.id.sell_bt).performClick();
        idle();
        int gold = shop.shopView.getPlayerData().getGold();
        String first = shop.shopView.getPlayerData().items.get(0);
        int count = shop.shopView.getPlayerData().items.size();
        shop.itemListView.performItemClick(null, 0, 0);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(count - 1, shop.shopView.getPlayerData().items.size());
        // The sale pays stat 7's price divided by 10 with integer division, so a price of 55 would
        // add 5.
        assertEquals(gold + shop.shopView.getItemEffects().getItemStats(first)[7] / 10,
                shop.shopView.getPlayerData().getGold());

        // the fairy's costume: touch her, pick the owned costume
        shop.shopView.getShopScene().load();
        boolean touched = false;
        // Scans the screen in 4 px steps for a point that hits the fairy and sends a single touch
        // there.
        for (int y = 0; y < 800 && !touched; y += 4) {
            for (int x = 0; x < 480 && !touched; x += 4) {
                if (shop.shopView.getShopScene().hitsFairy(x, y)) {
                    idle();
                    shop.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                    touched = true;
                }
            }
        }
        idle();
        // Item 1 of the costume list is the owned costume 3, saved below as FairyCostume.
        shadowOf(shop.costumeDialog).clickOnItem(1);
        ShadowLooper.idleMainLooper();

        // back closes the list, then leaves: saved, back to main
        for (int i = 0; i < 2; i++) {
            idle();
            shop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        assertEquals(MainActivity.class, next(shop));
        assertEquals(shop.shopView.getPlayerData().getGold(), prefs().getInt("Money", -1));
        assertEquals(3, prefs().getInt("FairyCostume", -1));
        assertEquals(shop.shopView.getPlayerData().items.size(), prefs().getInt("ItemNum", -1));

        // from the play room: the old man (Dp), and the return goes back there
        ShopActivity fromRoom = open(1, "ヒューマンブラッド");
        // From the play room the old man sells instead of the fairy.
        assertFalse(fromRoom.shopView.isFairyMode());
        fromRoom.findViewById(R.id.return_bt).performClick();
        assertEquals(PlayRoomActivity.class, next(fromRoom));
        // the banners save first and open Reward and InApp
        ShopActivity elf = open(0, "ヒューマンブラッド");
        // Each banner saves before starting its screen, so each is tried on its own freshly opened
        // shop.
        elf.findViewById(R.id.banner_elf).performClick();
        assertEquals(RewardActivity.class, next(elf));
        ShopActivity girl = open(0, "ヒューマンブラッド");
        girl.findViewById(R.id.banner_girl).performClick();
        assertEquals(InAppActivity.class, next(girl));
    }

    @Test
    public void capsMoneyBankOverflowJewelBagAndUnsellableEquipment() throws Exception {
        // Little Money and an empty bank, so the money limit and the overflow to the bank can both
        // be reached.
        prefs().edit().putInt("Money", 100).putInt("Coin", 1000).putInt("BankItemNum", 0).commit();
        // All 30 slots are filled: five reverse cards, one fairy powder, one invisible mantle, an
        // equipped sword, then non-stackable table items.
        String[] held = new String[30];
        for (int i = 0; i < 5; i++) {
            held[i] = "リバースカード";
        }
        held[5] = "フェアリーパウダー";
        held[6] = "インビジブルマント";
        held[7] = "E 始まりのツルギ";
        int k = 8;
        for (String n : jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable.itemNames) {
            if (k < 30 && !jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable.isStackable(n)
                    && !n.equals("ヒューマンブラッド") && !n.equals("フェアリーパウダー") && !n.equals("インビジブルマント")) {
                held[k++] = n;
            }
        }
        ShopActivity shop = open(0, held);

        // at most 5 reverse cards, one fairy powder, one invisible mantle
        ShopActivity.showBuyDialog(shop, "リバースカード");
        assertEquals("リバースカードはこれ以上持てません。", message(ShadowAlertDialog.getLatestAlertDialog()));
        ShopActivity.showBuyDialog(shop, "フェアリーパウダー");
        assertNotNull(shop.fairyWarningDialog);
        ShopActivity.showBuyDialog(shop, "インビジブルマント");
        assertNotNull(shop.invisibleMantleWarningDialog);

        // not above the money
        ShopActivity.showBuyDialog(shop, "ヒューマンブラッド");
        int price = shop.shopView.getItemEffects().getItemStats("ヒューマンブラッド")[7];
        // Raises the quantity until its cost first exceeds the 100 Jewel held; the confirmed buy
        // must then charge nothing.
        for (int i = 0; price * Integer.parseInt(shop.pointText.getText().toString()) <= 100; i++) {
            shop.plusPlusButton.performClick();
        }
        press(shop.itemDialog, DialogInterface.BUTTON_POSITIVE);
        assertNotNull(shop.noJwDialog);
        assertEquals(100, shop.shopView.getPlayerData().getGold());

        // 30 slots taken: a new kind goes to the bank
        ShopActivity.showBuyDialog(shop, "ヒューマンブラッド");
        press(shop.itemDialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(30, shop.shopView.getPlayerData().items.size());
        assertEquals(1, prefs().getInt("BankItemNum", 0));
        assertEquals("ヒューマンブラッド", prefs().getString("BankItem0", null));
        assertEquals(100 - price, shop.shopView.getPlayerData().getGold());

        // the old man's Jewel bag turns Dp into 5000 Jw
        shop.shopView.resetToOldMan();
        // Stat 8 is the Dp price; each bag adds 5000 Jewel.
        int bag = shop.shopView.getItemEffects().getItemStats("Jewel袋(5000Jw)")[8];
        ShopActivity.showBuyDialog(shop, "Jewel袋(5000Jw)");
        press(shop.itemDialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(100 - price + 5000, shop.shopView.getPlayerData().getGold());
        assertEquals(1000 - bag, shop.shopView.getPlayerData().getGems());

        // equipped items (type 100) are refused
        ShopActivity.showSellDialog(shop, "E 始まりのツルギ", 7);
        assertEquals(shop.getString(R.string.dialog_shop_equip_no), message(ShadowAlertDialog.getLatestAlertDialog()));
        assertTrue(shop.shopView.getPlayerData().items.contains("E 始まりのツルギ"));
    }

    @Test
    public void aDpShortageInThePlayRoomsShopChargesNothing() throws Exception {
        // 150 Dp is enough for one 100 Dp costume but not two.
        prefs().edit().putInt("Money", 0).putInt("Coin", 150).commit();
        ShopActivity shop = open(1, "ヒューマンブラッド");

        // the old man's costumes: one at 100 Dp, bought once
        shop.findViewById(R.id.buy_bt).performClick();
        idle();
        int row = 0;
        // Picks the first of the old man's items priced at exactly 100 Dp; the loop assumes one
        // exists.
        while (shop.shopView.getItemEffects().getItemStats(ShopItemCatalog.items.get(row))[8] != 100) {
            row++;
        }
        String name = ShopItemCatalog.items.get(row);
        shop.itemListView.performItemClick(null, row, row);
        press(shop.itemDialog, DialogInterface.BUTTON_POSITIVE);
        // 150 - 100 leaves 50 Dp.
        assertEquals(50, shop.shopView.getPlayerData().getGems());

        // again with 50 Dp left: the warning, and nothing taken or given
        int held = Collections.frequency(shop.shopView.getPlayerData().items, name);
        shop.itemListView.performItemClick(null, row, row);
        // The second buy fails on Dp, so the balance and the count of the item stay unchanged.
        press(shop.itemDialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Dpが足りません。", message(shop.noDpDialog));
        assertEquals(50, shop.shopView.getPlayerData().getGems());
        assertEquals(held, Collections.frequency(shop.shopView.getPlayerData().items, name));

        // return closes the list, then goes back to the play room: 50 Dp saved
        shop.findViewById(R.id.return_bt).performClick();
        idle();
        shop.findViewById(R.id.return_bt).performClick();
        assertEquals(PlayRoomActivity.class, next(shop));
        assertEquals(50, prefs().getInt("Coin", -1));
    }

    @Test
    public void twoJewelBagsGiveTwiceTheJewels() throws Exception {
        prefs().edit().putInt("Money", 0).putInt("Coin", 1000).commit();
        ShopActivity shop = open(0, "ヒューマンブラッド");
        shop.shopView.resetToOldMan();
        int bag = shop.shopView.getItemEffects().getItemStats("Jewel袋(5000Jw)")[8];
        ShopActivity.showBuyDialog(shop, "Jewel袋(5000Jw)");
        // One press of plus buys two bags: 2 * 5000 Jewel and twice the bag's Dp price.
        shop.plusButton.performClick();
        press(shop.itemDialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2 * 5000, shop.shopView.getPlayerData().getGold());
        assertEquals(1000 - 2 * bag, shop.shopView.getPlayerData().getGems());
    }
}

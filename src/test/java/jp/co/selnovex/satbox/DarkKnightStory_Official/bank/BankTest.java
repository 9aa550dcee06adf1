/*
 * Drives the bank screen under Robolectric by seeding the held list under the "Item" keys and the
 * bank list under the "BankItem" keys, building the activity, then clicking its buttons, list rows
 * and dialog buttons. Results are read back from the same preferences and from the view's
 * in-memory player. Every helper that clicks idles the main looper afterwards, so posted callbacks
 * and newly shown dialogs exist before the next step. Dialogs are taken as the latest one
 * Robolectric recorded, so each pick is handled before the next one opens.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemEffects;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The bank: overflow on entry, withdrawing and depositing with their limits, discarding, sorting, leaving. */
@RunWith(RobolectricTestRunner.class)
public class BankTest {

    /**
     * Every helper goes through this one preferences file, so what store writes is exactly what
     * stored reads back.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    /**
     * Runs main-looper tasks due within the next second, so work posted by a click, and any dialog
     * it shows, has happened before the test asserts.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * The layout is prefix+"Num" for the count and prefix+index for each entry; two names under
     * "Item" give ItemNum=2, Item0 and Item1. commit() writes synchronously, so an activity built
     * right afterwards sees the values.
     */
    private static void store(String prefix, List<String> names) {
        SharedPreferences.Editor e = prefs().edit().putInt(prefix + "Num", names.size());
        for (int i = 0; i < names.size(); i++) {
            e.putString(prefix + i, names.get(i));
        }
        e.commit();
    }

    /**
     * Reads the same layout back; a missing count gives 0 and an empty list, and a missing entry
     * leaves null in its slot.
     */
    private static List<String> stored(String prefix) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < prefs().getInt(prefix + "Num", 0); i++) {
            names.add(prefs().getString(prefix + i, null));
        }
        return names;
    }

    /**
     * Stacks are stored as one list entry per copy, so a stack of 3 is three equal entries.
     */
    private static List<String> copies(String name, int n) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < n; i++) {
            list.add(name);
        }
        return list;
    }

    /** n different items that never stack. */
    private static List<String> kinds(int n) {
        // Scans the table in order, keeping names whose first stat column is between 1 and 7 and
        // that are not stackable, and stops at n; if fewer qualify, the result is shorter than n.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < ItemTable.itemNames.length && list.size() < n; i++) {
            if (ItemTable.stats[i][0] >= 1 && ItemTable.stats[i][0] <= 7 && !ItemTable.isStackable(ItemTable.itemNames[i])) {
                list.add(ItemTable.itemNames[i]);
            }
        }
        return list;
    }

    /**
     * Seeds both lists first, so they are in place when setup() takes the activity through create,
     * start and resume.
     */
    private static BankActivity open(List<String> hand, List<String> bank) {
        store("Item", hand);
        store("BankItem", bank);
        BankActivity a = Robolectric.buildActivity(BankActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Clicks the view with this id in the activity's layout, then lets the resulting work run.
     */
    private static void press(BankActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Adapter rows are maps whose "textKey" is the label; labels can carry a count such as "(×3)",
     * hence the prefix match. The first matching row is clicked and the latest dialog returned,
     * which may be a quantity dialog or a refusal message; an AssertionError is thrown if no row
     * matches.
     */
    private static AlertDialog pick(BankActivity a, String prefix) {
        ListView list = a.listView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(((Map) list.getAdapter().getItem(i)).get("textKey")).startsWith(prefix)) {
                shadowOf(list).performItemClick(i);
                idle();
                return ShadowAlertDialog.getLatestAlertDialog();
            }
        }
        throw new AssertionError(prefix + " not listed");
    }

    /** Sign of the held items' order by the item table: positive when descending. */
    private static int order(BankActivity a) {
        // Compares only the first and last held items, so it needs two items with different table
        // indices; indices 40 first and 10 last would give signum(30) = 1.
        List items = a.bankView.getPlayer().items;
        return Integer.signum(ItemEffects.indexOfItem((String) items.get(0)) - ItemEffects.indexOfItem((String) items.get(items.size() - 1)));
    }

    /**
     * Clicks one of the dialog's standard buttons, such as BUTTON_POSITIVE or BUTTON_NEGATIVE,
     * then idles.
     */
    private static void answer(AlertDialog d, int button) {
        d.getButton(button).performClick();
        idle();
    }

    @Test
    public void enteringMovesWhatOverflowsTheHandIntoTheBank() {
        // 32 copies plus 30 other kinds make 62 entries and 31 kinds: two copies over a
        // 30-per-item limit and one kind over a 30-kinds limit.
        List<String> hand = copies("ドラゴンブラッド", 32);
        hand.addAll(kinds(30));
        BankActivity a = open(hand, new ArrayList<String>());
        List<String> bank = stored("BankItem");
        // The bank gets the 2 surplus copies plus one whole kind, 3 entries; the hand keeps 30
        // copies and 29 kinds, the 59 checked below.
        assertEquals(3, bank.size());
        // The first and last surplus copies span 2 positions, so both copies sit next to each
        // other in the bank list.
        assertEquals(2, bank.lastIndexOf("ドラゴンブラッド") + 1 - bank.indexOf("ドラゴンブラッド"));
        assertEquals(30, a.bankView.getPlayer().countItem("ドラゴンブラッド"));
        assertEquals(30 + 30 - 1, stored("Item").size());
    }

    @Test
    public void withdrawingStopsAtWhatTheBankHoldsAndRefusesPastTheLimits() {
        // After the return button the list shows the bank's side, with the three banked copies as
        // one row labelled with their count.
        BankActivity a = open(copies("ヒューマンブラッド", 1), copies("ドラゴンブラッド", 3));
        press(a, R.id.return_bt);
        AlertDialog d = pick(a, "ドラゴンブラッド(×3)");
        TextView count = (TextView) d.findViewById(R.id.point);
        // Four single steps up stop at 3, the banked count, so the counter cannot exceed what the
        // bank holds.
        for (int i = 0; i < 4; i++) {
            d.findViewById(R.id.plus_text).performClick();
        }
        assertEquals("3", count.getText().toString());
        // From 3 the double-minus step gives 1, and the double-plus step then gives 3 again, the
        // same cap from above.
        d.findViewById(R.id.minus_minus_text).performClick();
        assertEquals("1", count.getText().toString());
        d.findViewById(R.id.plus_plus_text).performClick();
        assertEquals("3", count.getText().toString());
        // By the time the dialog closes, all three copies are in hand and the stored bank list is
        // empty.
        answer(d, AlertDialog.BUTTON_POSITIVE);
        assertEquals(3, a.bankView.getPlayer().countItem("ドラゴンブラッド"));
        assertEquals(0, stored("BankItem").size());

        // 30 kinds in hand: a new kind is refused.
        a = open(kinds(30), copies("ドラゴンブラッド", 1));
        press(a, R.id.return_bt);
        d = pick(a, "ドラゴンブラッド");
        assertEquals("アイテムは30種類までしか持てません。", String.valueOf(shadowOf(d).getMessage()));
        // 30 copies in hand: one more is refused.
        a = open(copies("ドラゴンブラッド", 30), copies("ドラゴンブラッド", 1));
        press(a, R.id.return_bt);
        d = pick(a, "ドラゴンブラッド");
        // The stack limit applies per name: a name already at 30 is refused even though its kind
        // is already held.
        assertEquals("1つのアイテムは30個しか持てません。", String.valueOf(shadowOf(d).getMessage()));
    }

    @Test
    public void depositingDiscardingSortingAndLeavingForTheReception() {
        // Twelve copies of one item, one of another, and an item whose label starts with "E ", the
        // one refused below as equipped.
        List<String> hand = copies("ヒューマンブラッド", 12);
        hand.add("ドラゴンブラッド");
        hand.add("E 始まりのツルギ");
        BankActivity a = open(hand, new ArrayList<String>());
        // The weapon-mode button switches the list to depositing, shown by the "In" headline.
        press(a, R.id.weapon_mode_bt);
        assertEquals("In", a.headline.getText().toString());
        AlertDialog d = pick(a, "ヒューマンブラッド(×12)");
        // Two double-plus steps stop at 12, so in this direction the cap is the held count.
        d.findViewById(R.id.plus_plus_text).performClick();
        d.findViewById(R.id.plus_plus_text).performClick();
        assertEquals("12", ((TextView) d.findViewById(R.id.point)).getText().toString());
        answer(d, AlertDialog.BUTTON_POSITIVE);
        assertEquals(copies("ヒューマンブラッド", 12), stored("BankItem"));
        assertEquals(0, a.bankView.getPlayer().countItem("ヒューマンブラッド"));

        // An equipped item is not deposited.
        d = pick(a, "E 始まりのツルギ");
        assertEquals("装備を外してください。", String.valueOf(shadowOf(d).getMessage()));

        // The negative button on the item dialog opens a second dialog, and its positive answer
        // removes the item from the held list.
        d = pick(a, "ドラゴンブラッド");
        answer(d, AlertDialog.BUTTON_NEGATIVE);
        answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(a.bankView.getPlayer().items.contains("ドラゴンブラッド"));

        // The sort button flips the held items between descending and ascending item order.
        a.bankView.getPlayer().items.add(0, "ヒューマンブラッド");
        press(a, R.id.sort);
        // Each press toggles sortDescending and reorders the held list that order() reads.
        assertTrue(a.sortDescending);
        assertTrue(order(a) > 0);
        press(a, R.id.sort);
        assertFalse(a.sortDescending);
        assertTrue(order(a) < 0);

        // Leaving starts the reception and saves the hand: of 14 entries, 12 were deposited and
        // one discarded, and the copy added before sorting brings the count back to 2.
        press(a, R.id.cos_mode_bt);
        assertEquals(ReceptionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, stored("Item").size());
    }
}

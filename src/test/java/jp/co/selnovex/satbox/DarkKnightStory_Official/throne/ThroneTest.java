/*
 * Drives the throne room screen under Robolectric through its public fields, getters and buttons.
 * The cases check scene choice, recovery after time away, the king's report and heal, appraisal,
 * the item panel, titles, gifts and dressing the elf, and leaving the throne. Every case first
 * seeds the shared "prefkey" preferences, then calls start, which builds the activity with a
 * ChangeState extra and runs the render thread until it has drawn one frame. Presses, taps and
 * dialog answers each idle the main looper, so posted work has run before the asserts read state.
 * Preferences written in one part of a case carry over to the next start within that same case.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.index.home.IndexHomeActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.map_select.MapSelectActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The throne room: scenes, king report, appraisal, item panel, titles, gifts and dressing, going out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ThroneTest {

    /**
     * The same preferences file the game reads and writes; every seed and every check goes through
     * it.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    /**
     * Runs the main-looper tasks due within the next second, so clicks, dialog callbacks and
     * posted UI work have finished before anything is asserted.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Before
    public void media() {
        // Stands in for the device's media so the throne's BGM player can be created.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /** Starts the throne as its starters do and lets the view draw its first frame (scene setup). */
    private static ThroneActivity start(int changeState) throws Exception {
        // ChangeState decides the opening scene; the first case shows states 0, 2, 3, 4 and 5
        // coming back unchanged as the scene number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThroneActivity.class);
        intent.putExtra("ChangeState", changeState);
        ThroneActivity a = Robolectric.buildActivity(ThroneActivity.class, intent).setup().get();
        ThroneView view = a.throneView;
        // Robolectric never creates the SurfaceView's surface, so the callback is called by hand;
        // this is what starts the render thread that sets the scene up.
        view.surfaceCreated(view.getHolder());
        Field first = ThroneView.class.getDeclaredField("firstFrame");
        first.setAccessible(true);
        Field thread = ThroneView.class.getDeclaredField("renderThread");
        thread.setAccessible(true);
        Thread t = (Thread) thread.get(view);
        // firstFrame stays true until the first frame is done; it is polled every 10 ms for at
        // most 500 rounds, about 5 seconds, and the case goes on even if it never clears.
        for (int i = 0; i < 500 && first.getBoolean(view); i++) {
            Thread.sleep(10);
        }
        // Destroying the surface and joining the thread (2 s at most) stops rendering, so the
        // thread no longer touches the view while the case reads and changes it.
        view.surfaceDestroyed(view.getHolder());
        t.join(2000);
        idle();
        return a;
    }

    private static void press(Activity a, int id) {
        idle();
        a.findViewById(id).performClick();
        idle();
    }

    private static void tapScreen(ThroneActivity a, float x, float y) {
        // Only an ACTION_UP is sent, straight to the activity's onTouchEvent. The cases use (10,
        // 700) as a plain tap that advances talk and clears pendingTap.
        a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    private static void answer(int button) {
        // The button is looked up on the newest alert dialog, so the dialogs must be answered in
        // the order they open.
        dialog().getButton(button).performClick();
        idle();
    }

    /**
     * Each adapter row is a Map whose "textKey" holds the label shown. The first row whose label
     * starts with the prefix wins, so "ヒューマンブラッド" also finds a "ヒューマンブラッド(×2)" row. A missing row
     * fails the case with an AssertionError that names the prefix.
     */
    private static int row(ThroneActivity a, String prefix) {
        ListView list = a.listView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(((Map) list.getAdapter().getItem(i)).get("textKey")).startsWith(prefix)) {
                return i;
            }
        }
        throw new AssertionError(prefix + " not listed");
    }

    private static void pick(ThroneActivity a, String prefix) {
        shadowOf(a.listView).performItemClick(row(a, prefix));
        idle();
    }

    private static Class<?> next(Activity a) throws Exception {
        // Robolectric removes the intent from its queue when it is read, so each call yields the
        // next screen started. Null means no screen was started, which the pending-report check
        // relies on.
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    /** The last visit's timestamp as onPause leaves it: now, so no time has passed. */
    private static void stampNow() {
        // Written just before start so that the time-away recovery adds nothing and exact Hp
        // values hold.
        Calendar c = Calendar.getInstance();
        prefs().edit().putInt("Day", c.get(Calendar.DATE)).putInt("Hour", c.get(Calendar.HOUR_OF_DAY))
                .putInt("Minute", c.get(Calendar.MINUTE)).putInt("Second", c.get(Calendar.SECOND)).commit();
    }

    private static void items(String... names) {
        // Rewrites ItemNum and the keys Item0 to Item(n-1); older, higher Item keys stay in the
        // file but lie beyond ItemNum.
        SharedPreferences.Editor e = prefs().edit().putInt("ItemNum", names.length);
        for (int i = 0; i < names.length; i++) {
            e.putString("Item" + i, names[i]);
        }
        e.commit();
    }

    // ---- job 1: scenes by ChangeState and events; recovery and affection by time away

    @Test
    public void startersPickTheSceneAndTheTalksRunToTheirEnd() throws Exception {
        // State 1 is left out of the loop because it opens a talk; ten taps at the talk spot must
        // bring that talk to its end.
        for (int state : new int[] {0, 2, 3, 4, 5}) {
            assertEquals(state, start(state).throneView.getThroneSerifController().getScene());
        }
        ThroneActivity a = start(1);
        ThroneSerifController talk = a.throneView.getThroneSerifController();
        assertTrue(talk.isTalking());
        for (int i = 0; i < 10; i++) {
            tapScreen(a, 10, 700);
        }
        assertFalse(talk.isTalking());

        // Level 10 brings the king's Cyclops talk: the elf steps aside while he speaks.
        prefs().edit().putInt("Level", 10).commit();
        // With Level 10 and ChangeState 0, the expected scene is 100 rather than 0, and eight taps
        // end the event.
        a = start(0);
        talk = a.throneView.getThroneSerifController();
        assertTrue(talk.isCyclopsEvent());
        assertEquals(100, talk.getScene());
        assertTrue(a.throneView.getSilhouette().isVisible());
        for (int i = 0; i < 8; i++) {
            tapScreen(a, 10, 700);
        }
        assertFalse(talk.isCyclopsEvent());
    }

    @Test
    public void timeAwayRecoversHpAndMpCostsAffectionAndThreeDaysAwaySulks() throws Exception {
        // Worked numbers: the last visit is stamped 30 minutes ago, and Hp 10 of 100 and Mp 5 of
        // 50 must come back as 40 and 35, thirty points each. GoodWill 50, with the gift stamp
        // about five hours back, must fall to 45 while the scene stays 0. The offsets are stored
        // as they are, with no carry into the hour or day.
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DATE), hour = c.get(Calendar.HOUR_OF_DAY), minute = c.get(Calendar.MINUTE);
        prefs().edit().putInt("MaxHp", 100).putInt("Hp", 10).putInt("MaxMp", 50).putInt("Mp", 5)
                .putInt("Day", day).putInt("Hour", hour).putInt("Minute", minute - 30).putInt("Second", c.get(Calendar.SECOND))
                .putInt("GoodWill", 50).putInt("GDay", day).putInt("GHour", hour - 5).putInt("GMinute", minute - 1)
                .putInt("GSecond", 30).commit();
        ThroneActivity a = start(0);
        assertEquals(40, a.throneView.getPlayerData().getHp());
        assertEquals(35, a.throneView.getPlayerData().getMp());
        assertEquals(45, a.throneView.getElf().getAffection());
        assertEquals(0, a.throneView.getThroneSerifController().getScene());

        // Three days and eight hours since the last gift: GoodWill 100 must drop to 20, and the
        // scene must switch to 6.
        prefs().edit().putInt("GoodWill", 100).putInt("GDay", day - 3).putInt("GHour", hour - 8).commit();
        a = start(0);
        assertEquals(6, a.throneView.getThroneSerifController().getScene());
        assertEquals(20, a.throneView.getElf().getAffection());
    }

    // ---- job 2: the king's report and heal (b1)

    @Test
    public void kingPaysJewelForTheReportedStageAndHealsEveryTenthTime() throws Exception {
        // Report 4 with ClearStage 2 and Money 100: two dialogs follow in order, the report notice
        // and then the reward. Each takes a positive answer, after which gold reads 100 + 5000 =
        // 5100, ClearStage takes the reported 4 and Report resets to 0.
        prefs().edit().putInt("Report", 4).putInt("ClearStage", 2).putInt("Money", 100).commit();
        ThroneActivity a = start(3);
        press(a, R.id.b1_com);
        assertTrue(a.throneView.getSilhouette().isVisible());
        assertEquals("討伐の報告をしました。", message());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("5000Jewel手に入れた。", message());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(5100, a.throneView.getPlayerData().getGold());
        assertEquals(4, prefs().getInt("ClearStage", 0));
        assertEquals(0, prefs().getInt("Report", -1));

        // With KingHeal at 10, this b1 press heals: Hp rises by 10, capped at MaxHp 100, and
        // kingHeal goes back to 0. stampNow keeps time-away recovery from moving Hp first.
        prefs().edit().putInt("KingHeal", 10).putInt("MaxHp", 100).putInt("Hp", 50).putInt("MaxMp", 20)
                .putInt("Mp", 0).commit();
        stampNow();
        a = start(3);
        int hp = a.throneView.getPlayerData().getHp();
        press(a, R.id.b1_com);
        assertEquals(Math.min(100, hp + 10), a.throneView.getPlayerData().getHp());
        assertEquals(0, a.kingHeal);
    }

    @Test
    public void reportingStageFourUnlocksItsTitle() throws Exception {
        // Both the saved flag and the static Achievements.unlocked array must show the title as
        // unlocked after one report.
        prefs().edit().putInt("Report", 4).putInt("ClearStage", 2).putBoolean("Achieve10", false).commit();
        ThroneActivity a = start(3);
        press(a, R.id.b1_com);
        assertTrue(prefs().getBoolean("Achieve10", false));
        assertTrue(Achievements.unlocked[10]);
    }

    // ---- job 3: appraisal (b2) and the item panel's use / unequip / equip

    @Test
    public void appraisalTakesFiveLinesThenRollsAndAFullHandSendsTheItemToTheBank() throws Exception {
        items("くじ引きBOX", "ヒューマンブラッド");
        ThroneActivity a = start(3);
        press(a, R.id.b2_com);
        // Of the two items in the bag only the box is listed, so the b2 list has exactly one row.
        assertEquals(1, a.listView.getAdapter().getCount());
        pick(a, "くじ引きBOX");
        assertEquals("「くじ引きBOX」を鑑定しますか？", message());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.pendingCheck);
        assertEquals("くじ引きBOX", a.boxType);
        // After the appraisal is confirmed, five more b2 presses keep pendingCheck set; the sixth
        // clears it and shows the result. The result message carries the drawn item's name on its
        // second line.
        for (int i = 0; i < 5; i++) {
            press(a, R.id.b2_com);
            assertTrue(a.pendingCheck);
        }
        press(a, R.id.b2_com);
        assertFalse(a.pendingCheck);
        String item = message().split("\n")[1];
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.throneView.getPlayerData().items.contains(item));
        assertFalse(a.throneView.getPlayerData().items.contains("くじ引きBOX"));

        // 30 kinds in hand: the appraised item goes to the bank instead.
        List<String> hand = new ArrayList<String>();
        hand.add("くじ引きBOX");
        for (int i = 0; i < ItemTable.itemNames.length && hand.size() < 31; i++) {
            if (ItemTable.stats[i][0] >= 1 && ItemTable.stats[i][0] <= 7 && !ItemTable.isStackable(ItemTable.itemNames[i])) {
                hand.add(ItemTable.itemNames[i]);
            }
        }
        items(hand.toArray(new String[0]));
        prefs().edit().putInt("BankItemNum", 0).commit();
        a = start(3);
        press(a, R.id.b2_com);
        pick(a, "くじ引きBOX");
        answer(AlertDialog.BUTTON_POSITIVE);
        // One press opens the list, then the confirmation, then six presses: the same count as
        // above, ending on the result dialog.
        for (int i = 0; i < 6; i++) {
            press(a, R.id.b2_com);
        }
        item = message().split("\n")[1];
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(30, a.throneView.getPlayerData().items.size());
        assertEquals(1, prefs().getInt("BankItemNum", 0));
        assertEquals(item, prefs().getString("BankItem0", null));
    }

    @Test
    public void itemPanelUsesUnequipsAndEquips() throws Exception {
        // The "E " prefix marks an equipped item, which start places in slot 1; the two copies are
        // expected to share one "(×2)" row.
        items("E 始まりのツルギ", "ヒューマンブラッド", "ヒューマンブラッド");
        prefs().edit().putInt("MaxHp", 100).putInt("Hp", 10).commit();
        stampNow();
        ThroneActivity a = start(3);
        press(a, R.id.b4_com);
        assertEquals("始まりのツルギ", a.throneView.getPlayerData().getItemSlot1());
        pick(a, "ヒューマンブラッド(×2)");
        // The neutral button uses the item: Hp goes from 10 to 30 and one copy is left.
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(30, a.throneView.getPlayerData().getHp());
        assertEquals(1, a.throneView.getPlayerData().countItem("ヒューマンブラッド"));

        pick(a, "E 始まりのツルギ");
        // On the equipped row, the positive button unequips: the bag holds the plain name and slot
        // 1 reads "なし". The neutral button on the plain row then equips it again.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.throneView.getPlayerData().items.contains("始まりのツルギ"));
        assertEquals("なし", a.throneView.getPlayerData().getItemSlot1());

        pick(a, "始まりのツルギ");
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(a.throneView.getPlayerData().items.contains("E 始まりのツルギ"));
        assertEquals("始まりのツルギ", a.throneView.getPlayerData().getItemSlot1());
    }

    @Test
    public void aSortEntryLastInTheBagIsDroppedFromTheItemPanel() throws Exception {
        // A "ソート" entry at the end of the bag must leave neither a panel row nor a bag entry
        // behind.
        items("ヒューマンブラッド", "ソート");
        ThroneActivity a = start(3);
        press(a, R.id.b4_com);
        assertEquals(1, a.listView.getAdapter().getCount());
        assertFalse(a.throneView.getPlayerData().items.contains("ソート"));
    }

    // ---- job 4: titles (b3)

    @Test
    public void anUnlockedTitleIsChosenAndItsBonusCountsAtOnce() throws Exception {
        // Achieve10 makes title 10 selectable; Area 1 makes the later b6 press lead to
        // MapSelectActivity.
        prefs().edit().putBoolean("Achieve10", true).putInt("Area", 1).commit();
        ThroneActivity a = start(3);
        int attack = a.throneView.getPlayerData().getTotalStat1();
        press(a, R.id.b3_com);
        assertEquals(100, a.listView.getAdapter().getCount());
        // Row 11 is not unlocked, so clicking it leaves the selection at 0. Row 10 is unlocked and
        // gets selected, its display name gains the "E " prefix, and its first stat bonus counts
        // at once.
        shadowOf(a.listView).performItemClick(11);
        idle();
        assertEquals(0, a.throneView.getAchievements().getSelected());
        shadowOf(a.listView).performItemClick(10);
        idle();
        assertEquals(10, a.throneView.getAchievements().getSelected());
        assertEquals(10, a.throneView.getPlayerData().getThroneIndex());
        assertTrue(Achievements.getDisplayNames()[10].startsWith("E "));
        assertEquals(attack + Achievements.statBonuses[10][0], a.throneView.getPlayerData().getTotalStat1());

        // The second b3 press leaves the title list before b6. Going out saves AchieveNum as 10,
        // and a fresh start applies the bonus again from that saved value.
        press(a, R.id.b3_com);
        press(a, R.id.b6_com);
        assertEquals(MapSelectActivity.class, next(a));
        assertEquals(10, prefs().getInt("AchieveNum", 0));
        a = start(3);
        assertEquals(attack + Achievements.statBonuses[10][0], a.throneView.getPlayerData().getTotalStat1());
    }

    // ---- job 5: gifts (b4) and dressing the elf

    @Test
    public void giftsRaiseAffectionUnlockACostumeAndTheElfWearsIt() throws Exception {
        items("アベリアホワイト", "ヒューマンブラッド");
        prefs().edit().putInt("GoodWill", 0).putInt("Area", 1).putInt("Coin", 7).commit();
        // elfItems is static and outlives single cases, so it is emptied to keep an earlier case
        // from counting a costume as already unlocked.
        ItemList.elfItems.clear();
        ThroneActivity a = start(3);
        press(a, R.id.b4_com);
        pick(a, "ヒューマンブラッド");
        answer(AlertDialog.BUTTON_POSITIVE);
        pick(a, "アベリアホワイト");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.throneView.getElf().getAffection() > 0);
        assertTrue(a.throneView.getPlayerData().items.isEmpty());
        assertTrue(ItemList.elfItems.contains("アベリアホワイト"));
        // Each gift earns Dp, which going out keeps.
        int dp = a.throneView.getPlayerData().getGems();
        assertTrue(dp > 7);
        press(a, R.id.b4_com);
        press(a, R.id.b6_com);
        assertEquals(dp, prefs().getInt("Coin", 0));

        a = start(3);
        ThroneElf elf = a.throneView.getElf();
        assertTrue(elf.ownedClothes[1]);
        float[] spot = null;
        // Scans a 10 px grid over the 480 by 800 screen set in @Config and keeps the first point
        // the elf's hitTest accepts.
        for (int y = 0; y < 800 && spot == null; y += 10) {
            for (int x = 0; x < 480 && spot == null; x += 10) {
                if (elf.hitTest(x, y)) {
                    spot = new float[] {x, y};
                }
            }
        }
        assertNotNull(spot);
        tapScreen(a, spot[0], spot[1]);
        // Tapping the elf opens the part-choice dialog. Its costume button lists two entries, and
        // entry 1 is the newly unlocked costume.
        assertEquals("着せ替え箇所選択", String.valueOf(shadowOf(dialog()).getTitle()));
        dialog().findViewById(R.id.costume_bt).performClick();
        idle();
        assertEquals(2, dialog().getListView().getAdapter().getCount());
        shadowOf(dialog()).clickOnItem(1);
        idle();
        assertEquals("アベリアホワイト", elf.currentClothes);
        // pendingTap holds until the next tap; after that, b6 saves the worn costume as index 1.
        assertTrue(a.pendingTap);
        tapScreen(a, 10, 700);
        assertFalse(a.pendingTap);
        press(a, R.id.b6_com);
        assertEquals(1, prefs().getInt("Costume", 0));
    }

    // ---- job 7: going out (b6) and save-and-quit; job 6 starts at b5

    @Test
    public void goingOutFollowsTheSavedAreaAndBackSavesAndQuits() throws Exception {
        items("E ロングソード", "E 鉄の盾");
        prefs().edit().putInt("Area", 1).commit();
        ThroneActivity a = start(3);
        // b5 leads to IndexHomeActivity. Equipment names are saved without the "E " prefix, an
        // empty helmet slot is saved as "なし", and the month and day of leaving are stamped.
        press(a, R.id.b5_com);
        assertEquals(IndexHomeActivity.class, next(a));
        // The equipment is saved under its full name.
        assertEquals("ロングソード", prefs().getString("WeaponName", null));
        assertEquals("鉄の盾", prefs().getString("ShieldName", null));
        assertEquals("なし", prefs().getString("HelmetName", null));
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), prefs().getInt("GMonth", -1));
        assertEquals(Calendar.getInstance().get(Calendar.DATE), prefs().getInt("GDay", -1));

        // The names are removed first, so the b6 press has to write them again on its own.
        prefs().edit().remove("WeaponName").remove("ShieldName").commit();
        a = start(3);
        press(a, R.id.b6_com);
        assertEquals(MapSelectActivity.class, next(a));
        assertEquals("ロングソード", prefs().getString("WeaponName", null));
        assertEquals("鉄の盾", prefs().getString("ShieldName", null));

        // Area 2 with Stage 6 sends b6 to MainActivity instead of the map.
        prefs().edit().putInt("Area", 2).putInt("Stage", 6).commit();
        a = start(3);
        press(a, R.id.b6_com);
        assertEquals(MainActivity.class, next(a));

        // A pending Report blocks going out: no screen starts, and a dialog asks for the report
        // instead.
        prefs().edit().putInt("Report", 2).commit();
        a = start(3);
        press(a, R.id.b6_com);
        assertNull(next(a));
        assertEquals("討伐報告をしてください！", message());

        // Back opens a confirmation; the positive answer saves and then returns to TitleActivity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(TitleActivity.class, next(a));
    }
}

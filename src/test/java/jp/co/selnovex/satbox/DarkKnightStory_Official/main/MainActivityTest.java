/*
 * Robolectric tests that play the game screen end to end on a fixed 480x762 dp screen. savedGame()
 * and each test seed the preferences, and open() builds MainActivity and starts MainView's render
 * thread through surfaceCreated. The test then advances the game one frame() at a time by calling
 * view.run() on the test thread and idling the main looper. Input comes as button clicks, touches
 * scaled from design coordinates, item-list row clicks and dialog button presses. Results are read
 * from the player and area objects, the latest dialog or toast, the next started intent and the
 * "prefkey" preferences. The event-tower tests point the ranking client at a local RankingServer
 * through the ranking.server.url system property and clear that property in a finally block.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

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
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.ranking.ScoreEntry;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;
import jp.co.selnovex.satbox.ranking.ScorePostTask;
import jp.co.selnovex.satbox.rankingserver.RankingServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The game screen, one test per job of the main part, driven through MainActivity and MainView. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h762dp-mdpi")
public class MainActivityTest {
    private SharedPreferences prefs;
    /**
     * The controller is kept so that the last test can pause the activity and check what the pause
     * saves.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * This is the activity's playView, reassigned by each open(); after a second open() the fields
     * refer to the new screen.
     */
    private MainView view;

    @Before
    public void savedGame() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        // The device's media for the music tracks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Start, Stage and Area at 1 form the baseline save; tests add or override keys before
        // open() reads them.
        prefs.edit().putInt("Start", 1).putInt("Stage", 1).putInt("Area", 1).commit();
    }

    /** Opens the screen and lets the render thread run its first frame (the parts' setup). */
    private void open() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        view = activity.playView;
        // The surface callback is invoked directly to start the render thread. The loop then polls
        // every 20 ms, for at most 1500 rounds (30 s), until getState() leaves 0.
        view.surfaceCreated(view.getHolder());
        for (int i = 0; i < 1500 && view.getState() == 0; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(500);
        // The command timer counts dcSlotCount down before b1 may advance.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** One more frame of the game loop, then whatever it posted to the screen. */
    private void frame() {
        // run() executes on the test thread while the render thread started by open() also exists,
        // so each call is one step the test controls.
        view.run();
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets any dialog, view change or intent it posts be seen by the
        // next assertion.
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message() {
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    private static void press(int which) {
        // which is a DialogInterface.BUTTON_* constant, and the press always targets the latest
        // dialog.
        dialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void tap(float x, float y) {
        // Only an ACTION_DOWN is sent, with times and meta state 0, so the screen must react to
        // the down event alone.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private Intent next() {
        // getNextStartedActivity consumes the intent it returns, so repeated calls walk through
        // the started intents and return null when none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensWithTheSavedState() throws Exception {
        prefs.edit().putInt("Stage", 2).putInt("Area", 5).putInt("Money", 1234).putInt("Level", 3)
                .putInt("ItemNum", 3).putString("Item0", "ヒューマンブラッド").putString("Item1", "ヒューマンブラッド")
                .putString("Item2", "ロングソード").commit();
        open();
        assertEquals(2, view.getArea().getStage());
        assertEquals(5, view.getArea().getAreaNumber());
        assertEquals(1234, view.getPlayer().getGold());
        assertEquals(3, view.getPlayer().getLevel());
        // The area bar shows area 5 as progress 4, one below the area number.
        assertEquals(4, activity.areaBar.getProgress());
        // Stackable items share one row with a count.
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Three saved items, two of them the same stackable potion, produce two rows.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().contains("ヒューマンブラッド(×2)"));
    }

    @Test
    public void aSortEntryLastInTheBagIsDroppedFromTheList() throws Exception {
        prefs.edit().putInt("ItemNum", 2).putString("Item0", "ロングソード").putString("Item1", "ソート").commit();
        open();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Only the sword row remains, and the player's items no longer hold the entry either.
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(view.getPlayer().items.contains("ソート"));
    }

    @Test
    public void exploringAdvancesSavesRollsAndWarnsBeforeTheBoss() throws Exception {
        open();
        // With dcSlotCount already counted down in open(), b1 moves the view to area 2 while the
        // save still holds Area 1 and records CheckFloor 1.
        click(R.id.b1_com);
        assertEquals(2, view.getArea().getAreaNumber());
        assertEquals(1, prefs.getInt("Area", 0));
        assertEquals(1, prefs.getInt("CheckFloor", 0));

        // Each floor roll: battle (3), random event (2), nothing here (4), or rest with a fairy (5).
        view.getPlayer().setLives(1);
        // Lives start at 1 because a fairy rest uses one: after state 5 the test sees 0 and then
        // restores it.
        Set<Integer> seen = new HashSet<Integer>();
        // Up to 300 rolls, stopping early once all four outcomes are seen. HP is set to 1 before
        // each roll so that a rest visibly restores it to the maximum.
        for (int i = 0; i < 300 && seen.size() < 4; i++) {
            view.getPlayer().setHp(1);
            view.requestRefresh();
            frame();
            int state = view.getState();
            // Only the first random event is inspected: a second frame shows its drop dialog,
            // whose title must be in the stage-1 table.
            if (state == 2 && !seen.contains(2)) {
                frame();
                // A drop from this stage's table.
                assertTrue(Arrays.asList(ItemTable.stage1Items).contains(String.valueOf(shadowOf(dialog()).getTitle())));
                dialog().dismiss();
            }
            if (state == 5 && !seen.contains(5)) {
                frame();
                assertEquals(view.getPlayer().getMaxHp(), view.getPlayer().getHp());
                assertEquals(0, view.getPlayer().getLives());
                dialog().dismiss();
                view.getPlayer().setLives(1);
            }
            seen.add(state);
            // Each round clears the battle and mapDialogOpen, so the next roll starts from a free
            // floor.
            view.resetBattle();
            activity.mapDialogOpen = false;
        }
        assertTrue(seen.toString(), seen.contains(2) && seen.contains(3) && seen.contains(4) && seen.contains(5));

        // The floor before the boss asks; returning goes back nine floors.
        int boss = view.getBackgroundId();
        // The test takes getBackgroundId() as the boss floor's area number and starts one floor
        // below it.
        view.getArea().setAreaNumber(boss - 1);
        // Zeroing dcSlotCount skips the command timer's wait, so the click acts at once.
        activity.dcSlotCount = 0;
        click(R.id.b1_com);
        assertEquals("ただならない気配を感じる・・・", message());
        press(DialogInterface.BUTTON_NEGATIVE);
        // Declining goes from floor boss-1 back to boss-10; for a boss on floor 10 that would be
        // floor 0.
        assertEquals(boss - 10, view.getArea().getAreaNumber());
        view.getArea().setAreaNumber(boss - 1);
        activity.dcSlotCount = 0;
        click(R.id.b1_com);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(boss, view.getArea().getAreaNumber());
        frame();
        // One frame after reaching the boss floor the view is in state 6, and the frame after that
        // leaves it busy.
        assertEquals(6, view.getState());
        frame();
        // The boss speaks before the fight.
        assertTrue(view.isBusy());
    }

    /** Rolls floors until one leads to a battle, then lets the enemy open (or hand over) its turn. */
    private void meetEnemy() {
        // Rerolls up to 100 floors until state 3, the battle outcome, is reached.
        for (int i = 0; i < 100 && view.getState() != 3; i++) {
            view.resetBattle();
            view.requestRefresh();
            frame();
        }
        frame();
        assertTrue(activity.fighting);
        // Two seconds of main-looper time let the tasks delayed at the start of the battle run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // About one battle in 75 brings 修羅爺 or サキュバス (50000 HP), who may flee: face a stage-1 enemy instead.
        if ("修羅爺".equals(view.getEnemy().getName()) || "サキュバス".equals(view.getEnemy().getName())) {
            view.getEnemy().selectEnemy("ビギナーソルジャー");
        }
        // Up to 200 frames, until getStage() returns 0.
        for (int i = 0; i < 200 && view.getStage() != 0; i++) {
            frame();
        }
    }

    @Test
    public void fightingHitsWinsEscapesRevivesAndLoses() throws Exception {
        // An enemy whose luck is above the player's level strikes first, and its hit adds a tenth of the
        // player's Attack: at level 20 the player opens every stage-1 fight instead of falling to it.
        prefs.edit().putInt("BaseAttack", 3000).putInt("Level", 20).putInt("Money", 1000).putInt("Area", 8)
                .putInt("ItemNum", 1).putString("Item0", "リバースカード").commit();
        // BaseAttack 3000 makes one tap fatal. Money 1000 and Area 8 give round numbers for the
        // checks below: 10 % of 1000 leaves 900, and escaping from floor 8 lands on floor 3.
        open();

        // A tap on the target hits; the enemy falls and the win is counted.
        meetEnemy();
        Rect target = view.getTargetSprite().getSprite().getDestRect();
        tap(target.centerX(), target.centerY());
        assertTrue(view.getEnemy().getHp() <= 0);
        for (int i = 0; i < 200 && activity.fighting; i++) {
            frame();
        }
        assertFalse(activity.fighting);
        assertTrue(view.getPlayer().getExp() > 0);
        // Kill reads 1 after this first win.
        assertEquals(1, prefs.getInt("Kill", 0));

        // b6 in a battle escapes and pushes the player five floors back.
        meetEnemy();
        click(R.id.b6_com);
        assertEquals(activity.getString(R.string.fight_escape), message());
        // Floor 8 minus five floors is floor 3.
        assertEquals(3, view.getArea().getAreaNumber());
        dialog().dismiss();
        for (int i = 0; i < 200 && activity.fighting; i++) {
            frame();
        }

        // Falling with a reverse card offers a revival at half HP.
        meetEnemy();
        view.getPlayer().setHp(1);
        // Repeats setCounter(1) and a frame, up to 300 times, until a dialog is showing. The null
        // check covers the case where no dialog has been recorded yet.
        for (int i = 0; i < 300 && (ShadowDialog.getLatestDialog() == null || !dialog().isShowing()); i++) {
            view.setCounter(1);
            frame();
        }
        assertTrue(message().contains("リバースカード"));
        press(DialogInterface.BUTTON_POSITIVE);
        // Half the maximum HP uses integer division, so a maximum of 151 would give 75.
        assertEquals(view.getPlayer().getMaxHp() / 2, view.getPlayer().getHp());
        assertFalse(view.getPlayer().items.contains("リバースカード"));

        // Without one the player is beaten: 10 % of exp and gold are lost and the throne follows.
        float exp = view.getPlayer().getExp();
        view.getPlayer().setHp(1);
        // No null check is needed here, since the revival dialog already exists.
        for (int i = 0; i < 300 && !dialog().isShowing(); i++) {
            view.setCounter(1);
            frame();
        }
        assertTrue(message().startsWith("やられてしまった"));
        press(DialogInterface.BUTTON_POSITIVE);
        // 1000 gold minus 10 % is 900.
        assertEquals(900, prefs.getInt("Money", 0));
        // Exp was read before the loss; the saved value must lie within 1 of 90 % of it, which
        // absorbs float-to-int truncation.
        assertEquals((int) (exp * 0.9), (int) prefs.getFloat("Exp", 0), 1);
        Intent throne = next();
        assertEquals("jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity", throne.getComponent().getClassName());
        // The throne screen gets ChangeState 5 after a loss; the leaving test expects 3 after b6
        // and 4 after an area clear.
        assertEquals(5, throne.getIntExtra("ChangeState", 0));
    }

    @Test
    public void theInvisibleMantleHidesFromAFightButNotFromTheDemonLord() throws Exception {
        // Two mantles are held so that one remains after the first use.
        prefs.edit().putInt("Level", 20).putInt("ItemNum", 2).putString("Item0", "インビジブルマント")
                .putString("Item1", "インビジブルマント").commit();
        open();
        meetEnemy();
        int area = view.getArea().getAreaNumber();
        click(R.id.b4_com);
        pick("インビジブルマント");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("インビジブルマントを使った。\n\n敵から身を隠した。", message());
        // Only one mantle was used, so one remains.
        assertEquals(1, view.getPlayer().countItem("インビジブルマント"));
        dialog().dismiss();
        for (int i = 0; i < 200 && activity.fighting; i++) {
            frame();
        }
        assertFalse(activity.fighting);
        assertFalse(view.getEnemy().isVisible());
        // Hiding leaves the floor unchanged, unlike an escape, which moves five floors back.
        assertEquals(area, view.getArea().getAreaNumber());

        // The demon lord's fight cannot be escaped, and the mantle does not work there.
        prefs.edit().putBoolean("KingFlg", true).putInt("ItemNum", 1).commit();
        // With KingFlg set, the reopened screen is expected to enter the demon lord's fight.
        // ItemNum 1 keeps only Item0, one mantle.
        open();
        for (int i = 0; i < 200 && !activity.fighting; i++) {
            frame();
        }
        assertEquals("魔王", view.getEnemy().getName());
        click(R.id.b4_com);
        pick("インビジブルマント");
        assertEquals("この戦闘では使用する事が出来ない。", message());
        // The refused use keeps the mantle.
        assertEquals(1, view.getPlayer().countItem("インビジブルマント"));
    }

    /** The row of the item list that shows this text. */
    private int row(String text) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a map whose "textKey" holds the shown text, such as
            // "ヒューマンブラッド(×2)" for a stack.
            if (text.equals(((java.util.Map<?, ?>) list.getAdapter().getItem(i)).get("textKey"))) {
                return i;
            }
        }
        // A missing row fails with its text, instead of clicking a wrong position.
        throw new AssertionError(text + " not listed");
    }

    private void pick(String text) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The row is clicked by position alone, with no view and id 0.
        list.performItemClick(null, row(text), 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void itemListUsesEquipsRemovesSortsAndExplains() throws Exception {
        // Item8 is written first in the chain, but ItemNum 9 still covers Item0 to Item8.
        prefs.edit().putInt("ItemNum", 9).putString("Item8", "フェアリーティア").putString("Item0", "ヒューマンブラッド").putString("Item1", "ロングソード")
                .putString("Item2", "始まりの盾").putString("Item3", "始まりの兜").putString("Item4", "始まりの鎧")
                .putString("Item5", "始まりの小手").putString("Item6", "始まりのブーツ").putString("Item7", "リバースカード")
                .commit();
        open();
        click(R.id.b4_com);
        // The item list sets the view's flag while it is open; return_bt clears it at the end.
        assertTrue(view.isFlagSet());

        view.getPlayer().setHp(50);
        pick("ヒューマンブラッド(×1)");
        press(DialogInterface.BUTTON_POSITIVE);
        // HP 50 becomes 70, so one potion is expected to heal 20 here.
        assertEquals(70, view.getPlayer().getHp());
        assertFalse(view.getPlayer().items.contains("ヒューマンブラッド"));

        int attack = view.getPlayer().getTotalStat1();
        pick("ロングソード");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("ロングソード", view.getPlayer().getItemSlot1());
        assertTrue(view.getPlayer().items.contains("E ロングソード"));
        assertTrue(view.getPlayer().getTotalStat1() > attack);
        // Equipped items carry an "E " prefix; picking one unequips it, the slot returns to なし and
        // the plain name is listed again.
        pick("E ロングソード");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("なし", view.getPlayer().getItemSlot1());
        assertTrue(view.getPlayer().items.contains("ロングソード"));

        // The whole starting set gives its bonus.
        for (String piece : new String[] {"始まりの盾", "始まりの兜", "始まりの鎧", "始まりの小手", "始まりのブーツ"}) {
            pick(piece);
            press(DialogInterface.BUTTON_POSITIVE);
        }
        // Equip set id 1 is the starting set.
        assertEquals(1, view.getPlayer().getEquipSetId());
        assertTrue(message().startsWith("始まりセット効果発動"));
        dialog().dismiss();

        pick("リバースカード");
        assertTrue(message().startsWith("リバースカードは所持しているだけで"));
        dialog().dismiss();

        // Sorting flips between descending and ascending order of the item table.
        click(R.id.sort);
        // フェアリーティア is last after the first press and first after the second.
        assertEquals("フェアリーティア", view.getPlayer().items.get(view.getPlayer().items.size() - 1));
        click(R.id.sort);
        assertEquals("フェアリーティア", view.getPlayer().items.get(0));
        click(R.id.return_bt);
        assertFalse(view.isFlagSet());
    }

    @Test
    public void statusAndStatPointsAfterALevelUp() throws Exception {
        open();
        click(R.id.b5_com);
        assertEquals("Status", String.valueOf(shadowOf(dialog()).getTitle()));
        assertTrue(message().contains("Attack"));
        dialog().dismiss();

        // 150 exp and levelUp() take the player from level 1 to 2, which opens the level-up dialog
        // pressed next.
        view.getPlayer().addExp(150f);
        view.getPlayer().levelUp();
        ShadowLooper.idleMainLooper();
        assertEquals(2, view.getPlayer().getLevel());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("3", activity.pointText.getText().toString());
        // Attack +2 -1, defence +1 and magic +1 spend all 3 points.
        activity.atkPlus.performClick();
        activity.atkPlus.performClick();
        activity.atkMinus.performClick();
        activity.defPlus.performClick();
        activity.magicPlus.performClick();
        assertEquals("0", activity.pointText.getText().toString());
        int maxHp = view.getPlayer().getMaxHp();
        press(DialogInterface.BUTTON_POSITIVE);
        // BaseAttack 11 is the base 10 plus the one point kept, and LevelUpAtk records that point.
        assertEquals(11, prefs.getInt("BaseAttack", 0));
        assertEquals(1, prefs.getInt("LevelUpAtk", 0));
        assertTrue(view.getPlayer().getMaxHp() > maxHp);
        assertEquals(activity.getString(R.string.dialog_status_up_title), String.valueOf(shadowOf(dialog()).getTitle()));
        dialog().dismiss();

        // The water of oblivion takes the points back and offers them again.
        view.getItemEffects().applyItemEffect("忘却の湧水", 1);
        ShadowLooper.idleMainLooper();
        // The item returns BaseAttack to 10 and LevelUpAtk to 0, and the 3 points are offered
        // again.
        assertEquals(10, prefs.getInt("BaseAttack", 0));
        assertEquals(0, prefs.getInt("LevelUpAtk", -1));
        assertEquals("3", activity.pointText.getText().toString());
    }

    @Test
    public void treasureAndDropsArePickedSoldOrDiscarded() throws Exception {
        prefs.edit().putInt("Money", 100).commit();
        open();
        // Beating a named character leaves its container.
        view.getEnemy().selectEnemy("ライル");
        // kill() and updateState() are called directly, without a battle, to reach the defeat
        // handling.
        view.getEnemy().kill();
        view.getMessageWindow().updateState(false, false);
        ShadowLooper.idleMainLooper();
        // lastItemName holds the item the latest treasure dialog offered.
        assertEquals("汚れた袋", activity.lastItemName);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(view.getPlayer().items.contains("汚れた袋"));
        // The first container of type 2 is the casino ticket.
        MainActivity.showTreasureDialog(activity, 2);
        assertEquals("カジノチケット", activity.lastItemName);
        // GetCasino is saved when the ticket is given.
        assertTrue(prefs.getBoolean("GetCasino", false));
        dialog().dismiss();

        MainActivity.showDropDialog(activity);
        String drop = String.valueOf(shadowOf(dialog()).getTitle());
        // The neutral button and then the positive button sell the drop instead of keeping it.
        press(DialogInterface.BUTTON_NEUTRAL);
        press(DialogInterface.BUTTON_POSITIVE);
        // Column 7 of the stats row is the price, and selling pays a tenth of it: a price of 500
        // would add 50 to the 100 gold.
        int price = ItemTable.stats[Arrays.asList(ItemTable.itemNames).indexOf(drop)][7];
        assertEquals(100 + price / 10, view.getPlayer().getGold());
        assertFalse(view.getPlayer().items.contains(drop));

        int held = view.getPlayer().items.size();
        MainActivity.showDropDialog(activity);
        press(DialogInterface.BUTTON_NEGATIVE);
        // The negative button discards the drop, so the item count is unchanged.
        assertEquals(held, view.getPlayer().items.size());
        MainActivity.showDropDialog(activity);
        drop = String.valueOf(shadowOf(dialog()).getTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        // A kept drop is inserted at the front of the list.
        assertEquals(drop, view.getPlayer().items.get(0));
    }

    private void tapDesign(float x, float y) {
        // Design coordinates are multiplied by the ScreenScaler factors, so the taps land on the
        // intended map spot on the configured screen.
        float sx = ScreenScaler.getInstance().getScale().x;
        float sy = ScreenScaler.getInstance().getScale().y;
        tap(x * sx, y * sy);
    }

    private void closeDialogs() {
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        // mapDialogOpen is also cleared, so the next map tap starts from the same state as the
        // first.
        activity.mapDialogOpen = false;
    }

    @Test
    public void mapTravel() throws Exception {
        // ClearStage 16 and NewWorldFlg make the places tapped below available, and the two
        // tickets cover the casino and the endless dungeon.
        prefs.edit().putInt("ClearStage", 16).putBoolean("NewWorldFlg", true).putInt("ItemNum", 2)
                .putString("Item0", "カジノチケット").putString("Item1", "無限ダンジョン入場証").commit();
        open();
        click(R.id.b3_com);
        assertTrue(view.getStageMap().isShown());
        // An area of the gate: the game restarts there.
        tapDesign(280, 535);
        // Choosing area2 saves Stage 2 and starts MainActivity again.
        activity.mapDialog.findViewById(R.id.area2).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(2, prefs.getInt("Stage", 0));
        closeDialogs();

        tapDesign(90, 105);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("jp.co.selnovex.satbox.DarkKnightStory_Official.talk.TalkActivity", next().getComponent().getClassName());
        closeDialogs();

        tapDesign(80, 525);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("jp.co.selnovex.satbox.DarkKnightStory_Official.casino.CasinoTitle", next().getComponent().getClassName());
        assertTrue(prefs.getBoolean("OpenCasino", false));
        // Entering the casino opens it for good and consumes the ticket.
        assertFalse(view.getPlayer().items.contains("カジノチケット"));
        closeDialogs();

        tapDesign(70, 185);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // Stage -1 is the endless dungeon's stage number.
        assertEquals(-1, prefs.getInt("Stage", 0));
        closeDialogs();

        // The world icon switches to the world map, whose first land leads to stages 101-104.
        view.getArea().setStage(1);
        // Stage 1 and 101 tokens are set before the world icon is tapped.
        view.getPlayer().setTokens(101);
        tapDesign(380, 75);
        assertTrue(view.getWorldMap().isShown());
        tapDesign(290, 155);
        activity.mapDialog.findViewById(R.id.area1).performClick();
        assertEquals(101, prefs.getInt("Stage", 0));
    }

    private static void post(ScorePostTask task) throws Exception {
        task.start();
        task.get(20, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    private static ScoreEntry top(int kind) throws Exception {
        ScoreFetchTask task = new ScoreFetchTask(kind);
        // Only the best row of the kind is fetched; get(0) fails if the kind has no rows.
        task.setRankCount(1);
        task.start();
        task.get(20, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        return task.getResults().get(0);
    }

    /** Lets the screen's server requests finish until the key is written. */
    private void waitForPref(String key) throws InterruptedException {
        // -1 means the key is not written yet. The loop polls up to 600 times at 50 ms, about 30
        // s, idling the looper between polls.
        for (int i = 0; i < 600 && prefs.getInt(key, -1) == -1; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private void waitForDialog() throws InterruptedException {
        // The same 30 s poll, ending once the latest dialog exists and is showing.
        for (int i = 0; i < 600 && (ShadowDialog.getLatestDialog() == null || !dialog().isShowing()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void eventTowerRecordsTheFloorAndRetriesAfterAnError() throws Exception {
        // A server started on port 0 and stopped at once leaves a URL that nothing listens on, so
        // the first send fails.
        RankingServer down = RankingServer.start(0);
        down.stop();
        System.setProperty("ranking.server.url", down.url());
        RankingServer server = null;
        try {
            prefs.edit().putInt("Stage", -10).putInt("Area", 1).putInt("EventArea", 1).putString("CharName", "ナイト").commit();
            // Entering the tower sends the record; without the server it fails and says so.
            open();
            waitForDialog();
            assertTrue(message().startsWith("データ送信に失敗しました"));
            assertEquals(activity.getString(R.string.battle_server_false), ShadowToast.getTextOfLatestToast());
            dialog().dismiss();

            server = RankingServer.start(0);
            System.setProperty("ranking.server.url", server.url());
            // The event is open (the server's kind-7 row set to data_3 25); its counts are the server's rows 62 and 64, all 0.
            post(new ScorePostTask(7, 1, "phase", 184L, 0L, 25L, 0L));
            // The next step on floor 1 tries again.
            activity.dcSlotCount = 0;
            click(R.id.b1_com);
            // EvDcOld_No2 is written once the retry's requests have finished.
            waitForPref("EvDcOld_No2");
            assertEquals(0, prefs.getInt("EvDcOld_No2", -1));
            assertEquals(1, prefs.getInt("HierarchyNo2_0", -1));
            // The rows of kinds 62 and 64 each go from 0 to 1, and the kind-66 row carries the
            // player's name.
            assertEquals(1L, top(62).getData1().longValue());
            assertEquals(1L, top(64).getData1().longValue());
            assertEquals("ナイト", top(66).getName());
            assertEquals("データ登録に成功しました。", ShadowToast.getTextOfLatestToast());
            assertEquals(1, view.getArea().getAreaNumber());
        } finally {
            // server stays null if the test fails before the second start, and only a started
            // server is stopped.
            if (server != null) {
                server.stop();
            }
            // The property is cleared so that later tests use the ranking client's default
            // address.
            System.clearProperty("ranking.server.url");
        }
    }

    @Test
    public void eventTowerBeforeAndAfterTheEvent() throws Exception {
        RankingServer server = RankingServer.start(0);
        System.setProperty("ranking.server.url", server.url());
        try {
            // data_3 24 is expected to show the wait-for-start toast, and data_3 26, posted later,
            // the event-ended dialog.
            post(new ScorePostTask(7, 1, "phase", 184L, 0L, 24L, 0L));
            prefs.edit().putInt("Stage", -10).putInt("Area", 1).putInt("EventArea", 1).putInt("ItemNum", 2)
                    .putString("Item0", "E ロングソード").putString("Item1", "E 鉄の盾").commit();
            open();
            // A toast is awaited because the wait-for-start notice is a toast, not a dialog.
            for (int i = 0; i < 600 && ShadowToast.getLatestToast() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals("イベントの開始をお待ちください。", ShadowToast.getTextOfLatestToast());

            post(new ScorePostTask(7, 1, "phase", 184L, 0L, 26L, 0L));
            activity.dcSlotCount = 0;
            click(R.id.b1_com);
            waitForDialog();
            assertTrue(message().startsWith("イベントは終了しました"));
            press(DialogInterface.BUTTON_POSITIVE);
            Intent throne = next();
            assertEquals("jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity", throne.getComponent().getClassName());
            // Leaving for the throne saves the two equipped items under their names without the "E
            // " prefix.
            assertSavedEquipment();
        } finally {
            server.stop();
            System.clearProperty("ranking.server.url");
        }
    }

    /** The equipment of "E ロングソード" and "E 鉄の盾" as a save leaves it: full names, then clears them for the next save. */
    private void assertSavedEquipment() {
        assertEquals("ロングソード", prefs.getString("WeaponName", null));
        assertEquals("鉄の盾", prefs.getString("ShieldName", null));
        assertEquals("なし", prefs.getString("HelmetName", null));
        prefs.edit().remove("WeaponName").remove("ShieldName").remove("HelmetName").commit();
    }

    @Test
    public void leavingForTheShopTheThroneAndTheTitle() throws Exception {
        prefs.edit().putInt("ItemNum", 2).putString("Item0", "E ロングソード").putString("Item1", "E 鉄の盾").commit();
        open();
        activity.dcSlotCount = 0;
        // b2 opens the shop, and leaving saves the equipment first.
        click(R.id.b2_com);
        assertEquals("jp.co.selnovex.satbox.DarkKnightStory_Official.shop.ShopActivity", next().getComponent().getClassName());
        assertSavedEquipment();

        activity.dcSlotCount = 0;
        // Outside a battle b6 asks first; confirming opens the throne with ChangeState 3.
        click(R.id.b6_com);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent throne = next();
        assertEquals("jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity", throne.getComponent().getClassName());
        assertEquals(3, throne.getIntExtra("ChangeState", 0));
        assertSavedEquipment();

        // Clearing the area sends the player home.
        view.notifyStageEnd();
        // notifyStageEnd() shows the area-clear dialog once the looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals("このエリアを制覇！", message());
        press(DialogInterface.BUTTON_POSITIVE);
        throne = next();
        assertEquals(4, throne.getIntExtra("ChangeState", 0));
        // After the clear, Area is saved as 1.
        assertEquals(1, prefs.getInt("Area", 0));

        // The back key asks whether to save, and confirming goes to the title screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.dialog_save_title), message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity", next().getComponent().getClassName());

        view.getPlayer().setHp(42);
        controller.pause();
        // Pausing the activity saves the current HP, so the 42 set just before is read back.
        assertEquals(42, prefs.getInt("Hp", 0));
    }
}

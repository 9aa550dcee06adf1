/*
 * Runs the event screens under Robolectric against the ranking server that the rule provides. The
 * post and rows helpers write rows to a numbered board kind and read them back. Each test then
 * builds an activity and pumps the main looper while its background fetches finish, and checks the
 * lists, dialogs, toasts and started intents that result. setUp writes the player's profile to the
 * "prefkey" preferences before every test, and the tests assert the name it stores. Several tests
 * read private fields by reflection and set ScreenScaler to 480x762, putting the saved rect back
 * in finally so that later tests see the old scale.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_royale.EventBattleRoyaleActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_champ_battle.EventChampBattleActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_data.EventDataActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture.EventDungeonCaptureActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem.EventMissionEmblemActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no2.EventMissionEmblemActivityNo2;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no3.EventMissionEmblemActivityNo3;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle.EventRareBattleActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2.EventRareBattleActivityNo2;
import jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster.EventRareMonsterActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.SurfaceCanvasShadow;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;
import jp.co.selnovex.satbox.ranking.ScorePostTask;
import jp.co.selnovex.satbox.rankingserver.RankingServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The event screens, their boards from the ranking server stand-in, and their route from the reception. */
@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {
    /**
     * As a JUnit rule it wraps every test, and it provides the server that ScorePostTask and
     * ScoreFetchTask talk to in this file.
     */
    @Rule
    public final RankingServerRule rankingServer = new RankingServerRule();

    /**
     * The same "prefkey" file that setUp and the tests write, so an activity built afterwards sees
     * those values.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    /**
     * Each round sleeps 50 ms so work on other threads can move on, then runs main-looper tasks
     * due within 100 ms. pump(30) therefore spends at least 30 × 50 = 1500 ms of real time.
     */
    private static void pump(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void post(int kind, String name, long d1, long d2, long d3, long d4) throws Exception {
        // Process 1 replaces the row of that name (the event phase row), 0 adds one.
        ScorePostTask task = new ScorePostTask(kind, kind == 7 || kind == 97 ? 1 : 0, name, d1, d2, d3, d4);
        // The callback ignores the result because the helper blocks on get instead.
        task.setListener(new ScoreCallback() { public void onResult(boolean found) { } });
        task.start();
        // Blocks for up to 10 seconds and throws if the post has not finished, which fails the
        // calling test.
        task.get(10, TimeUnit.SECONDS);
        // Runs whatever the finished task left on the main looper, so the next post or fetch
        // starts after it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Asks for at most 50 ranks of one board and returns getResults once the fetch has completed.
     * Each call makes a new fetch.
     */
    private static List<ScoreEntry> rows(int kind) throws Exception {
        ScoreFetchTask task = new ScoreFetchTask(kind);
        task.setRankCount(50);
        task.setListener(new ScoreCallback() { public void onResult(boolean found) { } });
        task.start();
        task.get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        return task.getResults();
    }

    /**
     * Gives the package-relative class name (for example ".reception.ReceptionActivity"), or null
     * when nothing was started. Each call takes one intent off the shadow's queue, so two calls
     * after one start return different answers.
     */
    private static String started() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName();
    }

    @Before
    public void setUp() throws Exception {
        // commit writes synchronously, so the values are stored before any activity in the test is
        // built. "ナイト" is the player name that the boards are later expected to show.
        prefs().edit().putString("CharName", "ナイト").putBoolean("RankFirstFlg", false).putInt("Emblem", 1)
                .putInt("AchieveNum", 3).putBoolean("BgmKey", false).commit();
    }

    @Test
    public void darkBattleStatusAndPersonalRanking() throws Exception {
        // あいて posts 12 and the player posts 9 on board 95, and the screen is expected to put the
        // player at rank 2.
        post(95, "あいて", 12, 4, 0, 0);
        post(95, "ナイト", 9, 3, 0, 0);
        // Board 97 uses process 1, so this "open" row with data1 0 is replaced, not duplicated, by
        // the post below.
        post(97, "open", 0, 0, 0, 0);
        EventBattleMatchActivity a = Robolectric.buildActivity(EventBattleMatchActivity.class).setup().get();
        pump(30);
        // The server-failure toast must not be the latest one, which shows that the screen's
        // fetches got an answer.
        assertNotEquals(a.getString(R.string.battle_server_false), ShadowToast.getTextOfLatestToast());
        assertEquals(2, a.myRank);
        a.onStart2();                                   // the rank button, before board 97 opens it
        pump(5);
        // While the board is closed, the rank button shows a message dialog instead of the
        // ranking.
        assertTrue(shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("16日"));

        // data1 becomes 1 in the same row. A newly built activity is needed because the first one
        // has already read the old row.
        post(97, "open", 1, 0, 0, 0);
        a = Robolectric.buildActivity(EventBattleMatchActivity.class).setup().get();
        pump(30);
        a.onStart2();
        pump(20);
        ListView ranking = (ListView) a.mAlertView.findViewById(R.id.event_emblem_battle_rank_listview);
        // Both rows of board 95 appear in the ranking list inside the dialog view.
        assertEquals(2, ranking.getAdapter().getCount());
        // The back key leads to the reception, which started() reads from the application's queue.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(".reception.ReceptionActivity", started());
    }

    /**
     * Replaces the board-7 "phase" row with the given phase (data3) and builds the screen. It
     * checks only the views that the screen actually has, and ends with the back key. Toasts are
     * reset first so that a toast left by the previous screen cannot decide the assert that
     * follows.
     */
    private void open(Class<? extends Activity> screen, int phase) throws Exception {
        post(7, "phase", 184, 0, phase, 0);
        ShadowToast.reset();
        Activity a = Robolectric.buildActivity(screen).setup().get();
        pump(30);
        // The screen's simple name is the failure message, so a failing loop run names its screen.
        assertNotEquals(screen.getSimpleName(), a.getString(R.string.battle_server_false), ShadowToast.getTextOfLatestToast());
        // Screens without a ranklistview skip these three checks.
        if (a.findViewById(R.id.ranklistview) != null) {
            assertEquals(screen.getSimpleName(), 2, ((ListView) a.findViewById(R.id.ranklistview)).getAdapter().getCount());
            assertTrue(((TextView) a.findViewById(R.id.event_text)).getText().toString().startsWith("お知らせ"));
            assertEquals("ナイト", ((TextView) a.findViewById(R.id.player_name)).getText().toString());
        }
        if (a.findViewById(R.id.emblem_button_3) != null) {
            a.findViewById(R.id.emblem_button_3).performClick();   // the ranking of emblem 2 (あいて's)
            pump(5);
            AlertDialog emblemRanking = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(screen.getSimpleName(), 1, ((ListView) emblemRanking.findViewById(R.id.ranklistview)).getAdapter().getCount());
        }
        // Every screen must return to the reception on the back key; each open call takes that
        // intent off the queue.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(screen.getSimpleName(), ".reception.ReceptionActivity", started());
    }

    @Test
    public void theOtherEventScreens() throws Exception {
        // The emblem and floor totals (23, 47, 62, 63, 77, 87) are the server's own rows, all 0 as at an event's start.
        for (int k : new int[] {24, 25, 26, 27, 29, 30, 31, 32, 33, 48, 49, 50, 51, 66, 67, 68, 69, 70, 71, 78, 79, 80, 81, 88, 89, 90, 91}) {
            // One あいて row with data1 20 on every emblem and floor board, so each emblem ranking
            // has exactly one row.
            post(k, "あいて", 20, 2, 0, 0);
        }
        // Board 86 gets two rows: あいて (9, 102) and the player (5, 301).
        post(86, "あいて", 9, 102, 0, 0);
        post(86, "ナイト", 5, 301, 0, 0);
        for (int k : new int[] {53, 61, 93}) {   // the rare screens post the player's own row first
            post(k, "あいて", 9, 102, 0, 0);
        }
        // The rare battle screen posts this point count as the player's own row on board 53, as
        // checked after it opens.
        prefs().edit().putInt("EventRareBattlePointNum", 12).commit();

        // Each call replaces the phase row, so every screen sees only its own phase.
        open(EventBattleRoyaleActivity.class, 5);
        open(EventChampBattleActivity.class, 13);
        open(EventDataActivity.class, 1);
        open(EventDungeonCaptureActivity.class, 25);
        open(EventMissionEmblemActivity.class, 2);
        open(EventMissionEmblemActivityNo2.class, 2);
        open(EventMissionEmblemActivityNo3.class, 2);
        open(EventRareBattleActivity.class, 16);        // phase 16: own points are posted first
        // The player's 12 points rank above あいて's 9, so the player's row is first. Each rows call
        // makes a fresh fetch.
        assertEquals("ナイト", rows(53).get(0).getName());
        assertEquals(12L, rows(53).get(0).getData1().longValue());
        open(EventRareBattleActivityNo2.class, 22);
        open(EventRareMonsterActivity.class, 46);
    }

    @Test
    public void emblemMissionNo2BarStopsAtTheEndOfItsMeter() throws Exception {
        // 30000 is far past 150% of row 0's mark (11000); the bar fills its meter and goes no further.
        jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no2.EventMissionEmblemView board =
                new jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no2.EventMissionEmblemView(
                        RuntimeEnvironment.getApplication());
        // The current rect is saved so that finally can restore it for the tests that follow.
        Rect screen = ScreenScaler.getInstance().getScreenRect();
        ScreenScaler.getInstance().updateScale(new Rect(0, 0, 480, 762));
        try {
            board.loadImages();
            // Only the first achievement is non-zero.
            board.setAchievements("", 30000, 0, 0, 0);
            // These private fields are read by reflection because the board has no getters for
            // them.
            Field bounds = board.getClass().getDeclaredField("graphBounds");
            Field targets = board.getClass().getDeclaredField("targetBarWidths");
            bounds.setAccessible(true);
            targets.setAccessible(true);
            // The first target width must equal the graph width within half a pixel, so an
            // oversized total stops exactly at the meter's end.
            assertEquals(((Rect) bounds.get(board)).width(), ((float[]) targets.get(board))[0], 0.5f);
        } finally {
            ScreenScaler.getInstance().updateScale(screen);
        }
    }

    @Test
    public void dungeonCaptureBarsKeepTheirLengthOnTheSameRankingAgain() throws Exception {
        jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture.DungeonCaptureScreen board =
                new jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture.DungeonCaptureScreen(
                        RuntimeEnvironment.getApplication());
        Rect screen = ScreenScaler.getInstance().getScreenRect();
        ScreenScaler.getInstance().updateScale(new Rect(0, 0, 480, 762));
        try {
            board.loadImages();
            Field targets = board.getClass().getDeclaredField("targetBarLengths");
            targets.setAccessible(true);
            // The same ranking is set twice. The sixth target length must stay within 0.01 after
            // the second call, neither growing nor shrinking.
            board.setRanking("", 200, 100, 0, 0, 0, 0);
            float first = ((float[]) targets.get(board))[5];
            board.setRanking("", 200, 100, 0, 0, 0, 0);
            assertEquals(first, ((float[]) targets.get(board))[5], 0.01f);
        } finally {
            ScreenScaler.getInstance().updateScale(screen);
        }
    }

    /**
     * Sends a single ACTION_UP at (x, y) with zero times and meta state, then runs what the view
     * posted to the main looper. The screens under test act on this event alone.
     */
    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void emblemMissionTapBeforeItsFirstAnswerKeepsTheEmblemTotals() throws Exception {
        // Emblem 1's ranking is given one row, so its dialog must list exactly one entry.
        post(24, "あいて", 20, 2, 0, 0);                  // emblem 1's ranking
        List<Runnable> slowLine = new ArrayList<Runnable>();   // a slow connection: nothing answers before the tap
        // From here on, AsyncTask work is collected into slowLine instead of running, so every
        // request is still unanswered when the tap arrives.
        ShadowPausedAsyncTask.overrideExecutor(slowLine::add);
        Rect screen = ScreenScaler.getInstance().getScreenRect();
        ScreenScaler.getInstance().updateScale(new Rect(0, 0, 480, 762));
        try {
            EventMissionEmblemActivity a = Robolectric.buildActivity(EventMissionEmblemActivity.class).setup().get();
            View view = a.findViewById(R.id.play_view);
            // The tap comes before any board answer has reached the screen.
            tap(view, 30, 125);                          // emblem 1
            // The held requests are then run on the real thread pool, in the order they were
            // queued, and pump lets their results arrive.
            for (Runnable request : slowLine) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(request);
            }
            pump(20);
            AlertDialog emblemRanking = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(1, ((ListView) emblemRanking.findViewById(R.id.event_emblem_battle_rank_listview)).getAdapter().getCount());
            Field scene = view.getClass().getDeclaredField("scene");
            scene.setAccessible(true);
            Object board = scene.get(view);
            // After the late answers, the first emblem total must still come from board 23 and not
            // from the ranking's data1.
            Field totals = board.getClass().getDeclaredField("achievedValues");
            totals.setAccessible(true);
            assertEquals(0f, ((float[]) totals.get(board))[0], 0f);   // board 23's total, not あいて's 20 wins
        } finally {
            ScreenScaler.getInstance().updateScale(screen);
        }
    }

    @Test
    @Config(shadows = {SurfaceCanvasShadow.class})
    public void battleRoyaleAnswersEveryTapWhileItsScreenRuns() throws Exception {
        for (int k = 29; k <= 33; k++) {                 // emblem boards 29-32 and the total board 33
            // Board k gets k - 28 rows: board 29 gets 1 and board 33 gets 5. The dialog for the
            // i-th emblem should therefore list i + 1 rows.
            for (int row = 0; row <= k - 29; row++) {
                post(k, "あいて" + row, 10 + row, 0, 0, 0);
            }
        }
        // ServerEventNum 5 selects the battle royale screen from the reception, as the last test
        // also checks.
        prefs().edit().putBoolean("FirstReceptionGirlFlg", false).putBoolean("2013_8_22EventRewardFlg", false)
                .putLong("ServerEventNum", 5).commit();
        ReceptionActivity reception = Robolectric.buildActivity(ReceptionActivity.class).setup().get();
        // One second of looper time lets the reception finish its start-up before its button is
        // clicked.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        reception.findViewById(R.id.b3_com).performClick();
        assertEquals(".event_battle_royale.EventBattleRoyaleActivity", started());

        EventBattleRoyaleActivity a = Robolectric.buildActivity(EventBattleRoyaleActivity.class).setup().get();
        SurfaceView screen = (SurfaceView) a.findViewById(R.id.play_view);
        try {
            SurfaceCanvasShadow.show(screen);
            pump(30);
            // These are the top edges of the five emblem areas. Each tap lands 5 px below its top
            // edge, at x 30.
            int[] emblemY = {120, 224, 327, 430, 535};
            for (int i = 0; i < emblemY.length; i++) {   // each tap comes after the last one's cooldown
                tap(screen, 30, emblemY[i] + 5);
                pump(10);
                AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals("emblem " + i, i + 1,
                        ((ListView) board.findViewById(R.id.event_battle_royale_rank_listview)).getAdapter().getCount());
                // The dialog is closed before the next tap so that getLatestAlertDialog returns
                // the new board.
                board.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            tap(screen, 5, 680);                             // HELP
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            pump(5);
            tap(screen, 245, 680);                           // the back button
            assertEquals(".reception.ReceptionActivity", started());
        } finally {
            // Runs even when an assert fails, so the shadow state does not carry into other tests.
            SurfaceCanvasShadow.hideAll();
        }
    }

    @Test
    @Config(shadows = {SurfaceCanvasShadow.class})
    public void dungeonCaptureBarsStayAtZeroOnAnAllZeroBoard() throws Exception {
        // The floor records (62, 63) are the server's own rows, all 0 as at an event's start.
        EventDungeonCaptureActivity a = Robolectric.buildActivity(EventDungeonCaptureActivity.class).setup().get();
        // The board is read through the view's private scene field once its images are loaded.
        SurfaceView screen = (SurfaceView) a.findViewById(R.id.e_dc_play_view);
        try {
            SurfaceCanvasShadow.show(screen);
            Field scene = screen.getClass().getDeclaredField("scene");
            scene.setAccessible(true);
            Object board = scene.get(screen);
            Field bounds = board.getClass().getDeclaredField("graphBounds");
            Field bars = board.getClass().getDeclaredField("barLengths");
            bounds.setAccessible(true);
            bars.setAccessible(true);
            // Waits up to 100 × 20 ms = 2 s for graphBounds to be set before pumping for the
            // board's answer.
            for (int i = 0; i < 100 && bounds.get(board) == null; i++) {
                Thread.sleep(20);                        // the screen's images load before the board arrives
            }
            pump(30);
            // With every floor total at 0, the first bar must stay at length 0.
            assertEquals(0f, ((float[]) bars.get(board))[0], 0f);
        } finally {
            SurfaceCanvasShadow.hideAll();
        }
    }

    @Test
    public void receptionEventButtonFollowsTheEventNumber() throws Exception {
        prefs().edit().putBoolean("FirstReceptionGirlFlg", false).putBoolean("2013_8_22EventRewardFlg", false).commit();
        // These are paired by index with screens: for example 5 leads to battle royale and 46 to
        // the rare monster screen, while 19 and 0 both lead to battle match.
        long[] numbers = {19, 1, 2, 5, 13, 16, 22, 25, 46, 0};
        String[] screens = {".event_battle_match.EventBattleMatchActivity", ".event_data.EventDataActivity",
                ".event_mission_emblem_no3.EventMissionEmblemActivityNo3", ".event_battle_royale.EventBattleRoyaleActivity",
                ".event_champ_battle.EventChampBattleActivity", ".event_rare_battle.EventRareBattleActivity",
                ".event_rare_battle_no2.EventRareBattleActivityNo2", ".event_dungeon_capture.EventDungeonCaptureActivity",
                ".event_raremonster.EventRareMonsterActivity", ".event_battle_match.EventBattleMatchActivity"};
        for (int i = 0; i < numbers.length; i++) {
            prefs().edit().putLong("ServerEventNum", numbers[i]).commit();   // as the lobby saves it from kind 7
            // A new reception is built on each round so that it reads the number just saved.
            // started() then takes that round's intent off the queue.
            ReceptionActivity reception = Robolectric.buildActivity(ReceptionActivity.class).setup().get();
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            reception.findViewById(R.id.b3_com).performClick();
            assertEquals(screens[i], started());
        }
    }
}

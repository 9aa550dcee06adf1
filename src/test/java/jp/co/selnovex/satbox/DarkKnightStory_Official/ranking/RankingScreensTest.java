/*
 * Drives the ranking screens under Robolectric against the RankingServerRule's server, seeding
 * rows with post and reading them back with rows. setUp writes one character into the "prefkey"
 * preferences, so every screen submits that character's stats; a test then adjusts keys, builds a
 * screen, clicks its buttons and checks the dialogs and the rows the server ends up holding. The
 * screens send their requests on real threads, so await keeps draining the main looper until the
 * expected state appears. post and rows each block for up to ten seconds on their own task.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The ranking screens against the ranking server's stand-in (its own rows, and rows posted first). */
@RunWith(RobolectricTestRunner.class)
public class RankingScreensTest {
    /**
     * Serves both the screens under test and the post/rows helpers; each test seeds the rows it
     * needs through post.
     */
    @Rule
    public final RankingServerRule rankingServer = new RankingServerRule();
    /**
     * The same preference file the activities read; tests change keys here before building each
     * screen.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Gives every media source a 600000 ms duration with no preparation delay, so
        // ShadowMediaPlayer can prepare any sound a screen plays without a per-file registration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // The values below feed later expectations: Kill 300 becomes data1, and AchieveNum 12 with
        // Emblem 2 becomes data2 = 12 * 100 + 2 = 1202.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        prefs.edit().putString("CharName", "ナイト").putBoolean("FirstPlay", false).putInt("Level", 10)
                .putInt("Kill", 300).putInt("AchieveNum", 12).putInt("Emblem", 2).commit();
    }

    /**
     * Sends one row of the given kind and waits up to ten seconds for it; kind 1 holds registered
     * names, which is how nameRegistration makes a name taken.
     */
    private static void post(int kind, int process, String name, long d1, long d2, long d3, long d4) throws Exception {
        ScorePostTask task = new ScorePostTask(kind, process, name, d1, d2, d3, d4);
        task.start();
        task.get(10, TimeUnit.SECONDS);
    }

    /**
     * Fetches up to 99 rows of one kind; with a name, the tests expect only that name's rows, for
     * example one row of kind 19 for ナイト.
     */
    private static List<ScoreEntry> rows(int kind, String name) throws Exception {
        ScoreFetchTask task = new ScoreFetchTask(kind);
        task.setRankCount(99);
        if (name != null) {
            task.setCheckStr(name);
        }
        task.start();
        task.get(10, TimeUnit.SECONDS);
        return task.getResults();
    }

    /** Runs the main looper until the condition holds (the screens' requests run on real threads). */
    private static void await(Callable<Boolean> done) throws Exception {
        // Fifteen seconds in total, longer than one helper's ten-second wait, so a condition that
        // polls the server still gets several tries.
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs callbacks the request threads have posted to the main thread; without this the
            // list adapters and dialogs never update.
            ShadowLooper.idleMainLooper();
            // Gives the request threads time to progress between checks.
            Thread.sleep(20);
        }
    }

    /**
     * Drains the looper after the click so the dialog or activity start it causes can be seen at
     * once.
     */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Takes the next started intent off the shadow's queue, so two calls in a row see two separate
     * starts.
     */
    private static String nextStarted(android.app.Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void worldRanking() throws Exception {
        // まおう's data1 of 450 is above ゆうしゃ's 120; the world list is expected to show both rows
        // with まおう first.
        post(2, 0, "まおう", 450, 1203, 1002003, 4005006007L);
        post(2, 0, "ゆうしゃ", 120, 3705, 0, 0);
        final GameRankWorld world = Robolectric.buildActivity(GameRankWorld.class).setup().get();
        // Waits for the list view to exist and hold both seeded rows, since the screen builds it
        // only after its fetch returns.
        await(() -> world.listView != null && world.listView.getAdapter().getCount() == 2);
        assertEquals("まおう", ((WorldEntry) world.listView.getAdapter().getItem(0)).getName());

        // Tapping a row opens a dialog titled Status.
        world.listView.performItemClick(null, 0, 0);
        assertEquals("Status", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // First submission: the name is free, so it is registered, then the score and the level band.
        world.findViewById(R.id.rank_touch).performClick();
        // The level band row is the last of the three submissions, so once it exists the name row
        // of kind 1 and the score row of kind 2 can be checked directly; each poll is itself a
        // blocking fetch.
        await(() -> rows(19, "ナイト").size() == 1);
        assertEquals(1, rows(1, "ナイト").size());
        ScoreEntry mine = rows(2, "ナイト").get(0);
        assertEquals(Long.valueOf(300), mine.getData1());
        // The packing seen from setUp: AchieveNum 12 * 100 + Emblem 2 = 1202.
        assertEquals(Long.valueOf(12 * 100 + 2), mine.getData2());

        // The level band buttons list the band rankings; level 10 was posted to band 19.
        world.findViewById(R.id.rank1_bt).performClick();
        // The band button replaces the list with band rows, where only ナイト was posted.
        await(() -> world.listView.getAdapter().getCount() == 1);
        assertEquals("ナイト", ((WorldEntry) world.listView.getAdapter().getItem(0)).getName());

        world.findViewById(R.id.rank_day).performClick();
        assertEquals(GameRankDay.class.getName(), nextStarted(world));
        // nextStarted already consumed the day screen's intent, so this one reads the back
        // button's start.
        world.findViewById(R.id.rank_back).performClick();
        assertEquals(TitleActivity.class.getName(), nextStarted(world));
    }

    @Test
    public void lowerScoresAndTooMuchMoneyAreRefused() throws Exception {
        post(3, 0, "まおう", 90, 2026121600100001L, 0, 0);
        // DayKill 40 is below the stored best ScoreDayKill of 50, so submitting must be refused
        // with the message below.
        prefs.edit().putBoolean("RankFirstFlg", false).putInt("DayKill", 40).putLong("ScoreDayKill", 50).commit();
        final GameRankDay day = Robolectric.buildActivity(GameRankDay.class).setup().get();
        await(() -> day.listView != null);   // the server's row of kind 34 names the day ranking's kind, 3
        assertEquals("まおう", ((DayEntry) day.listView.getAdapter().getItem(0)).getName());
        day.findViewById(R.id.rank_touch).performClick();
        assertEquals("スコアを更新しないと登録出来ません！",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A Money value this large is refused by the jewel screen before any request.
        prefs.edit().putInt("Money", 600000000).commit();
        GameRankJewel jewel = Robolectric.buildActivity(GameRankJewel.class).setup().get();
        jewel.findViewById(R.id.rank_touch).performClick();
        assertEquals("この値はスコア登録出来ません！",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Leaves time for any request the refused submission might have sent, then checks that
        // kind 4 stays empty.
        Thread.sleep(200);
        assertEquals(0, rows(4, null).size());
    }

    @Test
    public void scoresArePostedWithTheirKindAndPacking() throws Exception {
        post(3, 0, "まおう", 90, 2026121600100001L, 0, 0);
        // DayKill 60 beats the stored 50, so the day submission goes through; the battle and rare
        // monster values are posted by their own screens below.
        prefs.edit().putBoolean("RankFirstFlg", false).putInt("DayKill", 60).putLong("ScoreDayKill", 50)
                .putLong("BattleWinNum", 25).putLong("BattleLoseNum", 4).putInt("RarePoint", 700).commit();
        final GameRankDay day = Robolectric.buildActivity(GameRankDay.class).setup().get();
        await(() -> day.listView != null);
        day.findViewById(R.id.rank_touch).performClick();
        // The screen writes the new best back to ScoreDayKill once its post succeeds, which marks
        // the end of the request.
        await(() -> prefs.getLong("ScoreDayKill", 0) == 60);
        ScoreEntry dayRow = rows(3, "ナイト").get(0);
        assertEquals(Long.valueOf(60), dayRow.getData1());
        // Only the low six digits are checked: Level 10 * 100 + Emblem 2 = 1002.
        assertEquals(10 * 100 + 2, dayRow.getData2() % 1000000);

        GameRankBattleWin win = Robolectric.buildActivity(GameRankBattleWin.class).setup().get();
        win.findViewById(R.id.rank_touch).performClick();
        await(() -> rows(9, "ナイト").size() == 1);
        // Wins and losses share one number: 25 * 100000000 + 4 = 2500000004.
        assertEquals(Long.valueOf(25 * 100000000L + 4), rows(9, "ナイト").get(0).getData1());

        GameRankRareMon mon = Robolectric.buildActivity(GameRankRareMon.class).setup().get();
        mon.findViewById(R.id.rank_touch).performClick();
        // The rare monster screen saves RarePoint 700 as ScoreRareScore after posting it as kind
        // 5.
        await(() -> prefs.getLong("ScoreRareScore", 0) == 700);
        assertEquals(Long.valueOf(700), rows(5, "ナイト").get(0).getData1());
    }

    @Test
    public void nameRegistration() throws Exception {
        // A name with a space is refused before any request; the typed replacement is checked.
        prefs.edit().putString("CharName", "ナ イト").commit();
        GameRankRareMon mon = Robolectric.buildActivity(GameRankRareMon.class).setup().get();
        mon.findViewById(R.id.rank_touch).performClick();
        // Kept so the same name-format dialog can be confirmed twice with different input.
        AlertDialog format = ShadowAlertDialog.getLatestAlertDialog();
        mon.nameInput.setText("くろ きし");
        ok(format);
        assertEquals("半角、全角スペース、改行は使えません。",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // An empty name breaks the 1 to 6 character rule and gets its own error title.
        mon.nameInput.setText("");
        ok(format);
        assertEquals("文字ｴﾗｰ（1~6文字）", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Neither rejected name is saved.
        assertEquals("ナ イト", prefs.getString("CharName", null));

        // A taken name: the server check finds it and asks for another, which is saved.
        post(1, 0, "ナイト", 0, 0, 0, 0);
        prefs.edit().putString("CharName", "ナイト").commit();
        final GameRankRareMon again = Robolectric.buildActivity(GameRankRareMon.class).setup().get();
        again.findViewById(R.id.rank_touch).performClick();
        // The taken-name message arrives only after the server check returns, so the latest dialog
        // is polled until it contains it.
        await(() -> Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null
                && Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("他のユーザに使われています"));
        again.nameInput.setText("くろきし");
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("くろきし", prefs.getString("CharName", null));
        // After saving the new name, the screen starts itself again.
        assertEquals(GameRankRareMon.class.getName(), nextStarted(again));
    }
}

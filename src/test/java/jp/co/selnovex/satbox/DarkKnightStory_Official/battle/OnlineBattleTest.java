/*
 * Runs the online lobby, strategy screen and battle under Robolectric against a local ranking
 * server from a JUnit rule, with preferences seeded before each test and server rows posted
 * through ScorePostTask. Server calls finish off the main thread, so the helpers alternate
 * sleeping with idling the main looper until their callbacks have run. Results are read from
 * preferences, view text, started intents and the static fields of BattleState, which the screens
 * share. One test reaches the battle controller and the reception dialogue through reflection so
 * it can step frames and read private state. Rows pack several values into single longs, laid out
 * as in the OWN and FOE constants.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionDialogue;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The online lobby, the strategy board and the online battle, against the ranking server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineBattleTest {
    @Rule
    public final RankingServerRule rankingServer = new RankingServerRule();

    // Own row: emblem 1, achievement 2, status 141, strategy 123401234; 5 wins, 3 losses.
    private static final long OWN = ((1L * 100 + 2) * 1000 + 141) * 1000000000L + 123401234L;
    /**
     * Same packing for the opponent: (2*100+5)*1000+160 = 205160, times 10^9, plus strategy
     * 432104321; that gives emblem 2, achievement 5 and status 160.
     */
    private static final long FOE = ((2L * 100 + 5) * 1000 + 160) * 1000000000L + 432104321L;

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    /** Lets the server requests finish and their callbacks run. */
    private static void pump(int rounds) throws InterruptedException {
        // Each round sleeps 50 ms so the requests can progress, then runs main-looper tasks due
        // within 100 ms; 30 rounds mean about 1.5 s of sleeping.
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void post(int kind, String name, long d1, long d2, long d3, long d4) throws Exception {
        // Posts one row of the given kind with a name and four data values, blocking for up to 10
        // s in get(); the empty listener is set before start, and the final idle runs anything the
        // task posted to the main looper.
        ScorePostTask task = new ScorePostTask(kind, 0, name, d1, d2, d3, d4);
        task.setListener(new ScoreCallback() { public void onResult(boolean found) { } });
        task.start();
        task.get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    private static List<ScoreEntry> rows(int kind) throws Exception {
        // Fetches up to 50 rows of one kind in the same blocking way; the tests index the list in
        // the order it comes back.
        ScoreFetchTask task = new ScoreFetchTask(kind);
        task.setRankCount(50);
        task.setListener(new ScoreCallback() { public void onResult(boolean found) { } });
        task.start();
        task.get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        return task.getResults();
    }

    private static String started() {
        // Pops the next started-activity intent from the application and gives its class name
        // relative to the package, such as ".battle.StrategySetting", or null if none is queued.
        // Each call consumes one intent.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName();
    }

    private static void ok() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void setUp() throws Exception {
        // The same player for every test: level 30, emblem 1, 2 achievements and status 141,
        // matching the OWN row, with FirstPlay, BattleFirstHelp and BgmKey set false.
        prefs().edit().putString("CharName", "ナイト").putBoolean("FirstPlay", false).putBoolean("BattleFirstHelp", false)
                .putBoolean("2/2Flg", false).putInt("Level", 30).putInt("Emblem", 1).putInt("AchieveNum", 2)
                .putInt("BattleStatus", 141).putBoolean("BgmKey", false).commit();
    }

    @Test
    public void lobbyShowsRecordAndBonusesAndPicksAnOpponent() throws Exception {
        prefs().edit().putBoolean("RankFirstFlg", false).putBoolean("BattleRankFirstFlg", false)
                .putBoolean("NewBattleRankFirstFlg", false).commit();
        // Data3 packs wins times 10^8 plus losses, so 5*100000000+3 is 5 wins and 3 losses, shown
        // as 5勝3敗.
        post(8, "ナイト", 0, OWN, 5L * 100000000L + 3, 3);
        post(8, "てき", 1, FOE, 7L * 100000000L + 1, 4);
        GameBattleWorld w = Robolectric.buildActivity(GameBattleWorld.class).setup().get();
        pump(30);
        assertEquals("ナイト", ((TextView) w.findViewById(R.id.my_char_name)).getText().toString());
        assertEquals("5勝3敗", ((TextView) w.findViewById(R.id.my_victory_num)).getText().toString());
        assertEquals("お知らせ15", ((TextView) w.findViewById(R.id.battle_event_text)).getText().toString());
        // Daily bonus 200, and 5 unrewarded wins at 200 Jewel each.
        assertEquals(500 + 200 + 1000, prefs().getInt("Money", -1));

        w.findViewById(R.id.battle_get_button).performClick();
        pump(20);
        ListView opponents = (ListView) w.findViewById(R.id.ranklistview);
        assertEquals(1, opponents.getAdapter().getCount());   // oneself is left out
        // Picking the opponent fills BattleState from its row: emblem 2 and status 160 from FOE,
        // and 7 wins from its Data3, before the strategy screen starts.
        opponents.performItemClick(null, 0, 0);
        pump(20);
        assertEquals(".battle.StrategySetting", started());
        assertEquals("てき", BattleState.title);
        assertEquals(2, BattleState.enemyEmblem);
        assertEquals(160, BattleState.maxValue);
        assertEquals(7L, BattleState.enemyWins);
        assertEquals("ナイト", BattleState.playerName);
        assertEquals(1, BattleState.playerEmblem);
    }

    @Test
    public void lobbySavesTheServersEventNumberAndTheReceptionsEventButtonOpensItsScreen() throws Exception {
        prefs().edit().putBoolean("FirstReceptionGirlFlg", false).putBoolean("2013_8_22EventRewardFlg", false).commit();
        Robolectric.buildActivity(GameBattleWorld.class).setup();
        pump(30);
        // Both numbers come from the server's reply during the lobby's startup; neither was seeded
        // in preferences.
        assertEquals(184L, prefs().getLong("ServerAppVersionNum", 0));
        assertEquals(49L, prefs().getLong("ServerEventNum", 0));
        ReceptionActivity reception = Robolectric.buildActivity(ReceptionActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // Drains every queued start, including any the reception made while loading, so the next
        // started() sees only the event button's launch.
        while (started() != null) { }
        reception.findViewById(R.id.b3_com).performClick();
        assertEquals(".event_battle_match.EventBattleMatchActivity", started());
    }

    @Test
    public void cooldownNeedsAProofOfStrife() throws Exception {
        // A BattlePlayDate of now puts the player in the cooldown, and one 闘争の証 is the only held
        // item.
        prefs().edit().putBoolean("RankFirstFlg", false).putBoolean("BattleRankFirstFlg", false)
                .putBoolean("NewBattleRankFirstFlg", false).putLong("BattlePlayDate", System.currentTimeMillis())
                .putInt("ItemNum", 1).putString("Item0", "闘争の証").commit();
        post(8, "ナイト", 0, OWN, 5L * 100000000L + 3, 3);
        post(8, "てき", 1, FOE, 7L * 100000000L + 1, 4);
        GameBattleWorld w = Robolectric.buildActivity(GameBattleWorld.class).setup().get();
        pump(30);
        assertTrue(((TextView) w.findViewById(R.id.my_battle_limit_num)).getText().toString().startsWith("対戦可能まで"));
        w.findViewById(R.id.battle_get_button).performClick();
        pump(20);
        ((ListView) w.findViewById(R.id.ranklistview)).performItemClick(null, 0, 0);
        pump(20);
        // During the cooldown, picking the opponent shows a dialog instead of starting the
        // strategy screen.
        assertEquals(null, started());
        ok();                                      // use the 闘争の証
        pump(20);
        assertEquals(".battle.StrategySetting", started());
        // Accepting uses up the only item, leaving ItemNum at 0.
        assertEquals(0, prefs().getInt("ItemNum", -1));
    }

    @Test
    public void theSpacesCautionAfterTheNameWarningStillTakesANewName() throws Exception {
        prefs().edit().putString("CharName", "ナ イト").commit();
        GameBattleWorld w = Robolectric.buildActivity(GameBattleWorld.class).setup().get();
        pump(30);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());   // the name warning
        // The first OK reads the replacement name from nameInput; the second dismisses the
        // confirmation.
        w.nameInput.setText("ナイト");
        ok();
        ok();                                                  // 名前を変更しました。
        // showNameCaution is static and takes the activity; the caution it reopens must still save
        // a new name on OK.
        GameBattleWorld.showNameCaution(w);
        assertTrue(w.nameCautionDialog != null && w.nameCautionDialog.isShowing());
        w.nameInput.setText("まおう");
        ok();
        assertEquals("まおう", prefs().getString("CharName", null));
    }

    @Test
    public void entryRegistersTheNameAndUploadsTheDefence() throws Exception {
        // StrategyTable 12340123 is the defence layout that later appears as the low part of the
        // uploaded Data2.
        prefs().edit().putBoolean("RankFirstFlg", true).putLong("StrategyTable", 12340123L).commit();
        // One kind 1 row already exists, so the newly registered name is expected at index 1.
        post(1, "まおう", 0, 0, 0, 0);
        GameBattleWorld w = Robolectric.buildActivity(GameBattleWorld.class).setup().get();
        pump(30);
        w.findViewById(R.id.battle_entry_button).performClick();
        pump(20);
        assertEquals(".battle.StrategySetting", started());
        assertEquals("ナイト", rows(1).get(1).getName());

        // With startStrategy true, finishing the strategy uploads a kind 8 row and returns to the
        // lobby; with false, as in the next test, it leads to the battle scene.
        BattleState.startStrategy = true;
        StrategySetting s = Robolectric.buildActivity(StrategySetting.class).setup().get();
        s.onStart2();                               // Done with every icon placed
        ok();
        pump(20);
        assertEquals(".battle.GameBattleWorld", started());
        ScoreEntry defence = rows(8).get(0);
        assertEquals("ナイト", defence.getName());
        // setUp's emblem 1, achievements 2 and status 141 give 102141, times 10^9, plus the seeded
        // 12340123.
        assertEquals(((1L * 100 + 2) * 1000 + 141) * 1000000000L + 12340123L, defence.getData2().longValue());
        assertEquals(3L, defence.getData4().longValue());   // (141 - 81) / 20 stars
    }

    @Test
    public void battleResultRewardAndServerUpdates() throws Exception {
        // Money 500 is the base for the reward checked after the battle.
        prefs().edit().putLong("StrategyTable", 111111111L).putInt("Money", 500).commit();
        post(8, "ナイト", 0, OWN, 5L * 100000000L + 3, 3);
        post(8, "てき", 1, FOE, 7L * 100000000L + 1, 4);
        BattleState.startStrategy = false;
        StrategySetting s = Robolectric.buildActivity(StrategySetting.class).setup().get();
        s.onStart2();                               // confirm the attack
        ok();
        assertEquals(".battle.BattleSceneActivity", started());

        // BattleState is filled by hand with the values the scene and the result updates read.
        BattleState.playerName = "ナイト"; BattleState.playerEmblem = 1; BattleState.statusNumSub = 2;
        BattleState.rankPoints = 300; BattleState.battlePlayDate = 123401234L; BattleState.starNum = 3;
        BattleState.battleWinNum = 5; BattleState.battleLoseNum = 3;
        BattleState.title = "てき"; BattleState.enemyEmblem = 2; BattleState.slotCount = 5; BattleState.maxValue = 100;
        BattleState.lastTick = 444444444L; BattleState.enemyWins = 7; BattleState.enemyLosses = 1; BattleState.enemyLevel = 4;
        // Scales to a 480 by 762 screen, the same size as the bitmap the frames are drawn on.
        ScreenScaler.getInstance().updateScale(new Rect(0, 0, 480, 762));
        BattleSceneActivity a = Robolectric.buildActivity(BattleSceneActivity.class).setup().get();
        // The controller is a private field of the view, read by reflection so that the test can
        // call load, update and draw itself.
        Field logic = BattleSceneView.class.getDeclaredField("battleLogic");
        logic.setAccessible(true);
        BattleController battle = (BattleController) logic.get(a.battleView);
        battle.load();
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 762, Bitmap.Config.ARGB_8888));
        // Steps at most 20000 frames and stops once BattleJudgeNum turns nonzero, so a battle that
        // never ends fails the next assertion instead of hanging.
        for (int frame = 0; frame < 20000 && prefs().getInt("BattleJudgeNum", 0) == 0; frame++) {
            battle.update();
            battle.draw(canvas);
        }
        assertEquals(1, prefs().getInt("BattleJudgeNum", 0));   // 300 HP against 100: a win
        // The OK sprite is read the same way; a touch-up one pixel inside its corner triggers the
        // result handling.
        Field okField = BattleController.class.getDeclaredField("okButton");
        okField.setAccessible(true);
        Sprite okButton = (Sprite) okField.get(battle);
        a.battleView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                okButton.getPosition().x + 1, okButton.getPosition().y + 1, 0));
        // The result updates the in-memory records: this player goes from 5 to 6 wins and the foe
        // from 1 to 2 losses.
        assertEquals(6L, BattleState.battleWinNum);
        assertEquals(2L, BattleState.enemyLosses);
        assertEquals(500 + 200, prefs().getInt("Money", -1));  // (100 - 81) / 20 -> 1 x 200 Jewel
        ok();                                                  // the reward dialog
        // 40 rounds, about 2 s of sleeping, let the uploads finish before the rows are fetched.
        pump(40);

        assertEquals(".battle.GameBattleWorld", started());
        assertEquals("データ更新を完了しました。", ShadowToast.getTextOfLatestToast());
        List<ScoreEntry> battleRows = rows(8);
        assertEquals(6L * 100000000L + 3, battleRows.get(0).getData3().longValue());   // ナイト 6-3
        assertEquals(7L * 100000000L + 2, battleRows.get(1).getData3().longValue());   // てき 7-2
        assertEquals(1L, rows(95).get(0).getData1().longValue());                     // dark battle point
        assertEquals(0L + 1, rows(94).get(0).getData2().longValue());                 // emblem 1: the server's 0 + its bonus
        assertEquals(1L, rows(11).get(0).getData2().longValue());                     // emblem data: the server's 0 + this player

        // The lobby again, then back: the reception greets with no battle line (that is for Bluetooth fights).
        prefs().edit().putBoolean("FirstReceptionGirlFlg", false).putBoolean("2013_8_22EventRewardFlg", false).commit();
        GameBattleWorld lobby = Robolectric.buildActivity(GameBattleWorld.class).setup().get();
        pump(20);
        // The back key is delivered straight to onKeyDown rather than through a view.
        lobby.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(".reception.ReceptionActivity", started());
        ReceptionActivity reception = Robolectric.buildActivity(ReceptionActivity.class).setup().get();
        Field view = ReceptionActivity.class.getDeclaredField("receptionView");
        view.setAccessible(true);
        ReceptionDialogue dialogue = ((ReceptionView) view.get(reception)).getDialogLayer();
        // step is private and read by reflection; its value right after setup shows whether the
        // greeting moved past its first line.
        Field step = ReceptionDialogue.class.getDeclaredField("step");
        step.setAccessible(true);
        assertEquals(0, step.getInt(dialogue));
    }
}

/*
 * Covers the daily mini game from the play room's request through full card-matching rounds.
 * askToPlay opens the play room and taps its mini game tab, and waitForStart then polls until
 * either the next activity starts or the warning dialog titled 注意！ appears, which it treats as a
 * refusal. openGame builds the game activity, attaches a CardMatchGame to its view and advances
 * frames by calling update directly; tapCard turns a card slot into scaled screen coordinates, and
 * pairs reads the shuffled deal by reflection so a test can pick matching or mismatching cards.
 * Progress is checked through MiniGamePlayState and the bag entries in preferences.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.play_room.PlayRoomActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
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
import org.robolectric.shadows.ShadowMediaPlayer;

/** The daily mini game: the server's date check in the play room, then the pairs game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MiniGameTest {
    /**
     * A JUnit rule run around every test in this class; askToPlay relies on it answering, or
     * waitForStart fails with no answer from the server.
     */
    @Rule
    public final RankingServerRule rankingServer = new RankingServerRule();

    @Before
    public void setUp() throws Exception {
        // Gives every media source a 600000 ms duration and no preparation delay, so MediaPlayer
        // calls in the screens succeed under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    private static Intent waitForStart(Activity activity) throws Exception {
        // Up to 400 rounds of 50 ms, about 20 seconds, because the answer is not ready at once;
        // the looper is idled each round so the result can be delivered.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && "注意！".equals(String.valueOf(shadowOf(dialog).getTitle()))) {
                return null;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no answer from the server");
    }

    /** The play room's mini game tab (b3), as a player taps it. */
    private static Intent askToPlay() throws Exception {
        // Clearing the first-visit flag keeps the room from starting its intro, which would wait
        // for taps before the tab could be used.
        prefs().edit().putBoolean("FirstReceptionGirlFlg", false).commit();
        PlayRoomActivity room = Robolectric.buildActivity(PlayRoomActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        room.findViewById(R.id.b3_com).performClick();
        return waitForStart(room);
    }

    /** The view's game loop, one frame per call, for a game of the view's own class. */
    private static void frames(CardMatchGame game, int count) {
        for (int i = 0; i < count; i++) {
            game.update();
        }
    }

    private static void tapCard(CardMatchGame game, int slot) {
        float sx = ScreenScaler.getInstance().getScale().x;
        float sy = ScreenScaler.getInstance().getScale().y;
        // Cards sit in four columns 112 units apart from x 20 and rows 200 units apart from y 150,
        // in design units scaled by ScreenScaler, plus 10 px to land inside the card; slot 5 is
        // column 1, row 1, so x = 132·sx + 10 and y = 350·sy + 10.
        float x = ((slot % 4) * 112 + 20) * sx + 10;
        float y = ((slot / 4) * 200 + 150) * sy + 10;
        game.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Forty frames let the flip and any match or miss check finish before the next tap.
        frames(game, 40);
    }

    /** Slots by pair: the deal is shuffled, so the test looks it up. */
    @SuppressWarnings("unchecked")
    private static int[][] pairs(CardMatchGame game) throws Exception {
        Field field = CardMatchGame.class.getDeclaredField("cardList");
        field.setAccessible(true);
        List<TouchPoint> deal = (List<TouchPoint>) field.get(game);
        // Four pairs of two slots each; -1 marks a slot not found yet.
        int[][] pairs = {{-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}};
        for (int slot = 0; slot < 8; slot++) {
            // A card's y holds its pair number 0 to 3, so the first slot seen for a pair fills
            // index 0 and the second fills index 1.
            int[] pair = pairs[deal.get(slot).y];
            pair[pair[0] < 0 ? 0 : 1] = slot;
        }
        return pairs;
    }

    private static MiniGameActivity openGame(CardMatchGame[] game) {
        MiniGameActivity activity = Robolectric.buildActivity(MiniGameActivity.class).setup().get();
        MiniGameView view = (MiniGameView) activity.findViewById(R.id.mini_game_view);
        view.surfaceCreated(view.getHolder());
        // The game is built here and driven by hand, so frames advance only when the test calls
        // update.
        game[0] = new CardMatchGame(activity, view);
        game[0].startGame();
        // Two hundred frames pass before any card is tapped.
        frames(game[0], 200);
        return activity;
    }

    @Test
    public void serverDayOpensTheGameOncePairsClearItAndTheRewardIsKept() throws Exception {
        prefs().edit().putInt("ItemNum", 1).putString("Item0", "ヒューマンブラッド").commit();
        Intent start = askToPlay();
        assertEquals(MiniGameActivity.class.getName(), start.getComponent().getClassName());
        // The stored check day is the count of whole days since the epoch: milliseconds divided by
        // 86,400,000.
        assertEquals(System.currentTimeMillis() / 86400000L, prefs().getLong("MiniGameCheckDay", 0));
        // the same server day again: already played
        assertEquals(null, askToPlay());

        CardMatchGame[] game = new CardMatchGame[1];
        MiniGameActivity activity = openGame(game);
        // help from its button
        MiniGameView view = (MiniGameView) activity.findViewById(R.id.mini_game_view);
        Thread.sleep(500);
        // The help button sits at design y 675, scaled to the screen and offset by 10 px.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                10, 675 * ScreenScaler.getInstance().getScale().y + 10, 0));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.minigame_help_dialog_root));

        int[][] pairs = pairs(game[0]);
        tapCard(game[0], pairs[0][0]);
        // The first card tap marks the game as in play, state 1.
        assertEquals(1, prefs().getInt("MiniGamePlayState", -1));
        // back mid-game warns; Cancel stays
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel on the mid-game warning leaves the activity open.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());

        tapCard(game[0], pairs[0][1]);
        for (int p = 1; p < 4; p++) {
            tapCard(game[0], pairs[p][0]);
            tapCard(game[0], pairs[p][1]);
        }
        // After all four pairs match, consumeCleared reports the clear and the stored state
        // becomes 2.
        assertTrue(game[0].consumeCleared());
        assertEquals(2, prefs().getInt("MiniGamePlayState", -1));
        // Releasing the activity shows the reward dialog; confirming it adds ブラックグラス as the second
        // item and sets the first-reward flag.
        activity.release();
        ShadowLooper.idleMainLooper();
        AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
        reward.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, prefs().getInt("ItemNum", 0));
        assertEquals("ブラックグラス", prefs().getString("Item1", null));
        assertTrue(prefs().getBoolean("MiniGameFirstRewardFlg", false));

        // back after the game: to the room, state reset
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(PlayRoomActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, prefs().getInt("MiniGamePlayState", -1));
    }

    @Test
    public void twoMissesEndTheGameAndLaterClearsGiveTheToken() throws Exception {
        prefs().edit().putBoolean("MiniGameFirstRewardFlg", true).putInt("ItemNum", 1)
                .putString("Item0", "ヒューマンブラッド").commit();
        CardMatchGame[] game = new CardMatchGame[1];
        MiniGameActivity activity = openGame(game);
        int[][] pairs = pairs(game[0]);
        // a miss, a pair, then the second miss
        tapCard(game[0], pairs[0][0]);
        tapCard(game[0], pairs[1][0]);
        assertEquals(1, prefs().getInt("MiniGamePlayState", -1));
        tapCard(game[0], pairs[2][0]);
        tapCard(game[0], pairs[2][1]);
        // Pair 0 and pair 1's first cards again: the second miss, which ends the game with state
        // 2.
        tapCard(game[0], pairs[0][0]);
        tapCard(game[0], pairs[1][0]);
        assertEquals(2, prefs().getInt("MiniGamePlayState", -1));
        // no more cards open; no clear
        assertFalse(game[0].onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 160, 0)));
        assertFalse(game[0].consumeCleared());

        // a clear on a later day gives 闘争の証
        activity.release();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The token lands in Item1, after the seeded ヒューマンブラッド.
        assertEquals("闘争の証", prefs().getString("Item1", null));
    }
}

/*
 * Exercises the dark gacha's menu, draw and result screens under Robolectric, each test starting
 * from 150 Coin and 50 RarePoint in the shared "prefkey" preferences. Screens that work off the
 * main thread are driven by await, which alternates main-looper idling with short sleeps until a
 * preference or field changes. No real surface exists here, so the draw screen's renderer is
 * called by hand with a stub GL10, and the result view's surface callbacks are called directly.
 * Each test then reads the next started activity and the preferences the screens wrote.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu.GachaMenuActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.render2.GameView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.result.GachaResultActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.result.GachaResultView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reward.RewardActivity;
import jp.co.selnovex.satbox.rankingserver.RankingServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The dark gacha: menu, draw, result and its credit splash. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class GachaTest {
    @Rule
    public final RankingServerRule rankingServer = new RankingServerRule();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // A fixed 600000 ms duration lets every MediaPlayer source prepare under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        // SeKey is false in every test; 150 Coin covers the 100Dp play but not the 200Dp one.
        prefs.edit().putInt("Coin", 150).putInt("RarePoint", 50).putBoolean("SeKey", false).commit();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls for at most 20 s of wall-clock time; the sleep gives background threads time to
        // write, and each turn runs whatever they posted to the main looper.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static String nextStarted(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String latestMessage() {
        // Message of the newest AlertDialog, whichever screen opened it.
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void menu() throws Exception {
        GachaMenuActivity menu = Robolectric.buildActivity(GachaMenuActivity.class).setup().get();
        // 200Dp with 150 Dp: the play count dialog, then a refusal.
        menu.findViewById(R.id.gacha_3).performClick();
        // num1_bt in the play count dialog picks a single play.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.num1_bt).performClick();
        assertEquals("プレイするには200Dp必要です。", latestMessage());
        // 100Dp: one play starts the draw.
        menu.findViewById(R.id.gacha_2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.num1_bt).performClick();
        // MainActivity is not imported, so it names this package's own draw screen.
        assertEquals(MainActivity.class.getName(), nextStarted(menu));
        assertEquals(1, prefs.getInt("GachaKind", -1));
        assertEquals(1, prefs.getInt("GachaNum", -1));
        // Rare: the server day decides; a new day offers the free play.
        menu.findViewById(R.id.gacha_1).performClick();
        // Days since the epoch in UTC; the Rare check records today's number asynchronously, so
        // the test waits for it before reading the dialog.
        await(() -> prefs.getLong("GachaCheckDay", 0) == System.currentTimeMillis() / 86400000L);
        assertEquals("1日1回無料でプレイ出来ます。\nプレイしますか？", latestMessage());
        menu.findViewById(R.id.help_bt).performClick();
        assertEquals("Help", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        menu.findViewById(R.id.banner_elf).performClick();
        assertEquals(RewardActivity.class.getName(), nextStarted(menu));
    }

    @Test
    public void rareDailyLimitTicketAndCostume() throws Exception {
        // Ten plays already recorded today hit the daily limit.
        long today = System.currentTimeMillis() / 86400000L;
        prefs.edit().putLong("GachaCheckDay", today).putInt("RareGachaPlayNum", 10).commit();
        GachaMenuActivity menu = Robolectric.buildActivity(GachaMenuActivity.class).setup().get();
        menu.findViewById(R.id.gacha_1).performClick();
        await(() -> latestMessage().equals("RarePGachaは1日10回までしかプレイ出来ません。"));

        // Today's free play used, a ticket held: the ticket pays for the play.
        prefs.edit().putInt("RareGachaPlayNum", 3).putBoolean("RareGachaPlayFree", true).putInt("ItemNum", 1)
                .putString("Item0", "RarePガチャ券").commit();
        // The ticket is stored as item slot Item0 with ItemNum 1.
        menu.findViewById(R.id.gacha_1).performClick();
        await(() -> latestMessage().startsWith("RarePガチャ券を使うと"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Accepting the ticket offer starts the draw screen.
        assertEquals(MainActivity.class.getName(), nextStarted(menu));

        // The result of that play: no RarePoint charged, the ticket used up, a fairy costume kept
        // as a flag instead of an item.
        prefs.edit().putString("GachaItem", "ムーンゴシック").putBoolean("GachaPresentFlg", true)
                .putBoolean("GachaPresentFlg2", true).commit();
        // Starting the result screen settles the play: RarePoint stays 50 and the day's play count
        // goes from 3 to 4.
        GachaResultActivity result = Robolectric.buildActivity(GachaResultActivity.class).setup().get();
        assertEquals(50, prefs.getInt("RarePoint", -1));
        assertEquals(4, prefs.getInt("RareGachaPlayNum", -1));
        final GachaResultView view = (GachaResultView) result.findViewById(R.id.play_view);
        ShadowLooper.idleMainLooper();
        // Robolectric never creates the surface, so surfaceCreated is called by hand; the view
        // clears GachaPresentFlg once the prize has been handled.
        view.surfaceCreated(view.getHolder());
        await(() -> !prefs.getBoolean("GachaPresentFlg", true));
        view.surfaceDestroyed(view.getHolder());
        assertTrue(prefs.getBoolean("FairyCosHaveFlg1", false));
        assertEquals(9, prefs.getInt("ItemNum", -1));
    }

    /** A GL10 that accepts every call: the renderer's surface is not available here. */
    private static GL10 gl() {
        // Texture names start at 1 and count up, so each glGenTextures call writes a fresh nonzero
        // id into the array (a[1]) at the requested offset (a[2]).
        final int[] names = {0};
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] a) {
                        if (m.getName().equals("glGetString")) {
                            return "OpenGL ES-CM 1.1";
                        }
                        if (m.getName().equals("glGenTextures")) {
                            ((int[]) a[1])[(Integer) a[2]] = ++names[0];
                        }
                        Class<?> r = m.getReturnType();
                        // Every other call is a no-op that returns false, 0 or null according to
                        // its return type.
                        return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
                    }
                });
    }

    @Test
    public void drawLeadsToTheResult() throws Exception {
        prefs.edit().putInt("GachaKind", 1).putInt("ClearStage", 0).putInt("GachaNum", 1).commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = c.get();
        // The GameView is the content root's first child, and its renderer field is private, so
        // reflection reads it to drive frames directly.
        GameView view = (GameView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        Field f = GameView.class.getDeclaredField("renderer");
        f.setAccessible(true);
        final GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) f.get(view);
        final GL10 gl = gl();
        renderer.onSurfaceCreated(gl, null);
        // Surface size 480 × 762; the taps at (240, 476) below fall inside it.
        renderer.onSurfaceChanged(gl, 480, 762);
        Callable<Boolean> frame = () -> {
            renderer.onDrawFrame(gl);
            // Frames are drawn until the screen sets exitAllowed, and only then does the first tap
            // go in.
            return main.exitAllowed;
        };
        await(frame);
        // Tap the machine, wait for the capsule, tap it open.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 476, 0));
        long end = System.currentTimeMillis() + 20000;
        // Each turn draws a frame and taps again, so both the machine tap and the capsule tap land
        // whenever the scene is ready for them.
        while (!main.gachaDone) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            renderer.onDrawFrame(gl);
            view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 476, 0));
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(GachaResultActivity.class.getName(), nextStarted(main));
        String item = prefs.getString("GachaItem", null);
        // With ClearStage 0, the kind 1 draw must come from darkGachaList13 or darkGachaList14.
        assertTrue(item, Arrays.asList(DarkGachaLists.darkGachaList13).contains(item)
                || Arrays.asList(DarkGachaLists.darkGachaList14).contains(item));
        // Pausing, stopping and destroying the activity ends it before the next test.
        c.pause().stop().destroy();
    }

    @Test
    public void resultAddsTheItemAndChargesThePlay() throws Exception {
        // 300 Coin, one kind 1 play, an empty inventory and an item waiting to be granted.
        prefs.edit().putInt("GachaKind", 1).putInt("Coin", 300).putInt("GachaNum", 1).putInt("ItemNum", 0)
                .putString("GachaItem", "ロングソード").putBoolean("GachaPresentFlg", true)
                .putBoolean("GachaPresentFlg2", true).commit();
        GachaResultActivity result = Robolectric.buildActivity(GachaResultActivity.class).setup().get();
        // Opening the result charges 100 Coin and clears GachaNum.
        assertEquals(200, prefs.getInt("Coin", -1));
        assertEquals(0, prefs.getInt("GachaNum", -1));
        final GachaResultView view = (GachaResultView) result.findViewById(R.id.play_view);
        ShadowLooper.idleMainLooper();
        view.surfaceCreated(view.getHolder());
        await(() -> !prefs.getBoolean("GachaPresentFlg", true));
        view.surfaceDestroyed(view.getHolder());
        // With ItemNum 0 at the start, the item is expected in slot Item9.
        assertEquals("ロングソード", prefs.getString("Item9", null));
        result.findViewById(R.id.return_bt).performClick();
        assertEquals(GachaMenuActivity.class.getName(), nextStarted(result));
    }

    @Test
    public void creditSplashOpensTheDraw() throws Exception {
        SATBOXActivity splash = Robolectric.buildActivity(SATBOXActivity.class).setup().get();
        // Up to 40 steps of 100 ms, four seconds of looper time, for the splash to start the draw.
        for (int i = 0; i < 40 && Shadows.shadowOf(splash).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
    }
}

/*
 * Drives the map screen through touches on its layers' icons and checks the dialogs it shows, the
 * activity it starts next and the preferences it writes. Each test seeds the shared preferences,
 * then start() builds the activity, runs the render thread just long enough for the first frame to
 * load the layers, and stops it so touches are handled on the main looper alone. touch() finds an
 * icon's destination rectangle by reflection and sends a touch at its centre; next() reads the
 * intent the activity launched. Preferences carry over between start() calls within one test, so a
 * door opened earlier stays open.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.casino.CasinoTitle;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.talk.TalkActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The map: areas and stages, the king, the casino ticket, the endless dungeon pass, the second world. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MapSelectTest {

    /**
     * The same preferences file the game reads; each test writes its stage progress and bag here
     * before opening the map.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    /**
     * Runs the main looper for a simulated second so posted work, dialog updates and any tap delay
     * finish before the next check.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Opens the map as the throne does and lets its view load the layers on the first frame. */
    private static MapSelectActivity start(String... items) throws Exception {
        // The bag is stored as a count under ItemNum plus one entry per slot, Item0 to Item(n-1),
        // so start("A", "B") writes ItemNum 2, Item0 "A" and Item1 "B".
        SharedPreferences.Editor e = prefs().edit().putInt("ItemNum", items.length);
        for (int i = 0; i < items.length; i++) {
            e.putString("Item" + i, items[i]);
        }
        e.commit();
        MapSelectActivity a = Robolectric.buildActivity(MapSelectActivity.class).setup().get();
        MapSelectView view = a.mapView;
        // Creating the surface starts the render thread; its first frame is what loads the layers
        // the touches need.
        view.surfaceCreated(view.getHolder());
        Field first = MapSelectView.class.getDeclaredField("firstFrame");
        first.setAccessible(true);
        Field thread = MapSelectView.class.getDeclaredField("renderThread");
        thread.setAccessible(true);
        Thread t = (Thread) thread.get(view);
        // Polls the private firstFrame flag every 10 ms and gives up after 500 tries, about five
        // seconds.
        for (int i = 0; i < 500 && first.getBoolean(view); i++) {
            Thread.sleep(10);
        }
        // Destroying the surface and joining the thread stops drawing, so later touches and
        // reflection reads do not race with the render loop.
        view.surfaceDestroyed(view.getHolder());
        t.join(2000);
        idle();
        return a;
    }

    /** Touches the centre of one of the layer's icons. */
    private static void touch(MapSelectActivity a, Object layer, String icon, int action) throws Exception {
        Field f = layer.getClass().getDeclaredField(icon);
        f.setAccessible(true);
        // The icon's field holds a Sprite, and its destination rectangle is where it is drawn on
        // screen.
        Rect r = ((Sprite) f.get(layer)).getDestRect();
        a.onTouchEvent(MotionEvent.obtain(0, 0, action, r.centerX(), r.centerY(), 0));
        idle();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String next(MapSelectActivity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Returns null when no activity was started, which is how a declined or blocked action
        // shows up in the asserts.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void anUnlockedStageStartsTheBattleAndLockedOnesAreHidden() throws Exception {
        // With five stages cleared, the area dialog shows area 2 but keeps area 3 hidden.
        prefs().edit().putInt("ClearStage", 5).commit();
        MapSelectActivity a = start();
        touch(a, a.mapView.getMapLayer(), "stage2Icon", MotionEvent.ACTION_UP);
        AlertDialog area = dialog();
        assertEquals(View.VISIBLE, area.findViewById(R.id.area2).getVisibility());
        assertEquals(View.INVISIBLE, area.findViewById(R.id.area3).getVisibility());
        // Closing the dialog lets the next touch open one again.
        area.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(a.dialogOpen);
        touch(a, a.mapView.getMapLayer(), "stage2Icon", MotionEvent.ACTION_UP);
        area = dialog();
        // Choosing area 2 here stores stage 6 and the normal-area flag before the battle screen
        // starts.
        area.findViewById(R.id.area2).performClick();
        assertEquals(MainActivity.class.getName(), next(a));
        assertEquals(6, prefs().getInt("Stage", 0));
        assertTrue(prefs().getBoolean("NormalArea", false));

        // The king's icon waits for stage 16.
        a = start();
        touch(a, a.mapView.getMapLayer(), "kingIcon", MotionEvent.ACTION_UP);
        assertFalse(a.dialogOpen);
        prefs().edit().putInt("ClearStage", 16).commit();
        a = start();
        touch(a, a.mapView.getMapLayer(), "kingIcon", MotionEvent.ACTION_UP);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(TalkActivity.class.getName(), next(a));

        a = start();
        // The back key returns to the throne with ChangeState 2 in the intent.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(ThroneActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("ChangeState", -1));
    }

    @Test
    public void theCasinoTicketAndTheDungeonPassAreUsedOnceThenTheDoorsStayOpen() throws Exception {
        // Without the casino ticket the dialog shows the refusal message and confirming it starts
        // nothing.
        MapSelectActivity a = start("ヒューマンブラッド");
        touch(a, a.mapView.getMapLayer(), "casinoIcon", MotionEvent.ACTION_UP);
        assertEquals(a.getString(R.string.dialog_casino_area_no), String.valueOf(shadowOf(dialog()).getMessage()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(next(a));

        // With the ticket the casino opens, OpenCasino and ToCasino are stored and the ticket is
        // taken, leaving one item of the two.
        a = start("カジノチケット", "ヒューマンブラッド");
        touch(a, a.mapView.getMapLayer(), "casinoIcon", MotionEvent.ACTION_UP);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(CasinoTitle.class.getName(), next(a));
        assertTrue(prefs().getBoolean("OpenCasino", false));
        assertEquals("Map", prefs().getString("ToCasino", null));
        assertEquals(1, prefs().getInt("ItemNum", 0));

        // The dungeon pass starts the battle screen with stage -1 and is removed from a bag that
        // held only it.
        a = start("無限ダンジョン入場証");
        touch(a, a.mapView.getMapLayer(), "endlessIcon", MotionEvent.ACTION_UP);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), next(a));
        assertEquals(-1, prefs().getInt("Stage", 0));
        assertEquals(0, prefs().getInt("ItemNum", -1));

        // Opened doors no longer ask for the ticket or the pass.
        a = start();
        touch(a, a.mapView.getMapLayer(), "casinoIcon", MotionEvent.ACTION_UP);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(CasinoTitle.class.getName(), next(a));
    }

    @Test
    public void theSecondWorldOpensAtStage16() throws Exception {
        prefs().edit().putInt("ClearStage", 16).commit();
        MapSelectActivity a = start();
        // A press rather than a release on the world icon slides the map layer out and brings the
        // stage layer in.
        touch(a, a.mapView.getMapLayer(), "worldIcon", MotionEvent.ACTION_DOWN);
        assertFalse(a.mapView.getMapLayer().isScrollIn());
        assertTrue(a.mapView.getStageLayer().isScrollingBack());
        touch(a, a.mapView.getStageLayer(), "niwartStage", MotionEvent.ACTION_UP);
        AlertDialog area = dialog();
        assertEquals("ニワート公国", String.valueOf(shadowOf(area).getTitle()));
        area.findViewById(R.id.area1).performClick();
        assertEquals(MainActivity.class.getName(), next(a));
        // The second world's first area stores stage 101 and clears the normal-area flag.
        assertEquals(101, prefs().getInt("Stage", 0));
        assertFalse(prefs().getBoolean("NormalArea", true));
    }
}

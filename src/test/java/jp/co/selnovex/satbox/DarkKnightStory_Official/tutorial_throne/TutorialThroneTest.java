/*
 * Exercises the tutorial throne screen in three parts. It checks entry from the title and the
 * confirmed back press out, the guided step script in mode 0, and two free-play actions in mode 3.
 * The script test taps a corner while the overlay accepts taps and clicks command buttons
 * otherwise. It records each step's first appearance and checks at every step that either the elf
 * or the king's silhouette is on screen. ELF_X and ELF_Y are shared by the script and dress-up
 * tests as the point hit-tested for her.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_index.Tutorial_IndexActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.SurfaceCanvasShadow;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_mapselect.Tutorial_MapSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 1 and 2: into the tutorial from the title and out of it, and the throne's step script. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SurfaceCanvasShadow.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialThroneTest {
    /** A point on the elf's body as the throne draws her on the 480x762 screen. */
    private static final float ELF_X = 340;
    private static final float ELF_Y = 140;

    // The preference file the tests read flags from after each screen acts.
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    @After
    public void hideSurfaces() {
        SurfaceCanvasShadow.hideAll();
    }

    @Test
    public void titleEntersTheTutorialAndConfirmedBackLeavesToTheTitle() {
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        // Two seconds of looper time let the title finish its posted start-up work before the
        // button is pressed.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        title.findViewById(R.id.title_app_bt).performClick();
        Intent enter = shadowOf(title).getNextStartedActivity();
        assertEquals(Tutorial_ThroneActivity.class.getName(), enter.getComponent().getClassName());
        assertTrue(prefs.getBoolean("TutorialPlay", false));

        // The throne is built from the very intent the title started, so its extras reach it
        // unchanged.
        Tutorial_ThroneActivity throne = Robolectric.buildActivity(Tutorial_ThroneActivity.class, enter).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        throne.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(prefs.getBoolean("TutorialFinish", false));
        // The default is true, so this passes only if TutorialPlay was stored as false, not merely
        // left unset.
        assertFalse(prefs.getBoolean("TutorialPlay", true));
        Intent back = shadowOf(throne).getNextStartedActivity();
        assertEquals(TitleActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("TutorialDialog", false));
        assertTrue(throne.isFinishing());
    }

    @Test
    public void tapsAndGuidedButtonsRunTheScriptToIndexAndMapSelect() throws Exception {
        // Tutorial extra 0 starts the step script from its first step, S_KING per the assertion
        // below.
        Tutorial_ThroneActivity a = Robolectric.buildActivity(Tutorial_ThroneActivity.class,
                new Intent().putExtra("Tutorial", 0)).setup().get();
        SurfaceCanvasShadow.show(a.playView);
        // The render thread lays the throne out on its first frame.
        Thread.sleep(500);
        int[] buttons = {R.id.b1_com, R.id.b2_com, R.id.b3_com, R.id.b4_com, R.id.b5_com, R.id.b6_com};
        List<TutorialThroneStep> seen = new ArrayList<TutorialThroneStep>();
        Intent index = null;
        Intent map = null;
        boolean kingShown = false;
        // At most 120 steps; the loop ends once a screen other than the index is started.
        for (int n = 0; n < 120 && map == null; n++) {
            TutorialThroneOverlay overlay = a.playView.getTutorialThroneOverlay();
            if (!seen.contains(overlay.getState())) {
                seen.add(overlay.getState());
            }
            // The overlay decides the input. When it accepts taps, the step taps (10, 10), far
            // from the elf's point. Otherwise it clicks the next of the six command buttons, one
            // per step, from b1 at n = 0 through b6 at n = 5.
            if (overlay.isTapEnabled()) {
                a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            } else {
                // The guided button blinks; the user tries the row until the script moves on.
                a.findViewById(buttons[n % 6]).performClick();
            }
            // 400 ms of looper time per step runs the script's posted changes before the checks.
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            // She stays on screen while she speaks; only the king's lines swap her for his silhouette.
            if (a.playView.getKingSilhouetteDrawer().isActive()) {
                kingShown = true;
                assertFalse(a.playView.getThroneLayer().hitTest(ELF_X, ELF_Y));
            } else if (map == null) {
                assertTrue("the elf is shown at step " + overlay.getState(), a.playView.getThroneLayer().hitTest(ELF_X, ELF_Y));
            }
            // Each started intent is taken from the queue once. The index is told apart by class
            // name, and any other intent counts as the map select.
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(Tutorial_IndexActivity.class.getName())) {
                index = next;
            } else if (next != null) {
                map = next;
            }
        }
        // Steps are compared by first appearance, so these checks fix their order without fixing
        // every step in between.
        assertEquals(TutorialThroneStep.S_KING, seen.get(0));
        assertTrue(seen.indexOf(TutorialThroneStep.S_CHECK) < seen.indexOf(TutorialThroneStep.S_ACHIEVE));
        assertTrue(seen.indexOf(TutorialThroneStep.S_PRESENT) < seen.indexOf(TutorialThroneStep.S_COLLECT));
        assertTrue(seen.contains(TutorialThroneStep.S_QUEST));
        assertTrue("the king takes her place for his lines", kingShown);
        assertNotNull("b5 opens the index", index);
        assertNotNull("b6 opens the map select", map);
        assertEquals(Tutorial_MapSelectActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(1, map.getIntExtra("Tutorial", 0));
        // Starting the map select also finishes the throne.
        assertTrue(a.isFinishing());
    }

    private Tutorial_ThroneActivity startFreePlay() throws Exception {
        Tutorial_ThroneActivity a = Robolectric.buildActivity(Tutorial_ThroneActivity.class,
                new Intent().putExtra("Tutorial", 3)).setup().get();
        SurfaceCanvasShadow.show(a.playView);
        Thread.sleep(500);
        // The sleep (about 25 frames at 20 ms) and one second of looper time let the screen settle
        // before free-play input.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    @Test
    public void freePlayElfIsShownAndTouchingHerOpensTheDressUp() throws Exception {
        Tutorial_ThroneActivity a = startFreePlay();
        // A single ACTION_DOWN on the elf's point is enough to raise the dialog.
        a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ELF_X, ELF_Y, 0));
        AlertDialog dressUp = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("touching the elf opens the costume dialog", dressUp);
        assertEquals("着せ替え箇所選択", shadowOf(dressUp).getTitle().toString());
    }

    @Test
    public void freePlayTakesEquipmentOff() throws Exception {
        Tutorial_ThroneActivity a = startFreePlay();
        // The present button lists every item; the first row is the equipped sword.
        a.findViewById(R.id.b4_com).performClick();
        // itemList is the list the b4 click filled. The sword is checked in slot one before it is
        // taken off.
        ListView list = a.itemList;
        assertEquals("始まりのツルギ", a.playView.getPlayer().getSlotOne());
        list.getOnItemClickListener().onItemClick(list, null, 0, 0);
        AlertDialog takeOff = ShadowAlertDialog.getLatestAlertDialog();
        takeOff.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the sword has moved from slot one back into the items.
        ShadowLooper.idleMainLooper();

        assertEquals("始まりのツルギ", a.playView.getPlayer().items.get(0));
        assertEquals("なし", a.playView.getPlayer().getSlotOne());
    }
}

/*
 * Covers the map select screen and the back-key exit under Robolectric. The first test finds the
 * stage 1 icon's on-screen rectangle through reflection and taps it repeatedly, counting taps that
 * show no dialog. It then picks area 1 from the dialog and checks the started main tutorial. The
 * second builds the map select and main screens without surfaces and checks that a confirmed back
 * press marks the tutorial finished and returns to the title.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_mapselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.SurfaceCanvasShadow;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.Tutorial_MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 3: the fairy's hints, then stage 1 and its first area lead into the main tutorial. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SurfaceCanvasShadow.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialMapSelectTest {
    @Before
    public void media() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @After
    public void hideSurfaces() {
        SurfaceCanvasShadow.hideAll();
    }

    @Test
    public void hintsThenStageOneAreaOneStartsTheMainTutorial() throws Exception {
        Tutorial_MapSelectActivity a = Robolectric.buildActivity(Tutorial_MapSelectActivity.class,
                new Intent().putExtra("Tutorial", 1)).setup().get();
        // The sleep gives the render thread about 25 frames at 20 ms before the icon's rectangle
        // is read.
        SurfaceCanvasShadow.show(a.mapView);
        Thread.sleep(500);
        // stage1Sprite is private in TutorialMapSelectScene, so reflection reads it. Renaming the
        // field breaks this test at run time, not at compile time.
        java.lang.reflect.Field icon = TutorialMapSelectScene.class.getDeclaredField("stage1Sprite");
        icon.setAccessible(true);
        Rect stage1 = ((jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite) icon.get(a.mapView.getMapScene())).getDestRect();
        Dialog areas = null;
        int hints = 0;
        // At most 12 taps; the loop ends at the first tap that leaves a dialog showing.
        for (int n = 0; n < 12 && areas == null; n++) {
            // Only ACTION_DOWN is sent. Each tap is followed by 300 ms of looper time, so any
            // dialog it raises is showing before the check.
            a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stage1.centerX(), stage1.centerY(), 0));
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                areas = d;
            } else {
                hints++;
            }
        }
        // Eight hints follow the opening line before a stage tap counts.
        assertEquals(8, hints);
        // With eight hints counted, the area dialog came on the ninth tap.
        assertNotNull(areas);
        // Area 2's button is hidden, which leaves area 1 to choose.
        assertEquals(View.INVISIBLE, areas.findViewById(R.id.area2).getVisibility());
        // The stage taps alone start nothing, so the queue must still be empty here.
        assertNull("no screen before an area is chosen", shadowOf(a).getNextStartedActivity());
        areas.findViewById(R.id.area1).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Tutorial_MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("Tutorial", 0));
    }

    /** Job 1's way out from the other screens: back, confirm, and the title shows the tutorial notice. */
    @Test
    public void backOnMapSelectAndMainEndsTheTutorial() {
        // Both screens are built with Tutorial extra 1 but are never given a surface, so no render
        // thread runs and hideAll has nothing to end.
        Activity[] screens = {
            Robolectric.buildActivity(Tutorial_MapSelectActivity.class, new Intent().putExtra("Tutorial", 1)).setup().get(),
            Robolectric.buildActivity(Tutorial_MainActivity.class, new Intent().putExtra("Tutorial", 1)).setup().get()};
        for (Activity screen : screens) {
            // The flags are reset before each screen, so each screen's own back press must set
            // TutorialFinish.
            RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE).edit()
                    .putBoolean("TutorialPlay", true).putBoolean("TutorialFinish", false).commit();
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The positive button confirms the exit. The idle runs what it posts before the
            // preferences and the started intent are checked.
            ShadowLooper.idleMainLooper();
            assertTrue(screen.getSharedPreferences("prefkey", Context.MODE_PRIVATE).getBoolean("TutorialFinish", false));
            Intent title = shadowOf(screen).getNextStartedActivity();
            assertEquals(TitleActivity.class.getName(), title.getComponent().getClassName());
            assertTrue(title.getBooleanExtra("TutorialDialog", false));
        }
    }
}

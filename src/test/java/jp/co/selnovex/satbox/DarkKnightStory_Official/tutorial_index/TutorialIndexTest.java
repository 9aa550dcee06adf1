/*
 * Drives the tutorial index screen under Robolectric. Each test seeds the shared preferences, then
 * builds the activity with Tutorial extra 1. It hands the activity's playView to
 * SurfaceCanvasShadow so a render thread runs, then clicks index buttons and checks which clicks
 * raise a dialog and which hide the buttons. The @After hook must tear the surfaces down, or a
 * test's render threads keep running into the next test.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.SurfaceCanvasShadow;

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

/** Job 6: the tutorial's index keeps a boss locked until its stage is cleared and opens a rare monster once it was killed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SurfaceCanvasShadow.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialIndexTest {
    @Before
    public void media() {
        // Answers every media data source with a clip 600000 ms (ten minutes) long and zero
        // preparation delay, so any player the screen prepares is ready at once under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @After
    public void hideSurfaces() {
        SurfaceCanvasShadow.hideAll();
    }

    @Test
    public void bossesLockedRareOpensByKillCount() throws Exception {
        // The preferences hold two cyclops kills and nothing else, with no dragon kill count and
        // no ClearStage. The value is committed before the activity is built, so the screen starts
        // with it.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE).edit()
                .putInt("CyclopsKill", 2).commit();
        Tutorial_IndexActivity a = Robolectric.buildActivity(Tutorial_IndexActivity.class,
                new Intent().putExtra("Tutorial", 1)).setup().get();
        SurfaceCanvasShadow.show(a.playView);
        // Gives the render thread real time: the shadow's holder yields a frame every 20 ms, so
        // about fifteen frames pass before the looper is idled.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        a.findViewById(R.id.boss1_1_bt).performClick();
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue("a boss is not viewable in the tutorial", locked.isShowing());
        locked.dismiss();
        a.findViewById(R.id.rare2_bt).performClick();
        assertTrue("no dragon kill yet", ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        a.findViewById(R.id.rare1_bt).performClick();
        // The dismissed rare-two dialog stays the latest one unless a click shows another, so a
        // false isShowing here means the cyclops button raised no dialog.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // The killed cyclops opens its page: the buttons make way for it.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rare1_bt).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.boss1_1_bt).getVisibility());
    }

    @Test
    public void clearedStageOpensItsBoss() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE).edit()
                .putInt("ClearStage", 1).commit();
        Tutorial_IndexActivity a = Robolectric.buildActivity(Tutorial_IndexActivity.class,
                new Intent().putExtra("Tutorial", 1)).setup().get();
        SurfaceCanvasShadow.show(a.playView);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // One cleared stage opens the first boss's page: the buttons make way for it.
        a.findViewById(R.id.boss1_1_bt).performClick();
        // This is the same click that showed the locked dialog in the other test; only ClearStage
        // 1 differs here.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.boss1_1_bt).getVisibility());
    }
}

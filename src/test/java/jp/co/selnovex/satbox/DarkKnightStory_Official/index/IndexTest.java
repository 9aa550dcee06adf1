/*
 * Tests the encyclopedia screens under a fixed 480x800 mdpi configuration. The home screen's
 * buttons must start the four book screens. The start helper puts each book's drawing view through
 * its one-time set-up and then stops the view's thread. Clicking an entry either hides the book's
 * scroll list, for an entry that can be viewed, or opens a dialog, for a locked or unowned one.
 * What is unlocked comes from the "prefkey" preferences that the test writes first.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.index.boss.IndexBossActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf.IndexElfActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.index.fairy.IndexFairyActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.index.home.IndexHomeActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.index.rare.IndexRareActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The encyclopedia: home, bosses, rare monsters, the elf's and the fairy's costumes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class IndexTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Starts a screen and lets its drawing view run its one-time set-up, as the first frame does. */
    private static <T extends Activity> T start(Class<T> type, String threadField) throws Exception {
        // The test calls surfaceCreated itself and reads the drawing thread from the named field,
        // because the field's name differs between screens.
        T a = Robolectric.buildActivity(type).setup().get();
        SurfaceView view = (SurfaceView) a.findViewById(R.id.play_view);
        ((SurfaceHolder.Callback) view).surfaceCreated(view.getHolder());
        Field init = view.getClass().getDeclaredField("needsInit");
        init.setAccessible(true);
        Field thread = view.getClass().getDeclaredField(threadField);
        thread.setAccessible(true);
        Thread t = (Thread) thread.get(view);
        // Waits up to 500 × 10 ms = 5 s while needsInit is still true.
        for (int i = 0; i < 500 && init.getBoolean(view); i++) {
            Thread.sleep(10);
        }
        ((SurfaceHolder.Callback) view).surfaceDestroyed(view.getHolder());
        t.join(2000);
        idle();
        return a;
    }

    private static Class<?> next(Activity a) throws Exception {
        // This takes the next started intent off the shadow's queue, so each call reads a new
        // start.
        return Class.forName(shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns null when the click showed no new dialog, found by comparing the latest dialog
     * before and after the click.
     */
    private static AlertDialog click(Activity a, int id) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        a.findViewById(id).performClick();
        idle();
        AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
        return after == before ? null : after;
    }

    private static void back(Activity a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void homeOpensTheFourBooksLockedEntriesAnswerWithADialogAndReturnGoesToTheThrone() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Cleared stage 2 and one CyclopsKill decide which boss and rare entries can be viewed.
        // The first costumes are marked as not owned.
        prefs().edit().putInt("ClearStage", 2).putInt("CyclopsKill", 1)
                .putBoolean("CosHaveFlg1", false).putBoolean("FairyCosHaveFlg1", false).commit();
        IndexHomeActivity home = Robolectric.buildActivity(IndexHomeActivity.class).setup().get();
        home.findViewById(R.id.boss_bt).performClick();
        assertSame(IndexBossActivity.class, next(home));
        home.findViewById(R.id.rare_bt).performClick();
        assertSame(IndexRareActivity.class, next(home));
        home.findViewById(R.id.elf_bt).performClick();
        assertSame(IndexElfActivity.class, next(home));
        home.findViewById(R.id.fairy_bt).performClick();
        assertSame(IndexFairyActivity.class, next(home));

        // Bosses: cleared stages show their picture, the next ones say "no look".
        IndexBossActivity boss = start(IndexBossActivity.class, "renderThread");
        // A viewable entry opens no dialog and hides the scroll list, and the back key shows the
        // list again.
        assertEquals(null, click(boss, R.id.boss1_1_bt));
        assertEquals(View.INVISIBLE, boss.findViewById(R.id.boss_scroll).getVisibility());
        back(boss);
        assertEquals(View.VISIBLE, boss.findViewById(R.id.boss_scroll).getVisibility());
        // An entry past the cleared stages answers with a dialog instead.
        AlertDialog d = click(boss, R.id.boss1_3_bt);
        assertEquals("まだ見ることができません。", String.valueOf(shadowOf(d).getMessage()));
        boss.findViewById(R.id.return_bt).performClick();
        assertSame(IndexHomeActivity.class, next(boss));

        // Rare monsters: only those defeated at least once.
        IndexRareActivity rare = start(IndexRareActivity.class, "renderThread");
        assertEquals(null, click(rare, R.id.rare1_bt));
        assertEquals(View.INVISIBLE, rare.findViewById(R.id.scroll).getVisibility());
        back(rare);
        d = click(rare, R.id.rare2_bt);
        assertEquals("まだ見ることができません。", String.valueOf(shadowOf(d).getMessage()));

        // The elf's and the fairy's costumes: unowned ones tell how to obtain them.
        IndexElfActivity elf = start(IndexElfActivity.class, "renderThread");
        // An unowned costume's dialog carries the costume's name as its title.
        d = click(elf, R.id.elf2_bt);
        assertEquals("アベリアホワイト", String.valueOf(shadowOf(d).getTitle()));
        assertEquals(null, click(elf, R.id.elf1_bt));
        assertEquals(View.INVISIBLE, elf.findViewById(R.id.scroll).getVisibility());
        IndexFairyActivity fairy = start(IndexFairyActivity.class, "drawThread");
        d = click(fairy, R.id.fairy2_bt);
        assertNotSame(null, d);
        assertEquals("ムーンゴシック", String.valueOf(shadowOf(d).getTitle()));

        home.findViewById(R.id.return_bt).performClick();
        Intent toThrone = shadowOf(home).getNextStartedActivity();
        assertEquals(ThroneActivity.class.getName(), toThrone.getComponent().getClassName());
        // The return button sends ChangeState 0 to the throne, and -1 would mean the extra is
        // missing.
        assertEquals(0, toThrone.getIntExtra("ChangeState", -1));
    }
}

/*
 * Checks navigation around the story's end: BACK on the question and story screens, the king's
 * talk before and after the fight, and the ending's closing dialog. The talk helper opens
 * TalkActivity, brings its surface up by hand and taps a button, while the KingFlg preference
 * selects which talk runs. Results are read from the newest dialog and from the next started
 * activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.map_select.MapSelectActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.question.QuestionActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.story.StoryActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.talk.TalkActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Question and story return with BACK, the king's talk and its two answers, and the ending. */
@RunWith(RobolectricTestRunner.class)
public class StoryTalkEndingTest {
    @Before
    public void setUp() {
        // A fixed 600000 ms duration lets each MediaPlayer source prepare under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    private static void idle() {
        // One second of shadow clock per step gives each tap's delayed work time to run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static AlertDialog dialog() {
        // Only the newest dialog is checked; the cast to AlertDialog gives access to its buttons.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens the king's talk, lets its view's surface come up and taps the first button n times. */
    private static TalkActivity talk(int taps) throws Exception {
        TalkActivity talk = Robolectric.buildActivity(TalkActivity.class).setup().get();
        SurfaceView view = (SurfaceView) talk.findViewById(R.id.play_view);
        // The shadow SurfaceView never creates a surface, so each registered callback is told that
        // one exists.
        for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(view.getHolder());
        }
        Thread.sleep(1000); // the view's render thread loads the lines
        idle();
        for (int i = 0; i < taps; i++) {
            // b1_com advances the talk; seven taps reach the fight offer.
            talk.findViewById(R.id.b1_com).performClick();
            idle();
        }
        return talk;
    }

    @Test
    public void questionAndStoryLeaveWithBack() {
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        question.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(InfoActivity.class.getName(), started(question));
        StoryActivity story = Robolectric.buildActivity(StoryActivity.class).setup().get();
        story.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(TitleActivity.class.getName(), started(story));
        assertTrue(story.isFinishing());
    }

    @Test
    public void kingTalkEndsInTheFightOfferAndYesStartsTheKingBattle() throws Exception {
        TalkActivity talk = talk(7);
        assertEquals(talk.getString(R.string.dialog_king_fight), shadowOf(dialog()).getMessage());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(talk).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // ChangeState 5 in the start intent, together with KingFlg set, is what the yes answer
        // produces for the king battle.
        assertEquals(5, next.getIntExtra("ChangeState", 0));
        assertTrue(prefs().getBoolean("KingFlg", false));
    }

    @Test
    public void refusingTheFightGoesBackToTheMap() throws Exception {
        TalkActivity talk = talk(7);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(MapSelectActivity.class.getName(), started(talk));
    }

    @Test
    public void afterTheKingIsBeatenTheTalkLeadsToTheEndingAndTheEndingToTheTitle() throws Exception {
        // KingFlg true selects the talk held after the battle, which is driven with b2_com instead
        // of b1_com.
        prefs().edit().putBoolean("KingFlg", true).commit();
        TalkActivity talk = talk(0);
        for (int i = 0; i < 6; i++) {
            talk.findViewById(R.id.b2_com).performClick();
            idle();
        }
        assertEquals(EndingActivity.class.getName(), started(talk));
        // Reaching the ending clears KingFlg.
        assertFalse(prefs().getBoolean("KingFlg", true));

        EndingActivity ending = Robolectric.buildActivity(EndingActivity.class).setup().get();
        // onEnd is called directly instead of waiting for the ending to run out.
        new EndingListener(ending).onEnd();
        idle();
        assertEquals(ending.getString(R.string.dialog_end_ending), shadowOf(dialog()).getMessage());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(TitleActivity.class.getName(), started(ending));
    }
}

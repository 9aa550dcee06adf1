/*
 * Runs the title flow under Robolectric: the splash screen's launch count, the title buttons and
 * menu, and naming a new player against a ranking server rule. It also covers continuing with
 * time-away recovery, the cheer dialog, the bank notice that trims the bag to 30 kinds, the fade
 * thread's life and ConfigActivity's settings. Cases seed "prefkey" preferences, build an
 * activity, and answer dialogs through press, which clicks a button and idles the main looper.
 * ScorePostTask and the activity's charTask finish off the main thread, so the helpers block on
 * get or poll through awaitStarted before asserting. Most cases set BankCheck false so the title
 * opens without the bank notice.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import com.Base.Sample.SATBOXActivity;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.story.StoryActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne.Tutorial_ThroneActivity;
import jp.co.selnovex.satbox.ranking.ScorePostTask;
import jp.co.selnovex.satbox.rankingserver.RankingServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Splash count, title buttons, new game and continue, cheer check, bank notice and settings. */
@RunWith(RobolectricTestRunner.class)
public class TitleFlowTest {
    /**
     * JUnit applies this rule around every case.
     */
    @Rule
    public final RankingServerRule rankingServer = new RankingServerRule();

    @Before
    public void setUp() throws Exception {
        // Gives every media source a 600000 ms duration with no preparation delay, so the title's
        // music player can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Presses a button of the latest dialog; the dialog hands the click on through the main looper. */
    private static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    private static AlertDialog dialog() {
        // Takes the newest dialog of any kind and casts it, so a dialog that is not an AlertDialog
        // fails here with a ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void post(int kind, String name, long d1, long d2, long d3) throws Exception {
        // Starts the task and blocks on get for up to 20 seconds; a slower answer ends the case
        // with a TimeoutException.
        ScorePostTask task = new ScorePostTask(kind, 0, name, d1, d2, d3, 0L);
        task.start();
        task.get(20, TimeUnit.SECONDS);
        idle();
    }

    /** Idles the main looper until the activity starts another screen (the server answers off the thread). */
    private static Intent awaitStarted(Activity a) throws Exception {
        // Polls for up to 100 rounds of 100 ms, about 10 seconds, and idles between them so
        // callbacks posted from the server's thread can run. On a timeout it returns null, and the
        // caller's next assert fails.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
            idle();
        }
        return null;
    }

    private static TitleActivity title() {
        // setup runs create, start and resume; the idle that follows shows any dialogs that
        // onCreate posted.
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        idle();
        return title;
    }

    private static void enterName(TitleActivity title, String name) throws Exception {
        title.findViewById(R.id.title_start_bt).performClick();
        press(DialogInterface.BUTTON_POSITIVE); // handover notice: start anew
        title.nameInput.setText(name);
        press(DialogInterface.BUTTON_POSITIVE);
        // get is called only when the activity started a charTask; otherwise idling alone settles
        // the dialogs.
        if (title.charTask != null) {
            title.charTask.get(20, TimeUnit.SECONDS);
        }
        idle();
    }

    @Test
    public void launchesAreCountedOnTheSplash() {
        // 49 stored launches: after one more launch Achieve30 must be set but not Achieve31. With
        // 99 stored, one more launch must set Achieve31.
        prefs().edit().putInt("Achieve30Click", 49).commit();
        Robolectric.buildActivity(SATBOXActivity.class).setup();
        assertTrue(prefs().getBoolean("Achieve30", false));
        assertFalse(prefs().getBoolean("Achieve31", false));
        prefs().edit().putInt("Achieve30Click", 99).commit();
        Robolectric.buildActivity(SATBOXActivity.class).setup();
        assertTrue(prefs().getBoolean("Achieve31", false));
    }

    @Test
    public void titleButtonsAndMenuOpenTheirScreens() {
        prefs().edit().putBoolean("BankCheck", false).commit();
        TitleActivity title = title();
        // At the default level, battle shows the level notice and starts no screen; with Level 3
        // stored, it opens ReceptionActivity directly.
        title.findViewById(R.id.title_battle_bt).performClick();
        assertEquals(title.getString(R.string.dialog_battle_level), shadowOf(dialog()).getMessage());
        assertNull(shadowOf(title).getNextStartedActivity());

        idle();
        // The story button starts StoryActivity, sets Achieve1 and finishes the title.
        title.findViewById(R.id.title_story_bt).performClick();
        assertEquals(StoryActivity.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs().getBoolean("Achieve1", false));
        assertTrue(title.isFinishing());

        prefs().edit().putInt("Level", 3).commit();
        title = title();
        title.findViewById(R.id.title_battle_bt).performClick();
        assertEquals(ReceptionActivity.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());

        title = title();
        shadowOf(title).clickMenuItem(R.id.menu_config);
        assertEquals(ConfigActivity.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
        // The apk menu item opens an ACTION_VIEW intent and sets Achieve32.
        shadowOf(title).clickMenuItem(R.id.menu_apk);
        assertEquals(Intent.ACTION_VIEW, shadowOf(title).getNextStartedActivity().getAction());
        assertTrue(prefs().getBoolean("Achieve32", false));
    }

    @Test
    public void newPlayerPicksANameAndAnEmblemAndIsRegistered() throws Exception {
        prefs().edit().putBoolean("BankCheck", false).commit();
        // Posting "まおう" first takes that name, so entering it later raises the warning dialog
        // instead of going on.
        post(1, "まおう", 0L, 0L, 0L);
        TitleActivity title = title();

        // A name that is too long and an empty name get the same dialog title; a name with a space
        // gets its own message. Each rejection is followed by an idle before the next try.
        enterName(title, "ながすぎるなまえ");
        assertEquals(title.getString(R.string.dialog_input_name_long), shadowOf(dialog()).getTitle());
        idle();
        enterName(title, "");
        assertEquals(title.getString(R.string.dialog_input_name_long), shadowOf(dialog()).getTitle());
        idle();
        enterName(title, "a b");
        assertEquals("半角、全角スペース、改行は使えません。", shadowOf(dialog()).getTitle());
        idle();
        enterName(title, "まおう");
        assertEquals("注意！", shadowOf(dialog()).getTitle());

        idle();
        enterName(title, "ナイト");
        AlertDialog emblems = title.emblemDialog;
        assertTrue(emblems.isShowing());
        // The third emblem saves Emblem 2, an index counted from zero.
        emblems.findViewById(R.id.emblem3).performClick();
        assertEquals(2, prefs().getInt("Emblem", 0));
        press(DialogInterface.BUTTON_POSITIVE); // confirm name and emblem
        // Confirming registers the player off the main thread. The expected end is
        // Tutorial_ThroneActivity with ChangeState 1, the name saved, and FirstPlay and
        // RankFirstFlg both cleared.
        Intent next = awaitStarted(title);
        assertEquals(Tutorial_ThroneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("ChangeState", 0));
        assertEquals("ナイト", prefs().getString("CharName", null));
        assertFalse(prefs().getBoolean("FirstPlay", true));
        assertFalse(prefs().getBoolean("RankFirstFlg", true));
    }

    @Test
    public void aFreeNameIsCheckedWithTheServerAndTheCheckIsAnnounced() throws Exception {
        prefs().edit().putBoolean("BankCheck", false).commit();
        TitleActivity title = title();
        enterName(title, "ナイト");
        assertEquals(title.getString(R.string.hiscore_acquisition_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returningPlayerContinuesWithHpRecoveredForTheMinutesAway() {
        // Worked numbers: the last visit is stamped 30 minutes ago, so Hp 10 of 100 becomes 40. Mp
        // 0 would also gain 30, but MaxMp 20 caps it at 20, and both values are written back
        // before ThroneActivity starts with ChangeState 0.
        Calendar away = Calendar.getInstance();
        away.add(Calendar.MINUTE, -30);
        prefs().edit().putBoolean("BankCheck", false).putBoolean("FirstPlay", false).putInt("Level", 5)
                .putInt("Start", 0).putInt("MaxHp", 100).putInt("Hp", 10).putInt("MaxMp", 20).putInt("Mp", 0)
                .putInt("Day", away.get(Calendar.DATE)).putInt("Hour", away.get(Calendar.HOUR_OF_DAY))
                .putInt("Minute", away.get(Calendar.MINUTE)).putInt("Second", away.get(Calendar.SECOND)).commit();
        TitleActivity title = title();
        title.findViewById(R.id.title_start_bt).performClick();
        Intent next = shadowOf(title).getNextStartedActivity();
        assertEquals(ThroneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("ChangeState", -1));
        assertEquals(40, prefs().getInt("Hp", 0));
        assertEquals(20, prefs().getInt("Mp", 0));
    }

    @Test
    public void newCheersAreAnnouncedAndLeadToTheInformation() throws Exception {
        prefs().edit().putBoolean("BankCheck", false).putBoolean("FirstPlay", false)
                .putBoolean("RankFirstFlg", false).putString("CharName", "ナイト").commit();
        // A returning player named "ナイト" has a score posted with its second value at 3; the
        // title's own charTask is awaited, and then the cheer dialog is expected.
        post(1, "ナイト", 0L, 3L, 0L);
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        title.charTask.get(20, TimeUnit.SECONDS);
        idle();
        assertEquals("応援キャンペーン", shadowOf(dialog()).getTitle());
        // Accepting the cheer dialog opens InfoActivity, and the app's isRunning flag must be set.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(InfoActivity.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
        assertTrue(title.app.isRunning);
    }

    @Test
    public void bankNoticeMovesTheOverflowIntoTheBank() {
        SharedPreferences.Editor editor = prefs().edit();
        // 35 entries of one item: the notice keeps the first 30 and banks the other 5, which fill
        // BankItem0 to BankItem4. It then clears BankCheck and restarts the title.
        for (int i = 0; i < 35; i++) {
            editor.putString("Item" + i, "ヒューマンブラッド");
        }
        editor.putInt("ItemNum", 35).commit();
        TitleActivity title = title();
        assertEquals("情報", shadowOf(dialog()).getTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(30, prefs().getInt("ItemNum", 0));
        assertEquals(5, prefs().getInt("BankItemNum", 0));
        assertEquals("ヒューマンブラッド", prefs().getString("BankItem4", null));
        assertFalse(prefs().getBoolean("BankCheck", true));
        assertEquals(TitleActivity.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bankNoticeBanksEveryCopyOfAKindMovedOverThirtyKinds() {
        SharedPreferences.Editor editor = prefs().edit();
        // Builds 32 entries: the first non-stackable item twice, then 30 other kinds, for 31 kinds
        // in all. After the first item n jumps to 2 and then grows by one, so the loop stops at
        // exactly 32.
        int n = 0;
        String first = null;
        for (String name : ItemTable.itemNames) {
            if (n == 32) {
                break;
            }
            if (!ItemTable.isStackable(name)) {
                editor.putString("Item" + n++, name);
                if (first == null) {
                    first = name;
                    editor.putString("Item" + n++, name);
                }
            }
        }
        editor.putInt("ItemNum", 32).commit();
        title();
        press(DialogInterface.BUTTON_POSITIVE);
        // 31 kinds: the first kind, both of its copies, goes to the bank.
        assertEquals(30, prefs().getInt("ItemNum", 0));
        assertEquals(2, prefs().getInt("BankItemNum", 0));
        assertEquals(first, prefs().getString("BankItem1", null));
    }

    @Test
    public void closingTheTitleEndsItsFadeThread() throws Exception {
        prefs().edit().putBoolean("BankCheck", false).commit();
        ActivityController<TitleActivity> controller = Robolectric.buildActivity(TitleActivity.class).setup();
        // The fade thread is read from the private gameLoop field. A pause and resume must leave
        // it running, and a full pause, stop and destroy must end it within the 2 s join.
        Field loop = TitleActivity.class.getDeclaredField("gameLoop");
        loop.setAccessible(true);
        Thread fade = (Thread) loop.get(controller.get());
        controller.pause().resume();
        assertTrue(fade.isAlive());
        controller.pause().stop().destroy();
        fade.join(2000);
        assertFalse(fade.isAlive());
    }

    @Test
    public void settingsAreSavedAndTheSoundSettingReachesTheScreens() {
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        // Each off button writes its flag at once; se_off clears both SeKey and SoundFlg. Seek bar
        // progress 5 must be stored as 0.1.
        config.findViewById(R.id.se_off).performClick();
        config.findViewById(R.id.bgm_off).performClick();
        config.findViewById(R.id.attack_off).performClick();
        config.findViewById(R.id.vibration_off).performClick();
        config.findViewById(R.id.command_off).performClick();
        config.findViewById(R.id.voice_off).performClick();
        ((SeekBar) config.findViewById(R.id.display_bar)).setProgress(5);
        assertFalse(prefs().getBoolean("SeKey", true));
        assertFalse(prefs().getBoolean("SoundFlg", true));
        assertFalse(prefs().getBoolean("BgmKey", true));
        assertFalse(prefs().getBoolean("AtkFlg", true));
        assertFalse(prefs().getBoolean("VibFlg", true));
        assertFalse(prefs().getBoolean("CmdKey", true));
        assertFalse(prefs().getBoolean("VoiceKey", true));
        assertEquals(0.1f, prefs().getFloat("DispKey", 0f), 0.001f);
        // se_on sets SoundFlg back to true, and the help button opens a dialog titled "Config
        // Help".
        config.findViewById(R.id.se_on).performClick();
        assertTrue(prefs().getBoolean("SoundFlg", false));
        config.findViewById(R.id.config_help).performClick();
        assertEquals("Config Help", shadowOf(dialog()).getTitle());
    }
}

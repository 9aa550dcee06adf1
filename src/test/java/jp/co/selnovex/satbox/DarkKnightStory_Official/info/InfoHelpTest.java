/*
 * Robolectric tests that drive HelpActivity and InfoActivity through real clicks and dialogs, then
 * check the shown messages, the started intents and the values written to the "prefkey"
 * preferences. Before a screen opens, post() seeds the rule's ranking server with ScorePostTask
 * rows. info() builds InfoActivity and then waits on its apiRequest future through settle(), so
 * assertions run only after the reply's callback has reached the main looper. Text input goes
 * through answer(), which finds the first EditText in the latest dialog, fills it and presses the
 * positive button.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.InAppActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.question.QuestionActivity;
import jp.co.selnovex.satbox.ranking.ScorePostTask;
import jp.co.selnovex.satbox.rankingserver.RankingServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Help passwords, and the information screen: version check, cheer campaign, cheer rewards, unlocks. */
@RunWith(RobolectricTestRunner.class)
public class InfoHelpTest {
    /**
     * JUnit applies this rule around each test. The rows posted through post() are the ones the
     * tests then expect InfoActivity to read when it opens.
     */
    @Rule
    public final RankingServerRule rankingServer = new RankingServerRule();

    @Before
    public void setUp() throws Exception {
        // Every media source reports a 600000 ms duration with no preparation delay, so media
        // players the screens create can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    private static SharedPreferences prefs() {
        // All state checks read this file, so the tests depend on the app saving its game under
        // the name "prefkey" in private mode.
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next second; posted callbacks and dialog
        // updates only reach the screen this way.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static AlertDialog dialog() {
        // Returns whatever dialog Robolectric recorded last, even one already dismissed, so
        // callers must first trigger the dialog they mean to read.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message() {
        // String.valueOf turns a null message into "null" instead of throwing, so a missing
        // message fails an equality check rather than erroring.
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    private static void post(int kind, String name, long d1, long d2) throws Exception {
        // Only the kind, the name and the two data values vary here; the other slots stay 0.
        ScorePostTask task = new ScorePostTask(kind, 0, name, d1, d2, 0L, 0L);
        task.start();
        // Blocks for the post itself; get throws a TimeoutException after 20 seconds, so a stuck
        // server fails the test instead of hanging it.
        task.get(20, TimeUnit.SECONDS);
        idle();
    }

    /** Waits for the screen's server request and runs its callback. */
    private static void settle(InfoActivity info) throws Exception {
        // Waits only for the request currently held in apiRequest. Requests the screen does not
        // keep there are not covered, which is why the cheer test also polls for its message.
        info.apiRequest.get(20, TimeUnit.SECONDS);
        idle();
    }

    /**
     * Depth-first search that returns the first EditText below v, or null if there is none;
     * answer() assumes the dialog has one.
     */
    private static EditText edit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Types into the latest dialog's field and presses its positive button. */
    private static void answer(String text) {
        // Both dialog() calls reach the same dialog as long as setText opens no new one.
        edit(dialog().getWindow().getDecorView()).setText(text);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static InfoActivity info() throws Exception {
        // setup() runs the lifecycle through resume, so the first server request has already been
        // issued and apiRequest is set before settle() waits on it.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        settle(info);
        return info;
    }

    @Test
    public void helpPasswordsGrantTheirItemOnceAndAWrongCodeIsRefused() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.mail).performClick();
        // getNextStartedActivity also consumes the intent, so the checks that follow see only
        // newer ones.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(help).getNextStartedActivity().getAction());
        help.findViewById(R.id.pass_btn).performClick();
        answer("triwamegbak");
        assertEquals("忘却の湧水を獲得しました。", message());
        // The newest item is stored under Item(ItemNum-1); this checks that the reward was
        // appended as the last item.
        assertEquals("忘却の湧水", prefs().getString("Item" + (prefs().getInt("ItemNum", 0) - 1), null));
        // ItemNum is taken before the second entry, so the next check shows that a repeated code
        // adds no item.
        int items = prefs().getInt("ItemNum", 0);
        help.findViewById(R.id.pass_btn).performClick();
        answer("triwamegbak");
        assertEquals(help.getString(R.string.help_password_completed), message());
        assertEquals(items, prefs().getInt("ItemNum", 0));
        help.findViewById(R.id.pass_btn).performClick();
        answer("wrongcode");
        assertEquals(help.getString(R.string.help_password_false), message());
    }

    @Test
    public void versionCheckOffersTheUpdateAndTheLinksOpenTheirScreens() throws Exception {
        // A kind-7 row named "version" with data 185 is posted before the screen opens, and the
        // test expects it to bring up the update dialog.
        post(7, "version", 185L, 0L);
        // Costume 5 is expected to give the info_elf view the elf_maid background, as checked
        // below.
        prefs().edit().putInt("Costume", 5).commit();
        InfoActivity info = info();
        assertEquals("更新のお知らせ", shadowOf(dialog()).getTitle());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(info).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        assertEquals(R.drawable.elf_maid,
                shadowOf(((ImageView) info.findViewById(R.id.info_elf)).getBackground()).getCreatedFromResId());
        info.findViewById(R.id.Question).performClick();
        assertEquals(QuestionActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        info.findViewById(R.id.GetDpPage).performClick();
        assertEquals(InAppActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // GoApp is expected to read 2 once the update, question and in-app screens have been
        // opened.
        assertEquals(2, prefs().getInt("GoApp", 0));
    }

    @Test
    public void cheeringAnotherPlayerRefusesOwnAndUnknownNamesAndRewardsEveryCheer() throws Exception {
        // Three names are registered: the player's own, which must be refused, and two valid cheer
        // targets. A fourth name, never posted, serves as the unknown one.
        post(1, "ナイト", 0L, 0L);
        post(1, "まおう", 0L, 0L);
        post(1, "ゆうしゃ", 0L, 0L);
        // At level 4 the button refuses at once with the level message, and no name dialog opens.
        prefs().edit().putInt("Level", 4).putString("CharName", "ナイト").commit();
        InfoActivity info = info();
        info.findViewById(R.id.name_bt).performClick();
        assertEquals("レベル5以上からご利用出来ます。", message());

        prefs().edit().putInt("Level", 5).commit();
        info.findViewById(R.id.name_bt).performClick();
        // The first settle() waits for the request the button starts; the name dialog is answered
        // only after that.
        settle(info);
        answer("ナイト");
        assertEquals("自分のプレイヤー名は入力出来ません！", message());

        info.findViewById(R.id.name_bt).performClick();
        settle(info);
        answer("だれか");
        // The second settle() waits for the lookup of the typed name, whose result produces the
        // message.
        settle(info);
        assertTrue(message().startsWith("だれか\nという名前は使われておりません"));

        info.findViewById(R.id.name_bt).performClick();
        settle(info);
        answer("まおう");
        settle(info);
        // Polls up to 100 times at 100 ms, about ten seconds, idling the looper each time; the
        // exact assertion after the loop fails if the message never appears.
        for (int i = 0; i < 100 && !message().startsWith("応援ありがとう"); i++) {
            Thread.sleep(100); // the cheer is posted by a second request, which the screen does not keep
            idle();
        }
        assertEquals("応援ありがとうございました！\nメイド服(茶)とRarePointを30獲得した。", message());
        // SupportNum counts the cheers given, and SupportName_N records the Nth cheered name,
        // starting at 1.
        assertEquals(1, prefs().getInt("SupportNum", 0));
        assertEquals("まおう", prefs().getString("SupportName_1", null));
        assertEquals("メイド服(茶)", prefs().getString("Item" + (prefs().getInt("ItemNum", 0) - 1), null));

        // The next cheer's reward is picked by the server's cheer row (kind 28).
        info.findViewById(R.id.name_bt).performClick();
        settle(info);
        answer("ゆうしゃ");
        settle(info);
        // The poll waits for the second reward's own text, because the first cheer's thank-you
        // dialog stays the latest one until the new dialog appears.
        for (int i = 0; i < 100 && !message().startsWith("応援ありがとうございました！\n闘争の証"); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("応援ありがとうございました！\n闘争の証と500JewelとRarePointを30獲得した。", message());
        assertEquals(2, prefs().getInt("SupportNum", 0));
        assertEquals("ゆうしゃ", prefs().getString("SupportName_2", null));
        assertEquals("闘争の証", prefs().getString("Item" + (prefs().getInt("ItemNum", 0) - 1), null));
    }

    @Test
    public void cheerRewardsPayABoxPerTenSupportersAndJewelForTheRest() throws Exception {
        // The player's own row carries 12 in its second data value, the supporter count that the
        // reward dialog below reports.
        post(1, "ナイト", 0L, 12L);
        prefs().edit().putBoolean("RankFirstFlg", false).putString("CharName", "ナイト").commit();
        InfoActivity info = info();
        // This toast comes from the version row the rule's server holds, since this test posts no
        // version row of its own.
        assertEquals("このアプリは最新バージョンです。", ShadowToast.getTextOfLatestToast());   // the server's version row
        info.findViewById(R.id.name_get_bt).performClick();
        settle(info);
        assertTrue(message().startsWith("合計12人に応援されています。\n新規応援が12人あります。\n応援の箱(鑑定品)\n"));
        // BeforeIntroductionNum keeps the total seen at this claim (12), while the new-supporter
        // count in the message is also 12.
        assertEquals(12, prefs().getInt("BeforeIntroductionNum", 0));
        // After this first claim of 12 new supporters, RarePoint is expected to total 600.
        assertEquals(600, prefs().getInt("RarePoint", 0));
        assertEquals("応援の箱", prefs().getString("Item" + (prefs().getInt("ItemNum", 0) - 1), null));
    }

    @Test
    public void storeLinksDoNothingWhenNoStoreAppIsInstalled() throws Exception {
        InfoActivity info = info();
        // With checkActivities(true), starting an intent that no registered activity resolves
        // fails. The four clicks must still raise nothing, and no intent may be recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        info.findViewById(R.id.lite_download).performClick();
        info.findViewById(R.id.dark_fairy_download).performClick();
        info.findViewById(R.id.dark_sd_download).performClick();
        info.findViewById(R.id.monster_download).performClick();
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void companionUnlocksAreGivenOnlyOnceAndOnlyWithTheirData() throws Exception {
        // Only the fairy's data flag is set, so dark_fairy has its data and dark_sd does not.
        prefs().edit().putBoolean("OK_Fairy", true).commit();
        InfoActivity info = info();
        info.findViewById(R.id.dark_fairy).performClick();
        // The fairy unlock sets both an achievement flag and a costume flag.
        assertTrue(prefs().getBoolean("Achieve70", false));
        assertTrue(prefs().getBoolean("FairyCosHaveFlg6", false));
        info.findViewById(R.id.dark_fairy).performClick();
        assertEquals("既に受け取っています。", message());
        info.findViewById(R.id.dark_sd).performClick();
        assertEquals("ダークナイトストーリーSDからのデータがありません。", message());
    }
}

/*
 * Drives BetaReceiver directly with a hand-built intent carrying a level and a score. It then
 * checks what the receiver wrote to the "prefkey" preferences and what Robolectric recorded of its
 * broadcasts and toasts. The first test makes two hand-overs in a row on the same application, so
 * the second one meets the HandOver flag the first left behind. The second test seeds a game that
 * has already started before its only hand-over.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The beta hand-over: a fresh save takes the beta's level and score once, and only once. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {

    /**
     * Builds the beta's hand-over intent: the level goes under SendData1 and the score under
     * SendData2, the two extras the receiver reads.
     */
    private static Intent betaData(int level, int score) {
        Intent data = new Intent("jp.co.selnovex.satbox.DarkKnightStory_Official.BETA");
        data.putExtra("SendData1", level);
        data.putExtra("SendData2", score);
        return data;
    }

    @Test
    public void handOverOnceOnFreshSave() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("prefkey", Context.MODE_PRIVATE);

        new BetaReceiver().onReceive(app, betaData(45, 1000));

        assertEquals(130, prefs.getInt("Coin", -1));
        // The expected Money is 500 plus a fifth of the score: 1000 / 5 = 200, so 700, which is
        // also the value the refused second hand-over must leave untouched.
        assertEquals(500 + 1000 / 5, prefs.getInt("Money", -1));
        assertTrue(prefs.getBoolean("HandOver", false));
        assertTrue(prefs.getBoolean("Achieve36", false));
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        // The receiver answers with a broadcast of its own, and the last one recorded must carry
        // this action and a HandOver extra set to true.
        assertEquals("jp.com.selnovex.satbox.DarkKnightStoryBeta", sent.get(sent.size() - 1).getAction());
        assertTrue(sent.get(sent.size() - 1).getBooleanExtra("HandOver", false));

        // A second hand-over is refused and changes nothing.
        new BetaReceiver().onReceive(app, betaData(99, 900000));
        assertEquals(130, prefs.getInt("Coin", -1));
        assertEquals(700, prefs.getInt("Money", -1));
        assertEquals("既に引き継ぎが完了しています。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedOnceTheGameHasStarted() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        // FirstPlay set to false marks a game already under way, and Money 3000 is the value the
        // refusal must leave in place; commit writes at once, so the receiver reads these values.
        prefs.edit().putBoolean("FirstPlay", false).putInt("Money", 3000).commit();

        new BetaReceiver().onReceive(app, betaData(120, 400000));

        assertEquals(3000, prefs.getInt("Money", -1));
        assertEquals(false, prefs.getBoolean("HandOver", false));
        assertEquals("既にゲームを進めた状態では引継ぎできません。", ShadowToast.getTextOfLatestToast());
    }
}

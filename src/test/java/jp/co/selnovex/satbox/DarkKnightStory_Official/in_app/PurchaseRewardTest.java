/*
 * Tests the shop screens under Robolectric. These include a DP purchase that pays only after
 * StoreApproval.approve, and a support key posted as a row on board 17 that is redeemed through
 * the support screen's key dialog. They also cover the reward screen's coin grant and offer-wall
 * error, and the banner's WebView set-up. The helpers idle the main looper for one second, read
 * the latest dialog, and find its text field by walking the view tree. Coin totals are read back
 * from the "prefkey" preferences after each step.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import jp.co.quatevan.smartphone.sdk.QuateVanLayout;
import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu.GachaMenuActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing.StoreApproval;
import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app_support.InAppSupportActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reward.RewardActivity;
import jp.co.selnovex.satbox.ranking.ScorePostTask;
import jp.co.selnovex.satbox.rankingserver.RankingServerRule;
import net.cyvenor.sdk.AppListActivity;
import net.cyvenor.sdk.WallActivity;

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

/** Buying Dark Points, purchase support by key, the offer-wall reward and the QuateVan banner. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRewardTest {
    @Rule
    public final RankingServerRule rankingServer = new RankingServerRule();

    @Before
    public void setUp() throws Exception {
        // Every media source reports a length of 600000 ms and no preparation delay, so the shadow
        // media player can prepare whatever the screens play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message() {
        // String.valueOf turns a null message into "null" rather than throwing.
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null if the tree has
     * none.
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

    /** Enters a key in the support screen and waits for its server round trips to end in a dialog. */
    private static String useKey(InAppSupportActivity support, String key) throws Exception {
        support.findViewById(R.id.pass_btn).performClick();
        AlertDialog asked = dialog();
        edit(asked.getWindow().getDecorView()).setText(key);
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Waits while the key prompt or a progress dialog is still the latest dialog, for up to
        // 100 × 100 ms = 10 s. It then reads whichever dialog came last.
        for (int i = 0; i < 100 && (dialog() == asked || dialog() instanceof android.app.ProgressDialog); i++) {
            Thread.sleep(100);
            idle();
        }
        return message();
    }

    @Test
    public void dpButtonsBuyOnlyWhenThePurchaseIsPaid() {
        prefs().edit().putInt("GoApp", 1).commit();
        InAppActivity inApp = Robolectric.buildActivity(InAppActivity.class).setup().get();
        // No SKU has been approved yet, so the purchase is cancelled and no coins are added.
        inApp.findViewById(R.id.dp_700_buy_button).performClick();
        idle();
        assertEquals("購入処理をキャンセルしました", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs().getInt("Coin", 0));

        // Lets the next purchase of this SKU pay; the 700 button buys dp_002.
        StoreApproval.approve("dp_002");
        inApp.findViewById(R.id.dp_700_buy_button).performClick();
        idle();
        assertEquals(700, prefs().getInt("Coin", 0));
        // A paid purchase also records the purchase count and the price of the first purchase.
        assertEquals(1, prefs().getInt("DpBuyNum", 0));
        assertEquals(700, prefs().getInt("DpBuyPrice1", 0));

        inApp.findViewById(R.id.inapp_terms_button).performClick();
        assertTrue(inApp.termsDialog.isShowing());
        // Back is pressed while the terms dialog is still showing, and it leads to the gacha menu.
        inApp.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(GachaMenuActivity.class.getName(),
                shadowOf(inApp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSupportKeyGrantsItsCoinsOnceAndUnknownKeysAreRefused() throws Exception {
        // Key row KEY1 on board 17 carries 700 in data3, the amount that the support screen is
        // expected to grant.
        ScorePostTask key = new ScorePostTask(17, 0, "KEY1", 0L, 1L, 700L, 0L);
        key.start();
        key.get(20, TimeUnit.SECONDS);
        prefs().edit().putString("CharName", "ナイト").commit();
        InAppSupportActivity support = Robolectric.buildActivity(InAppSupportActivity.class).setup().get();
        assertTrue(useKey(support, "NOKEY").startsWith("認証キーが一致しません。"));
        assertEquals("700Dpをお渡ししました。\nご確認ください。", useKey(support, "KEY1"));
        assertEquals(700, prefs().getInt("Coin", 0));
        // The same key is refused the second time, and the coins stay at 700.
        assertTrue(useKey(support, "KEY1").startsWith("認証キーが一致しません。"));
        assertEquals(700, prefs().getInt("Coin", 0));
    }

    @Test
    public void offerWallRewardAddsItsPointsAndTheWallShowsItsError() throws Exception {
        // The grant is checked against this starting total of 100.
        prefs().edit().putInt("Coin", 100).commit();
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class).setup().get();
        idle();
        assertEquals("端末IDが取得できませんでした。", ShadowToast.getTextOfLatestToast());
        reward.a(50);
        idle();
        assertEquals(150, prefs().getInt("Coin", 0));
        assertEquals("50" + reward.getString(R.string.shop_msg_16), message());

        reward.findViewById(R.id.btn_cyvenor).performClick();
        assertEquals(WallActivity.class.getName(), shadowOf(reward).getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(AppListActivity.class).setup();
        // Waits up to 50 × 100 ms = 5 s for a toast other than the device ID one, which must be
        // the wall's error.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast().startsWith("端末"); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Retry later!"));
    }

    @Test
    public void quateVanBannerSetsUpItsWebViewWithoutItsServer() {
        // Port 1 on the loopback address has no server, so the banner must finish its set-up
        // without a settings answer. The property is cleared in finally.
        System.setProperty("quatevan.settingsurl", "http://127.0.0.1:1/settings?spot=%s&os=%s&model=%s");
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            QuateVanLayout banner = new QuateVanLayout(host, null);
            banner.initialize(host);
            host.setContentView(banner);
            idle();
            assertTrue(banner.getChildAt(0) instanceof WebView);
            assertTrue(host.getWindow().getDecorView().isShown());
        } finally {
            System.clearProperty("quatevan.settingsurl");
        }
    }
}

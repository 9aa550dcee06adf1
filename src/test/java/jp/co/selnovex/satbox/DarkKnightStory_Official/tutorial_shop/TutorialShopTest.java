/*
 * Runs the tutorial shop screen under Robolectric. start builds it with a Tutorial mode, attaches
 * playView to SurfaceCanvasShadow, and waits in real and looper time before any input. Mode 1
 * checks the blocked banners and drives the script to the finish with taps and the buy, sell and
 * return buttons. Mode 3 checks the reward banner, a purchase from the list, and an immediate
 * return.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reward.RewardActivity;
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

/** Job 5: the shop's guided script, its banners, and buying from the jewel list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SurfaceCanvasShadow.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialShopTest {
    @Before
    public void media() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    private static Tutorial_ShopActivity start(int mode) throws Exception {
        Tutorial_ShopActivity a = Robolectric.buildActivity(Tutorial_ShopActivity.class,
                new Intent().putExtra("Tutorial", mode)).setup().get();
        SurfaceCanvasShadow.show(a.playView);
        // 300 ms of real time lets the render thread draw about 15 frames at 20 ms. One second of
        // looper time then runs posted UI work.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    @After
    public void hideSurfaces() {
        SurfaceCanvasShadow.hideAll();
    }

    @Test
    public void guidedScriptEndsTheShopAndBannersStayShut() throws Exception {
        Tutorial_ShopActivity a = start(1);
        a.elfBanner.performClick();
        a.girlBanner.performClick();
        assertNull("Reward and InApp are blocked in the tutorial", shadowOf(a).getNextStartedActivity());
        int[] buttons = {R.id.buy_bt, R.id.sell_bt, R.id.return_bt};
        // Up to 60 steps, ending as soon as the activity is finishing. Three steps of four touch
        // the screen centre, and every fourth clicks buy, sell and return in turn: n = 3 buy, n =
        // 7 sell, n = 11 return, n = 15 buy again.
        for (int n = 0; n < 60 && !a.isFinishing(); n++) {
            if (n % 4 != 3) {
                // Only ACTION_DOWN is sent, at the centre of the design space.
                a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
            } else {
                a.findViewById(buttons[(n / 4) % 3]).performClick();
            }
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        assertTrue("the fifteen steps run out and the shop closes", a.isFinishing());
    }

    @Test
    public void jewelListBuysAnItemForItsPrice() throws Exception {
        // 100000 gold is committed before the activity is built, so the player starts with it.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE).edit()
                .putInt("Money", 100000).commit();
        Tutorial_ShopActivity a = start(3);
        a.elfBanner.performClick();
        assertEquals(RewardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Back from the reward screen.
        a.resumeFlag = false;
        // Clearing resumeFlag and setting inputCooldown to 0 puts the activity in its state after
        // returning, without running a real resume.
        a.inputCooldown = 0;
        int gold = a.playView.getPlayer().getGold();
        int held = a.playView.getPlayer().items.size();
        a.findViewById(R.id.buy_bt).performClick();
        ListView list = (ListView) a.findViewById(R.id.listview);
        assertTrue(list.getAdapter().getCount() > 0);
        // The first catalog name and the entry at index 7 of its stats give the expected item and
        // the gold the assertion expects to be spent.
        String name = (String) jp.co.selnovex.satbox.DarkKnightStory_Official.shop.ShopItemCatalog.items.get(0);
        int price = a.playView.getItemTable().getItemStats(name)[7];
        // The cooldown runs out on the shop's timer before the next tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.getOnItemClickListener().onItemClick(list, null, 0, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog buy = (AlertDialog) ShadowDialog.getLatestDialog();
        // Another second of looper time passes before the positive click, so the confirm does not
        // land inside the cooldown started by the row tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        buy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(gold - price, a.playView.getPlayer().getGold());
        assertEquals(held + 1, a.playView.getPlayer().items.size());
        // The bought name must be at index 0 of the player's items, and the count must be one
        // higher.
        assertEquals(name, a.playView.getPlayer().items.get(0));
    }

    @Test
    public void freePlayReturnLeavesTheShopAtOnce() throws Exception {
        Tutorial_ShopActivity a = start(3);
        a.findViewById(R.id.return_bt).performClick();
        assertTrue("outside the guided script return leaves the shop", a.isFinishing());
    }
}

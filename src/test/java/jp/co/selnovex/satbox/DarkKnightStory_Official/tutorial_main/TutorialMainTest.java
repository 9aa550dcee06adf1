/*
 * Plays the main tutorial screen under Robolectric the way a user would. start builds the activity
 * with a Tutorial mode (1 for the guided script, 3 for free play), attaches its mainView to
 * SurfaceCanvasShadow and waits for the render thread. The tests then loop over taps,
 * command-button clicks and dialog answers, idling the main looper after each. tap and
 * answerDialog hold that shared input logic, and the assertions read the view's controller, player
 * and fight state as the loop goes. Every test relies on the @Before preference flag and the
 * @After surface teardown.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop.Tutorial_ShopActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne.Tutorial_ThroneActivity;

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
import org.robolectric.util.ReflectionHelpers;

/** Job 4: the main tutorial's script, its fight, the shop on command 2 and the way back to the throne. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SurfaceCanvasShadow.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialMainTest {
    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Entered from the title, as TutorialThroneButtonListener does.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE).edit()
                .putBoolean("TutorialPlay", true).commit();
    }

    // The mode goes in as the Tutorial extra. The 500 ms sleep lets the render thread started by
    // show draw its first frames, about 25 at 20 ms each, before any input.
    private static Tutorial_MainActivity start(int mode) throws Exception {
        Tutorial_MainActivity a = Robolectric.buildActivity(Tutorial_MainActivity.class,
                new Intent().putExtra("Tutorial", mode)).setup().get();
        SurfaceCanvasShadow.show(a.mainView);
        Thread.sleep(500);
        return a;
    }

    /** In a fight the player taps the target, otherwise anywhere on the screen. */
    private static void tap(Tutorial_MainActivity a) {
        // The default point is the middle of the 480-wide design space, used whenever no fight
        // target is on screen.
        float x = 240;
        float y = 400;
        // Both the in-battle flag and a target guide sprite must be present, since the guide can
        // hold no sprite; only then is the sprite's centre tapped.
        if (a.inBattle && a.mainView.getTargetGuide().getSprite() != null) {
            Rect r = a.mainView.getTargetGuide().getSprite().getDestRect();
            x = r.centerX();
            y = r.centerY();
        }
        a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Presses the OK of a dialog on screen, or dismisses it; false when none is showing. */
    private static boolean answerDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return false;
        }
        Button ok = ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        // Visibility 0 is View.VISIBLE. A dialog with no visible positive button is dismissed
        // instead, so the loop never stalls on it.
        if (ok != null && ok.getVisibility() == 0) {
            ok.performClick();
        } else {
            d.dismiss();
        }
        return true;
    }

    @After
    public void hideSurfaces() {
        SurfaceCanvasShadow.hideAll();
    }

    @Test
    public void scriptRunsThroughTheFightToTheShopAndBackToTheThrone() throws Exception {
        Tutorial_MainActivity a = start(1);
        int[] buttons = {R.id.b1_com, R.id.b2_com, R.id.b3_com, R.id.b4_com, R.id.b5_com, R.id.b6_com};
        List<TutorialStage> seen = new ArrayList<TutorialStage>();
        boolean fightShown = false;
        Intent shop = null;
        Intent throne = null;
        // The loop is bounded at 260 steps and stops as soon as a non-shop screen is started, so a
        // stuck script fails the assertions instead of hanging.
        for (int n = 0; n < 260 && throne == null; n++) {
            // The stage is read before this step's input, and seen keeps each stage once in the
            // order first met; the list assertion below compares that order.
            TutorialStage stage = a.mainView.getTutorialController().getStage();
            if (!seen.contains(stage)) {
                seen.add(stage);
            }
            if (!answerDialog()) {
                // Two steps of three tap, and every third clicks the next command in turn. For
                // example, n = 2 clicks b1, n = 5 clicks b2, n = 17 clicks b6, and n = 20 wraps
                // back to b1.
                if (n % 3 != 2) {
                    tap(a);
                } else {
                    a.findViewById(buttons[(n / 3) % 6]).performClick();
                }
            }
            // The sleep gives the render thread real time, and 600 ms of looper time runs posted
            // UI work such as dialogs and delayed stage changes.
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            // Uses the stage read before the input, so a fight that starts during the touch lesson
            // is credited to it.
            if (a.inBattle && stage == TutorialStage.S_TOUCH) {
                fightShown = true;
            }
            // getNextStartedActivity removes the intent it returns, so each started screen is seen
            // once. Anything other than the shop counts as the way back to the throne.
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(Tutorial_ShopActivity.class.getName())) {
                shop = next;
            } else if (next != null) {
                throne = next;
            }
        }
        assertEquals(Arrays.asList(TutorialStage.S_NEXT, TutorialStage.S_ACM, TutorialStage.S_TOUCH,
                TutorialStage.S_ITEM1, TutorialStage.S_STATUS1, TutorialStage.S_ESCAPE, TutorialStage.S_SHOP,
                TutorialStage.S_MAP, TutorialStage.S_ITEM2, TutorialStage.S_STATUS2, TutorialStage.S_HOME), seen);
        assertTrue("the tutorial fight is on while the touch lesson runs", fightShown);
        assertNotNull("command 2 opens the shop at S_SHOP", shop);
        // Both later screens get a Tutorial extra: 1 carried to the shop, and 2 on the way back to
        // the throne.
        assertEquals(1, shop.getIntExtra("Tutorial", 0));
        assertNotNull(throne);
        assertEquals(Tutorial_ThroneActivity.class.getName(), throne.getComponent().getClassName());
        assertEquals(2, throne.getIntExtra("Tutorial", 0));
    }

    @Test
    public void eachWaitShowsTheLineThatAsksForTheButtonItWaitsFor() throws Exception {
        Tutorial_MainActivity a = start(1);
        TutorialController script = a.mainView.getTutorialController();
        // Each wait, the blinking button whose listener ends it, and words its line must hold. The
        // touch lesson ends on a tap of the target and the second status lesson on any tap.
        Object[][] waits = {
                {TutorialStage.S_NEXT, R.id.b1_com, "光っているボタン"},
                {TutorialStage.S_ACM, R.id.b1_com, "攻撃ボタン"},
                {TutorialStage.S_ITEM1, R.id.b4_com, "アイテムボタン"},
                {TutorialStage.S_STATUS1, R.id.b5_com, "ステータスボタン"},
                {TutorialStage.S_ESCAPE, R.id.b6_com, "逃げるボタン"},
                {TutorialStage.S_SHOP, R.id.b2_com, "ショップボタンでお店に行って"},
                {TutorialStage.S_MAP, R.id.b3_com, "マップボタン"},
                {TutorialStage.S_ITEM2, R.id.b4_com, "アイテムボタンを押して"},
                {TutorialStage.S_HOME, R.id.b6_com, "ホームボタン"}};
        Map<TutorialStage, String> shown = new EnumMap<TutorialStage, String>(TutorialStage.class);
        // Runs at most 150 steps, or until the S_HOME line has been recorded.
        for (int n = 0; n < 150 && !shown.containsKey(TutorialStage.S_HOME); n++) {
            Object[] wait = null;
            for (Object[] w : waits) {
                // A row matches only while the script reports advancing disabled. So only button
                // waits are answered with the row's button, and every other step is answered with
                // a tap.
                if (w[0] == script.getStage() && !script.isAdvanceEnabled()) {
                    wait = w;
                }
            }
            if (!answerDialog()) {
                if (wait != null) {
                    // The line is read from the private text field of the script's dialog before
                    // the click ends the wait. If a stage is waited on again, its later line
                    // replaces the earlier one.
                    shown.put(script.getStage(), (String) ReflectionHelpers.getField(script.dialog, "text"));
                    a.findViewById((Integer) wait[1]).performClick();
                } else {
                    tap(a);
                }
            }
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        }
        for (Object[] w : waits) {
            String line = shown.get(w[0]);
            // A stage never reached leaves line null, which fails with the stage name and null in
            // the message.
            assertTrue(w[0] + ": " + line, line != null && line.contains((String) w[2]));
        }
    }

    @Test
    public void levelUpPointsAreAddedToTheBaseStats() throws Exception {
        Tutorial_MainActivity a = start(3);
        PlayerStatus player = a.mainView.getPlayer();
        int attack = player.getExtraStatOne();
        int maxHp = player.getMaxHp();
        // Opens the level-up dialog with the points given as the string 3. The three attack clicks
        // spend them all, hence the 0 shown.
        Tutorial_MainActivity.showLevelUpMessage(a, "3", false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 3; i++) {
            a.atkPlusButton.performClick();
        }
        assertEquals("0", a.pointText.getText().toString());
        // The assertions below measure what confirming the dialog did; the idle runs any work the
        // confirmation posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(attack + 3, player.getExtraStatOne());
        // A level-up (not a status reset) adds a random 1 to 4 to max HP; attack adds none.
        assertTrue(player.getMaxHp() > maxHp && player.getMaxHp() <= maxHp + 4);
        // Both preference values are checked: the spent points under LevelUpAtk, and BaseAttack,
        // which must match the player's raised stat.
        assertEquals(3, a.prefs.getInt("LevelUpAtk", 0));
        assertEquals(attack + 3, a.prefs.getInt("BaseAttack", 0));
    }

    @Test
    public void freePlayFightEndsWithTheEnemyDownAndExploringAgain() throws Exception {
        Tutorial_MainActivity a = start(3);
        // A seasoned character, so one or two hits end the fight.
        a.mainView.getPlayer().setExtraStatOne(300);
        // recalculateStats(1) rebuilds the derived values from the raised stat before the first
        // fight.
        a.mainView.getPlayer().recalculateStats(1);
        boolean fought = false;
        boolean won = false;
        // Each step handles one thing in priority order: an open dialog, the command row, the
        // target, then the end check once a fight was seen, else exploring. The loop stops after
        // 120 steps or on a win.
        for (int n = 0; n < 120 && !won; n++) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                // Finds and events on the way are answered with their first button.
                Button ok = ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
                if (ok != null && ok.getVisibility() == 0) {
                    ok.performClick();
                } else {
                    d.dismiss();
                }
            } else if (a.inBattle && a.commandOpen) {
                // The command row is up: command 1 chooses the attack.
                fought = true;
                a.findViewById(R.id.b1_com).performClick();
            } else if (a.inBattle && a.mainView.getTargetGuide().getSprite() != null) {
                fought = true;
                Rect r = a.mainView.getTargetGuide().getSprite().getDestRect();
                a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
                a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
            } else if (fought) {
                // This branch is reached only with no dialog, no command row and no target, so
                // leaving the fight at that point counts as the win.
                won = !a.inBattle;
            } else {
                // Command 1 explores the area outside a fight.
                a.findViewById(R.id.b1_com).performClick();
            }
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        }
        assertTrue(fought);
        assertTrue("the fight ends and the area is explored again", won);
        // The enemy's HP must be exactly 0, and the view's phase must have moved off 3.
        assertEquals(0, a.mainView.getTutorialEnemy().getHp());
        assertTrue(a.mainView.getPhase() != 3);
    }

    @Test
    public void freePlayItemPageUsesAnItem() throws Exception {
        Tutorial_MainActivity a = start(3);
        PlayerStatus player = a.mainView.getPlayer();
        // HP is set to 10 so the blood's healing can be measured: 10 becomes the 30 checked below.
        player.setHp(10);
        int held = player.items.size();
        // Command 4 opens the item page; the row after the six equipped pieces is the blood.
        a.findViewById(R.id.b4_com).performClick();
        // The player reads the list a moment while the command row settles.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Position and id 6 pick the seventh row. The listener is called directly rather than
        // through a touch.
        a.itemListView.getOnItemClickListener().onItemClick(a.itemListView, null, 6, 6);
        AlertDialog use = (AlertDialog) ShadowDialog.getLatestDialog();
        // The chosen item's icon is shown beside the question.
        assertEquals(R.drawable.item_icon, shadowOf(a.itemNameImage.getBackground()).getCreatedFromResId());
        use.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(30, player.getHp());
        assertEquals(held - 1, player.items.size());
    }
}

/*
 * Exercises the play room as the reception opens it: the first-visit intro, the achievements,
 * present and use tabs, dressing up the girl and the mascot, and what is saved on leaving. open()
 * builds the activity and then does by hand what the render thread's first frame does, updating
 * ScreenScaler from the view's bounds and loading the characters and reception script, so the room
 * is ready without a running surface. Input goes through performClick on tab buttons,
 * performItemClick on the item list, dialog buttons, and tapWhere, which searches the screen for a
 * point on the girl or the mascot. Results are read from the view's objects and from preferences.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.shop.ShopActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The play room as the reception opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PlayRoomTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    /** The device's media: lets MediaPlayer.create play the room's music. */
    @Before
    public void media() {
        // Each media source reports 600000 ms and no preparation delay, so the music the room
        // starts can be created.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /** Starts the room as the reception does (prefs only). */
    private static PlayRoomActivity open() {
        PlayRoomActivity room = Robolectric.buildActivity(PlayRoomActivity.class).setup().get();
        // what the render thread's first frame does once the surface exists
        PlayRoomView v = room.roomView;
        ScreenScaler.getInstance().updateScale(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        room.roomView.getCharacterPanel().loadAll();
        room.roomView.getMascotCharacter().prepare();
        // runScript starts the reception window's script; on a first visit that is the intro the
        // first test steps through.
        room.roomView.getReceptionWindow().runScript();
        return room;
    }

    /** Lets the tap cooldown run out. */
    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Idles first so the cooldown from the last tap has passed before the button is pressed.
     */
    private static void tab(PlayRoomActivity room, int id) {
        idle();
        room.findViewById(id).performClick();
    }

    private static void tapWhere(PlayRoomActivity room, boolean girl) {
        idle();
        // Scans a 480 by 800 grid in 4 px steps, row by row from the top left, and taps the first
        // hit.
        for (int y = 0; y < 800; y += 4) {
            for (int x = 0; x < 480; x += 4) {
                // For the mascot, points also covered by the girl are skipped, so the tap cannot
                // reach her instead.
                boolean hit = girl ? room.roomView.getCharacterPanel().hitTest(x, y)
                        : room.roomView.getMascotCharacter().contains(x, y)
                                && !room.roomView.getCharacterPanel().hitTest(x, y);
                if (hit) {
                    room.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                    return;
                }
            }
        }
        throw new AssertionError("nothing to tap");
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Class<?> next(PlayRoomActivity room) throws Exception {
        Intent intent = shadowOf(room).getNextStartedActivity();
        return Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void introGiftsUseDressUpAchievementsAndExitSaveToTheReception() throws Exception {
        // Four items are seeded and achievement 3 is marked unlocked.
        prefs().edit().putInt("ItemNum", 4).putString("Item0", "ロングヘアー")
                .putString("Item1", "闘争の証×5セット").putString("Item2", "イエローどらごん")
                .putString("Item3", "ヒューマンブラッド").putBoolean("Achieve3", true).commit();
        // girlItems is a static list, so it is emptied here to keep earlier tests' gifts out of
        // the asserts.
        ItemList.girlItems.clear();
        PlayRoomActivity room = open();
        ReceptionWindow decor = room.roomView.getReceptionWindow();

        // first visit: the intro waits for taps, then the flag is gone for good
        assertFalse(prefs().getBoolean("FirstReceptionGirlFlg", true));
        assertTrue(decor.isBusy());
        // Nine presses on the exit tab step through the intro until the window is no longer busy.
        for (int i = 0; i < 9; i++) {
            room.findViewById(R.id.b6_com).performClick();
        }
        assertFalse(decor.isBusy());

        // achievements: an unlocked title is marked and its bonus taken
        tab(room, R.id.b2_com);
        // Selecting row 3 marks achievement 3, whose display name then carries the "E " prefix.
        room.itemListView.performItemClick(null, 3, 3);
        assertEquals(3, room.roomView.getAchievements().getSelected());
        assertEquals("E " + jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements.names[3],
                jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements.getDisplayNames()[3]);
        tab(room, R.id.b2_com);

        // present: a costume given to the girl is consumed, liked and worn
        tab(room, R.id.b1_com);
        // Three of the four items are offered as presents; ヒューマンブラッド is the one left out.
        assertEquals(3, room.itemList.size());
        room.itemListView.performItemClick(null, 0, 0);
        press(room.presentDialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(room.roomView.getPlayerData().items.contains("ロングヘアー"));
        // The gift leaves affection at 20 and unlocks hair style 1.
        assertEquals(20, room.roomView.getCharacterPanel().getAffection());
        assertTrue(room.roomView.getCharacterPanel().hasHair(1));
        assertEquals(Collections.singletonList("ロングヘアー"), ItemList.girlItems);
        // a suit for the mascot unlocks it
        room.itemListView.performItemClick(null, 1, 1);
        press(room.presentDialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(room.roomView.getMascotCharacter().hasCostume(2));
        assertFalse(room.roomView.getPlayerData().items.contains("イエローどらごん"));
        // use: a set opens into its contents and counts towards Achieve15
        room.itemListView.performItemClick(null, 0, 0);
        // Index 0 is now the set, and the neutral button is the use action in this dialog.
        press(room.useDialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(room.roomView.getPlayerData().items.contains("闘争の証×5セット"));
        assertEquals(1, prefs().getInt("Achieve15Click", 0));
        tab(room, R.id.b1_com);

        // dress-up: tap the girl, choose the hair part, then the owned style
        room.roomView.getCharacterPanel().setHairStyle(0);
        tapWhere(room, true);
        room.costumeDialog.findViewById(R.id.hair_bt).performClick();
        // In the hair list, item 1 is the long hair given earlier.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, room.roomView.getCharacterPanel().hairStyleIndex());
        // the mascot: the first tap ends the drag, the next opens its suits
        tapWhere(room, false);
        tapWhere(room, false);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(2, room.roomView.getMascotCharacter().currentIndex());

        // exit: everything saved, back to the reception
        tab(room, R.id.b6_com);
        assertEquals(ReceptionActivity.class, next(room));
        assertEquals(20, prefs().getInt("GirlGoodWill", -1));
        // AchieveNum holds the selected achievement, 3, and the hair and suit numbers match the
        // choices made above.
        assertEquals(3, prefs().getInt("AchieveNum", -1));
        assertEquals(1, prefs().getInt("GirlHairNameNo", -1));
        assertEquals(2, prefs().getInt("MascotCosNameNo", -1));
        assertEquals("ロングヘアー", prefs().getString("GirlItem0", null));
        // ItemNum is written from the current bag size, after the gifts and the use changed it.
        assertEquals(room.roomView.getPlayerData().items.size(), prefs().getInt("ItemNum", -1));

        // after a lost battle: the entry line is chosen once, then the shop tab
        prefs().edit().putInt("BattleJudgeNum", 2).commit();
        PlayRoomActivity again = open();
        // The battle result is consumed on open, and affection reloads from the saved 20.
        assertEquals(0, prefs().getInt("BattleJudgeNum", -1));
        assertEquals(20, again.roomView.getCharacterPanel().getAffection());
        tab(again, R.id.b4_com);
        assertEquals(ShopActivity.class, next(again));
        // Opening the shop from this tab stores BackShop 1.
        assertEquals(1, prefs().getInt("BackShop", 0));
    }

    @Test
    public void leavingTheRoomByHomeKeepsTheBag() throws Exception {
        prefs().edit().putBoolean("FirstReceptionGirlFlg", false).putInt("ItemNum", 2)
                .putString("Item0", "ヒューマンブラッド").putString("Item1", "ブラックグラス").commit();
        // The controller is kept so the activity can be paused as the home key would pause it.
        ActivityController<PlayRoomActivity> controller = Robolectric.buildActivity(PlayRoomActivity.class).setup();
        PlayRoomActivity room = controller.get();
        PlayRoomView v = room.roomView;
        ScreenScaler.getInstance().updateScale(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        room.roomView.getCharacterPanel().loadAll();
        room.roomView.getMascotCharacter().prepare();
        room.roomView.getReceptionWindow().runScript();

        // the glasses are given away, then the player leaves with the home key
        tab(room, R.id.b1_com);
        room.itemListView.performItemClick(null, 0, 0);
        press(room.presentDialog, DialogInterface.BUTTON_POSITIVE);
        // Pausing alone saves the bag: the glasses are gone and ヒューマンブラッド is left as the only
        // item.
        controller.pause();
        assertEquals(1, prefs().getInt("ItemNum", -1));
        assertEquals("ヒューマンブラッド", prefs().getString("Item0", null));
    }

    @Test
    public void theMiniGamesBlackGlassesAreGivenAndWorn() throws Exception {
        // what the mini game's first clear leaves in the bag
        prefs().edit().putBoolean("FirstReceptionGirlFlg", false).putInt("ItemNum", 2)
                .putString("Item0", "ヒューマンブラッド").putString("Item1", "ブラックグラス").commit();
        PlayRoomActivity room = open();

        // present: the glasses are listed, given, liked and worn
        tab(room, R.id.b1_com);
        // Only the glasses are offered; ヒューマンブラッド is not a present.
        assertEquals(Collections.singletonList("ブラックグラス"), room.itemList);
        room.itemListView.performItemClick(null, 0, 0);
        press(room.presentDialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(room.roomView.getPlayerData().items.contains("ブラックグラス"));
        assertEquals(20, room.roomView.getCharacterPanel().getAffection());
        // The glasses are glass style 3, which is saved on exit as GirlGlassNameNo along with its
        // owned flag.
        assertTrue(room.roomView.getCharacterPanel().hasGlass(3));
        assertEquals("ブラックグラス", room.roomView.getCharacterPanel().getGlass());
        tab(room, R.id.b1_com);

        // exit: she keeps them on
        tab(room, R.id.b6_com);
        assertEquals(ReceptionActivity.class, next(room));
        assertEquals(3, prefs().getInt("GirlGlassNameNo", -1));
        assertTrue(prefs().getBoolean("GirlGlassHaveFlg3", false));
    }
}

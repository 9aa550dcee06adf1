/*
 * Exercises ReceptionActivity under Robolectric, setting up state in the "prefkey" preferences
 * before each open. open builds the activity and advances the main looper by a second, because
 * taps are ignored until a cooldown ends; started reads the next activity the application was
 * asked to start. The tests check the greeting step read by reflection, the screen each button
 * leads to, that costume picks are written by saveCostumeState, and that the event reward is
 * credited only once.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.play_room.GirlAvatar;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The reception hub: greeting, the six buttons, dressing the receptionist, the one-time event reward. */
@RunWith(RobolectricTestRunner.class)
public class ReceptionTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    /** Starts the reception and lets its tap cooldown run out. */
    private static ReceptionActivity open() {
        // Each call builds a new activity, so every button press below starts from a fresh
        // reception.
        ReceptionActivity a = Robolectric.buildActivity(ReceptionActivity.class).setup().get();
        // One second of looper time covers the tap cooldown; clicks made before it ends are not
        // checked here.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        return a;
    }

    private static String started() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when nothing was started, as happens when the bank is closed.
        return i == null ? null : i.getComponent().getShortClassName();
    }

    private static int greetingStep(ReceptionActivity a) throws Exception {
        // step is private to ReceptionDialogue, so it is read by reflection from the view's dialog
        // layer.
        Field f = ReceptionDialogue.class.getDeclaredField("step");
        f.setAccessible(true);
        return f.getInt(a.receptionView.getDialogLayer());
    }

    @Test
    public void greetingAndButtons() throws Exception {
        // The reward flag is set to false, the state a granted reward leaves, so these tests do
        // not go through the reward.
        prefs().edit().putBoolean("BgmKey", false).putBoolean("2013_8_22EventRewardFlg", false).commit();
        assertEquals(1, greetingStep(open()));  // first visit: the introduction
        // BattleJudgeNum 2 selects greeting step 3, and opening the reception resets the count to
        // 0.
        prefs().edit().putInt("BattleJudgeNum", 2).commit();
        ReceptionActivity a = open();
        assertEquals(3, greetingStep(a));       // after a lost battle
        assertEquals(0, prefs().getInt("BattleJudgeNum", -1));

        a.findViewById(R.id.b1_com).performClick();
        assertEquals(".battle.GameBattleWorld", started());
        open().findViewById(R.id.b2_com).performClick();
        assertEquals(".bluetooth.BluetoothStrategySetting", started());
        open().findViewById(R.id.b4_com).performClick();
        assertEquals(".play_room.PlayRoomActivity", started());

        // bankOpen is a static flag shared by the whole test run; closed, the bank button shows a
        // dialog instead of starting anything.
        ItemList.bankOpen = false;
        open().findViewById(R.id.b5_com).performClick();
        assertEquals(null, started());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ItemList.bankOpen = true;
        open().findViewById(R.id.b5_com).performClick();
        assertEquals(".bank.BankActivity", started());

        // The sixth button asks for confirmation first; only the positive answer leads to the
        // title screen.
        open().findViewById(R.id.b6_com).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(".title.TitleActivity", started());
    }

    @Test
    public void dressTheReceptionistAndTheMascot() throws Exception {
        // Owning outfit set 3 and mascot suit 2 adds one row to each picker besides the default.
        prefs().edit().putBoolean("BgmKey", false).putBoolean("FirstReceptionGirlFlg", false)
                .putBoolean("2013_8_22EventRewardFlg", false)
                .putBoolean("GirlCosSetHaveFlg3", true).putBoolean("MascotCosHaveFlg2", true).commit();
        ReceptionActivity a = open();

        ReceptionActivity.showCostumeSelectDialog(a, 2);  // the outfit button
        ListView outfits = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
        assertEquals(2, outfits.getCount());               // the default outfit and the one owned
        // Row 1 is the owned set 3, which the receptionist wears at once.
        outfits.performItemClick(null, 1, 1);
        assertEquals(GirlAvatar.outfitNames[3], a.receptionView.getReceptionGirl().costumeName);

        // The mascot picker is private, so it is opened by reflection as a tap would.
        Method pet = ReceptionActivity.class.getDeclaredMethod("showPetDialog");  // tap on the mascot
        pet.setAccessible(true);
        pet.invoke(a);
        ListView suits = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
        assertEquals(2, suits.getCount());
        suits.performItemClick(null, 1, 1);

        a.saveCostumeState();                               // what leaving the reception does
        // The picks are saved as numbers: outfit set 3 and mascot suit 2.
        assertEquals(3, prefs().getInt("GirlCosSetNameNo", -1));
        assertEquals(2, prefs().getInt("MascotCosNameNo", -1));
    }

    @Test
    public void oneTimeEventReward() {
        // Registered for the event with 120 personal points, Coin starts at 100.
        prefs().edit().putBoolean("BgmKey", false).putBoolean("FirstReceptionGirlFlg", false)
                .putBoolean("event_dark_battle_regist_no4", true).putString("CharName", "Player003")
                .putInt("Emblem", 1).putInt("event_dark_battle_person_point_num_no_4", 120).putInt("Coin", 100).commit();
        open();
        // Top 5 name: 800 + 500 + 300 Dp, points over 10: 100, and 50 for everyone.
        assertEquals(100 + 1750, prefs().getInt("Coin", -1));
        assertTrue(prefs().getBoolean("Achieve91", false));
        // The flag is cleared once the reward is paid, which is what stops the second open from
        // paying again.
        assertFalse(prefs().getBoolean("2013_8_22EventRewardFlg", true));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        open();
        assertEquals(100 + 1750, prefs().getInt("Coin", -1));  // only once
    }
}

/*
 * Drives the Bluetooth versus screens under Robolectric with the test as the remote device: the
 * game's connection service gets a shadow socket, the peer's messages go into the socket's input
 * feeder, and the game's replies are read from its output sink. Each exchange is one write
 * followed by short rounds of sleeping and idling, so the game has read and answered before the
 * reply is read. Messages are plain strings, and the sends must follow the game's sequence:
 * handshake, bet, strategy, names, profiles, records, then result. Connection and battle state are
 * checked in the static fields of BluetoothConnectionState and BattleState.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Bluetooth versus from the accepting side: the game's own service and protocol over Robolectric's
 * Bluetooth socket, the test playing the other device on the socket's streams.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothVersusTest {
    /**
     * The peer's side of the link: bytes written here arrive as the game's socket input. It is set
     * once the socket exists.
     */
    private OutputStream toGame;
    /**
     * Bytes the game writes to the socket, drained by heard().
     */
    private InputStream fromGame;

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    private static void settle() throws InterruptedException {
        // Four rounds of a 50 ms sleep plus 50 ms of looper time, about 200 ms per exchange.
        for (int i = 0; i < 4; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** The other device sends one message and reads what the game answers. */
    private String say(String message) throws Exception {
        toGame.write(message.getBytes());
        toGame.flush();
        settle();
        // Returns only what was waiting after settle(), so the empty string means the game has not
        // answered yet.
        return heard();
    }

    private String heard() throws Exception {
        byte[] buffer = new byte[1024];
        // Reads only when bytes are waiting, so it never blocks, and takes at most 1024 bytes in
        // one call; two replies sent before one read come back joined.
        int n = fromGame.available() > 0 ? fromGame.read(buffer) : 0;
        return new String(buffer, 0, n);
    }

    private static void ok() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withoutBluetoothTheScreenGoesBackToTheReception() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);       // a device with no Bluetooth
        BluetoothStrategySetting game = Robolectric.buildActivity(BluetoothStrategySetting.class).setup().get();
        // Without Bluetooth the screen starts the reception during setup itself.
        assertEquals(".reception.ReceptionActivity", shadowOf(game).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void betStrategyProfilesBattleAndResult() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Every media source reports a 600000 ms duration, so media players created under
        // Robolectric can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));  // the device's media
        prefs().edit().putBoolean("BluetoothFirstOpen", true).putString("CharName", "ナイト").putInt("Money", 500)
                .putInt("Emblem", 1).putInt("AchieveNum", 2).putInt("BattleStatus", 141).putLong("StrategyTable", 12340123L)
                .putBoolean("SoundFlg", false).commit();
        BluetoothStrategySetting game = Robolectric.buildActivity(BluetoothStrategySetting.class).setup().get();
        game.onActivityResult(2, Activity.RESULT_OK, null);          // Bluetooth enabled: the service is set up

        // The other device connects (incoming link: this side takes role 2).
        BluetoothDevice peer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // The streams are taken from the socket's shadow before it is handed to the service, so
        // the test holds their far ends.
        BluetoothSocket socket = peer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        toGame = shadowOf(socket).getInputStreamFeeder();
        fromGame = shadowOf(socket).getOutputStreamSink();
        BluetoothConnectionState.connectionService.connected(socket, peer, 5);
        settle();
        assertTrue(BluetoothConnectionState.connected);
        game.onActivityResult(1, 1002, null);                        // "battle start" in the device list

        assertEquals("0", say("0"));                                 // handshake
        // 900 is above the 500 Money seeded above, so the reply is 1; 300 fits and gets 0.
        assertEquals("1", say("900"));                               // a bet above this side's Money is refused
        assertEquals("0", say("300"));
        // The second 300 gets no reply until this player answers the offer dialog; the 0 sent on
        // accepting is read after ok().
        assertEquals("", say("300"));                                // the bet is offered to this player
        ok();                                                        // accept
        assertEquals("0", heard());
        assertEquals(300, BluetoothConnectionState.betJewel);
        // After the next 0 the strategy view is shown and the game sends nothing yet.
        assertEquals("", say("0"));
        assertEquals(View.VISIBLE, game.strategyView.getVisibility());

        game.onStart2();                                             // icons placed
        ok();
        assertEquals("0", heard());
        // Each peer message is answered with this side's next item: the 0 gets the name, the
        // peer's name gets the packed profile ((1*100+2)*1000+141)*10^9+12340123, and the peer's
        // profile gets 0.
        assertEquals("ナイト", say("0"));                            // names, profiles and records in turn
        assertEquals(String.valueOf(((1L * 100 + 2) * 1000 + 141) * 1000000000L + 12340123L), say("あいて"));
        assertEquals("0", say(String.valueOf(((2L * 100 + 5) * 1000 + 160) * 1000000000L + 432104321L)));
        // The peer's record packed as wins*10^8 + losses: 7 wins and 1 loss, hence enemyWins 7.
        say("700000001");
        assertEquals("あいて", BattleState.title);
        assertEquals(2, BattleState.enemyEmblem);
        assertEquals(160, BattleState.maxValue);
        assertEquals(7L, BattleState.enemyWins);
        assertEquals(View.VISIBLE, game.battleView.getVisibility());

        BluetoothConnectionState.won = true;                         // the renderer's result on OK
        game.onFinish();
        game.onStop2();
        // 500 Money plus the 300 bet won gives 800.
        assertEquals(800, prefs().getInt("Money", -1));              // the bet is won
        ok();
        assertEquals("0", heard());
        assertEquals("0", say("0"));
        say("0");
        assertEquals(3, prefs().getInt("bt_regist_e_n0", 0));       // the opponent's emblem is recorded
        ok();                                                        // battle end
        // Earlier launches are still queued, so intents are popped until one names the reception;
        // running out leaves null and fails below.
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !next.getComponent().getShortClassName().endsWith("ReceptionActivity")) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(next != null);
        // Leaving the battle also turns the adapter off.
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void devicesFoundWithoutANameAreListed() {
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        // Each ACTION_FOUND broadcast carries a device known only by its address, and both must
        // end up in newDevices.
        for (String address : new String[] {"00:11:22:33:44:01", "00:11:22:33:44:02"}) {    // names not yet known
            list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)));
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.newDevices.size());
    }
}

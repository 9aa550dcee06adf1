/*
 * Holds the Bluetooth match settings and connection objects as static fields, so every screen in
 * the same process sees one shared copy and the values last only as long as the process.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.bluetooth.BluetoothAdapter;

/**
 * Process-wide static state shared between screens. UiUpdateHandler polls connected.
 */
public final class BluetoothConnectionState {
	
	public static boolean connected = false;
	public static BluetoothAdapter bluetoothAdapter;
	public static BluetoothConnectionService connectionService;
	public static int state;
	
	public static int mode;
	public static boolean isHost;

	public static int betJewel;
	public static boolean won;
	public static boolean battleStarted;
	
}

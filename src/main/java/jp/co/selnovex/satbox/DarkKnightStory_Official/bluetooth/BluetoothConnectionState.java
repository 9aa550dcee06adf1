package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.bluetooth.BluetoothAdapter;

/**
 * Process-wide static state shared between screens. UiUpdateHandler polls isConnected.
 */
public final class BluetoothConnectionState {
	
	public static boolean isConnected = false;
	public static BluetoothAdapter adapter;
	public static BluetoothConnectionService service;
	public static int state;
	
	public static int mode;
	public static boolean isHost;
	
}

package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.UUID;

/**
 * 実際にデータをやり取りするスレッドを管理する
 * 状態: 0=何もしていない, 1=接続待機中, 2=接続中, 3=接続済み
 */
public final class BluetoothConnectionService {
	
	//Well Known UUID for the target socket
	static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");// RFCOMM
	
	/**
	 * Package-visible so that ConnectThread can clear it under the service lock before handing its
	 * socket to connected().
	 */
	ConnectThread connectThread;//接続するスレッド
	private ConnectedThread connectedThread;//接続済みのスレッド
	/**
	 * 0 = idle, 1 = listening, 2 = connecting, 3 = connected. AcceptThread's loop stops listening
	 * once this reaches 3.
	 */
	int state;
	final Handler handler;//ハンドラ
	
	private AcceptThread mAcceptThread;
	final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	
	/**
	 * Constructor.
	 * @param parametHandler  A Handler to send messages back to the UI Activity
	 */
	public BluetoothConnectionService (final Handler parametHandler)
	{
		
		state = 0;
		handler = parametHandler;
		
	}
	
	  /**
     * Set the current state of the connection
     * @param parametState  An integer defining the current connection state
     */
    private synchronized void setState2(final int parametState) {
        // Every change posts message 1 with the new state in arg1, so the UI sees each transition
        // in order.
        Log.d("BT_Service", "setState()" + this.state + " -> " + parametState);
        state = parametState;

        //メインスレッドで、接続状態を知らせるメッセージを送る
        handler.obtainMessage(1, state, -1).sendToTarget();
    }

    /**
     * 接続失敗をメインスレッドに通知する
     */
    void connectionFailed() {
    	// A failed outgoing attempt falls back to listening (1) before message 7 carries its text
    	// under the key "toast".
    	setState2(1);
    	
    	final Message msg = handler.obtainMessage(7);
    	final Bundle bundle = new Bundle();
    	bundle.putString("toast", "デバイスに接続できません。");
    	msg.setData(bundle);
    	handler.sendMessage(msg);
    }

    /**
     * 接続を失ったことをメインスレッドに通知する
     */
    void connectionLost() {
    	// A dropped link also falls back to 1. Message 8 carries its text under "toast".
    	setState2(1);
    	
    	final Message msg = handler.obtainMessage(8);
    	final Bundle bundle = new Bundle();
    	bundle.putString("toast", "Device connection was lost");
    	msg.setData(bundle);
    	handler.sendMessage(msg);
    }

    /**
     * Return the current connection state. */
    public synchronized int getState() {
        //現在の通信状態を返す
    	return state;
    }
	
    /**
     * Start the service. Specifically start AcceptThread to begin a
     * session in listening (server) mode.
     **/
    public synchronized void start() {
    	
    	// Drops any outgoing or active connection but keeps an existing AcceptThread, so repeated
    	// calls never open a second server socket.
    	Log.d("BT_Service", "start");

    	// Cancel any thread attempting to make a connection
    	if (connectThread != null) {connectThread.cancel(); connectThread = null;}

    	// Cancel any thread currently running a connection
    	if (connectedThread != null) {connectedThread.cancel(); connectedThread = null;}

    	// Start the thread to listen on a BluetoothServerSocket
    	if (mAcceptThread == null) {
    		//AcceptThreadのインスタンスを作り、このサービスを渡す。
			mAcceptThread = new AcceptThread(this);
			//接続待機スレッドを起動
			mAcceptThread.start();
    	}
    	
    	setState2(1);
    }

	/**
     * Start the ConnectThread to initiate a connection to a remote device.
     * @param parametDevice  The BluetoothDevice to connect
     */
    public synchronized void connect(final BluetoothDevice parametDevice) {
    	// An older connect attempt is cancelled only while the state is 2. The AcceptThread keeps
    	// running, so an incoming link can still arrive first.
    	Log.d("BT_Service", "connect to:" + parametDevice);

    	// Cancel any thread attempting to make a connection
    	if (state == 2) {
    		if (connectThread != null) {connectThread.cancel(); connectThread = null;}
    	}

        // Cancel any thread currently running a connection
        if (connectedThread != null) {connectedThread.cancel(); connectedThread = null;}

        // Start the thread to connect with the given device
        connectThread = new ConnectThread(this, parametDevice);
        connectThread.start();
        // Runs under this lock, so AcceptThread's state check sees either the old state or 2.
        setState2(2);
    }

	/**
     * Start the ConnectedThread to begin managing a Bluetooth connection
     * @param parametSocket  The BluetoothSocket on which the connection was made
     * @param parametDevice  The BluetoothDevice that has been connected
     * @param parametMessage  The message code sent to the UI Activity
     */
    public synchronized void connected(final BluetoothSocket parametSocket, final BluetoothDevice parametDevice, final int parametMessage) {
    	
    	// Cancels all three threads so only one link exists. The message code is 4 for outgoing
    	// and 5 for incoming links.
    	Log.d("BT_Service", "connected");

    	// Cancel the thread that completed the connection
    	if (connectThread != null) {connectThread.cancel(); connectThread = null;}
    	
    	// Cancel any thread currently running a connection
    	if (connectedThread != null) {connectedThread.cancel(); connectedThread = null;}

    	// Cancel the accept thread because we only want to connect to one device
    	if (mAcceptThread != null) {mAcceptThread.cancel(); mAcceptThread = null;}

    	// Start the thread to manage the connection and perform transmissions
    	connectedThread = new ConnectedThread(this, parametSocket);
    	connectedThread.start();

    	// State 3 is set before the device name message, so the UI gets message 1 first. It also
    	// ends AcceptThread's loop.
    	setState2(3);
    	
    	// Send the name of the connected device back to the UI Activity
    	final Message msg = handler.obtainMessage(parametMessage);
    	final Bundle bundle = new Bundle();
    	bundle.putString("device_name", parametDevice.getName());
    	msg.setData(bundle);
    	handler.sendMessage(msg);
    }

    /**
     * Stop all threads */
    public synchronized void stop() {
    	// Cancels every thread and reports 0. After this, AcceptThread closes any late incoming
    	// socket.
    	Log.d("BT_Service", "stop");

    	if (connectThread != null) {connectThread.cancel(); connectThread = null;}
        if (connectedThread != null) {connectedThread.cancel(); connectedThread = null;}
        if (mAcceptThread != null) {mAcceptThread.cancel(); mAcceptThread = null;}
        setState2(0);
    }

    /**
     * Write to the ConnectedThread in an unsynchronized manner
     * @param parametOut The bytes to write
     */
    public void write(final byte[] parametOut) {
    	// Create temporary object
    	ConnectedThread r;
    	// Synchronize a copy of the ConnectedThread
    	synchronized (this) {
    		// Data is dropped without notice unless the state is 3.
    		if (state != 3) return;
    		// The thread is read under the lock but written to outside it, so a slow write cannot
    		// block state changes.
    		r = connectedThread;
    	}
    	// Perform the write unsynchronized
    	r.write(parametOut);
    }

}

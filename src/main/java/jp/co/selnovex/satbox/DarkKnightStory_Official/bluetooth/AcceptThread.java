/*
 * Runs the listening side of a Bluetooth RFCOMM link. The constructor opens a server socket
 * registered under the serial-port UUID, and run() blocks in accept() until a peer connects or the
 * socket is closed. When the service is listening or connecting, the accepted socket is handed to
 * BluetoothConnectionService.connected(); otherwise it is closed. cancel() closes the server
 * socket, which makes a blocked accept() throw and ends the loop.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

/**
 * 接続待機中のスレッド
 */
final class AcceptThread extends Thread {
	
	final BluetoothConnectionService service;
    private final BluetoothServerSocket serverSocket;
    
    public AcceptThread(final BluetoothConnectionService parametService)
    {
    	
    	service = parametService;
    	
    	//サーバーソケットを作って、接続待機を開始
		BluetoothServerSocket tmp = null;

		// Create a new listening server socket
		try {
			// On IOException tmp stays null, so serverSocket is null and run() returns at once
			// without listening.
			tmp = service.adapter.listenUsingRfcommWithServiceRecord("BluetoothBattle", BluetoothConnectionService.SERIAL_PORT_UUID);
		} catch (final IOException e) {
			Log.e("BT_Service", "listen() failed", e);
		}
		
		//このインスタンス変数に、接続待機中のサーバーソケットを入れておく。
		serverSocket = tmp;
    	
    }
    
    public final void cancel()
    {
    	
    	Log.d("BT_Service", "cancel " + this);
    	
    	try
    	{
    		//サーバーソケットを閉じる
    		if (serverSocket != null)
    		{
    			serverSocket.close();
    		}
    	} catch (final IOException e)
    	{
    		Log.e("BT_Service", "close() of server failed", e);
    	}
    	
    }
    
    @Override
    public final void run()
    {
    	
    	//サービスに、AcceptThreadの開始を伝える
        Log.d("BT_Service", "BEGIN mAcceptThread" + this);
        setName("AcceptThread");
        BluetoothSocket socket = null;
        if (serverSocket == null)
        {
        	Log.e("BT_Service", "no server socket, END mAcceptThread");
        	return;
        }

      //サービスが接続済み(3)じゃない間は待機し続ける。
        while (service.state != 3) 
        {
        	try 
        	{
        		//サーバーソケットのaccept()を呼ぶ
        		socket = serverSocket.accept();
        	} catch (final IOException e) 
        	{
        		Log.e("BT_Service", "accept() failed", e);
        		// Closing the server socket through cancel() also lands here, so this break is how
        		// the thread normally stops.
        		break;
        	}

        	// If a connection was accepted
        	if (socket != null) 
        	{
        		// Locks the same monitor as the service's synchronized methods, so reading the
        		// state and handing off the socket cannot interleave with start(), connect() or
        		// stop().
        		synchronized (service) 
        		{
        			switch (service.state) 
        			{
        			// connected() cancels this thread's server socket and sets state 3, so the
        			// while condition ends the loop after this pass; code 5 marks an accepted
        			// link, while ConnectThread passes 4.
        			case 1:
        			case 2:
        				// Situation normal. Start the connected thread.
        				service.connected(socket, socket.getRemoteDevice(), 5);
        				break;
        			case 0:
        			case 3:
        				// Either not ready or already connected. Terminate new socket.
        				try 
        				{
        					socket.close();
        				} catch (final IOException e) 
        				{
        					Log.e("BT_Service", "Could not close unwanted socket", e);
        				}
        				break;
        			}
        		}
        	}
        }
        Log.i("BT_Service", "END mAcceptThread");
    }

}

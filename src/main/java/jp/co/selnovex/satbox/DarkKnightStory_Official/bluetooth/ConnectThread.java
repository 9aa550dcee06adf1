/*
 * Runs the outgoing side of a Bluetooth RFCOMM link. The constructor creates a socket to the
 * chosen device on the serial-port UUID, and run() connects it and hands it to the service. On
 * either failure path it reports through connectionFailed() and calls start(), so the service goes
 * back to listening. cancel() closes the socket, which aborts a blocked connect().
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

/**
 * 接続するスレッド
 */
final class ConnectThread extends Thread
{
	final BluetoothConnectionService service;
	private final BluetoothSocket socket;//接続用ソケット
	private final BluetoothDevice device;//接続したい先のデバイス
	
	public ConnectThread(final BluetoothConnectionService parametService, final BluetoothDevice parametDevice)
	{
		
		service = parametService;
		//接続したい先のデバイスを覚える
		device = parametDevice;
		BluetoothSocket tmp = null;
		
		try 
		{
			//接続したい先のデバイスで、BluetoothSocketを開通させる。
			tmp = device.createRfcommSocketToServiceRecord(BluetoothConnectionService.SERIAL_PORT_UUID);
		} catch (final IOException e) 
		{
			Log.e("BT_Service", "create() failed", e);
		}
		socket = tmp;
		
	}

	public final void cancel()
	{
		try 
		{
			if (socket != null)
			{
				socket.close();
			}
		} catch (final IOException e) 
		{
			Log.e("BT_Service", "close() of connect socket failed", e);
        }
	}
	
	@Override
	public final void run()
	{
		Log.i("BT_Service", "BEGIN mConnectThread");
    	setName("ConnectThread");
    	
    	//接続が遅くなるので、デバイス検索を止める
    	service.adapter.cancelDiscovery();
	    
    	if (socket == null)
    	{
    		//ソケットが作れなかったので接続失敗
    		service.connectionFailed();
    		service.start();
    		return;
    	}
	    
      //接続したい先のデバイスと接続！
	    try 
    	{
            socket.connect();
        } catch (final IOException e) 
        {
        	
        	//接続失敗
        	service.connectionFailed();
        	
        	try 
        	{
        		socket.close();
            } catch (final IOException e2) 
            {
                Log.e("BT_Service", "unable to close() socket during connection failure", e2);
            }
        	
        	//接続先の相手を探しに行く
        	service.start();
        	// Returns without calling connected(), so the state ends at 1 after connectionFailed()
        	// and start().
        	return;
            
        }
    	
    	//サービスから、ConnectThreadインスタンスをnullにする
    	synchronized (service) 
    	{
    		// Cleared under the service lock before calling connected(), because connected()
    		// cancels any non-null connectThread and would otherwise close the socket that just
    		// connected; code 4 then marks an outgoing link.
    		service.connectThread = null;
    	}
    	
        // Start the connected thread
    	
        service.connected(socket, device, 4);
    }
	
}

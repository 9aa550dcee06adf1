/*
 * Owns an established RFCOMM socket: run() reads in a loop and posts each chunk to the service's
 * handler as message 2, and write() sends bytes and echoes them as message 3. A read failure,
 * including the one caused when cancel() closes the socket, calls connectionLost(), which sets
 * state 1, posts message 8 and ends the thread.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 接続済みのスレッド
 */
final class ConnectedThread extends Thread
{
	
	final BluetoothConnectionService service;
	private final BluetoothSocket socket;//接続済みのソケット
	private final InputStream inputStream;//入力ストリーム
	private final OutputStream outputStream;//出力ストリーム
	
	public ConnectedThread(final BluetoothConnectionService parametService, final BluetoothSocket parametSocket)
	{
	    
		service = parametService;
		
	    Log.d("BT_Service", "create ConnectedThread");
	    socket = parametSocket;//引数のBluetoothSocketを覚える
	    InputStream tmpIn = null;
	    OutputStream tmpOut = null;

	    //入出力ストリームを取得（用意）する
	    try 
	    {
	    	// If getting either stream throws, the failed stream and any stream after it stay
	    	// null.
	    	tmpIn = socket.getInputStream();
	        tmpOut = socket.getOutputStream();
	    } catch (final IOException e) 
	    {
	        Log.e("BT_Service", "temp sockets not created", e);
	    }

	    inputStream = tmpIn;
	    outputStream = tmpOut;
	}

	public final void cancel()
	{
		
		try 
		{
			socket.close();
		} catch (final IOException e) 
		{
			Log.e("BT_Service", "close() of connect socket failed", e);
        }
		
	}
	
	/**
     * Write to the connected OutStream.
     * @param parametBuffer  The bytes to write
     */
    public final void write(final byte[] parametBuffer) {
        try {
            // After a successful write, the same array is sent to the handler as obj with arg1 and
            // arg2 of -1; a failed write is only logged and posts nothing.
            outputStream.write(parametBuffer);

            // Share the sent message back to the UI Activity
            service.handler.obtainMessage(3, -1, -1, parametBuffer)
                .sendToTarget();
        } catch (final IOException e) {
            Log.e("BT_Service", "Exception during write", e);
        }
    }
	
	@Override
	public final void run()
	{
		
	    Log.i("BT_Service", "BEGIN mConnectedThread");
	    
	    int bytes;
	    // One 1024-byte buffer is reused for every read and passed as obj; arg1 carries the count
	    // read, so a 20-byte chunk posts arg1 20 and only buffer[0..19] is new.
	    final byte[] buffer = new byte[1024];
	    
	    //入力ストリームから受信し続ける。
	    while (true) {
            try {
                // Read from the InputStream
                bytes = inputStream.read(buffer);

                // Send the obtained bytes to the UI Activity
                service.handler.obtainMessage(2, bytes, -1, buffer)
                    .sendToTarget();
                
            } catch (final IOException e) {
                Log.e("BT_Service", "disconnected", e);
                
              //接続を失ったら、メインスレッドに通知
                service.connectionLost();
                return;
            }
        }
	    
    }
	
}

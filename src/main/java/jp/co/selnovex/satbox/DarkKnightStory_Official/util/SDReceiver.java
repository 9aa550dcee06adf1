/*
 * Broadcast receiver for a one-time handshake: the first intent sets OK_SD in the "prefkey"
 * preferences and broadcasts an OK_SD extra to a fixed action. Later intents only show a toast,
 * and the received SendDataSD value is only logged.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

public class SDReceiver extends BroadcastReceiver
{
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	//データ受信
	public void onReceive(Context context, Intent data)
	{
        // データ受け取り
        Bundle bundle = data.getExtras();

        //送信側のフラグ読み出し
        boolean getSend = bundle.getBoolean("SendDataSD");

        Log.d("SendDataSD", "" + bundle.getBoolean("SendDataSD"));

		//本体セーブデータ読み出し
        prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        editor = prefs.edit();

	    //すでに受け渡し完了している場合は無視する
	   	if(prefs.getBoolean("OK_SD", false) == true)
	   	{
	   		Toast.makeText(context, "既に送信が完了しています。", Toast.LENGTH_LONG).show();
	   	}
	    else //受け渡し未完了の場合のみ
	    {
			//受け渡し完了フラグON
		    editor.putBoolean("OK_SD",  true);
			// Committing before the broadcast means the flag is stored even if nothing answers the
			// reply.
			editor.commit();

			//SD版へ信号を送る
			String setAction = "jp.com.selnovex.satbox.DarkKnightStory_SD";
			Intent intent = new Intent(setAction);
			intent.putExtra("OK_SD",  true);
			context.sendBroadcast(intent);
	    }

	}
}

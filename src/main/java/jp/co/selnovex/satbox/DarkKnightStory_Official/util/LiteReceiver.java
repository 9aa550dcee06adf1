/*
 * Broadcast receiver for a costume handover, which does nothing but show a toast until FirstPlay
 * is false. After that it unlocks costume 17, and 18 as well when the NurseCos extra is true, then
 * sets Costume to 18 or 17 to match. It also sets LiteHandOver and broadcasts a confirmation.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

public class LiteReceiver extends BroadcastReceiver
{
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	//データ受信
	public void onReceive(Context context, Intent data)
	{
        // データ受け取り
        Bundle bundle = data.getExtras();

        //ナース衣装フラグ読み出し
        boolean getSendData = bundle.getBoolean("NurseCos");

		//本体セーブデータ読み出し
        prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        editor = prefs.edit();

	    //まだゲームを始めていない場合は受け付けない
	   	if(prefs.getBoolean("FirstPlay", true) == true)
	   	{
	   		Toast.makeText(context, "正式版にてプレイヤー名を入力後再度送信してください。", Toast.LENGTH_LONG).show();
	   	}
	    else
	    {
			//ナース姿フラグ用処理
			if(true == getSendData )
			{
				// No earlier LiteHandOver value is checked, so each intent reapplies the unlock
				// and switches the costume again.
				editor.putBoolean("CosHaveFlg17",  true);
				editor.putBoolean("CosHaveFlg18",  true);
				editor.putInt("Costume", 18); //ナース姿に着替え
			}
			else
			{
				editor.putBoolean("CosHaveFlg17",  true);
				editor.putInt("Costume", 17); //衣装17に着替え
			}

			//LITE版引き継ぎ完了フラグ
			editor.putBoolean("LiteHandOver",  true);
			editor.commit();

			//引き継ぎ完了の信号を送る
			String setAction = "jp.co.selnovex.satbox.DarkKnightStory_Official";
			Intent intent = new Intent(setAction);
			intent.putExtra("OfficialData", true);
			context.sendBroadcast(intent);
	    }

	}
}

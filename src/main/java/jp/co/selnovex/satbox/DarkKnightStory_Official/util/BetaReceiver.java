/*
 * Broadcast receiver that turns a level and a score from the intent extras into a one-time bonus
 * of coins and money in the "prefkey" preferences. It then sets HandOver and Achieve36 and
 * broadcasts a confirmation to a fixed action. It only shows a toast when HandOver is already set
 * or FirstPlay is false.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

public class BetaReceiver extends BroadcastReceiver
{
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	//データ受信
	public void onReceive(Context context, Intent data)
	{
        // データ受け取り
        Bundle bundle = data.getExtras();

        //BETA端末のデータ読み出し
        int getLv = bundle.getInt("SendData1");
        // A missing extra reads as 0, which falls into the lowest coin band and the score floor
        // below.
        int getScore = bundle.getInt("SendData2");
        bundle.getInt("SendData3");

        Log.d("data1", "" + bundle.getInt("SendData1"));
        Log.d("data2", "" + bundle.getInt("SendData2"));
        Log.d("data3", "" + bundle.getInt("SendData3"));
        Log.d("data4", "" + bundle.getInt("SendData4"));
        Log.d("data5", "" + bundle.getInt("SendData5"));

		//本体セーブデータ読み出し
        prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        editor = prefs.edit();

	    //すでにベータデータ受け渡し完了している場合は無視する
	   	if(prefs.getBoolean("HandOver", false) == true)
	   	{
	   		Toast.makeText(context, "既に引き継ぎが完了しています。", Toast.LENGTH_LONG).show();
	   	}
	   	//すでにゲームが進んでいる場合は引き継ぎできない
	    else if(prefs.getBoolean("FirstPlay", true) == false)
	   	{
	   		Toast.makeText(context, "既にゲームを進めた状態では引継ぎできません。", Toast.LENGTH_LONG).show();
	    }
	    else //受け渡し未完了の場合のみ
	    {
	    	//データ読み出し
			int getcoin   = prefs.getInt("Coin", 0);            	//コイン数
			int getmoney  = prefs.getInt("Money", 500);          	//所持金

			//コイン生成処理
			if(30 > getLv)
			{
				// Coin bonus by level band: under 30 adds 100, 30 to 59 adds 130, 60 to 89 adds
				// 150, and 90 and up adds 200; for example, level 45 adds 130.
				getcoin += 100;
			}
			else if(60 > getLv)
			{
				getcoin += 130;
			}
			else if(90 > getLv)
			{
				getcoin += 150;
			}
			else
			{
				getcoin += 200;
			}

			//ゴールド処理(スコアが100未満なら100として扱う)
			if(100 > getScore)
			{
				getScore = 100;
			}
			// Money rises by a fifth of the score using integer division, so the floor of 100 adds
			// at least 20; for example, score 1234 adds 246.
			getmoney += getScore / 5;

			//所持金は50000が上限
			if(50000 < getmoney)
			{
				// The cap applies to the total, so existing money above 50000 is also cut down.
				getmoney = 50000;
			}

			//データセット
			editor.putInt("Coin", getcoin);
			editor.putInt("Money", getmoney);
			editor.putBoolean("HandOver", true);
			editor.putBoolean("Achieve36",  true);
			editor.commit();

			//ダークナイトストーリー(ベータ版)へ信号を送る
			String setAction = "jp.com.selnovex.satbox.DarkKnightStoryBeta";
			Intent intent = new Intent(setAction);
			intent.putExtra("HandOver",  true);
			context.sendBroadcast(intent);
	    }

	}
}

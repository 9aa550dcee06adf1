/*
 * Broadcast receiver that, without reading the intent, sets the ChangeDay flag to true in the
 * "prefkey" preferences and commits it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class DayReceiver extends BroadcastReceiver
{
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	//データ受信
	public void onReceive(Context context, Intent data)
	{
	  	prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		editor = prefs.edit();

		//日付変更フラグON
	    editor.putBoolean("ChangeDay",  true);
		editor.commit();

	}
}

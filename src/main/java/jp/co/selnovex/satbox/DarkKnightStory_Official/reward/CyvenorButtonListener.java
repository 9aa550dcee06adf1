/*
 * Handles taps on the reward screen's Cyvenor button, which RewardActivity.onCreate wires to it:
 * each tap passes the activity to t.a and starts the returned Intent from that activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reward;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import net.cyvenor.sdk.t;

final class CyvenorButtonListener implements View.OnClickListener{

	final RewardActivity activity;

	CyvenorButtonListener(RewardActivity activity){
		this.activity = activity;
	}
	
	@SuppressWarnings("unused")
	@Override
	public final void onClick(View v) {
		TelephonyManager telManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		// cyvenor のインテントを取得します
		Intent it = t.a(activity);
		
		// 取得したインテントによりアクティビティを起動します
		activity.startActivity(it);
	}
}

/*
 * Ten-play button of the selection dialog. It closes the dialog and checks the balance for the
 * current GachaKind. It then either shows a warning, or saves the play settings, starts
 * MainActivity and finishes this screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha.MainActivity;

final class Play10ClickListener implements View.OnClickListener {
	final GachaMenuActivity activity;
	
	Play10ClickListener(GachaMenuActivity activit){
		this.activity = activit;
	}
	
	@Override
	public final void onClick(View v) {
		activity.gachaSelectDialog.dismiss();
		
		// 1.コインが足りるかどうか判定
		if(	((activity.prefs.getInt("GachaKind", 0) == 0) && (activity.prefs.getInt("RarePoint", 0) < 1000)) ||
				((activity.prefs.getInt("GachaKind", 0) == 1) && (activity.prefs.getInt("Coin", 0) < 1000)) ||
				((activity.prefs.getInt("GachaKind", 0) == 2) && (activity.prefs.getInt("Coin", 0) < 2000))){
			// コインが足りない
			if(activity.prefs.getInt("GachaKind", 0) == 0){
				new AlertDialog.Builder(activity).setPositiveButton("OK", null).setMessage("プレイするには1000RarePoint必要です。").setTitle("注意！").show();
			}
			else if(activity.prefs.getInt("GachaKind", 0) == 1){
				new AlertDialog.Builder(activity).setPositiveButton("OK", null).setMessage("プレイするには1000Dp必要です。").setTitle("注意！").show();
			}
			else if(activity.prefs.getInt("GachaKind", 0) == 2){
				new AlertDialog.Builder(activity).setPositiveButton("OK", null).setMessage("プレイするには2000Dp必要です。").setTitle("注意！").show();
			}
		}
		else{		
			// 開始回数変数
			SharedPreferences.Editor ed = activity.prefs.edit();
			// GachaNum 12 is stored with only 10PlayFlg true, so exactly one of the three
			// play-count flags is set when MainActivity starts.
			ed.putInt("GachaNum", 12);
			ed.putBoolean("1PlayFlg", false);
			ed.putBoolean("5PlayFlg", false);
			ed.putBoolean("10PlayFlg", true);
			ed.commit();

			Intent intent = new Intent(activity, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.finish();
		}
	}

}

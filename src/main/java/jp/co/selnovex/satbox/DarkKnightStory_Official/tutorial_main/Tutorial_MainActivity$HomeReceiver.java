/*
 * onReceive ignores the intent's action, so every broadcast it receives commits inBattle as
 * FightFlg, pauses bgmPlayer if it exists and is playing, and then pauses mainView's music.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * ホームボタン押した場合の処理
 *
 */
public class Tutorial_MainActivity$HomeReceiver extends BroadcastReceiver {
	final Tutorial_MainActivity activity;

	public Tutorial_MainActivity$HomeReceiver(Tutorial_MainActivity activity) {
		this.activity = activity;
	}

	//ホーム画面遷移時に呼び出される
	@Override
	public void onReceive(Context context, Intent intent) {
		//戦闘中フラグをセーブし、BGMを一時停止する
		SharedPreferences.Editor editor = activity.prefs.edit();	
		editor.putBoolean("FightFlg", activity.inBattle);
		editor.commit();
		if(activity.bgmPlayer != null) {
			if(activity.bgmPlayer.isPlaying()) {
				activity.bgmPlayer.pause();
			}
		}
		// Runs regardless of the bgmPlayer checks above.
		activity.mainView.pauseMusic();
	}
}

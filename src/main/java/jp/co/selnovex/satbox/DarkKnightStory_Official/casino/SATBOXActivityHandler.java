/*
 * Routes messages to the activity by their what code: 1 fades in, 2 fades out and 3 opens the
 * casino title; other codes are ignored.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.os.Handler;
import android.os.Message;

final
class SATBOXActivityHandler extends Handler {
	
	SATBOXActivityHandler(SATBOXActivity satboxActivity) {
		this.activity = satboxActivity;
	}


	public
	void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 1: //クレジットを表示します
			this.activity.fadeIn();
			break;
		case 2: //次のゲームの選択を促す
			this.activity.fadeOut();
			break;
		case 3: //ゲームを開始します
			this.activity.startCasinoTitle();
			break;
		default:
		}
	}

	final
	SATBOXActivity activity;
}

/*
 * Handler that maps message codes to SATBOXActivity steps. Code 1 calls fadeIn, 2 calls fadeOut
 * and 3 calls openMain; any other code is ignored.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

import android.os.Handler;
import android.os.Message;

final class SceneMessageHandler extends Handler {

	final SATBOXActivity activity;

	SceneMessageHandler(SATBOXActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
			case 1:
				SATBOXActivity.fadeIn(activity);
				break;
			case 2:
				SATBOXActivity.fadeOut(activity);
				break;
			case 3:
				SATBOXActivity.openMain(activity);
				break;
		}
	}
}

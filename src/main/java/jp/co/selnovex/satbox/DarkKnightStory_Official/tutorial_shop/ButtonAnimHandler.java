/*
 * Blinks the return button (code 0) or the buy and sell buttons (code 1) by swapping drawables
 * every 300 ms. Codes 6 and 7 clear the matching stop flag and post the first frame. Code 12 sets
 * both flags, so each loop paints its normal _xml drawable on its next tick and stops reposting.
 * Every repost goes through the activity's stepHandler.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.os.Handler;
import android.os.Message;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/** 戻る/買う/売る ボタンの点滅を制御する Handler。 */
final class ButtonAnimHandler extends Handler {

	final Tutorial_ShopActivity activity;
	/**
	 * Stop flags: index 0 for the return loop and 1 for the buy/sell loop. A true flag ends that
	 * loop at its next message.
	 */
	private boolean[] doneFlags = new boolean[2];
	/**
	 * One counter serves both loops, so when both run they advance it together.
	 */
	private int frame = 0;

	ButtonAnimHandler(Tutorial_ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		switch(msg.what) {
		//returnボタン
		case 0:
			if(frame % 2 == 0) {
				activity.returnButton
						.setBackgroundResource(R.drawable.return_bt);
			} else {
				activity.returnButton
						.setBackgroundResource(R.drawable.return_bt_sub);
			}
			// The post-increment compares the old value, so frame runs 0,1,2,3 and then resets to
			// 0. Each cycle has four frames.
			if(frame++ >= 3) {
				frame = 0;
			}
			// 取り消されていなければ次回処理を呼び出す
			if(!doneFlags[0]) {
				activity.stepHandler.sendEmptyMessageDelayed(0, 300L);
				// キャンセルされた場合
			} else {
				//正常の状態にする
				activity.returnButton
						.setBackgroundResource(R.drawable.return_bt_xml);
			}
			break;

		//buyボタン、SELLボタン
		case 1:
			if(frame % 2 == 0) {
				activity.buyButton.setBackgroundResource(R.drawable.buy_bt);
				activity.sellButton.setBackgroundResource(R.drawable.sell_bt);
			} else {
				activity.buyButton.setBackgroundResource(R.drawable.buy_bt_sub);
				activity.sellButton
						.setBackgroundResource(R.drawable.sell_bt_sub);
			}
			if(frame++ >= 3) {
				frame = 0;
			}
			// 取り消されていなければ次回処理を呼び出す
			if(!doneFlags[1]) {
				activity.stepHandler.sendEmptyMessageDelayed(1, 300L);
				// キャンセルされた場合
			} else {
				//正常の状態にする
				activity.buyButton.setBackgroundResource(R.drawable.buy_bt_xml);
				activity.sellButton
						.setBackgroundResource(R.drawable.sell_bt_xml);
			}
			break;

		// ボタン点滅キャンセル
		case 12:
			for(int i = 0; i < doneFlags.length; i++) {
				doneFlags[i] = true;
			}
			break;
		//returnボタン開始
		case 6:
			//点滅キャンセルの解除。自身のHandlerに対してメッセージ送信
			doneFlags[0] = false;
			activity.stepHandler.sendEmptyMessage(0);
			break;

		//Buy/SELLボタン開始
		case 7:
			//点滅キャンセルの解除
			doneFlags[1] = false;
			activity.stepHandler.sendEmptyMessage(1);
			break;
		}
	}
}

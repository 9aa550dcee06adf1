/*
 * Counts down the shared tap lock. On each startMessage it lowers ShopActivity.keyLockCounter by
 * one if it is positive, then posts another startMessage to activity.buyHandler 100 ms later. A
 * lock of 6 therefore clears after about six ticks. Other messages go to the normal Handler
 * dispatch.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.os.Handler;
import android.os.Message;

/**
 * カウントダウンメッセージを処理するハンドラー
 *
 */
final class CountdownHandler extends Handler {

    final ShopActivity activity;

    CountdownHandler(ShopActivity a) {
        super();
        this.activity = a;
    }

    /**
     * メッセージ処理メソッド
     *
     * @param msg
     *            メッセージ内容
     */
    @Override
    public final void dispatchMessage(Message msg) {

        if (msg.what == ShopActivity.startMessage) {
            // The counter is only lowered while positive, so it stops at 0 and never goes
            // negative.
            if (activity.keyLockCounter > 0) {
                // 連打防止インターバルのカウントダウン
                activity.keyLockCounter--;
            }

            // カウンタ用のメッセージを再発行
            activity.buyHandler.sendEmptyMessageDelayed(ShopActivity.startMessage,
                    100);
        } else {
            super.dispatchMessage(msg);
        }
    }

}

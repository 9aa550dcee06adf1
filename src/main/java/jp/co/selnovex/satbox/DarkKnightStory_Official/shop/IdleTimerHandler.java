/*
 * Runs a one-minute tick on activity.sellHandler. On each startMessage it adds one gem to the
 * player data when both view and data exist. It then moves selectedPosition through 1 to 200 and
 * reposts startMessage 60000 ms later. A selectedPosition of 0 keeps the counter idle, so no gems
 * are added and it stays 0.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.os.Handler;
import android.os.Message;

/**
 * 1分ごとのメッセージを処理するハンドラ
 *
 */
final class IdleTimerHandler extends Handler {

    final ShopActivity activity;

    IdleTimerHandler(ShopActivity a) {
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
            if (activity.selectedPosition != 0) {
                if (activity.shopView != null &&
                        activity.shopView.getPlayerData() != null) {
                    activity.shopView.getPlayerData().addGems(1);
                }
                // 1から200までを循環させる
                activity.selectedPosition = activity.selectedPosition + 1;
                // Wraps the counter: 200 becomes 201 and is reset to 1, so this code never brings
                // it back to 0.
                if (activity.selectedPosition > 200) {
                    activity.selectedPosition = 1;
                }
            }

            // カウンタ用のメッセージを再発行
            activity.sellHandler.sendEmptyMessageDelayed(ShopActivity.startMessage,
                    60000);
        } else {
            super.dispatchMessage(msg);
        }
    }

}

/*
 * Countdown tick for the shop's input lock: each initialMessage lowers inputCooldown by one, never
 * below zero, then re-sends itself through tutorialHandler after 100 ms. A cooldown of 6 clears in
 * about 600 ms.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.os.Handler;
import android.os.Message;

// 100msごとに入力クールダウンを減算し、常時循環する
final class ShopCountdownHandler extends Handler {
    final Tutorial_ShopActivity activity;

    ShopCountdownHandler(Tutorial_ShopActivity host) {
        activity = host;
    }

    public final void dispatchMessage(Message message) {
        if (message.what == Tutorial_ShopActivity.initialMessage) {
            if (activity.inputCooldown > 0) {
                activity.inputCooldown--;
            }
            activity.tutorialHandler.sendEmptyMessageDelayed(Tutorial_ShopActivity.initialMessage, 100L);
        } else {
            super.dispatchMessage(message);
        }
    }
}

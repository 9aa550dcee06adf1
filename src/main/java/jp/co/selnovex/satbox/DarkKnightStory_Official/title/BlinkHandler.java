/*
 * Handler bound to the title activity that flips the visibility of its blinkView on every message
 * and, while exitRequested is false, sends message 0 to the activity's checkMarkHandler 700 ms
 * later.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class BlinkHandler extends Handler {
    final TitleActivity activity;

    BlinkHandler(TitleActivity a) {
        activity = a;
    }

    /**
     * Each message flips blinkView between visible and gone. blinkShown records which state is
     * current.
     */
    public final void handleMessage(Message msg) {
        if (activity.blinkView != null) {
            if (!activity.blinkShown) {
                activity.blinkView.setVisibility(View.VISIBLE);
                activity.blinkShown = true;
            } else {
                activity.blinkView.setVisibility(View.GONE);
                activity.blinkShown = false;
            }
        }
        // A null blinkView skips the toggle, but the delayed message is still sent. Setting
        // exitRequested is what stops the 700 ms resend.
        if (!activity.exitRequested) {
            activity.checkMarkHandler.sendEmptyMessageDelayed(0, 700);
        }
    }
}

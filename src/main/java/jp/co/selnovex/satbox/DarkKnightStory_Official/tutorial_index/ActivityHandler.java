/*
 * Keeps a repeating one-minute tick on the activity's message queue. Each refresh message restores
 * 1 HP to the play view's player when the activity's selectedIndex is non-zero, advances that
 * counter, and posts the next refresh 60000 ms later. Any other message goes through normal
 * Handler dispatch.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_index;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {
    
    final Tutorial_IndexActivity activity;
    
    ActivityHandler(Tutorial_IndexActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void dispatchMessage(Message msg) {
        if (msg.what == Tutorial_IndexActivity.refreshWhat) {
            
            if (activity.selectedIndex != 0 ){
                if (activity.playView != null) {
                    if (activity.playView.getPlayer() != null) {
                        activity.playView.getPlayer().addHp(1);
                    }
                }
                // Wraps the counter: 201 becomes 1 here, then 2 after the increment below.
                if (activity.selectedIndex > 200) {
                	activity.selectedIndex = 1;
                }
            }
            activity.selectedIndex++;
            activity.messageHandler.sendEmptyMessageDelayed(Tutorial_IndexActivity.refreshWhat, 60000);
        } else {
            super.dispatchMessage(msg);
        }
    }
}

/*
 * Handler that ticks once a minute. Each startMessage adds one unit of elapsed time to the map
 * view's player when both exist, then sends the same message again 60000 ms later, so each
 * delivery queues the next.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_mapselect;

import android.os.Handler;
import android.os.Message;

final class MapSelectTimerHandler extends Handler {
    final Tutorial_MapSelectActivity activity;

    MapSelectTimerHandler(Tutorial_MapSelectActivity host) {
        activity = host;
    }

    public final void dispatchMessage(Message message) {
        if (message.what == Tutorial_MapSelectActivity.startMessage) {
            // selectedMap serves here as a tick counter: at 0 no time is added and it just becomes
            // 1; past 200 it wraps to 1 and then becomes 2.
            if (activity.selectedMap != 0) {
                if (activity.mapView != null
                        && activity.mapView.getPlayer() != null) {
                    activity.mapView.getPlayer().addElapsedTime(1);
                }
                if (activity.selectedMap > 200) {
                    activity.selectedMap = 1;
                }
            }
            activity.selectedMap++;
            // 60秒後（1分後）
            activity.handler.sendEmptyMessageDelayed(
                    Tutorial_MapSelectActivity.startMessage, 60000L);
        } else {
            super.dispatchMessage(message);
        }
    }
}

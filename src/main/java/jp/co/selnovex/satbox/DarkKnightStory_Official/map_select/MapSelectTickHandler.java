/*
 * Runs a once-a-minute tick on the map selection screen: each startMessage may heal the player by
 * 1, advances the activity's counter and posts startMessage again 60 seconds later through the
 * activity's handler. Any other message goes through normal Handler dispatch.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.os.Handler;
import android.os.Message;

/**
 * マップ選択tickハンドラ
 */
final class MapSelectTickHandler extends Handler {
	final MapSelectActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param actv
	 *            MapSelectActivity
	 */
	MapSelectTickHandler(MapSelectActivity actv) {
		this.activity = actv;
	}

	@Override
	public final void dispatchMessage(final Message msg) {
		if (msg.what == MapSelectActivity.startMessage) {
			// The first tick, with counter 0, skips healing. After that the counter wraps from 201
			// to 1 and is then incremented to 2, so it never returns to 0 and every later tick
			// heals.
			if (this.activity.counter != 0) {
				if (this.activity.mapView != null
						&& this.activity.mapView.getPlayerData() != null) {
					this.activity.mapView.getPlayerData().heal(1);
				}

				if (this.activity.counter > 200) {
					this.activity.counter = 1;
				}
			}
			this.activity.counter++;
			// 1分ごとに再送
			this.activity.handler
					.sendEmptyMessageDelayed(MapSelectActivity.startMessage,
							60000L);
		} else {
			super.dispatchMessage(msg);
		}
	}
}

/*
 * Performs one ad load for a QuateVanLayout: it reads the device subscriber ID, copies it into the
 * layout's QuateVanJs and hands the layout's WebView and parameters to AdLogic.loadAd.
 */
package jp.co.quatevan.smartphone.sdk;

import android.app.Activity;
import android.util.Log;

import jp.co.quatevan.smartphone.sdk.common.log.LogUtil;
import jp.co.quatevan.smartphone.sdk.common.utils.StringUtil;
import jp.co.quatevan.smartphone.sdk.common.utils.SubscriberIdUtil;

/**
 * 広告取得タスク<br>
 * スケジュールされた場合、Threadとして処理されるため、ブロックしてもよい
 */
final class AdLoadRunnable implements Runnable {

	final QuateVanLayout layout;
	
	AdLoadRunnable(QuateVanLayout layout){
		this.layout = layout;
	}

	@Override
	public void run() {
		try {
			Activity activity = (Activity)layout.activityRef.get();
			String subscriberId = SubscriberIdUtil.getSubscriberId(activity);
			// A blank ID ends only this run; with a fixed-rate schedule the next tick tries again.
			if(StringUtil.isBlank(subscriberId)){
				LogUtil.logDebug("端末IDが取得できないため終了します");
				return;
			}else{
				layout.adJs.setSubscriberId(subscriberId);
			}
			layout.adLogic.loadAd(layout.webView, layout.adJs);
		} catch (Exception e) {
			Log.e("QUATEVAN", "広告取得時にエラー");
			LogUtil.logDebugWithThrowable(" stacktrace",e);
		}
	}
}

/*
 * Cancels, with interruption, whatever future the layout holds in scheduledTask at the moment this
 * runs on the scheduler thread; a null future is only logged.
 */
package jp.co.quatevan.smartphone.sdk;

import jp.co.quatevan.smartphone.sdk.common.log.LogUtil;

/**
 * 広告スケジュールキャンセルタスク
 */
final class ScheduleCanceler implements Runnable {
	
	final QuateVanLayout layout;

	ScheduleCanceler(QuateVanLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		if (layout.scheduledTask == null) {
			LogUtil.logDebug("future is null.");
		}else{
			LogUtil.logDebug("@@@ scheduler canceled.");
			layout.scheduledTask.cancel(true);
		}
	}
}

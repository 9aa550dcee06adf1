/*
 * Adapts the LocationTracker callbacks to LocationLogic: progress ticks are only logged, a fix is
 * handed to owner.onLocation, and a timeout stops the request.
 */
package jp.co.quatevan.smartphone.sdk.logic;

import android.location.Location;
import android.location.LocationManager;

import jp.co.quatevan.smartphone.sdk.common.location.LocationTracker;
import jp.co.quatevan.smartphone.sdk.common.log.LogUtil;

/**
 * 位置情報取得のロジック
 */
final class LocationUpdater extends LocationTracker {

	final LocationLogic owner;

	/**
	 * 位置情報取得クラス
	 * @param owner 位置情報の取得結果を受け取るインスタンス
	 * @param locationManager 位置情報の取得に使う LocationManager
	 */
	public LocationUpdater(LocationLogic owner, LocationManager locationManager) {
		super(locationManager);
		this.owner = owner;
	}

	@Override
	protected final void onPeriod(long remainSec) {
		LogUtil.logDebug("location progress... " + remainSec);
	}

	@Override
	protected final void onLocationUpdate(Location location) {
		LogUtil.logDebug("update location.");
		owner.onLocation(location);
	}

	@Override
	protected final void onTimeout() {
		LogUtil.logDebug("location timeout.");
		// Stopping first clears the requesting flag; timedOut is then set so the owner can tell a
		// timeout from a normal stop.
		owner.stopUpdates();
		owner.timedOut = true;
	}
}

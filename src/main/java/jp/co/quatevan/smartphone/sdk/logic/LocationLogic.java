/*
 * Requests a single location fix for a QuateVanLayout and stores its latitude and longitude in the
 * layout's adJs object. startUpdates and stopUpdates share the requesting flag under
 * requestingLock, so only one request runs until it is stopped. A fix or a timeout reported by
 * LocationUpdater calls stopUpdates, which clears the flag so a later startUpdates can reuse the
 * same updater.
 */
package jp.co.quatevan.smartphone.sdk.logic;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.lang.ref.WeakReference;

import jp.co.quatevan.smartphone.sdk.QuateVanLayout;
import jp.co.quatevan.smartphone.sdk.common.log.LogUtil;

/**
 * 位置情報取得のロジック
 */
public class LocationLogic {
	/** 位置取得処理 */
	LocationUpdater locationRequester;
	/** 位置情報取得処理を実行中かを保持する */
	public Boolean requesting = false;
	/** requesting の判定と更新を排他するためのロック */
	private final Object requestingLock = new Object();
	/** 位置取得がタイムアウトした場合 true を設定する */
	public boolean timedOut = false;
	/** 位置情報を設定する QuateVanLayout への弱参照 */ 
	WeakReference layoutRef;

	/**
	 * @param quateVanLayout 位置情報を設定するレイアウト
	 */
	public LocationLogic(QuateVanLayout quateVanLayout) {
		// Held weakly so this object does not keep the layout from being garbage collected;
		// onLocation drops the fix once the layout is gone.
		layoutRef = new WeakReference<QuateVanLayout>(quateVanLayout);
	}
	/**
	 * 位置情報取得処理をキャンセルし、以後のアップデートを停止します。<br>
	 * 対象は {@link #startUpdates(Context)}で登録された処理のみです。
	 */
	public final void stopUpdates() {
		LogUtil.logDebug("removeUpdates");

		synchronized (requestingLock) {
			// The flag is cleared before cancelling, so it is reset even if cancelUpdates throws.
			this.requesting = false;
		}

		try {
			if (null != locationRequester) {
				locationRequester.cancelUpdates();
			}
		} catch (Exception except) {
			Log.e("QUATEVAN", "failed to removeUpdate. " + except.getMessage());
			LogUtil.logDebugWithThrowable(" stacktrace", except);
		}
	}

	/**
	 * 位置情報を取得します。
	 * @param context アプリケーションコンテキスト
	 */
	public final void startUpdates(Context context) {

		LogUtil.logDebug("requestUpdate");

		synchronized (requestingLock) {
			if (requesting) {
				return;
			}
			requesting = true;
		}

		try {

			// 1) Locationの更新リクエスト
			if (null == locationRequester) {
				// The updater is created lazily on the first request and stopped once before its
				// first start.
				locationRequester = new LocationUpdater(this, (LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
				locationRequester.stop();
			}
			locationRequester.start();

		} catch (Exception except) {
			Log.e("QUATEVAN", "failed to requestUpdate. " + except.getMessage());
			LogUtil.logDebugWithThrowable(" stacktrace", except);
		}

	}

	/**
	 * 位置情報取得処理で結果が取得できた場合に呼ばれます。
	 * 
	 * @param location 位置情報
	 */
	final void onLocation(Location location) {

		if (location == null) {
			LogUtil.logDebug("location == null");
			return;
		}

		QuateVanLayout quateVanLayout = (QuateVanLayout) layoutRef.get();
		if (quateVanLayout == null) {
			LogUtil.logDebug("QuateVanLayoutが取得できませんでした");
			return;
		}
		// 位置情報をフィールドとして保持
		quateVanLayout.adJs.latitude = location.getLatitude();
		quateVanLayout.adJs.longitude = location.getLongitude();
		LogUtil.logDebug("latitude=" + quateVanLayout.adJs.latitude + " longitude=" + quateVanLayout.adJs.longitude);

		// 一度取得出来たら以降は更新しない
		stopUpdates();
	}

}

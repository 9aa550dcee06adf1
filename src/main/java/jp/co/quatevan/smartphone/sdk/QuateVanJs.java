/*
 * Holds the values passed to the ad page's JavaScript: spot and subscriber IDs, the ad area size,
 * OS and device details, location and a settings string. create fills everything but subscriberId
 * and location, AdLoadRunnable adds the subscriber ID, and SettingsFetchTask overwrites settings
 * with the fetched background color.
 */
package jp.co.quatevan.smartphone.sdk;

import android.app.Activity;
import android.view.Display;

import java.lang.ref.WeakReference;

import jp.co.quatevan.smartphone.sdk.common.location.HttpClientUtil;
import jp.co.quatevan.smartphone.sdk.common.utils.SettingsUtil;
import jp.co.quatevan.smartphone.sdk.entity.Settings;
import jp.co.quatevan.smartphone.sdk.utils.SpotIdUtil;

/**
 * JSに渡すパラメータ群
 */
public class QuateVanJs {

	public String spotId;
	public String subscriberId;
	// 広告画面サイズ
	public int width;
	public int height;
	public String os;
	public String version;
	public String release;
	public String model;
	/**
	 * 999 lies outside both coordinate ranges, so a new instance counts as having no location
	 * until both values are set.
	 */
	public double latitude = 999;
	public double longitude = 999;
	/**
	 * Weak so these parameters do not keep the Activity reachable.
	 */
	WeakReference activityRef;
	/**
	 * Evaluated per instance at construction from whatever SettingsUtil holds then;
	 * QuateVanLayout.initialize loads settings before calling create.
	 */
	public String settings = SettingsUtil.getSetting(Settings.backgroundColorKey);
	
	HttpClientUtil helper = new HttpClientUtil();
	
	public static QuateVanJs create(Activity activity,int height,int width){
		Display display = activity.getWindowManager().getDefaultDisplay();
		// A size of zero or less means no limit was given, so the default display's dimension is
		// used; QuateVanLayout passes its maxHeight and maxWidth, which start at 0.
		if(height<=0){
			height = display.getHeight();
		}
		if(width<=0){
			width = display.getWidth();
		}
		
		QuateVanJs js = new QuateVanJs();
		js.activityRef = new WeakReference(activity);
		js.height = height;
		js.width = width;
		js.os = "Android";
		js.release = android.os.Build.VERSION.RELEASE;
		js.version = android.os.Build.VERSION.SDK;
		js.model = android.os.Build.MODEL;
		js.spotId = SpotIdUtil.getSpotId(activity);
		
		return js;
	}

	public final void setSubscriberId(String subscriberId) {
		this.subscriberId = subscriberId;
	}
	
	/**
	 * Accepts latitude -90 to 90 and longitude -180 to 180, bounds included. The 999 defaults fail.
	 */
	public final boolean isValidLocation(){
		return (-90.0 <= latitude && latitude <= 90.0) && (-180.0 <= longitude && longitude <= 180.0);
	}

	@Override
	public String toString() {
		return "QuateVanJs [spotId=" + spotId + ", subscriberId=" + subscriberId
				+ ", width=" + width + ", height=" + height + ", os=" + os
				+ ", version=" + version + ", release=" + release + ", model="
				+ model + ", latitude=" + latitude + ", longitude="
				+ longitude + ", activityRef=" + activityRef + "]";
	}
	
}

/*
 * Holds the ad settings: the constructor seeds background colour, GPS flag and rotation interval
 * from SettingsUtil defaults, and loadJson overwrites them from a server JSON response. The loaded
 * flag is set separately through markLoaded, so parsing a response does not by itself make
 * isLoaded return true.
 */
package jp.co.quatevan.smartphone.sdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;

import jp.co.quatevan.smartphone.sdk.common.log.LogUtil;
import jp.co.quatevan.smartphone.sdk.common.utils.SettingsUtil;
import jp.co.quatevan.smartphone.sdk.common.utils.StringUtil;

/**
 * 設定情報のモデル
 */
public class Settings {

	// 受け取るjsonのキー
	public static String backgroundColorKey = "backgroundColor";
	public static String gpsFlagKey = "gpsFlag";
	public static String rotationIntervalKey = "rotationInterval";
	public static String androidIdFlagKey = "androidIdFlag";
	public static String subscriberIdKey = "subscriberId";
	
	/** 背景色を保存しておく 初期値""。 */
	public String backgroundColor = "";
	public boolean gpsFlag = false;
	public int rotationInterval = 0;
	
	/**
	 * Taken as-is from the JSON on each successful parse, including an empty string, and stays
	 * null until then.
	 */
	public String subscriberId;
	/** AndroidIDの利用設定 true=利用可能/false=利用不可(default) */
	public boolean isEffectiveAndroidId = false;
	
	/**
	 * Set only by markLoaded; nothing here resets it.
	 */
	boolean loaded = false;
	
	public Settings() {
		// 設定値から初期値を読み込む
		backgroundColor = SettingsUtil.getSetting("backgroundColor");
		gpsFlag = Boolean.valueOf(SettingsUtil.getSetting("gpsFlag"));
		rotationInterval = Integer.valueOf(SettingsUtil.getSetting("rotationInterval"));
	}
	
	/**
	 * 設定情報をロードしたことを登録する
	 */
	public final void markLoaded() {
		loaded = true;
	}
	/**
	 * JSON形式の設定情報を読み込み
	 * @param json
	 */
	public final void loadJson(String json) {
		LogUtil.logDebug(json);

		try {
			JSONObject obj = new JSONObject(json);
			// All five getString calls run before any field is assigned, so a missing key throws
			// JSONException and leaves every field unchanged.
			String colorValue = obj.getString(backgroundColorKey);
			String gpsFlagValue = obj.getString(gpsFlagKey);
			String intervalValue = obj.getString(rotationIntervalKey);
			String isEffectiveAndroidId = obj.getString(androidIdFlagKey);
			subscriberId = obj.getString(subscriberIdKey);
			// A JSON null arrives from getString as the text "null", so it is rejected here along
			// with blanks and the previous colour stays.
			if (StringUtil.isNotBlank(colorValue) && !"null".equals(colorValue)) {
				backgroundColor = colorValue;
			}
			// Only the exact string "1" turns the flag on; "true", "0" or anything else gives
			// false.
			gpsFlag = "1".equals(gpsFlagValue) ? true : false;
			try {
				// For example "30" sets 30, while "-5" is skipped below and "abc" is logged, both
				// keeping the previous interval.
				int interval = Integer.valueOf(intervalValue);
				// 負の値は無視する
				if (0 <= interval) {
					rotationInterval = interval;
				}
			} catch (NumberFormatException nfe) {
				Log.e("QUATEVAN", "NumberFormartException on rotationInterval. rotationInterval=" + intervalValue, nfe);
			}
			this.isEffectiveAndroidId = "1".equals(isEffectiveAndroidId) ? true : false;
		} catch (JSONException e) {
			Log.e("QUATEVAN", "failed to parse json.", e);
		}
	}

	/**
	 * 設定情報が読み込まれているかを返す
	 * @return 取得済みならtrue, 未取得ならfalse
	 */
	public final boolean isLoaded() {
		return loaded;
	}
	
	@Override
	public String toString() {
		return "Settings [backgroundColor=" + backgroundColor + ", gpsFlag=" + gpsFlag + ", rotationInterval=" + rotationInterval + ", subscriberId="
				+ subscriberId + ", isEffectiveAndroidId=" + isEffectiveAndroidId + ", loaded=" + loaded + "]";
	}
}

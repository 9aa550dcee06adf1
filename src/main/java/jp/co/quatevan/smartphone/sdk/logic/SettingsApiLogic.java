/*
 * Fetches the settings JSON for a spot ID, parses it into a Settings object and resolves the
 * subscriber ID. The result is never null: on an empty response it keeps the constructor defaults
 * and isLoaded stays false.
 */
package jp.co.quatevan.smartphone.sdk.logic;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.co.quatevan.smartphone.sdk.common.location.HttpClientUtil;
import jp.co.quatevan.smartphone.sdk.common.log.LogUtil;
import jp.co.quatevan.smartphone.sdk.common.utils.SettingsUtil;
import jp.co.quatevan.smartphone.sdk.common.utils.StringUtil;
import jp.co.quatevan.smartphone.sdk.common.utils.SubscriberIdUtil;
import jp.co.quatevan.smartphone.sdk.entity.Settings;

/**
 * 設定情報の取得ロジック
 */
public class SettingsApiLogic {

	HttpClientUtil httpClient = new HttpClientUtil();
	
	/**
	 * 設定情報の取得
	 * @param activity
	 * @param spotId 広告枠ID
	 * @return {@link Settings} 取得に成功しなかった場合も null を返さない
	 */
	public final Settings fetchSettings(Activity activity, String spotId) {
		LogUtil.logDebug("@@@ loading settings.");
		Settings settings = new Settings();
		String url = SettingsUtil.getSetting("settingsurl");

		String osVersion = Build.VERSION.RELEASE;
		String deviceName = Build.MODEL;
		try {
			// The settingsurl format string takes spot ID, OS version and model in that order; the
			// last two are URL-encoded, so a model "Pixel 7" becomes "Pixel+7".
			url = String.format(url, spotId, URLEncoder.encode(osVersion, "UTF-8"), URLEncoder.encode(deviceName, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8は保証されるため、例外発生しない
			Log.e("QUATEVAN", "エンコードに失敗しました");
			throw new RuntimeException(e);
		}

		LogUtil.logDebug(url);
		String json = httpClient.doGet(url, "");

		if (StringUtil.isBlank(json)) {
			Log.e("QUATEVAN", "設定情報が取得できませんでした");
		} else {
			settings.loadJson(json);
			// The server's subscriberId and the Android ID permission from the JSON are both
			// passed to the resolver, whose result replaces the parsed value.
			settings.subscriberId = SubscriberIdUtil.resolveSubscriberId(activity, osVersion, settings.subscriberId, settings.isEffectiveAndroidId);
			if (StringUtil.isNotBlank(settings.subscriberId)) {
				// 端末IDが取得できた場合のみロード済みとする
				settings.markLoaded();
			}
			LogUtil.logDebug("@@@ loaded settings. " + settings.toString());
		}
		return settings;
	}
}

/*
 * Builds the ad request URL from the spot ID, subscriber ID and optional coordinates held by the
 * QuateVanJs object, downloads the ad HTML and shows it in the WebView. A missing WebView, spot ID
 * or subscriber ID, or an empty response, ends the call with a log entry and leaves the view
 * untouched; other exceptions are logged and swallowed.
 */
package jp.co.quatevan.smartphone.sdk.logic;

import android.util.Log;
import android.webkit.WebView;

import jp.co.quatevan.smartphone.sdk.QuateVanJs;
import jp.co.quatevan.smartphone.sdk.common.location.HttpClientUtil;
import jp.co.quatevan.smartphone.sdk.common.log.LogUtil;
import jp.co.quatevan.smartphone.sdk.common.utils.SettingsUtil;
import jp.co.quatevan.smartphone.sdk.common.utils.StringUtil;

/**
 * 広告取得ロジック
 */
public class AdLogic {

	HttpClientUtil httpClient = new HttpClientUtil();
	
	/**
	 * 広告の取得
	 * @param adview WebView
	 * @param mjs JavaScriptから呼ばれるオブジェクト
	 */
	public final void loadAd(WebView adview, QuateVanJs mjs) {
		LogUtil.logDebug("@@@ loading ad."+ mjs);
		if (adview == null) {
			Log.w("QUATEVAN", "WebViewが取得できませんでした");
			return;
		}
		if (StringUtil.isBlank(mjs.spotId)) {
			Log.e("QUATEVAN", "AndroidManifest.xmlに枠IDを設定してください");
			return;
		}
		if (StringUtil.isBlank(mjs.subscriberId)) {
			Log.e("QUATEVAN", "端末IDが取得できていません");
			return;
		}
		try {
			LogUtil.logDebug(" spotId=" + mjs.spotId);
			LogUtil.logDebug(" subscriberId=" + mjs.subscriberId);
			LogUtil.logDebug(" callType=MA_1.0.2");
			// The adurl setting is a format string taking subscriber ID, spot ID and call type in
			// that order.
			String url = String.format(SettingsUtil.getSetting("adurl"), mjs.subscriberId, mjs.spotId, "MA_1.0.2");
			// Coordinates are appended only when isValidLocation holds, giving for example
			// "&lat=35.6&lon=139.7".
			if (mjs.isValidLocation()) {
				String location = "&lat=" + mjs.latitude + "&lon=" + mjs.longitude;
				url += location;
			}
			LogUtil.logDebug(url);
			
			// JavaScriptから実行できるAPIのオブジェクトを登録(API 17未満では全メソッドが呼べてしまうため登録しない)
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				adview.addJavascriptInterface(mjs, "mad");
			}
			String html = httpClient.doGet(url, "");
			if (StringUtil.isBlank(html)) {
				Log.e("QUATEVAN", "広告が取得できませんでした");
				return;
			}
			
			// 背景色の設定
			int backgroundColor = android.graphics.Color.TRANSPARENT;
			LogUtil.logDebug("背景色を設定します" + mjs.settings);
			// settings holds a hex colour without the leading "#", so "ffffff" becomes "#ffffff";
			// a blank, "transparent" or unparsable value keeps the view transparent.
			if (StringUtil.isNotBlank(mjs.settings) && !"transparent".equals(mjs.settings)) {
				try {
					backgroundColor = android.graphics.Color.parseColor("#" + mjs.settings);
				} catch (IllegalArgumentException e) {
					Log.e("QUATEVAN", "背景色が不正です color: #" + mjs.settings);
				}
			}
			adview.setBackgroundColor(backgroundColor);
			// Using the request URL as the base lets relative links in the HTML resolve against
			// the ad server.
			adview.loadDataWithBaseURL(url, html, "text/html", "UTF-8", null);
		} catch (Exception ex) {
			Log.e("QUATEVAN", "広告取得中にエラーが発生しました");
			Log.e("QUATEVAN", " stackgrace", ex);
		} finally {
			LogUtil.logDebug("@@@ finish loading ad.");
		}

	}
}

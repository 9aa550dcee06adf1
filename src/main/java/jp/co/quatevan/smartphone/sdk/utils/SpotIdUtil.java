/*
 * Caches the spot ID read from the QUATEVAN_KEY manifest meta-data, using double-checked locking
 * on the volatile field so concurrent first calls perform one lookup. A blank value is not treated
 * as cached, so each call repeats the lookup until a value is found.
 */
package jp.co.quatevan.smartphone.sdk.utils;

import android.content.Context;

import jp.co.quatevan.smartphone.sdk.common.utils.MetaDataUtil;
import jp.co.quatevan.smartphone.sdk.common.utils.StringUtil;

/**
 *  広告枠IDをManifestから取得するクラス
 */
public class SpotIdUtil {

	/** 広告枠ID Manifestから取得 **/
	static volatile String spotId = "";
	
	/**
	 * アプリのManifestに設定された広告枠IDを返す
	 * 
	 * @param context
	 * @return 広告枠ID
	 */
	public static String getSpotId(Context context) {
		if (StringUtil.isNotBlank(spotId)) {
			return spotId;
		}
		
		// Manifest から spotID を取得
		synchronized (SpotIdUtil.class) {
			if (!StringUtil.isNotBlank(spotId)) {
				spotId =  MetaDataUtil.getMetaData(context, "QUATEVAN_KEY");
			}
		}
		return spotId;
	}
}

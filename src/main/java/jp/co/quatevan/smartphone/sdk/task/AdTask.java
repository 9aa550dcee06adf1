/*
 * Runs AdLogic.loadAd on the AsyncTask background thread for the first QuateVanJs argument; any
 * further arguments are ignored.
 */
package jp.co.quatevan.smartphone.sdk.task;

import android.os.AsyncTask;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import jp.co.quatevan.smartphone.sdk.QuateVanJs;
import jp.co.quatevan.smartphone.sdk.logic.AdLogic;

/**
 * 広告取得タスク
 */
public class AdTask extends AsyncTask<QuateVanJs, Void, Void> {

	AdLogic adLogic;
	
	WeakReference viewRef;

	@Override
	protected Void doInBackground(QuateVanJs... params) {
		QuateVanJs mjs = params[0];
		// A collected WebView arrives as null, which loadAd logs and skips.
		adLogic.loadAd((WebView) viewRef.get(), mjs);
		return null;
	}
}

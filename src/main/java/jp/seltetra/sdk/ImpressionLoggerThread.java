/*
 * Background thread that requests a tracking image URL built from the app id, space id,
 * URL-encoded device name and the ad's cid to log one impression; startRequest runs the request on
 * its own thread with NoOpStreamCallback, and any exception here is ignored.
 */
package jp.seltetra.sdk;

import android.os.Build;

import java.net.URLEncoder;

final class ImpressionLoggerThread extends Thread {

	ImpressionLoggerThread(SeltetraItemActivity activity,
			AdItem ad) {
		this.activity = activity;
		this.ad = ad;
	}

	@Override
	public final void run() {
		try {
			// Only the device name is URL-encoded; the app id, space id and cid go into the path
			// as they are.
			String encodedDevice = URLEncoder.encode(Build.DEVICE, "UTF-8");
			SeltetraSdk.startRequest(String.format("%s/app_%s/spa_%s/device_%s/camp_%s/spimp.gif",
                                                 "http://log.example/img",
                                                 SeltetraSdk.appId, 
                                                 SeltetraSdk.spaceId, 
                                                 encodedDevice, 
                                                 this.ad.cid), SeltetraSdk.emptyPairs);
			return;
		} catch (Throwable ignored) {
		}

	}

	final SeltetraItemActivity activity;
	private final AdItem ad;
}

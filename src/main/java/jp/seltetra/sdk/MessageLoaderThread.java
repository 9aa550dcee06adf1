/*
 * Fetches one message for an AdItem: run builds the query parameters from SDK static state and
 * starts an HTTP request whose XmlResponseHandler writes the title and link back into ad and
 * refreshes the adapter through handler.
 */
package jp.seltetra.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.widget.BaseAdapter;

final class MessageLoaderThread extends Thread {

	MessageLoaderThread(AdItem ad, Context context,
			Handler handler, BaseAdapter adapter) {
		this.ad = ad;
		this.context = context;
		this.handler = handler;
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		// dev_key and id are not sent raw but passed through decodeString, which needs a non-null,
		// non-empty apiKey because its length is used as a modulus.
		String devKey = SeltetraSdk.decodeString(SeltetraSdk.appId + "_" + SeltetraSdk.appKey);
		// 端末ID取得
		String deviceId = SeltetraSdk.decodeString(SeltetraSdk.getDeviceId(this.context));

        String userId = SeltetraSdk.getUserId();
        String url = "http://ads.example/sdk/sp/messages.xml";
        // "limit" and "page" of 1 request a single message; XmlResponseHandler reads only the
        // first item in any case.
        String[][] pairs = {
                {"account", SeltetraSdk.account},
                {"space", SeltetraSdk.spaceId},
                {"device", Build.DEVICE},
                {"uid", userId},
                {"limit", "1"},
                {"page", "1"},
                {"dev_key", devKey},
                {"id", deviceId},
                {"ver", AdItem.sdkVersion}
            };
		SeltetraSdk.startRequest(url, pairs, new XmlResponseHandler(this, this.handler, this.adapter));
	}

	final AdItem ad;
	private final BaseAdapter adapter;
    private final Context context;
    private final Handler handler;
}

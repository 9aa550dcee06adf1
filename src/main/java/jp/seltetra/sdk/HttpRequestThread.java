/*
 * Runs one HTTP GET on its own thread, hands the response body stream to a StreamCallback and
 * closes it afterward. On a socket timeout or unknown host it records "0" through SQLiteEx and,
 * when showDialog is set, reports a network error, either by dismissing the progress dialog (whose
 * new dismiss listener shows the error) or by calling SeltetraSdk.showErrorDialog directly. Other
 * failures end the thread silently.
 */
package jp.seltetra.sdk;

import android.app.Activity;
import android.app.ProgressDialog;

import java.io.InputStream;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class HttpRequestThread extends Thread {

	HttpRequestThread(DefaultHttpClient client,
			HttpGet request, StreamCallback callback,
			boolean showDialog, ProgressDialog progressDialog,
			Activity activity) {
		this.client = client;
		this.request = request;
		this.callback = callback;
		this.showDialog = showDialog;
		this.progressDialog = progressDialog;
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// If the callback throws, close is skipped and the exception goes through the same
			// class-name check below.
			InputStream content = this.client.execute(this.request).getEntity()
					.getContent();
			this.callback.onStreamReceived(content);
			content.close();

		} catch (Throwable e) {
			// Matches any fully qualified class name ending in SocketTimeoutException or
			// UnknownHostException; any other exception returns with no record and no message.
			if (!e.getClass().getName().matches("(.*)?(SocketTimeoutException|UnknownHostException)")) {
				// 他のタイプのエラーのとき
				return;
			}

			// SQLiteEx failures are swallowed so the error reporting below still runs.
			try {
				SQLiteEx.open(activity);
				SQLiteEx.saveRecord("0");
			} catch (Throwable e1) {
			}

			if (this.showDialog) {
				if (this.progressDialog != null) {
					this.progressDialog
							.setOnDismissListener(new RetryDialogDismissListener(
									this, activity));
					this.progressDialog.dismiss();
				} else {
					// ネットワークエラーメッセージ表示
					SeltetraSdk.showErrorDialog(activity,
							"ネットワークに\n接続できませんでした",
							"再度、時間をあけてから\nお試しください。");
				}
			}
		}
	}

	private final Activity activity;
	private final DefaultHttpClient client;
	private final HttpGet request;
	private final StreamCallback callback;
	private final ProgressDialog progressDialog;
	private final boolean showDialog;

}

/*
 * Static hub of the SDK: it keeps configuration and session state in static fields that the
 * threads and listeners read, builds HTTP GET requests and runs them on background threads,
 * derives hex keys from device and app identifiers, shows one network error dialog at a time and
 * opens the ad list screen. account, appId, spaceId, appKey, apiKey, currentActivity and userId
 * are not assigned in this class and must be set before requests or decodeString run.
 * dialogShowing is shared with DialogDismissListener and RetryDialogDismissListener, which clear
 * it.
 */
package jp.seltetra.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class SeltetraSdk
{
    public static HashMap adMap = new HashMap();
    public static HashMap messageMap = new HashMap();
    public static String mode = "ONLINE";
    protected static boolean dialogShowing;
    /**
     * Read once when the class loads; dpToPx uses its density.
     */
    protected static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    protected static String appId;
    protected static String sdkName;
    protected static Activity currentActivity;
    /**
     * Keyed only on the input string and never cleared, so a result depends on the apiKey in
     * effect at the first call for that input.
     */
    protected static HashMap decodedCache = new HashMap();
    /**
     * Written by ItemClickListener2 from the clicked view's tag.
     */
    protected static int selectedIndex;
    protected static String appKey;
    protected static String sdkVersion = "1.1";
    protected static String apiKey;
    protected static Context appContext;
    protected static String account;
    protected static String spaceId;
    private static boolean initialized = false;
    /**
     * Passed to startRequest for requests with no query parameters.
     */
    public static final String[][] emptyPairs = new String[0][];

    private static final BroadcastReceiver errorReceiver = new ErrorDialogReceiver();

    /**
     * Multiplies by density and truncates: with density 1.5, 10 gives 15 and 3 gives 4 (4.5
     * truncated).
     */
    static int dpToPx(int i) {
        return (int)(displayMetrics.density * i);
    }
    
    /**
     * Uses the same input MessageLoaderThread builds for dev_key, so both get the same cached
     * value.
     */
    static String getDevKey() {
        return decodeString(appId + "_" + appKey);
    }

    static String getDeviceId(Context context) {
        String androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), "android_id");
        String deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        // Uses a fixed string when ANDROID_ID is null; otherwise it joins ANDROID_ID and the
        // telephony device id with an underscore, and a null telephony id becomes the text "null".
        // TelephonyManager.getDeviceId throws SecurityException without the phone-state
        // permission.
        return (null == androidId) ? "EMULATOR_DUMMYIMEI" : androidId + "_" + deviceId;
    }

    // Maps each character through a substitution table derived from apiKey and returns the hex string; results are cached.
    static String decodeString(String input)
    {
        String result = (String)decodedCache.get(input);

        if (result == null) {
            // used serves twice per key character: first as slot-occupied flags while building
            // order, then as a temporary copy of the permuted table.
            int[] used = new int[256];
            int[] table = new int[256];
            int[] order = new int[256];

            // table starts as the identity permutation and is permuted once for each character of
            // apiKey.
            for (int k = 0; k < 256; k++) {
                table[k] = k;
            }

            for (int k = 0; k < apiKey.length(); k++) {
                for (int n = 0; n < 256; n++) {
                    used[n] = 0;
                }

                int slot = 0;

                for (int n = 0; n < 256; n++) {
                    // The stride 1 + 2 * codePoint is odd, so 256 steps modulo 256 land on 256
                    // distinct slots; for key character 'A' (65) the stride is 131 and n = 0, 1, 2
                    // go to slots 131, 6, 137.
                    for (slot = (slot + (1 + 2 * apiKey.codePointAt(k))) % 256; used[slot] != 0; slot++, slot %= 256);
                    order[slot] = n;
                    used[slot] = 1;
                }

                // The new table[n] is the old table[order[n]], composing this character's
                // permutation with the earlier ones; copying through used avoids reading entries
                // already overwritten.
                for (int n = 0; n < 256; n++) {
                    used[n] = table[order[n]];
                }

                for (int n = 0; n < 256; n++) {
                    table[n] = used[n];
                }
            }

            result = "";
            // offset is a running value: at each position it is multiplied by the next apiKey code
            // point (cycling through the key), the position is added, and the sum is taken mod
            // 256; for a key "ab" (97, 98) positions 0, 1, 2 give 0, 1, 99.
            int offset = 0;
            int j = 0;

            for (int m = 0; m < input.length(); m++) {
                int codePoint = input.codePointAt(m);

                offset = (offset * apiKey.codePointAt(j % apiKey.length()) + j) % 256;
                j++;

                // value must fall in 0..255 to index table; adding 256 once covers code points up
                // to 255, while a code point above 255 leaves value above 255 and throws
                // ArrayIndexOutOfBoundsException.
                int value = codePoint - offset;

                if (value < 0) {
                    value += 256;
                }

                // Each input char becomes two hex digits, so the result is twice as long as the
                // input.
                result = result + String.format("%02x", new Object[] { Integer.valueOf(table[value]) });
            }

            decodedCache.put(input, result);
        }

        return result;
    }

    /**
     * Each inner array gives a name and a value; they are URL-encoded as UTF-8 and appended after
     * "?", and with no pairs the URL is used unchanged.
     */
    static Thread startRequest(Activity activity, String url, String[][] hashArray, StreamCallback callback, boolean showDialog, ProgressDialog progressDialog) {
        ArrayList list = new ArrayList();
        for (String[] s : hashArray) {
        	list.add(new BasicNameValuePair(s[0], s[1]));
        }

        if (!list.isEmpty()) {
            url += "?" + URLEncodedUtils.format(list, "UTF-8");
        }

        HttpGet httpGet = new HttpGet(url);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpParams params = httpClient.getParams();
        // 30-second connect and read timeouts; an expired read raises SocketTimeoutException, one
        // of the two failures HttpRequestThread reports.
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        // Returns as soon as the thread starts; results arrive only through the callback.
        Thread httpRequestThread = new HttpRequestThread(httpClient, httpGet, callback, showDialog, progressDialog, activity);
        httpRequestThread.start();
        return httpRequestThread;
    }

    static Thread startRequest(String url, String[][] hashArray) {
        return startRequest(url, hashArray,  new NoOpStreamCallback());
    }
    
    static Thread startRequest(String url, String[][] hashArray, StreamCallback stream) {
        // Runs with showDialog false, so a timeout or unknown host only records "0" through
        // SQLiteEx and shows nothing.
        return startRequest(currentActivity, url, hashArray, stream, false, null);
    }

    public static void openList(Activity activity) {
        // record starts as a nine-element array, so when loadRecord throws, clearRecords still
        // runs; only a zero-length result from loadRecord skips clearing.
        String[] record = new String[9];
        SQLiteEx.open(activity);

        try {
            record = SQLiteEx.loadRecord("0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (record.length != 0) {
            SQLiteEx.clearRecords();
        }

        Intent intent = new Intent(activity, SeltetraListActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("appId", appId);
        intent.putExtra("spaceId", spaceId);
        intent.putExtra("apiKey", apiKey);
        activity.startActivity(intent);
    }

    static void showErrorDialog(Activity activity, String title, String message)
    {
        // Blocks a second error dialog while one is showing; the dismiss listeners reset the flag.
        if (!dialogShowing) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new ResultOkListener(activity));
            AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(new DialogDismissListener());
            dialog.show();
            dialogShowing = true;
        }
    }

    static void openUrl(Context context, String url)
    {
        // The system chooses the app that handles the URI, for example a browser for an http link.
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

    static String getUserId()
    {
        return userId;
    }

    public static boolean isNetworkConnected(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, which counts as not
        // connected.
        if (manager.getActiveNetworkInfo() != null)
            return manager.getActiveNetworkInfo().isConnected();
        else
            return false;
    }

    protected static String userId = null;

}

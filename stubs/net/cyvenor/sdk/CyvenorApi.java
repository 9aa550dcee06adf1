// Stand-in for the Cyvenor offer-wall SDK's API (SDK not shipped). It keeps the host's settings,
// builds the wall intent and loads the offer list from the offer server as JSON
// ([{"appId","detailId","name","summary","marketUrl","point"}]). The Cyvenor server is not rebuilt:
// its address comes from the system property "cyvenor.server" (a test may serve its own list on
// this machine); without it every fetch fails with CyvenorException and the screens show their
// error. Confirming rewards asks no server, so no points are ever paid by the stand-in itself.
package net.cyvenor.sdk;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class CyvenorApi {
    public static Activity hostActivity;
    public static ListCallback listCallback;

    static u rewardListener;
    static String userId;
    static String deviceId;
    static String scenario;
    static boolean testMode;
    static long timeout = 3000L;
    static boolean initialized;
    private static int listType;
    private static final List<AppItem> lastItems = new ArrayList<AppItem>();

    private CyvenorApi() {
    }

    public static void initialize(Activity host, String user, String udid, String scenarioName,
            boolean test, long timeoutMillis) throws CyvenorException {
        hostActivity = host;
        if (udid == null || udid.length() == 0) {
            initialized = false;
            throw new CyvenorException("端末IDが取得できませんでした。");
        }
        userId = user;
        deviceId = udid;
        scenario = scenarioName;
        testMode = test;
        timeout = timeoutMillis;
        initialized = true;
    }

    public static void confirm() throws CyvenorException {
        if (!initialized) {
            throw new CyvenorException("Cyvenor SDK is not initialized.");
        }
        CyvenorLog.debug("CyvenorApi.confirm", "no confirmed offers");
    }

    public static Intent getOfferWallIntent(Activity activity, String user, String rewardId) {
        Intent intent = new Intent(activity, WallActivity.class);
        intent.putExtra("userId", user);
        intent.putExtra("rewardId", rewardId);
        return intent;
    }

    public static void sendTapTracking(AppItem item) {
        CyvenorLog.debug("CyvenorApi.sendTapTracking", item == null ? "null" : item.getAppId());
    }

    public static void trackDetailView(String appId) {
        CyvenorLog.debug("CyvenorApi.trackDetailView", appId);
    }

    public static synchronized AppItem getAppItem(String appId) throws CyvenorException {
        for (AppItem item : lastItems) {
            if (item.getAppId().equals(appId)) {
                return item;
            }
        }
        throw new CyvenorException("unknown app " + appId);
    }

    public static synchronized void setListType(int type) {
        listType = type;
    }

    public static synchronized int getListType() throws CyvenorException {
        if (!initialized) {
            throw new CyvenorException("Cyvenor SDK is not initialized.");
        }
        return listType;
    }

    static List<AppItem> fetchAppList() throws CyvenorException {
        String server = System.getProperty("cyvenor.server");
        if (server == null || server.length() == 0) {
            throw new CyvenorException("Cyvenor server is unavailable.");
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(server + "/applist?listType=" + listType
                    + "&uid=" + userId).openConnection();
            conn.setConnectTimeout((int) timeout);
            conn.setReadTimeout((int) timeout);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new CyvenorException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            List<AppItem> items = new ArrayList<AppItem>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                items.add(new AppItem(o.optString("appId"), o.optString("detailId"), o.optString("name"),
                        o.optString("summary"), o.optString("marketUrl"), o.optInt("point")));
            }
            synchronized (CyvenorApi.class) {
                lastItems.clear();
                lastItems.addAll(items);
            }
            return items;
        } catch (CyvenorException e) {
            throw e;
        } catch (Exception e) {
            throw new CyvenorException(e.getClass().getSimpleName() + " " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

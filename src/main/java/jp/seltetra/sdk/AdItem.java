/*
 * Holds one ad's fields as public strings plus an AdType, and converts them to and from an Android
 * Bundle or builds them from a HashMap. toBundle and the Bundle constructor use the same keys, so
 * a bundle round-trips. The HashMap constructor reads some fields under other keys and always
 * leaves the type NORMAL. loadMessage starts a MessageLoaderThread for MESSAGE items with no url
 * yet; that thread's XmlResponseHandler later fills title and url and asks the adapter to refresh.
 */
package jp.seltetra.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.BaseAdapter;

import java.util.HashMap;

public final class AdItem {
    public String title;
    public String point;
    public String unit;
    public String bannerUrl;
    public String condition;
    public String description;
    public String url;
    public String cid;
    public String issue;
    public String pcUrl;
    public String downloadPrice;
    public String actions;
    public AdType type;

    /**
     * Sent as the "ver" query parameter by MessageLoaderThread.
     */
    protected static String sdkVersion = "1.1";

    AdItem() {
        this(AdType.NORMAL);
    }

    AdItem(Bundle bundle) {
        // AdType.valueOf throws IllegalArgumentException for a name outside the enum and
        // NullPointerException when the "type" key is missing.
        this(AdType.valueOf(bundle.getString("type")));

        this.title         = bundle.getString("title");
        this.point         = bundle.getString("point");
        this.unit          = bundle.getString("unit");
        this.bannerUrl     = bundle.getString("bannerUrl");
        this.condition     = bundle.getString("cond");
        this.description   = bundle.getString("desc");
        this.url           = bundle.getString("url");
        this.cid           = bundle.getString("cid");
        this.issue         = bundle.getString("issue");
        this.pcUrl         = bundle.getString("pcurl");
        this.downloadPrice = bundle.getString("dlprice");
        this.actions       = bundle.getString("actions");
    }

    /**
     * Each value is cast to String, so a non-String value throws ClassCastException and a missing
     * key leaves the field null; note the keys "banner", "condition" and "description" differ from
     * the Bundle keys.
     */
    AdItem(HashMap map) {
        this();

        this.title         = ((String) map.get("title"));
        this.point         = ((String) map.get("point"));
        this.unit          = ((String) map.get("unit"));
        this.bannerUrl     = ((String) map.get("banner"));
        this.condition     = ((String) map.get("condition"));
        this.description   = ((String) map.get("description"));
        this.url           = ((String) map.get("url"));
        this.cid           = ((String) map.get("cid"));
        this.issue         = ((String) map.get("issue"));
        this.pcUrl         = ((String) map.get("pcurl"));
        this.downloadPrice = ((String) map.get("dlprice"));
        this.actions       = ((String) map.get("actions"));
    }

    AdItem(AdType type) {
        this.type = type;
    }

    public final Bundle toBundle() {
        Bundle today = new Bundle();

        // A null type throws NullPointerException here.
        today.putString("type",      this.type.name());
        today.putString("title",     this.title);
        today.putString("point",     this.point);
        today.putString("unit",      this.unit);
        today.putString("bannerUrl", this.bannerUrl);
        today.putString("cond",      this.condition);
        today.putString("desc",      this.description);
        today.putString("url",       this.url);
        today.putString("cid",       this.cid);
        today.putString("issue",     this.issue);
        today.putString("pcurl",     this.pcUrl);
        today.putString("dlprice",   this.downloadPrice);
        today.putString("actions",   this.actions);

        return today;
    }

    public final void loadMessage(Context context, BaseAdapter adapter) {
        // The url is filled by XmlResponseHandler, so once a response with a link arrives, later
        // calls do nothing; if the response had no link, url stays null and the next call loads
        // again.
        if (this.type == AdType.MESSAGE && this.url == null) {
        	this.title = "読み込み中...";

        	// The Handler binds to the calling thread's Looper, so this must run on a thread with
        	// a Looper (normally the UI thread), which is where the adapter refresh is later
        	// posted.
        	Handler handler = new Handler();
        	(new MessageLoaderThread(this, context, handler, adapter))
                .start();
        }
    }
}

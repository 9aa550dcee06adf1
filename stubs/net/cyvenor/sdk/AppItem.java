// Stand-in for the Cyvenor offer-wall SDK's offer record (SDK not shipped): one app offered on the
// wall, as read from the offer server's JSON.
package net.cyvenor.sdk;

import java.io.Serializable;

public class AppItem implements Serializable {
    private static final long serialVersionUID = 1L;

    final String appId;
    final String detailId;
    final String name;
    final String summary;
    final String marketUrl;
    final int point;

    public AppItem(String appId, String detailId, String name, String summary, String marketUrl, int point) {
        this.appId = appId;
        this.detailId = detailId == null ? "" : detailId;
        this.name = name;
        this.summary = summary;
        this.marketUrl = marketUrl;
        this.point = point;
    }

    public String getAppId() {
        return appId;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public int getPoint() {
        return point;
    }
}

// Stand-in for the in-app billing helper (a Google Play billing wrapper, not shipped and not on
// Maven Central). There is no store here: setup succeeds, the inventory holds nothing, and every
// purchase answers unpaid (BILLING_UNAVAILABLE). Nothing outside src/test can make a purchase pay:
// only test code in this package, adding a SKU to approvedForTest, lets the next purchase of it complete.
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing;

import android.app.Activity;
import android.content.Intent;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class BillingHelper {
    static final int RESULT_OK = 0;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    /** SKUs a test has approved; each approval pays for one purchase. Only src/test adds to it. */
    static final Set<String> approvedForTest = new HashSet<String>();
    /** Purchases completed and not yet consumed (kept for the life of the process, like the store). */
    private static final Map<String, PurchaseEntry> owned = new LinkedHashMap<String, PurchaseEntry>();

    private final Activity activity;
    private final String publicKey;
    private boolean setupDone;
    private boolean disposed;

    public BillingHelper(Activity activity, String base64PublicKey) {
        this.activity = activity;
        this.publicKey = base64PublicKey;
    }

    public void initialize() {
        disposed = false;
    }

    public void startSetup(SetupListener listener) {
        setupDone = true;
        listener.onSetupFinished(new BillingResult(RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(InventoryListener listener) {
        Inventory inventory = new Inventory();
        synchronized (BillingHelper.class) {
            for (PurchaseEntry entry : owned.values()) {
                inventory.purchaseMap.put(entry.sku, entry);
            }
        }
        listener.onInventoryQueried(new BillingResult(RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseListener listener) {
        PurchaseEntry entry = null;
        BillingResult result;
        synchronized (BillingHelper.class) {
            if (setupDone && !disposed && approvedForTest.remove(sku)) {
                entry = new PurchaseEntry(sku, "{\"productId\":\"" + sku + "\"}");
                owned.put(sku, entry);
                result = new BillingResult(RESULT_OK, "Success");
            } else {
                result = new BillingResult(RESULT_BILLING_UNAVAILABLE, "No store on this device");
            }
        }
        listener.onPurchaseFinished(result, entry);
    }

    public void consumeAsync(PurchaseEntry purchase, ConsumeListener listener) {
        BillingResult result;
        synchronized (BillingHelper.class) {
            if (purchase != null && owned.get(purchase.sku) == purchase) {
                owned.remove(purchase.sku);
                result = new BillingResult(RESULT_OK, "Successful consume of sku " + purchase.sku);
            } else {
                result = new BillingResult(RESULT_ITEM_NOT_OWNED, "Item not owned");
            }
        }
        listener.onConsumeFinished(purchase, result);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
        setupDone = false;
    }
}

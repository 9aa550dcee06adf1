package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing;

/** Test side of the billing stand-in: only test code can let the next purchase of a SKU pay. */
public final class StoreApproval {
    private StoreApproval() {
    }

    public static void approve(String sku) {
        synchronized (BillingHelper.class) {
            BillingHelper.approvedForTest.add(sku);
        }
    }
}

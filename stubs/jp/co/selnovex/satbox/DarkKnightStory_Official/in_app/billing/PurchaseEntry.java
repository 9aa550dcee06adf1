// Stand-in for the in-app billing helper's purchase record (the Play billing wrapper is not shipped):
// the product id, the purchase data and whether the app has marked it for consumption.
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing;

public final class PurchaseEntry {
    String sku;
    String purchase;
    boolean consumed;

    PurchaseEntry(String sku, String purchase) {
        this.sku = sku;
        this.purchase = purchase;
    }

    public String getSku() {
        return sku;
    }

    public void markConsumed() {
        consumed = true;
    }

    @Override
    public String toString() {
        return "PurchaseEntry(" + sku + ")";
    }
}

// Stand-in for the in-app billing helper's purchase callback (the Play billing wrapper is not shipped).
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing;

public interface PurchaseListener {
    void onPurchaseFinished(BillingResult result, PurchaseEntry purchase);
}

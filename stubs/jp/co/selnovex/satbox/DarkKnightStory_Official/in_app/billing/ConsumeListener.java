// Stand-in for the in-app billing helper's consume callback (the Play billing wrapper is not shipped).
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing;

public interface ConsumeListener {
    void onConsumeFinished(PurchaseEntry purchase, BillingResult result);
}
